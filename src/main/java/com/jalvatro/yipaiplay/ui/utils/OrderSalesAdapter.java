/*
 * Binds a list of orders to list rows, each showing the seller, the products, the formatted
 * subtotal, a payment-status label and the creation time. getView uses the order's item count to
 * choose between a single-product layout and a strip of up to four thumbnails. Product and seller
 * names are chosen by the language code in Constants.appParam. Images load through Volley
 * NetworkImageViews, with each URL built from a fixed image host, the product's default image path
 * and a "_s.jpg" suffix. An order with no items gets a blank placeholder view instead of a row.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.dao.pojo.OrderItem;
import com.jalvatro.yipaiplay.dao.pojo.OrderSales;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DateUtils;
import com.jalvatro.yipaiplay.utils.PriceFormatter;
import com.jalvatro.yipaiplay.utils.VolleyImageCache;

import java.util.List;

public class OrderSalesAdapter extends BaseAdapter{

    private Context context;
    private List<OrderSales> orderSales;
    private LayoutInflater inflater;
    private com.android.volley.RequestQueue volleyQueue;
    private com.android.volley.toolbox.ImageLoader imageLoader;

    public OrderSalesAdapter(List<OrderSales> data, Context context) {
        this.context = context;
        this.orderSales = data;
        inflater = LayoutInflater.from(context);
        // All adapters share the app's Volley queue. All rows of this adapter share the image
        // loader built on it with a VolleyImageCache.
        volleyQueue = com.jalvatro.yipaiplay.utils.VolleyUtils.getRequestQueue(this.context);
        imageLoader = new com.android.volley.toolbox.ImageLoader(volleyQueue, new VolleyImageCache());
    }

    @Override
    public int getCount() {
        // Returns 0 for a null or empty list.
        if (null != orderSales && orderSales.size() > 0) {
            return orderSales.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        if (null != orderSales && orderSales.size() > 0) {
            return orderSales.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //当数据为空时，设置空view
        if (orderSales.get(position).getOrderItems().size() == 0) {
            return new View(this.context);
        }

        //保存加载item布局
        OrderSalesViewHolder holder = null;
        // The tag check is needed because the blank placeholder above has no holder. When the list
        // recycles that placeholder into a real row, it is discarded and a fresh row is inflated,
        // instead of leaving holder null.
        if ((convertView == null) || ((convertView != null) && (convertView.getTag() == null))) {
            holder = new OrderSalesViewHolder();
            convertView = inflater.inflate(R.layout.order_listview_item, null);
            holder.sellerNameText = (TextView) convertView.findViewById(R.id.seller_name);
            holder.productNameText = (TextView) convertView.findViewById(R.id.product_name);
            holder.totalText = (TextView) convertView.findViewById(R.id.total);
            holder.statusText = (TextView) convertView.findViewById(R.id.status);
            holder.timeText = (TextView) convertView.findViewById(R.id.time);

            holder.productImg = (NetworkImageView) convertView.findViewById(R.id.product_img);
            holder.singleLayout = (RelativeLayout) convertView.findViewById(R.id.single);
            holder.pluralLayout = (RelativeLayout) convertView.findViewById(R.id.plural);
            holder.productImg1 = (NetworkImageView) convertView.findViewById(R.id.product_img1);
            holder.productImg2 = (NetworkImageView) convertView.findViewById(R.id.product_img2);
            holder.productImg3 = (NetworkImageView) convertView.findViewById(R.id.product_img3);
            holder.productImg4 = (NetworkImageView) convertView.findViewById(R.id.product_img4);

            convertView.setTag(holder);
        } else {
            holder = (OrderSalesViewHolder) convertView.getTag();
        }

        //设置控件显示
        if (orderSales.get(position).getOrderItems().size() > 1) {
            holder.singleLayout.setVisibility(View.GONE);
            holder.pluralLayout.setVisibility(View.VISIBLE);
            holder.productImg1.setDefaultImageResId(R.drawable.ic_empty);
            holder.productImg1.setErrorImageResId(R.drawable.ic_empty);
            // For a default image path of /p/42, the image is requested from the host plus
            // /p/42_s.jpg. ic_empty shows while the image loads and when loading fails.
            holder.productImg1.setImageUrl("http://img.shop.example" + ((OrderItem) orderSales.get(position).getOrderItems().get(0)).getProduct().getDefImg() + "_s.jpg", this.imageLoader);

            holder.productImg2.setDefaultImageResId(R.drawable.ic_empty);
            holder.productImg2.setErrorImageResId(R.drawable.ic_empty);
            holder.productImg2.setImageUrl("http://img.shop.example" + ((OrderItem) orderSales.get(position).getOrderItems().get(1)).getProduct().getDefImg() + "_s.jpg", this.imageLoader);

            // Slots 3 and 4 are cleared first, then only set here when the order has that many
            // items and the entry is non-null.
            holder.productImg3.setImageUrl(null, this.imageLoader);
            holder.productImg4.setImageUrl(null, this.imageLoader);
            // Example: an order with 3 items fills slots 1 to 3 and leaves slot 4 cleared. An
            // order with 5 or more items shows only its first four.
            if (orderSales.get(position).getOrderItems().size() > 2) {
                if (orderSales.get(position).getOrderItems().get(2) != null) {
                    holder.productImg3.setDefaultImageResId(R.drawable.ic_empty);
                    holder.productImg3.setErrorImageResId(R.drawable.ic_empty);
                    holder.productImg3.setImageUrl("http://img.shop.example" + ((OrderItem) orderSales.get(position).getOrderItems().get(2)).getProduct().getDefImg() + "_s.jpg", this.imageLoader);
                }
            }
            if (orderSales.get(position).getOrderItems().size() > 3) {
                if (orderSales.get(position).getOrderItems().get(3) != null) {
                    holder.productImg4.setDefaultImageResId(R.drawable.ic_empty);
                    holder.productImg4.setErrorImageResId(R.drawable.ic_empty);
                    holder.productImg4.setImageUrl("http://img.shop.example" + ((OrderItem) orderSales.get(position).getOrderItems().get(3)).getProduct().getDefImg() + "_s.jpg", this.imageLoader);
                }
            }
        } else {
            // A single item shows its name and one thumbnail. For the name, "zh" uses
            // getProductName, "en" uses getEnProductName, and any other value uses
            // getBdProductName.
            holder.singleLayout.setVisibility(View.VISIBLE);
            holder.pluralLayout.setVisibility(View.GONE);
            switch (Constants.appParam) {
                case "zh":
                    holder.productNameText.setText(((OrderItem) orderSales.get(position).getOrderItems().get(0)).getProduct().getProductName());
                    break;
                case "en":
                    holder.productNameText.setText(((OrderItem) orderSales.get(position).getOrderItems().get(0)).getProduct().getEnProductName());
                    break;
                default:
                    holder.productNameText.setText(((OrderItem) orderSales.get(position).getOrderItems().get(0)).getProduct().getBdProductName());
                    break;
            }
            holder.productImg.setDefaultImageResId(R.drawable.ic_empty);
            holder.productImg.setErrorImageResId(R.drawable.ic_empty);
            holder.productImg.setImageUrl("http://img.shop.example" + ((OrderItem) orderSales.get(position).getOrderItems().get(0)).getProduct().getDefImg() + "_s.jpg", this.imageLoader);
        }
        // The seller name follows the same appParam choice as the product name, so the row's text
        // stays in one language.
        switch (Constants.appParam) {
            case "zh":
                holder.sellerNameText.setText(orderSales.get(position).getSellerName());
                break;
            case "en":
                holder.sellerNameText.setText(orderSales.get(position).getSellerEnName());
                break;
            default:
                holder.sellerNameText.setText(orderSales.get(position).getSellerBdName());
                break;
        }
        // The subtotal goes through PriceFormatter, and Constants.currencySymbol is appended as a
        // suffix.
        holder.totalText.setText(PriceFormatter.format(orderSales.get(position).getSubtotal().doubleValue()) + Constants.currencySymbol);
        // Only payment status 1 and 2 set the status text and color. Other values clear
        // statusText.
        switch (orderSales.get(position).getPaymentStatus()) {
            case 1:
                holder.statusText.setText(context.getResources().getString(R.string.offline_transaction));
                holder.statusText.setTextColor(context.getResources().getColor(R.color.gray2));
                break;
            case 2:
                holder.statusText.setText(context.getResources().getString(R.string.offline_transaction_success));
                holder.statusText.setTextColor(context.getResources().getColor(R.color.zhushe));
                break;
            default:
                holder.statusText.setText("");
                break;
        }
        // The creation time is formatted by DateUtils.formatMinuteKey.
        holder.timeText.setText(DateUtils.formatMinuteKey(orderSales.get(position).getCreateTime()));
        return convertView;
    }

    /**
     * Holds both layouts' views, so a recycled row can switch between the single and multi layouts
     * without a fresh inflate.
     */
    private class OrderSalesViewHolder {
        RelativeLayout singleLayout;
        RelativeLayout pluralLayout;
        TextView sellerNameText;
        TextView productNameText;
        TextView totalText;
        TextView statusText;
        TextView timeText;
        NetworkImageView productImg;
        NetworkImageView productImg1;
        NetworkImageView productImg2;
        NetworkImageView productImg3;
        NetworkImageView productImg4;
    }
}

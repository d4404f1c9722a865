/*
 * Binds the line items of one order into rows. Each row shows the product name for the current
 * language, unit price times quantity, the line total with an optional savings line, a
 * Volley-loaded thumbnail and a comment button. Clicks go through the hosting
 * MyOrderInfoShowActivity: the thumbnail opens product details, and the comment button either
 * shows the existing comment or starts a new one for a result. Before that result launch the row
 * is stored in selectedIndex, which the host can read back through getSelectedIndex(). commentMode
 * decides whether the comment buttons appear.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.dao.pojo.OrderItem;
import com.jalvatro.yipaiplay.ui.activity.CommentProductInfoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.MyOrderInfoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.ProductCommentActivity;
import com.jalvatro.yipaiplay.ui.activity.ProductInfoShowActivity;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.NumberUtils;
import com.jalvatro.yipaiplay.utils.PriceFormatter;
import com.jalvatro.yipaiplay.utils.VolleyImageCache;
import com.jalvatro.yipaiplay.utils.VolleyUtils;

import java.util.List;

public class OrderItemAdapter extends BaseAdapter {

    private MyOrderInfoShowActivity activity;
    private Context context;
    private LayoutInflater inflater;
    private List<OrderItem> items;
    private Short commentMode;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    public OrderItemAdapter(List<OrderItem> items, Short commentMode,
	    Context context) {
	super();
	this.context = context;
	// The context must be a MyOrderInfoShowActivity or this cast throws ClassCastException; the
	// activity is kept to start the screens reached from the row buttons.
	this.activity = (MyOrderInfoShowActivity) context;
	this.items = items;
	inflater = LayoutInflater.from(context);
	// All adapter instances share the app's Volley request queue for the row images.
	this.requestQueue = VolleyUtils.getRequestQueue(context);
	this.imageLoader = new ImageLoader(requestQueue, new VolleyImageCache());
	this.commentMode = commentMode;
    }

    /**
     * Row whose comment button last launched ProductCommentActivity; it is 0 until such a button
     * is tapped.
     */
    private int selectedIndex;

    public int getSelectedIndex() {
	return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
	this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
	return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
	return items != null && items.size() > 0 ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    private static class ViewHolder {
	TextView productName;
	TextView price;
	TextView num;
	TextView commentButton;
	NetworkImageView productImage;
	TextView savings;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
	ViewHolder viewHolder;
	// A view is inflated and its child views cached in a ViewHolder tag only when there is nothing
	// to recycle; later calls reuse the holder and rebind the row's values.
	if (convertView == null) {
	    viewHolder = new ViewHolder();
	    convertView = inflater.inflate(R.layout.order_item_listview2_item,
		    null);
	    // 商品名
	    viewHolder.productName = (TextView) convertView
		    .findViewById(R.id.productName);
	    // 价格
	    viewHolder.price = (TextView) convertView.findViewById(R.id.price);
	    // 数量
	    viewHolder.num = (TextView) convertView.findViewById(R.id.num);
	    // 评论按钮
	    viewHolder.commentButton = (TextView) convertView
		    .findViewById(R.id.pingl);
	    // 比实际价格值少
	    viewHolder.savings = (TextView) convertView.findViewById(R.id.jies);
	    // 商品图片
	    viewHolder.productImage = (NetworkImageView) convertView
		    .findViewById(R.id.product_img);
	    convertView.setTag(viewHolder);
	} else {
	    viewHolder = (ViewHolder) convertView.getTag();
	}

	if (items.get(position).getPrice() != null) {
	    
	    // Rounded and shown with two decimals, e.g. 12.99 stays 12.99. getQuantity() must be
	    // non-null.
	    viewHolder.num.setText(PriceFormatter.format(NumberUtils.roundToTwoDecimals(items.get(position).getPrice())) + " X "
		    + items.get(position).getQuantity().toString());
	}
	// When both prices are present the discounted one wins, because it is written to the same num
	// view after the regular price; price 20.00 and discount 15.00 with quantity 2 end as 15.00 X
	// 2.
	if (items.get(position).getDiscountPrice() != null) {

	    viewHolder.num.setText(PriceFormatter.format(NumberUtils.roundToTwoDecimals(items.get(position)
		    .getDiscountPrice())) + " X "
		    + items.get(position).getQuantity().toString());
	}
	// Constants.appParam selects the name field: zh uses getProductName(), en uses
	// getEnProductName(), and any other value falls back to getBdProductName().
	switch (Constants.appParam) {
	case "zh":
	    viewHolder.productName
		    .setText(items.get(position).getProduct().getProductName());
	    break;
	case "en":
	    viewHolder.productName.setText(items.get(position).getProduct()
		    .getEnProductName());
	    break;
	default:
	    viewHolder.productName.setText(items.get(position).getProduct()
		    .getBdProductName());
	}

	// 判断是否有促销活动 isSaved 从此判定
	if (items.get(position).getIsSaved() != null
		&& items.get(position).getIsSaved().shortValue() == 1) {
	    // Only getIsSaved() equal to 1 adds the savings line. The amounts keep their two
	    // decimals the same way, e.g. 30.50 stays 30.50.
	    viewHolder.price.setText(PriceFormatter.format(NumberUtils.roundToTwoDecimals(items
		    .get(position).getItemTotal()))
		    + context.getResources().getString(R.string.price_type));
	    viewHolder.savings
		    .setText(context.getResources().getString(R.string.jies)
			    + PriceFormatter.format(NumberUtils.roundToTwoDecimals(items.get(
				    position).getSaveTotal()))
			    + context.getResources().getString(
				    R.string.money_type));

	} else {
	    viewHolder.price.setText(PriceFormatter.format(NumberUtils.roundToTwoDecimals(items
		    .get(position).getItemTotal()))
		    + context.getResources().getString(R.string.price_type));
	}

	// Placeholder and error image are both ic_empty, so a reused row shows it while the new
	// thumbnail loads or if loading fails.
	viewHolder.productImage
		.setDefaultImageResId(R.drawable.ic_empty);
	viewHolder.productImage.setErrorImageResId(R.drawable.ic_empty);
	// The URL joins a fixed host prefix, the product's default image path and the suffix _s.jpg.
	viewHolder.productImage.setImageUrl("http://img.example"
		+ items.get(position).getProduct().getDefImg() + "_s.jpg",
		imageLoader);

	// Item status 5 switches the button to the y_comment label and opens
	// CommentProductInfoShowActivity with a plain startActivity; every other status, null
	// included, gets the new_comment label and a result launch of ProductCommentActivity.
	if (items.get(position).getItemStatus() != null
		&& items.get(position).getItemStatus().intValue() == 5) {
	    viewHolder.commentButton.setText(context.getResources().getString(
		    R.string.y_comment));
	    // Listeners are replaced on each bind, so a recycled view always captures the position it
	    // now shows.
	    viewHolder.commentButton.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {

		    Intent pro_intent = new Intent(context,
						   CommentProductInfoShowActivity.class);
		    Bundle bundle2 = new Bundle();
		    // Both targets receive the product as a Serializable extra and the order item id as a
		    // string; getOrderItemId() must be non-null or toString() throws.
		    bundle2.putSerializable("product", items.get(position)
			    .getProduct());
		    bundle2.putString("orderItemId", items.get(position)
			    .getOrderItemId().toString());
		    pro_intent.putExtras(bundle2);
		    activity.startActivity(pro_intent);

		}
	    });
	} else {
	    viewHolder.commentButton.setText(context.getResources().getString(
		    R.string.new_comment));
	    viewHolder.commentButton.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
		    Intent pro_intent = new Intent(context,
			    ProductCommentActivity.class);
		    Bundle bundle2 = new Bundle();
		    bundle2.putSerializable("product", items.get(position)
			    .getProduct());
		    bundle2.putString("orderItemId", items.get(position)
			    .getOrderItemId().toString());
		    pro_intent.putExtras(bundle2);
		    // Set before the launch so that getSelectedIndex() names this row while request code
		    // 101 is pending.
		    setSelectedIndex(position);
		    // 以startActivityForResult的方式启动该Activity
		    activity.startActivityForResult(pro_intent,
			    101);
		}
	    });
	}

	// commentMode is unboxed here, so it must not be null; 1 hides the button, 2 shows it, and any
	// other value leaves the visibility the reused view already had.
	switch (commentMode) {
	case 1:
	    viewHolder.commentButton.setVisibility(View.GONE);
	    break;
	case 2:
	    viewHolder.commentButton.setVisibility(View.VISIBLE);
	    break;
	default:
	    break;
	}

	viewHolder.productImage.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View arg0) {

		Intent pro_intent = new Intent(context,
			ProductInfoShowActivity.class);
		// getProductId() must be non-null; its string form is the only extra passed to
		// ProductInfoShowActivity.
		pro_intent.putExtra("productId", items.get(position)
			.getProductId().toString());
		activity.startActivity(pro_intent);

	    }
	});

	return convertView;
    }
}

/*
 * Lays out the cart-mode cells of a product grid in a RecyclerView. Each cell shows an image,
 * name, sale price, a struck-through original price when a promotion applies, a buy count, an
 * optional cart quantity badge, and either a spec button or an add button. RecyclerView calls
 * onCreateViewHolder, which inflates the cell and caches its views in a CartViewHolder, then
 * onBindViewHolder, which fills that cell from the item at its position through bindItem. The list
 * that is read depends on mode: 0 reads products and any other value reads cartItems; the
 * constructor sets only cartItems, and mode starts at 1. Taps are reported through the two
 * listener interfaces, which take effect only if set before cells are bound.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.dao.entity.Product;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.ImageLoader;
import com.jalvatro.yipaiplay.utils.PriceFormatter;
import com.jalvatro.yipaiplay.utils.ScreenUtils;
import com.jalvatro.yipaiplay.utils.bean.ProductListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 二手商品 购物车
 */
public class SecondHandCartAdapter extends RecyclerView.Adapter {

    /**
     * Read only when mode is 0; it starts empty.
     */
    private List<Product> products = new ArrayList<Product>();

    /**
     * Read for every mode other than 0; the constructor stores the caller's list itself, so
     * changes the caller makes appear once the adapter is notified.
     */
    private List<ProductListBean> cartItems = new ArrayList<ProductListBean>();

    private LayoutInflater inflater;

    /**
     * Created once per adapter and shared by every cell to fetch product images.
     */
    private ImageLoader imageLoader;
    private OnItemClickListener itemClickListener;

    private OnSpecClickListener specClickListener;

    private Context context;

    /**
     * Selects the data source for both getItemCount and bindItem, which must agree or
     * get(position) goes out of range; no method here changes it.
     */
    private int mode = 1;

    /**
     * Called with the cell position when either the spec button or the add button of a cell is
     * tapped.
     */
    public interface OnSpecClickListener {
        public void onSpecClick(int position);
    }

    /**
     * Called with the cell's root view and position when the product image of a cell is tapped.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * Keeps the context for string resources and dp conversion, and builds the inflater and image
     * loader that every cell shares; the third argument is not stored.
     */
    public SecondHandCartAdapter(Context context,
            List<ProductListBean> cartItems, int secondFragment) {
        this.context = context;
        this.cartItems = cartItems;
        this.inflater = LayoutInflater.from(context);
        imageLoader = new ImageLoader(context);
    }

    @Override
    public int getItemCount() {
        switch (mode) {
        case 0:
            return products.size();
        default:
            return cartItems.size();
        }

    }

    /**
     * The int RecyclerView passes here is the view type, not a position; without a getItemViewType
     * override it is 0 for every cell, so all cells share one layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return inflateViewHolder(viewGroup, position);
    }

    /**
     * The unchecked cast holds because onCreateViewHolder only ever creates CartViewHolder
     * instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        bindItem((CartViewHolder) viewHolder, position);
    }

    /**
     * Views are looked up once in inflateViewHolder, so rebinding a recycled cell does no
     * findViewById calls.
     */
    public class CartViewHolder extends RecyclerView.ViewHolder {
        ImageView productImage;

        TextView productName;

        TextView regionText;

        TextView addButton;

        TextView discountText;

        TextView salePrice;

        TextView specButton;

        TextView cartCountText;

        public CartViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Must be set before cells are bound, because bindItem attaches click handlers only when the
     * listener is non-null at bind time.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSpecClickListener(OnSpecClickListener specClickListener) {
        this.specClickListener = specClickListener;
    }

    /**
     * 设置视图内容
     */
    public void bindItem(final CartViewHolder holder, final int position) {

        // 动态设置每个视图的margin
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                holder.itemView.getLayoutParams());

        // Margins alternate by parity, with 2dp below every cell: position 0 gets a 1dp right
        // margin and position 1 a 1dp left margin, leaving 2dp between cells placed side by side
        // in pairs.
        if (position % 2 != 0) {
            params.setMargins(ScreenUtils.dpToPx(1.0F, context), 0, 0,
                    ScreenUtils.dpToPx(2.0F, context));
        } else {
            params.setMargins(0, 0, ScreenUtils.dpToPx(1.0F, context),
                    ScreenUtils.dpToPx(2.0F, context));
        }
        // The params are rebuilt and reassigned on every bind, because a recycled holder may still
        // carry the margins of a position with the other parity.
        holder.itemView.setLayoutParams(params);

        // Only the default branch updates the cart count badge and the spec/add buttons; the
        // mode-0 branch leaves those views as the layout or an earlier bind left them.
        switch (mode) {
        case 0:
            // 加载图片
            if ((null != this.products.get(position).getDefImg())
                    && !this.products.get(position).getDefImg()
                            .equals(holder.productImage.getTag())) {
                // The image is fetched only when the path is non-null and differs from the tag
                // stored on the view, so rebinding a cell to the same item does not refetch; a
                // null path leaves the image the recycled view last showed.
                imageLoader.display(holder.productImage, "http://mmm.shop.example"
                        + this.products.get(position).getDefImg());
                // Records the loaded path so that the next bind of this view can skip the fetch.
                holder.productImage
                        .setTag(this.products.get(position).getDefImg());
            }

            // 商品名称
            holder.productName.setText(this.products.get(position)
                    .getProductName());
            // 处理价格显示
            if (this.products.get(position).getPromotionPrice() > 0) {
                // A promotion price above zero becomes the sale price and the regular price moves
                // to discountText with a strike-through; for example, a promotion of 80 against a
                // price of 100 shows 80 and a crossed-out 100.
                holder.salePrice.setText(PriceFormatter.format(this.products
                        .get(position).getPromotionPrice())
                        + Constants.currencySymbol);
                holder.discountText.setText(PriceFormatter.format(this.products
                        .get(position).getPrice())
                        + Constants.currencySymbol);
                holder.discountText.setText(PriceFormatter.format(this.products
                        .get(position).getPrice())
                        + Constants.currencySymbol);
                // setFlags replaces the paint's whole flag set with the strike-through flag alone,
                // which is why anti-aliasing is switched back on straight after.
                holder.discountText.getPaint().setFlags(
                        Paint.STRIKE_THRU_TEXT_FLAG);
                holder.discountText.getPaint().setAntiAlias(true);// 抗锯齿
            } else {
                holder.salePrice.setText(PriceFormatter.format(this.products
                        .get(position).getPrice())
                        + Constants.currencySymbol);
                // With no promotion, the sale price is the regular price and the empty text shows
                // no second price.
                holder.discountText.setText("");

            }
            // 购买数量
            holder.regionText.setText(this.products.get(position).getBuyCount().intValue()
                    + context.getString(R.string.dsrfk));
            break;
        // Reads cartItems at the same index, which getItemCount bounds by returning
        // cartItems.size() for every mode but 0.
        default:
            // 加载图片
            if ((null != this.cartItems.get(position).getDefImg())
                    && !this.cartItems.get(position).getDefImg()
                            .equals(holder.productImage.getTag())) {
                imageLoader.display(holder.productImage, "http://mmm.shop.example"
                        + this.cartItems.get(position).getDefImg());
                holder.productImage
                        .setTag(this.cartItems.get(position).getDefImg());
            }

            // 商品名称
            holder.productName.setText(this.cartItems.get(position)
                    .getProductName());
            // 处理价格显示
            if (this.cartItems.get(position).getPromotionPrice() > 0) {
                holder.salePrice.setText(PriceFormatter.format(this.cartItems
                        .get(position).getPromotionPrice())
                        + Constants.currencySymbol);
                holder.discountText.setText(PriceFormatter.format(this.cartItems
                        .get(position).getPrice())
                        + Constants.currencySymbol);
                holder.discountText.setText(PriceFormatter.format(this.cartItems
                        .get(position).getPrice())
                        + Constants.currencySymbol);
                holder.discountText.getPaint().setFlags(
                        Paint.STRIKE_THRU_TEXT_FLAG);
                holder.discountText.getPaint().setAntiAlias(true);// 抗锯齿
            } else {
                holder.salePrice.setText(PriceFormatter.format(this.cartItems
                        .get(position).getPrice())
                        + Constants.currencySymbol);
                holder.discountText.setText("");
            }
            // 添加购物车数量
            if ((cartItems.get(position).getAddGwcSl() == null)
                    || (cartItems.get(position).getAddGwcSl() <= 0)) {
                // A null or non-positive cart quantity hides the badge and frees its space; for
                // example, null or 0 hides it, while 3 shows "3".
                holder.cartCountText.setVisibility(View.GONE);
            } else {
                holder.cartCountText.setVisibility(View.VISIBLE);
                holder.cartCountText.setText(cartItems.get(position)
                        .getAddGwcSl().toString());
            }
            // 按钮情况
            if (cartItems.get(position).getProductTypes() != null) {
                // A non-null getProductTypes shows the spec button and hides the add button, and a
                // null one does the reverse, so exactly one of the two is visible after a
                // default-mode bind.
                holder.specButton.setVisibility(View.VISIBLE);
                holder.addButton.setVisibility(View.GONE);
            } else {
                holder.specButton.setVisibility(View.GONE);
                holder.addButton.setVisibility(View.VISIBLE);
            }

            // 购买数量
            holder.regionText.setText(cartItems.get(position).getBuyCount().intValue()
                    + context.getString(R.string.dsrfk));
            break;
        }
        // 判断监听器是否为null，不为null才能绑定点击事件，否则直接崩溃
        if (this.itemClickListener != null) {
            // Only the product image takes the item click, not the whole cell; the position
            // reported is the one captured at this bind.
            holder.productImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }

        if (this.specClickListener != null) {
            // Both buttons call onSpecClick with the same position, so the listener cannot tell
            // which of the two was tapped.
            holder.specButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    specClickListener.onSpecClick(position);

                }
            });

            holder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    specClickListener.onSpecClick(position);

                }
            });

        }

    }

    /**
     * 创建ViewHolder，主要对视图是进行初始化操作，绑定到ViewHolder中
     */
    public CartViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // 获取Item布局
        View view = inflater
                .inflate(R.layout.second_hand_cart_gridview_item, parent, false);
        // 初始化ViewHolder
        CartViewHolder holder = new CartViewHolder(view);
        // 获得各个控件，绑定到ViewHolder中
        holder.productImage = (ImageView) view.findViewById(R.id.imageView);
        // findViewById returns null for an id the inflated layout lacks, and bindItem would then
        // fail on its first use of that field.
        holder.productName = (TextView) view.findViewById(R.id.name);
        holder.salePrice = (TextView) view.findViewById(R.id.sal);
        holder.regionText = (TextView) view.findViewById(R.id.quyu);
        holder.discountText = (TextView) view.findViewById(R.id.zhekou);
        holder.cartCountText = (TextView) view.findViewById(R.id.num);
        holder.addButton = (TextView) view.findViewById(R.id.jia);
        holder.specButton = (TextView) view.findViewById(R.id.xuangge);
        return holder;

    }

}

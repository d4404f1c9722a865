/*
 * Renders a flat shopping-cart list in which seller header rows (null productId) and the product
 * rows that follow them share one List<ShoppingcartItemBean>. getItemViewType picks the row
 * layout, and getView binds it. Product rows show price and stock state, and either a fixed
 * quantity (mode 0) or plus/minus controls (any other mode). Their buttons and checkboxes change
 * the beans in place and then call notifyDataSetChanged, so every row redraws from the updated
 * list. Checking or unchecking a product or a seller keeps the seller's flag and its products'
 * flags in step. The host learns of changes through the quantity, check, quantity-edit and spec
 * listeners.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.ui.activity.ShoppingProductInfoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.ShoppingSellerCartInfoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.ShoppingSellerInfoShowActivity;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.ImageLoader;
import com.jalvatro.yipaiplay.utils.PriceFormatter;
import com.jalvatro.yipaiplay.utils.ScreenUtils;
import com.jalvatro.yipaiplay.utils.bean.ShoppingcartItemBean;

import java.util.List;

/**
 * 购物车产品列表适配器
 */
public class ShoppingCartAdapter extends BaseAdapter {
    /**
     * View type ids must stay within 0..getViewTypeCount()-1 (here 0 and 1) because the list's
     * recycler is indexed by them; they are also the case labels of every switch in getView.
     */
    final int sellerViewType = 0; // 供应商
    final int productViewType = 1; // 产品

    private Context context;
    private List<ShoppingcartItemBean> items;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    /**
     * 0 gives read-only rows: a fixed "x n" quantity, a body tap that opens product details, and a
     * seller box that selects only sellable products. Any other value gives plus/minus quantity
     * controls and a tappable spec.
     */
    private int mode = 0; // 购物车模式

    /**
     * Only read during binding and clicks, so rows already on screen keep their old layout until
     * the list is redrawn.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Invoked after a plus or minus tap changes a quantity; the call has no null check, so it has
     * to be set before those buttons are used.
     */
    private OnQuantityChangedListener quantityChangedListener; // 购买数量变化监听器

    public void setOnQuantityChangedListener(
            OnQuantityChangedListener quantityChangedListener) {
        this.quantityChangedListener = quantityChangedListener;
    }

    /**
     * Invoked after a product or seller checkbox click has updated the checked flags in the beans.
     */
    private OnCheckChangedListener checkChangedListener; // 购物车产品是否被选中监听器

    public void setOnCheckChangedListener(
            OnCheckChangedListener checkChangedListener) {
        this.checkChangedListener = checkChangedListener;
    }

    /**
     * Receives the row position when the count text is tapped; it is the only listener checked for
     * null before use.
     */
    private OnQuantityEditListener quantityEditListener; // 点购买数量显示的TextView时的监听器

    public void setOnQuantityEditListener(
            OnQuantityEditListener quantityEditListener) {
        this.quantityEditListener = quantityEditListener;
    }

    /**
     * Receives the bean when its spec text is tapped; wired only in non-zero mode and only when
     * the bean's getZuhe text is non-empty.
     */
    private OnSpecClickListener specListener; // 被选中产品规格参数监听器

    public void setOnSpecClickListener(OnSpecClickListener specListener) {
        this.specListener = specListener;
    }

    /**
     * Keeps the caller's list by reference: getView and the click handlers read and modify those
     * same beans, so the caller sees quantity and checked changes without any copy-back.
     */
    public ShoppingCartAdapter(Context context,
            List<ShoppingcartItemBean> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        imageLoader = new ImageLoader(context);
    }

    @Override
    public int getCount() {
        // A null or empty list both give 0 rows.
        return (items != null && items.size() > 0) ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (items != null && items.size() > 0) ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * A null productId marks a seller header. For example, a bean with a sellersId and no
     * productId is type 0, and one with a productId is type 1.
     */
    @Override
    public int getItemViewType(int position) {
        // 如果bean中productId为空，则该项为供应商
        return (items.get(position).getProductId() != null) ? productViewType
                : sellerViewType;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SellerViewHolder sellerViewHolder = null;
        ProductViewHolder productViewHolder = null;
        // Computed once so that inflation, holder lookup and binding agree. The list hands back
        // only a convertView built for the same type, which keeps the tag casts below valid.
        int itemViewType = getItemViewType(position);
        if (convertView == null) {
            switch (itemViewType) {
            case sellerViewType:
                convertView = inflater.inflate(
                        R.layout.shopping_cart_listview_item1, parent, false);
                sellerViewHolder = new SellerViewHolder();
                sellerViewHolder.title = (TextView) convertView
                        .findViewById(R.id.title);
                sellerViewHolder.checkBox = (CheckBox) convertView
                        .findViewById(R.id.sellerBox);
                convertView.setTag(sellerViewHolder);
                break;
            case productViewType:
                convertView = inflater.inflate(
                        R.layout.shopping_cart_listview_item2, parent, false);
                productViewHolder = new ProductViewHolder();

                productViewHolder.checkBox = (CheckBox) convertView
                        .findViewById(R.id.checkBox);
                productViewHolder.productImage = (ImageView) convertView
                        .findViewById(R.id.img);
                productViewHolder.plusButton = (ImageView) convertView
                        .findViewById(R.id.jia);
                productViewHolder.minusButton = (ImageView) convertView
                        .findViewById(R.id.jian);
                productViewHolder.nameText = (TextView) convertView
                        .findViewById(R.id.name);
                productViewHolder.specText = (TextView) convertView
                        .findViewById(R.id.type);
                productViewHolder.priceText = (TextView) convertView
                        .findViewById(R.id.price);
                productViewHolder.quantityText = (TextView) convertView
                        .findViewById(R.id.num);
                productViewHolder.originalPriceText = (TextView) convertView
                        .findViewById(R.id.zhekou);
                productViewHolder.specArrow = (ImageView) convertView
                        .findViewById(R.id.typeXia);
                productViewHolder.countText = (TextView) convertView
                        .findViewById(R.id.jiajianNum);
                productViewHolder.stockText = (TextView) convertView
                        .findViewById(R.id.kucun);
                productViewHolder.quantityLayout = (LinearLayout) convertView
                        .findViewById(R.id.jiajian);
                productViewHolder.bodyLayout = (RelativeLayout) convertView
                        .findViewById(R.id.bodyLay);
                productViewHolder.disabledCheckBox = (View) convertView
                        .findViewById(R.id.checkBoxSx);
                convertView.setTag(productViewHolder);
                break;
            }
        } else {
            switch (itemViewType) {
            case sellerViewType:
                sellerViewHolder = (SellerViewHolder) convertView.getTag();
                break;
            case productViewType:
                productViewHolder = (ProductViewHolder) convertView.getTag();
                break;
            }
        }
        // Binding runs for fresh and recycled rows alike, so every view state that a branch
        // changes is set again on each call.
        switch (itemViewType) {

        case productViewType:
            // 设置图片
            imageLoader.displayImage(productViewHolder.productImage, "http://mmm.example"
                    + items.get(position).getProductImg());

            productViewHolder.nameText.setText(items.get(position).getProductName());// 设置产品名字
            productViewHolder.specText.setText(items.get(position).getZuhe()); // 设置产品规格
            // First write of the quantity label; mode 0 writes it again below, and other modes
            // hide it.
            productViewHolder.quantityText.setText("x"
                    + items.get(position).getQuantity().toString()); // 订购数量
                                                                     // "x xx"

            productViewHolder.disabledCheckBox.setVisibility(View.GONE);
            // A recycled product row may still have its checkbox hidden or disabled from an
            // unavailable item. Each bind first restores the selectable state, and the stock and
            // state checks below switch it off again where needed.
            productViewHolder.checkBox.setVisibility(View.VISIBLE);
            productViewHolder.checkBox.setFocusable(true);
            productViewHolder.checkBox.setClickable(true);
            productViewHolder.checkBox.setEnabled(true);

            // The color is reset on every bind because the unavailable branches turn the price
            // red.
            productViewHolder.priceText.setTextColor(Color.parseColor("#ff8c00"));// 橙
            productViewHolder.priceText.setVisibility(View.VISIBLE);
            // A promotion price above 0 replaces the main price. For example, price 100 with
            // promotion 80 shows 80 formatted plus the currency symbol, and in mode 0 it also
            // shows 100 struck through.
            if (items.get(position).getPromotionPrice() > 0) // 判断是否为促销产品
            {
                productViewHolder.priceText.setText(PriceFormatter.format(items.get(position)
                        .getPromotionPrice())
                        + Constants.currencySymbol);
                if (mode == 0) {
                    productViewHolder.originalPriceText
                            .setText(PriceFormatter.format(items.get(position)
                                    .getPrice())
                                    + Constants.currencySymbol);
                    // setFlags replaces every paint flag with strike-through alone, which is why
                    // anti-aliasing is switched back on in the next step.
                    productViewHolder.originalPriceText.getPaint().setFlags(
                            Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线并加清晰
                    productViewHolder.originalPriceText.getPaint().setAntiAlias(true);
                    productViewHolder.originalPriceText.setVisibility(View.VISIBLE);
                } else {
                    productViewHolder.originalPriceText.setVisibility(View.GONE);
                }
            } else {
                productViewHolder.originalPriceText.setText("");
                productViewHolder.priceText.setText(PriceFormatter.format(items.get(position)
                        .getPrice())
                        + Constants.currencySymbol);
            }
            // Mode 0 branch: fixed quantity label, no plus/minus controls, and selection limited
            // by stock and state.
            if (mode == 0)
            {

                productViewHolder.quantityText.setText("x"
                        + items.get(position).getQuantity().toString());
                productViewHolder.quantityText.setVisibility(View.VISIBLE);

                productViewHolder.quantityLayout.setVisibility(View.GONE);
                productViewHolder.specArrow.setVisibility(View.GONE);

                // measure(0, 0) passes unspecified size specs, which yields the quantity label's
                // natural width before layout so the stock text can be placed to its left.
                productViewHolder.quantityText.measure(0, 0);

                // Built from the current params, which carries over width and height only, so both
                // alignment rules have to be added again below.
                RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(
                        productViewHolder.stockText.getLayoutParams());
                // The right margin is the quantity width plus dpToPx(15) plus 10 px, and the
                // bottom margin is dpToPx(10). For example, a 40 px wide label with dpToPx(15)
                // returning 45 gives a 95 px right margin.
                linearParams.setMargins(0, 0, productViewHolder.quantityText
                        .getMeasuredWidth()
                        + ScreenUtils.dpToPx(15, context)
                        + 10, ScreenUtils.dpToPx(10, context));
                linearParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                linearParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                productViewHolder.stockText.setLayoutParams(linearParams);

                // In mode 0 the spec text is plain and not interactive.
                productViewHolder.specText.setBackgroundResource(R.color.white);
                productViewHolder.specText.setFocusable(false);
                productViewHolder.specText.setVisibility(View.VISIBLE);

                // Clears any spec listener left on a recycled row from a non-zero-mode bind.
                productViewHolder.specText.setOnClickListener(null);

                // A body tap opens ShoppingProductInfoShowActivity with the productId as a string
                // extra.
                productViewHolder.bodyLayout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context,
                                ShoppingProductInfoShowActivity.class);
                        // If productId is null, toString throws inside the try; the trace is
                        // printed and the activity still starts, without the extra.
                        try {
                            intent.putExtra("productId", items.get(position)
                                    .getProductId().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        context.startActivity(intent); // 产品细节

                    }
                });
                // Only state 1 counts as on sale; a null state or any other value goes to the
                // unavailable branch.
                if (items.get(position).getState() != null
                        && items.get(position).getState() == 1)// 判断商品是否上架
                {
                    // Out of stock: the price is replaced by the R.string.gaishangpyjmg text in
                    // red, and the disabled box replaces the checkbox, so the row cannot be
                    // selected.
                    if (items.get(position).getStockQty() == 0) // 判断商品是否无货
                    {
                        productViewHolder.stockText.setText("");

                        productViewHolder.priceText
                                .setText(context.getString(R.string.gaishangpyjmg));
                        productViewHolder.priceText.setTextColor(Color
                                .parseColor("#fe5b5b"));// 红色
                        productViewHolder.originalPriceText.setText("");
                        productViewHolder.disabledCheckBox.setVisibility(View.VISIBLE);
                        productViewHolder.checkBox.setVisibility(View.GONE);
                    } else if (items.get(position).getStockQty() < items.get(
                            position).getQuantity()) // 判断所购商品是否缺货
                    {

                        // Stock below the ordered quantity, for example 2 in stock for 3 ordered:
                        // the checkbox stays visible but cannot be toggled, and the stock text
                        // shows R.string.kucbuz.
                        productViewHolder.checkBox.setFocusable(false);
                        productViewHolder.checkBox.setClickable(false);
                        productViewHolder.checkBox.setEnabled(false);

                        productViewHolder.stockText
                                .setText(context.getString(R.string.kucbuz));
                    } else {
                        productViewHolder.stockText.setText("");
                    }
                } else {
                    // Not on sale: red R.string.shangpyixiajia text in place of the price, and the
                    // disabled box instead of the checkbox.
                    productViewHolder.stockText.setText("");

                    productViewHolder.priceText.setText(context
                            .getString(R.string.shangpyixiajia));
                    productViewHolder.priceText
                            .setTextColor(Color.parseColor("#fe5b5b"));// 红色
                    productViewHolder.originalPriceText.setText("");
                    productViewHolder.disabledCheckBox.setVisibility(View.VISIBLE);
                    productViewHolder.checkBox.setVisibility(View.GONE);
                }
            } else {

                // Non-zero mode uses a fixed dpToPx(100) right margin instead of one measured from
                // the quantity label, which is hidden in this mode.
                RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(
                        productViewHolder.stockText.getLayoutParams());
                linearParams.setMargins(0, 0, ScreenUtils.dpToPx(100, context),
                        ScreenUtils.dpToPx(10, context));
                linearParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                linearParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                productViewHolder.stockText.setLayoutParams(linearParams);

                // The price is shown only for on-sale products (state 1).
                if (items.get(position).getState() != null
                        && items.get(position).getState() == 1) {
                    productViewHolder.priceText.setVisibility(View.VISIBLE);
                } else {
                    productViewHolder.priceText.setVisibility(View.GONE);
                }

                productViewHolder.quantityLayout.setVisibility(View.VISIBLE);
                productViewHolder.quantityText.setVisibility(View.GONE);

                // Body taps do nothing here; clearing the listener stops a recycled mode-0 row
                // from still opening product details.
                productViewHolder.bodyLayout.setOnClickListener(null);

                // With no getZuhe text there is no spec to pick, so the spec text and arrow are
                // hidden; otherwise a tap hands this bean to specListener.
                if (items.get(position).getZuhe() == null
                        || items.get(position).getZuhe().equals("")) {
                    productViewHolder.specArrow.setVisibility(View.GONE);
                    productViewHolder.specText.setVisibility(View.GONE);
                } else {
                    productViewHolder.specText.setBackgroundResource(R.color.gray4);
                    productViewHolder.specText.setFocusable(true);
                    productViewHolder.specText
                            .setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    specListener
                                            .onSpecClick(items.get(position));
                                }
                            });
                    productViewHolder.specArrow.setVisibility(View.VISIBLE);
                    productViewHolder.specText.setVisibility(View.VISIBLE);
                }

                // Off-sale rows show R.string.shangpyixiajia in the stock text; the plus/minus
                // images are chosen only for on-sale rows below.
                if (items.get(position).getState() == null
                        || items.get(position).getState() != 1) {
                    productViewHolder.stockText
                            .setText(context.getString(R.string.shangpyixiajia));
                } else {
                    // With stock 0, both buttons get their grayed images and the stock text shows
                    // R.string.kucun followed by 0.
                    if (items.get(position).getStockQty() == 0)// 判断商品是否无货
                    {
                        productViewHolder.minusButton
                                .setImageResource(R.drawable.jian_hui_cart);
                        productViewHolder.plusButton
                                .setImageResource(R.drawable.jia_hui_cart);
                        // 判断库存
                        productViewHolder.stockText.setText(context
                                .getString(R.string.kucun)
                                + items.get(position).getStockQty());
                    } else if (items.get(position).getStockQty() <= items.get(
                            position).getQuantity())// 判断所购商品是否缺货
                    {
                        // 判断加按钮
                        productViewHolder.plusButton
                                .setImageResource(R.drawable.jia_hui_cart);

                        // 判断库存
                        productViewHolder.stockText.setText(context
                                .getString(R.string.kucun)
                                + items.get(position).getStockQty());

                        // In this branch stock is at or below the quantity, for example 3 in stock
                        // and 3 ordered. Plus is grayed and the stock count is shown, and minus is
                        // grayed only when the quantity is 1.
                        if (items.get(position).getQuantity() == 1) {
                            productViewHolder.minusButton
                                    .setImageResource(R.drawable.jian_hui_cart);
                        } else {
                            productViewHolder.minusButton
                                    .setImageResource(R.drawable.jian_cart);
                        }
                    } else {
                        // 判断加减按钮
                        if (items.get(position).getQuantity() == 1) // 当只买了一件
                        {
                            // With enough stock the stock text is hidden, and the button images
                            // depend only on the quantity.
                            productViewHolder.stockText.setText(""); // 不显示库存
                            productViewHolder.minusButton
                                    .setImageResource(R.drawable.jian_hui_cart);
                            productViewHolder.plusButton
                                    .setImageResource(R.drawable.jia_cart);
                        } else if (items.get(position).getQuantity() >= 99) // 当数量达到99时
                        {
                            productViewHolder.stockText.setText(""); // 不显示库存
                            // Quantities of 99 or more are clamped in the bean itself during
                            // binding. For example, 120 becomes 99, so the count text shows 99 and
                            // plus is grayed.
                            items.get(position).setQuantity(99);
                            productViewHolder.minusButton
                                    .setImageResource(R.drawable.jian_cart);
                            productViewHolder.plusButton
                                    .setImageResource(R.drawable.jia_hui_cart);
                        } else {
                            productViewHolder.stockText.setText(""); // 不显示库存
                            productViewHolder.minusButton
                                    .setImageResource(R.drawable.jian_cart);
                            productViewHolder.plusButton
                                    .setImageResource(R.drawable.jia_cart);
                        }
                    }
                }
                // Shows the bean's quantity after any clamp above.
                productViewHolder.countText.setText(items.get(position).getQuantity()
                        .toString());
                // Hands the row position to the host so it can edit the quantity directly.
                productViewHolder.countText.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (quantityEditListener != null) {
                            quantityEditListener.onQuantityEdit(position);
                        }

                    }
                });
                productViewHolder.plusButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 有库存且数量小于库存时才能加一
                        if (items.get(position).getStockQty() != 0
                                && (items.get(position).getQuantity() < items
                                        .get(position).getStockQty())) {

                            // Runs only when stock is non-zero and the quantity is below it. For
                            // example, with stock 5, quantity 4 becomes 5, and further taps are
                            // ignored.
                            items.get(position).setQuantity(
                                    items.get(position).getQuantity() + 1); // 数量加一
                            quantityChangedListener.onQuantityChanged();

                            // setChangeNum(true) is recorded on the bean, and notifyDataSetChanged
                            // then rebinds every row so the count and button images follow the new
                            // quantity.
                            items.get(position).setChangeNum(true);
                            notifyDataSetChanged();
                        }
                    }
                });
                productViewHolder.minusButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 有库存且数量大于1时才能减一
                        if (items.get(position).getStockQty() != 0
                                && items.get(position).getQuantity() > 1) {

                            // Runs only when stock is non-zero and the quantity is above 1, so
                            // this button never takes a quantity below 1; for example, 2 becomes
                            // 1, and later taps are ignored.
                            items.get(position).setQuantity(
                                    items.get(position).getQuantity() - 1); // 数量减一
                            quantityChangedListener.onQuantityChanged();

                            items.get(position).setChangeNum(true);
                            notifyDataSetChanged();
                        }
                    }
                });
            }

            // The checkbox state comes from the bean on every bind, so a recycled row does not
            // keep the previous item's tick.
            if (items.get(position).isChecked()) // CheckBox事件
            {
                productViewHolder.checkBox.setChecked(true);
            } else {
                productViewHolder.checkBox.setChecked(false);
            }

            // A click listener is used rather than a check-change listener, so the setChecked
            // calls made during binding do not trigger it.
            productViewHolder.checkBox.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (((CheckBox) v).isChecked()) {
                        items.get(position).setChecked(true);
                        // 从后往前遍历该供应商的产品，若都已选中则选中该供应商
                        boolean allChecked = true;
                        // Walks from the end of the list toward the start, clearing allChecked if
                        // any product row of this seller is unchecked, and stops at the seller's
                        // header row, which it ticks only when all seen products are checked. This
                        // relies on a seller's products coming after its header. For example, with
                        // the header at 3 and products at 4 and 5 both checked, row 3 is ticked.
                        for (int i = items.size() - 1; i >= 0; i--) {
                            if (items.get(i).getSellersId()
                                    .equals(items.get(position).getSellersId())
                                    && items.get(i).getProductId() != null) {
                                if (!items.get(i).isChecked()) {
                                    allChecked = false;
                                }
                            } else if (items.get(i).getSellersId()
                                    .equals(items.get(position).getSellersId())
                                    && items.get(i).getProductId() == null) {
                                if (allChecked) {
                                    items.get(i).setChecked(true);
                                    notifyDataSetChanged();
                                }
                                break;
                            }
                        }
                    } else {
                        // Unticking one product always unticks its seller header: the first
                        // null-productId row with the same sellersId.
                        items.get(position).setChecked(false);
                        // 取消选中该产品所属的供应商
                        for (ShoppingcartItemBean b : items) {
                            if (b.getProductId() == null
                                    && b.getSellersId().equals(
                                            items.get(position).getSellersId())) {
                                b.setChecked(false);
                                notifyDataSetChanged();
                                break;
                            }
                        }
                    }

                    // Wrapped so that an unset listener, or an exception thrown by it, is printed
                    // instead of escaping the click.
                    try {
                        checkChangedListener.onCheckChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            break;
        case sellerViewType:
            // Seller rows bind only the name, the title tap and the seller checkbox.
            sellerViewHolder.title.setText(items.get(position).getSellersName()); // 供应商名称
            sellerViewHolder.title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // Constants.countryId selects which of the two seller activities opens; both
                    // receive the sellersId extra.
                    if (Constants.countryId.equals("4")) {
                        intent = new Intent(context,
                                ShoppingSellerCartInfoShowActivity.class);
                    } else {
                        intent = new Intent(context,
                                ShoppingSellerInfoShowActivity.class);
                    }
                    intent.putExtra("sellersId", items.get(position)
                            .getSellersId());
                    context.startActivity(intent); // 跳转到商户详情
                }
            });
            sellerViewHolder.checkBox
                    .setOnClickListener(new CheckBox.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Ticking a seller ticks the header itself and then its matching
                            // products.
                            if (((CheckBox) v).isChecked()) {
                                // 设置自己和底下的该供应商的产品都为真
                                // 供应商选中，将该供应商所属里面能购买的产品予以购买
                                items.get(position).setChecked(true); // 设置供应商为真
                                for (ShoppingcartItemBean b : items) { // 若产品为该供应商的产品则予以选中
                                    // Rows with a null sellersId are skipped, and header rows are
                                    // excluded by requiring a productId.
                                    if (b.getSellersId() != null  && b.getProductId() != null) {
                                        if (b.getSellersId().equals(
                                                items.get(position)
                                                        .getSellersId())) {// 是该供应商

                                            // In mode 0, only on-sale products (state 1) whose
                                            // stock covers the ordered quantity are ticked; for
                                            // example, 2 in stock for 3 ordered stays unticked.
                                            // Other modes tick every product of the seller.
                                            if (mode == 0) {
                                                if (b.getStockQty() == 0
                                                        || b.getStockQty() < b
                                                                .getQuantity()
                                                        || b.getState() == null
                                                        || b.getState() != 1) {
                                                // 若库存为0、库存不足或者商品已下架不能被选中

                                                } else {
                                                    b.setChecked(true);
                                                }
                                            } else {
                                                b.setChecked(true);
                                            }
                                        }
                                    }
                                }
                            } else {
                                // 取消所有对该供应商的设置
                                items.get(position).setChecked(false);
                                // Unticking a seller unticks every product with its sellersId,
                                // whatever the mode.
                                for (ShoppingcartItemBean b : items) {
                                    if (b.getSellersId() != null  && b.getProductId() != null) {
                                        if (b.getSellersId().equals(
                                                items.get(position)
                                                        .getSellersId())) {
                                            b.setChecked(false);
                                        }
                                    }
                                }
                            }
                            
                            // 更新列表视图
                            notifyDataSetChanged(); 
                            
                            // Called once per seller click, after the redraw has been requested,
                            // however many products changed.
                            checkChangedListener.onCheckChanged();
                        }
                    });
            // Set from the bean after the listener is attached; setChecked does not fire the click
            // listener.
            if (items.get(position).isChecked()) {
                sellerViewHolder.checkBox.setChecked(true);
            } else {
                sellerViewHolder.checkBox.setChecked(false);
            }
            break;
        }

        return convertView;
    }

    /**
     * 供应商项的视图
     */
    public class SellerViewHolder {
        CheckBox checkBox; // 供应商全选
        TextView title; // 供应商
    }

    /**
     * 产品项的视图
     */
    public class ProductViewHolder {

        CheckBox checkBox; // 产品选择框
        ImageView productImage; // 图片
        ImageView plusButton; // 加
        ImageView minusButton; // 减
        ImageView specArrow; // 规格图片
        View disabledCheckBox; // 失效商品不可选中框
        TextView nameText; // 产品名称
        TextView specText; // 规格
        TextView priceText; // 产品售价
        TextView quantityText; // 订购数量
        TextView countText; // 数量显示框
        TextView originalPriceText; // 原价
        TextView stockText; // 库存
        LinearLayout quantityLayout; // 加减数量布局
        RelativeLayout bodyLayout; // 点击跳转
    }

    /**
     * 当商品数量变化时的监听器.
     */
    public static interface OnQuantityChangedListener {

        /**
         * Carries no data, so a listener has to read the shared bean list to learn the new
         * quantities.
         */
        public void onQuantityChanged();

    }

    /**
     * 当商品数量变化时,点击显示数量的textview的监听器.
     */
    public static interface OnQuantityEditListener {

        /**
         * position is the adapter row index, so getItem(position) returns the tapped bean.
         */
        public void onQuantityEdit(int position);

    }

    /**
     * 当商品check发生变化时监听器.
     */
    public static interface OnCheckChangedListener {

        /**
         * Carries no data; the checked flags live in the shared beans.
         */
        public void onCheckChanged();

    }

    /**
     * 点击商品规格时的监听器.
     */
    public static interface OnSpecClickListener {

        /**
         * 选择规格
         */
        public void onSpecClick(ShoppingcartItemBean b);
    }

}

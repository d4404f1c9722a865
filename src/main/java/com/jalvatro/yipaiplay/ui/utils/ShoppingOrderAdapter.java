/*
 * Backs a ListView of shopping orders from one flat list in which each OrderItemProductBean is
 * drawn as a seller header, a product row or a footer, chosen by its listViewType. getView
 * inflates one of three layouts per type and keeps the layout's child views in a holder stored as
 * the view's tag. On every call it rebinds text, prices, visibility and click handlers, because
 * ListView hands back recycled views. Tapping a seller row opens a seller detail activity. Product
 * rows and footer buttons pass the tapped bean to listener interfaces, which the host registers
 * through the setters before the matching row or button can be tapped. Which footer buttons appear
 * depends on the bean's orderType and state.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.ui.activity.ShoppingSellerCartInfoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.ShoppingSellerInfoShowActivity;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.ImageLoader;
import com.jalvatro.yipaiplay.utils.PriceFormatter;
import com.jalvatro.yipaiplay.utils.bean.OrderItemProductBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter relies on list order alone and does no grouping, so headers, products and footers
 * appear exactly in the sequence the caller supplies.
 */
public class ShoppingOrderAdapter extends BaseAdapter {
    /**
     * The constructor replaces this empty list with its argument. It keeps that reference rather
     * than copying it, so later edits to the caller's list show up after notifyDataSetChanged, and
     * a null argument makes getCount return 0.
     */
    private List<OrderItemProductBean> orders = new ArrayList<OrderItemProductBean>();
    private Context context;
    /**
     * Built once from the context in the constructor and reused to inflate all three row layouts.
     */
    private LayoutInflater inflater;
    /**
     * The listener fields start null and are set only through the setters. The click handlers in
     * getView call them with no null check, so the host must register every listener whose button
     * can appear.
     */
    private ProductClickListener productClickListener;
    private CancelOrderListener cancelOrderListener;
    private DeleteOrderListener deleteOrderListener;
    private PayOrderListener payOrderListener;
    private ContactSellerListener contactSellerListener;
    /**
     * One loader per adapter, created in the constructor and used only for product images.
     */
    private ImageLoader imageLoader;
    private RateOrderListener rateOrderListener;
    private ConfirmReceiptListener confirmReceiptListener;
    private ViewLogisticsListener viewLogisticsListener;

    private ReviewOrderListener reviewOrderListener;
    /**
     * These values are compared with getListViewType and also serve as the ListView view types, so
     * they must stay in the range 0 to getViewTypeCount() minus 1.
     */
    final int TYPE_SELLER = 0;
    final int TYPE_PRODUCT = 1;
    final int TYPE_FOOTER = 2;

    /**
     * Invoked when a product row is tapped, with the bean at that row's position.
     */
    public interface ProductClickListener {
        void onProductClick(OrderItemProductBean item);
    }

    /**
     * Bound to secondButton for states 20 and 21 when orderType is 11.
     */
    public interface CancelOrderListener {
        void onCancelOrder(OrderItemProductBean item);
    }

    /**
     * Reached from thirdButton when orderType is 11 and state is 12 to 15, and also when orderType
     * is 21 or 31 and state is non-null.
     */
    public interface DeleteOrderListener {
        void onDeleteOrder(OrderItemProductBean item);
    }

    /**
     * Bound to firstButton for states 20 and 21 when orderType is 11.
     */
    public interface PayOrderListener {
        void onPayOrder(OrderItemProductBean item);
    }

    /**
     * Bound to thirdButton for states 20 and 21 when orderType is 11.
     */
    public interface ContactSellerListener {
        void onContactSeller(OrderItemProductBean item);
    }

    /**
     * Called from firstButton on footers whose state is 32 or 33 and whose orderType is 11.
     */
    public interface ConfirmReceiptListener {
        void onConfirmReceipt(OrderItemProductBean item);
    }

    /**
     * Called only from firstButton when orderType is 11 and state is 34. States 13 and 15 use
     * ReviewOrderListener instead.
     */
    public interface RateOrderListener {
        void onRateOrder(OrderItemProductBean item);
    }

    /**
     * Wired to secondButton for states 13 and 15, and to thirdButton for states 32, 33 and 34.
     */
    public interface ViewLogisticsListener {
        void onViewLogistics(OrderItemProductBean item);
    }

    /**
     * Bound to firstButton for states 13 and 15 when orderType is 11.
     */
    public interface ReviewOrderListener {
        void onReviewOrder(OrderItemProductBean item);
    }

    /**
     * Stores the list as given and prepares the inflater and the image loader. The context must be
     * able to inflate views and start activities, since seller-row clicks call startActivity on
     * it.
     */
    public ShoppingOrderAdapter(List<OrderItemProductBean> orders, Context context) {
        this.orders = orders;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        imageLoader = new ImageLoader(context);
    }

    /**
     * Each setter replaces any earlier listener. It may be called before or after the list is
     * shown, because the click handlers read the field when tapped, not when the row is bound.
     */
    public void setProductClickListener(ProductClickListener listener) {
        this.productClickListener = listener;
    }

    public void setCancelOrderListener(CancelOrderListener listener) {
        this.cancelOrderListener = listener;
    }

    public void setDeleteOrderListener(DeleteOrderListener listener) {
        this.deleteOrderListener = listener;
    }

    public void setPayOrderListener(PayOrderListener listener) {
        this.payOrderListener = listener;
    }

    public void setContactSellerListener(ContactSellerListener listener) {
        this.contactSellerListener = listener;
    }

    public void setRateOrderListener(RateOrderListener listener) {
        this.rateOrderListener = listener;
    }

    public void setConfirmReceiptListener(ConfirmReceiptListener listener) {
        this.confirmReceiptListener = listener;
    }

    public void setViewLogisticsListener(ViewLogisticsListener listener) {
        this.viewLogisticsListener = listener;
    }

    public void setReviewOrderListener(ReviewOrderListener listener){
        this.reviewOrderListener = listener;
    }

    @Override
    public int getCount() {
        // Returns 0 for a null or empty list. ListView then never calls getItemViewType or
        // getView, which index orders without a null check.
        return orders != null && orders.size() > 0 ? orders.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when the list is null or empty. Otherwise position must lie between 0
        // and size minus 1, or List.get throws.
        return orders != null && orders.size() > 0 ? orders.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever entries are inserted or removed
        // ahead of a row.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three TYPE_ constants. ListView keeps a separate recycle pool per type,
        // which is what lets getView cast a recycled view's tag to the holder of that same type.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Any listViewType other than 0 or 1 falls through to TYPE_FOOTER. For example, a bean
        // reporting 7 is drawn with the footer layout, so only seller and product rows need exact
        // codes.
        return orders.get(position).getListViewType() == TYPE_SELLER ? TYPE_SELLER :
                orders.get(position).getListViewType() == TYPE_PRODUCT ? TYPE_PRODUCT : TYPE_FOOTER;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // The type decides which layout a new row inflates and which holder class a recycled row's
        // tag is cast to.
        int type = getItemViewType(position);
        // Only the holder that matches the type gets assigned. The other two stay null and are not
        // touched in that call.
        SellerViewHolder sellerViewHolder = null;
        ProductViewHolder productViewHolder = null;
        FooterViewHolder footerViewHolder = null;
        // A null view means nothing could be recycled. The layout for this type is inflated with
        // attachToRoot false, its children are looked up once, and they are kept in a holder on
        // the view's tag.
        if (view == null) {
            switch (type) {
                case TYPE_SELLER:
                    view = inflater.inflate(R.layout.my_order_shopping_item_type1, parent, false);
                    sellerViewHolder = new SellerViewHolder();
                    sellerViewHolder.sellerName = (TextView) view.findViewById(R.id.sellerName);
                    sellerViewHolder.state = (TextView) view.findViewById(R.id.state);
                    view.setTag(sellerViewHolder);
                    break;
                case TYPE_PRODUCT:
                    view = inflater.inflate(R.layout.my_order_shopping_item_type2, parent, false);
                    productViewHolder = new ProductViewHolder();
                    productViewHolder.image = (ImageView) view.findViewById(R.id.img);
                    productViewHolder.num = (TextView) view.findViewById(R.id.num);
                    productViewHolder.price = (TextView) view.findViewById(R.id.price);
                    productViewHolder.productName = (TextView) view.findViewById(R.id.proName);
                    productViewHolder.typeDesc = (TextView) view.findViewById(R.id.type);
                    productViewHolder.originalPrice = (TextView) view.findViewById(R.id.zhekou);
                    view.setTag(productViewHolder);
                    break;
                case TYPE_FOOTER:
                    view = inflater.inflate(R.layout.my_order_shopping_item_type3, parent, false);
                    footerViewHolder = new FooterViewHolder();
                    footerViewHolder.totalPrice = (TextView) view.findViewById(R.id.price);
                    footerViewHolder.freight = (TextView) view.findViewById(R.id.yunf);
                    footerViewHolder.firstButton = (TextView) view.findViewById(R.id.button1);
                    footerViewHolder.secondButton = (TextView) view.findViewById(R.id.button2);
                    footerViewHolder.thirdButton = (TextView) view.findViewById(R.id.button3);
                    footerViewHolder.buttonLayout = (LinearLayout) view.findViewById(R.id.boLay);
                    view.setTag(footerViewHolder);
                    break;
            }
        } else {
            // A recycled view comes from this type's pool, so its tag already holds the matching
            // holder and the findViewById lookups are skipped.
            switch (type) {
                case TYPE_SELLER:
                    sellerViewHolder = (SellerViewHolder) view.getTag();
                    break;
                case TYPE_PRODUCT:
                    productViewHolder = (ProductViewHolder) view.getTag();
                    break;
                case TYPE_FOOTER:
                    footerViewHolder = (FooterViewHolder) view.getTag();
                    break;
            }
        }
        // Binding runs for new and recycled rows alike, so each branch must set or clear every
        // field and listener an earlier row may have set. Skipping a reset would leave another
        // order's text or handlers on screen.
        switch (type) {
            case TYPE_SELLER:
                sellerViewHolder.sellerName.setText(orders.get(position).getSellerName());
                // getState returns a boxed value, and this null check keeps the switch below from
                // unboxing null.
                if(orders.get(position).getState() != null){
                    // The raw state number is written first as a fallback, and the listed states
                    // then overwrite it with a string resource. An unlisted state such as 40
                    // therefore shows as the text "40".
                    sellerViewHolder.state.setText(orders.get(position).getState().toString());
                    switch (orders.get(position).getState()){
                        // States 13 and 15 both map to R.string.yijies, and every other listed
                        // state has its own resource.
                        case 12:
                            sellerViewHolder.state.setText(context.getString(R.string.yiquxiao));
                            break;
                        case 13:
                            sellerViewHolder.state.setText(context.getString(R.string.yijies));
                            break;
                        case 14:
                            sellerViewHolder.state.setText(context.getString(R.string.yiguoqi));
                            break;
                        case 15:
                            sellerViewHolder.state.setText(context.getString(R.string.yijies));
                            break;
                        case 20:
                            sellerViewHolder.state.setText(context.getString(R.string.zhifusb));
                            break;
                        case 21:
                            sellerViewHolder.state.setText(context.getString(R.string.daizhifu));
                            break;
                        case 22:
                            sellerViewHolder.state.setText(context.getString(R.string.yizhif));
                            break;
                        case 31:
                            sellerViewHolder.state.setText(context.getString(R.string.dingdanshz));
                            break;
                        case 32:
                            sellerViewHolder.state.setText(context.getString(R.string.cangkuchz));
                            break;
                        case 33:
                            sellerViewHolder.state.setText(context.getString(R.string.kuaidishz));
                            break;
                        case 34:
                            sellerViewHolder.state.setText(context.getString(R.string.yishouh));
                            break;
                    }
                } else {
                    // Clears any state text left over from a recycled seller row.
                    sellerViewHolder.state.setText(null);
                }

                // The seller header is clickable only when a state is present. Otherwise its click
                // listener is removed, so a recycled view cannot open the screen for a previous
                // seller.
                if(orders.get(position).getState() != null){
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The intent is built at click time, so the current
                            // Constants.countryId and the bean now at this position pick the
                            // target, not the values seen at bind time.
                            Intent intent;
                            // The detail screen depends on Constants.countryId. Only the exact
                            // string "4" selects ShoppingSellerCartInfoShowActivity.
                            if(Constants.countryId.equals("4")){
                                intent = new Intent(context, ShoppingSellerCartInfoShowActivity.class);
                            }else{
                                intent = new Intent(context, ShoppingSellerInfoShowActivity.class);
                            }
                            // The seller id is converted with toString and put under the key
                            // "sellersId", so the extra is always a String.
                            intent.putExtra("sellersId",orders.get(position).getSellersId().toString());
                            context.startActivity(intent);
                        }
                    });
                }else{
                    view.setOnClickListener(null);
                }

                break;
            case TYPE_PRODUCT:
                // Product rows reset typeDesc and originalPrice to null when the bean lacks them,
                // so a recycled row never shows another product's values.
                productViewHolder.productName.setText(orders.get(position).getProductName());
                if (orders.get(position).getTypeDesc() != null) {
                    productViewHolder.typeDesc.setText(orders.get(position).getTypeDesc());
                } else {
                    productViewHolder.typeDesc.setText(null);
                }
                // A non-null promotionPrice selects the discount display. The promotion price goes
                // in price, and the regular price, when present, goes in originalPrice with a
                // strike-through.
                if (orders.get(position).getPromotionPrice() != null) {
                    // 是活动，使用promotionPrice
                    productViewHolder.price.setText(PriceFormatter.format(orders.get(position).getPromotionPrice().doubleValue()) + Constants.currencySymbol);
                    if (orders.get(position).getPrice() != null) {
                        productViewHolder.originalPrice.setText(PriceFormatter.format(orders.get(position).getPrice().doubleValue()) + Constants.currencySymbol);
                    }
                    // 原价水平穿一条横线
                    productViewHolder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    // setFlags replaces every paint flag with the strike-through flag alone, which
                    // also clears anti-aliasing. That is why anti-aliasing is switched back on
                    // right after.
                    productViewHolder.originalPrice.getPaint().setAntiAlias(true);//抗锯齿
                } else {
                    // 不是活动,直接使用price显示
                    if (orders.get(position).getPrice() != null) {
                        // Without a promotion, the regular price is shown on its own, or cleared
                        // when it is null.
                        productViewHolder.price.setText(PriceFormatter.format(orders.get(position).getPrice().doubleValue()) + Constants.currencySymbol);
                    } else {
                        productViewHolder.price.setText(null);
                    }
                    // originalPrice is emptied rather than hidden. Any strike-through flag an
                    // earlier promotion row left on its paint then has nothing to draw.
                    productViewHolder.originalPrice.setText(null);
                }

                // The bean's image path is appended to a fixed prefix and passed to the loader,
                // which fills productViewHolder.image.
                imageLoader.display(productViewHolder.image, "http://mmm.example"+orders.get(position).getDefImg());
                // The quantity is prefixed with x, so a getSl of 3 shows as x3.
                productViewHolder.num.setText("x" + orders.get(position).getSl());
                // A new listener is set on every bind, so a recycled product row reports the bean
                // at its current position.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the bean when tapped. setProductClickListener must have been
                        // called by then.
                        productClickListener.onProductClick(orders.get(position));
                    }
                });
                break;
            case TYPE_FOOTER:
                // The total is R.string.heji followed by the formatted getZje value and the
                // currency symbol. getZje must be non-null, since doubleValue is called on it
                // directly.
                footerViewHolder.totalPrice.setText(context.getString(R.string.heji) +
                        PriceFormatter.format(orders.get(position).getZje().doubleValue()) + Constants.currencySymbol);
                // hanyunf is a format string. The formatted freight plus Constants.currencySymbol
                // fills its single argument.
                footerViewHolder.freight.setText(context.getString(R.string.hanyunf,
                        PriceFormatter.format(orders.get(position).getYfje())+ Constants.currencySymbol));
                // Buttons are picked per state only for orderType 11. The null checks run first
                // because comparing a boxed orderType with 11 unboxes it.
                if (orders.get(position).getState() != null && orders.get(position).getOrderType() != null && orders.get(position).getOrderType() == 11) {
                    // Each case sets text, visibility and listeners for the buttons it shows and
                    // hides the rest. A hidden button may keep a listener from an earlier row, but
                    // it cannot be tapped while it is GONE.
                    switch (orders.get(position).getState()) {
                        // States 12 and 14 show only thirdButton, wired to delete.
                        case 12:
                            footerViewHolder.thirdButton.setText(context.getString(R.string.shancdd));
                            footerViewHolder.thirdButton.setVisibility(View.VISIBLE);
                            footerViewHolder.secondButton.setVisibility(View.GONE);
                            footerViewHolder.firstButton.setVisibility(View.GONE);
                            footerViewHolder.buttonLayout.setVisibility(View.VISIBLE);
                            footerViewHolder.thirdButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteOrderListener.onDeleteOrder(orders.get(position));
                                }
                            });
                            break;
                        // States 13 and 15 show all three buttons: delete on thirdButton,
                        // logistics on secondButton and review on firstButton.
                        case 13:
                            footerViewHolder.thirdButton.setText(context.getString(R.string.shancdd));
                            footerViewHolder.secondButton.setText(context.getString(R.string.chakanwul));
                            footerViewHolder.firstButton.setText(context.getString(R.string.y_comment));
                            footerViewHolder.buttonLayout.setVisibility(View.VISIBLE);
                            footerViewHolder.thirdButton.setVisibility(View.VISIBLE);
                            footerViewHolder.secondButton.setVisibility(View.VISIBLE);
                            footerViewHolder.firstButton.setVisibility(View.VISIBLE);
                            footerViewHolder.thirdButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteOrderListener.onDeleteOrder(orders.get(position));
                                }
                            });
                            footerViewHolder.firstButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    reviewOrderListener.onReviewOrder(orders.get(position));
                                }
                            });
                            footerViewHolder.secondButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    viewLogisticsListener.onViewLogistics(orders.get(position));
                                }
                            });
                            break;
                        // Same layout and handler as state 12.
                        case 14:
                            footerViewHolder.thirdButton.setText(context.getString(R.string.shancdd));
                            footerViewHolder.buttonLayout.setVisibility(View.VISIBLE);
                            footerViewHolder.thirdButton.setVisibility(View.VISIBLE);
                            footerViewHolder.secondButton.setVisibility(View.GONE);
                            footerViewHolder.firstButton.setVisibility(View.GONE);
                            footerViewHolder.thirdButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteOrderListener.onDeleteOrder(orders.get(position));
                                }
                            });
                            break;
                        // Same texts, visibility and handlers as state 13.
                        case 15:
                            footerViewHolder.thirdButton.setText(context.getString(R.string.shancdd));
                            footerViewHolder.secondButton.setText(context.getString(R.string.chakanwul));
                            footerViewHolder.firstButton.setText(context.getString(R.string.y_comment));
                            footerViewHolder.buttonLayout.setVisibility(View.VISIBLE);
                            footerViewHolder.thirdButton.setVisibility(View.VISIBLE);
                            footerViewHolder.secondButton.setVisibility(View.VISIBLE);
                            footerViewHolder.firstButton.setVisibility(View.VISIBLE);
                            footerViewHolder.thirdButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteOrderListener.onDeleteOrder(orders.get(position));
                                }
                            });
                            footerViewHolder.firstButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    reviewOrderListener.onReviewOrder(orders.get(position));
                                }
                            });
                            footerViewHolder.secondButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    viewLogisticsListener.onViewLogistics(orders.get(position));
                                }
                            });
                            break;
                        // States 20 and 21 show contact seller, cancel and pay on thirdButton,
                        // secondButton and firstButton. Only the order of the setOnClickListener
                        // calls differs between the two cases, and that order has no effect.
                        case 20:
                            footerViewHolder.thirdButton.setText(context.getString(R.string.lianximaijia));
                            footerViewHolder.secondButton.setText(context.getString(R.string.quxiaodingdan));
                            footerViewHolder.firstButton.setText(context.getString(R.string.fukuan));
                            footerViewHolder.buttonLayout.setVisibility(View.VISIBLE);
                            footerViewHolder.thirdButton.setVisibility(View.VISIBLE);
                            footerViewHolder.secondButton.setVisibility(View.VISIBLE);
                            footerViewHolder.firstButton.setVisibility(View.VISIBLE);
                            footerViewHolder.secondButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    cancelOrderListener.onCancelOrder(orders.get(position));
                                }
                            });
                            footerViewHolder.thirdButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    contactSellerListener.onContactSeller(orders.get(position));
                                }
                            });
                            footerViewHolder.firstButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    payOrderListener.onPayOrder(orders.get(position));
                                }
                            });
                            break;
                        // Sets the same texts, visibility and handlers as state 20.
                        case 21:
                            footerViewHolder.thirdButton.setText(context.getString(R.string.lianximaijia));
                            footerViewHolder.secondButton.setText(context.getString(R.string.quxiaodingdan));
                            footerViewHolder.firstButton.setText(context.getString(R.string.fukuan));
                            footerViewHolder.buttonLayout.setVisibility(View.VISIBLE);
                            footerViewHolder.thirdButton.setVisibility(View.VISIBLE);
                            footerViewHolder.secondButton.setVisibility(View.VISIBLE);
                            footerViewHolder.firstButton.setVisibility(View.VISIBLE);
                            footerViewHolder.thirdButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    contactSellerListener.onContactSeller(orders.get(position));
                                }
                            });
                            footerViewHolder.secondButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    cancelOrderListener.onCancelOrder(orders.get(position));
                                }
                            });
                            footerViewHolder.firstButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    payOrderListener.onPayOrder(orders.get(position));
                                }
                            });
                            break;
                        // States 22 and 31 hide the whole button bar and all three buttons.
                        case 22:
                            footerViewHolder.thirdButton.setVisibility(View.GONE);
                            footerViewHolder.secondButton.setVisibility(View.GONE);
                            footerViewHolder.firstButton.setVisibility(View.GONE);
                            footerViewHolder.buttonLayout.setVisibility(View.GONE);
                            break;
                        case 31:
                            footerViewHolder.thirdButton.setVisibility(View.GONE);
                            footerViewHolder.secondButton.setVisibility(View.GONE);
                            footerViewHolder.firstButton.setVisibility(View.GONE);
                            footerViewHolder.buttonLayout.setVisibility(View.GONE);
                            break;
                        // States 32 and 33 show logistics on thirdButton and receipt confirmation
                        // on firstButton, with secondButton hidden.
                        case 32:
                            footerViewHolder.thirdButton.setText(context.getString(R.string.chakanwul));
                            footerViewHolder.firstButton.setText(context.getString(R.string.quersh));
                            footerViewHolder.buttonLayout.setVisibility(View.VISIBLE);
                            footerViewHolder.thirdButton.setVisibility(View.VISIBLE);
                            footerViewHolder.secondButton.setVisibility(View.GONE);
                            footerViewHolder.firstButton.setVisibility(View.VISIBLE);
                            footerViewHolder.firstButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmReceiptListener.onConfirmReceipt(orders.get(position));
                                }
                            });
                            footerViewHolder.thirdButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    viewLogisticsListener.onViewLogistics(orders.get(position));
                                }
                            });
                            break;
                        case 33:
                            footerViewHolder.thirdButton.setText(context.getString(R.string.chakanwul));
                            footerViewHolder.firstButton.setText(context.getString(R.string.quersh));
                            footerViewHolder.buttonLayout.setVisibility(View.VISIBLE);
                            footerViewHolder.thirdButton.setVisibility(View.VISIBLE);
                            footerViewHolder.secondButton.setVisibility(View.GONE);
                            footerViewHolder.firstButton.setVisibility(View.VISIBLE);
                            footerViewHolder.firstButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmReceiptListener.onConfirmReceipt(orders.get(position));
                                }
                            });
                            footerViewHolder.thirdButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    viewLogisticsListener.onViewLogistics(orders.get(position));
                                }
                            });
                            break;
                        // Uses the same two-button layout as states 32 and 33. Here firstButton
                        // shows R.string.pingjai and calls rateOrderListener instead of confirming
                        // receipt.
                        case 34:
                            footerViewHolder.thirdButton.setText(context.getString(R.string.chakanwul));
                            footerViewHolder.firstButton.setText(context.getString(R.string.pingjai));
                            footerViewHolder.buttonLayout.setVisibility(View.VISIBLE);
                            footerViewHolder.thirdButton.setVisibility(View.VISIBLE);
                            footerViewHolder.secondButton.setVisibility(View.GONE);
                            footerViewHolder.firstButton.setVisibility(View.VISIBLE);
                            footerViewHolder.firstButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    rateOrderListener.onRateOrder(orders.get(position));
                                }
                            });
                            footerViewHolder.thirdButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    viewLogisticsListener.onViewLogistics(orders.get(position));
                                }
                            });
                            break;
                        // Any other state, such as 23, gets no buttons. This also clears a bar
                        // that a recycled footer may still be showing.
                        default: // 隐藏所有按钮
                            footerViewHolder.buttonLayout.setVisibility(View.GONE);
                            footerViewHolder.thirdButton.setVisibility(View.GONE);
                            footerViewHolder.secondButton.setVisibility(View.GONE);
                            footerViewHolder.firstButton.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    // 其他订单类型或无状态时先隐藏按钮栏
                    footerViewHolder.buttonLayout.setVisibility(View.GONE);
                    // Outside orderType 11, only orderType 21 or 31 with a non-null state gets a
                    // button: thirdButton as delete, with the bar hidden just above made visible
                    // again. An orderType 11 footer lands in this branch only when its state is
                    // null, and then the bar stays hidden.
                    if (orders.get(position).getState() != null && orders.get(position).getOrderType() != null && (orders.get(position).getOrderType() == 21 || orders.get(position).getOrderType() == 31)) {
                        footerViewHolder.thirdButton.setText(context.getString(R.string.shancdd));
                        footerViewHolder.thirdButton.setVisibility(View.VISIBLE);
                        footerViewHolder.secondButton.setVisibility(View.GONE);
                        footerViewHolder.firstButton.setVisibility(View.GONE);
                        footerViewHolder.buttonLayout.setVisibility(View.VISIBLE);
                        footerViewHolder.thirdButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteOrderListener.onDeleteOrder(orders.get(position));
                            }
                        });
                    }

                }
                break;
        }
        // Returns the inflated or recycled row. The switches above cover 0, 1 and 2, which are all
        // the values getItemViewType can return.
        return view;
    }

    /**
     * Holds the children of my_order_shopping_item_type2. originalPrice is the view with id
     * zhekou.
     */
    class ProductViewHolder {
        ImageView image;
        TextView productName;
        TextView typeDesc;
        TextView price;
        TextView originalPrice;
        TextView num;
    }

    /**
     * Holds the children of my_order_shopping_item_type3. totalPrice is found by R.id.price, the
     * same id name the product layout uses, and each lookup searches only its own inflated layout.
     */
    class FooterViewHolder {
        TextView totalPrice;
        TextView freight;
        LinearLayout buttonLayout;
        TextView thirdButton;
        TextView secondButton;
        TextView firstButton;
    }

    /**
     * Holds the children of my_order_shopping_item_type1, found by R.id.sellerName and R.id.state.
     */
    class SellerViewHolder {
        TextView sellerName;
        TextView state;
    }
}

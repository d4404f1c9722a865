/*
 * Builds one row per seller with a logo, a name, an enter text and a nested ListView that lists
 * that seller's coupons through its own CouponAdapter2. A tap on the enter text and a receive tap
 * on any of that seller's coupons both become onEnterSeller with the seller's position, so the
 * host handles them the same way. After the inner adapter is attached,
 * ListViewUtils.setListViewHeight is given the nested list.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.utils.ImageLoader2;
import com.jalvatro.yipaiplay.utils.ListViewUtils;
import com.jalvatro.yipaiplay.utils.bean.PromotionQBean;

import java.util.List;

public class CouponSellerAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<PromotionQBean> sellers;
    /**
     * Receives seller-level events and is dereferenced on each tap, so it must be set before rows
     * are tapped.
     */
    private OnSellerActionListener listener;

    public CouponSellerAdapter(List<PromotionQBean> sellers, Context context) {
        this.context = context;
        this.sellers = sellers;
        inflater = LayoutInflater.from(context);
    }

    public void setListener(OnSellerActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return (sellers != null && sellers.size() > 0) ? sellers.size() : 0;
    }

    @Override
    public Object getItem(int i) {

        return (sellers != null && sellers.size() > 0) ? sellers.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.mycoupon_listview_item2, null);
            holder.logo = (ImageView) convertView.findViewById(R.id.sellerLogo);
            holder.coupons = (ListView) convertView.findViewById(R.id.listView);
            holder.name = (TextView) convertView.findViewById(R.id.sellersName);
            holder.enter = (TextView) convertView.findViewById(R.id.enter_seller);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Logo path is appended to the media host prefix, as in the nested coupon rows.
        ImageLoader2.bindWithFadeInCenter(holder.logo, "http://media.shop.example" + sellers.get(position).getLogo());
        holder.name.setText(sellers.get(position).getName());
        // A new CouponAdapter2 is created on every bind, recycled row or not, so the inner list
        // always shows the coupons of the seller now at this position.
        CouponAdapter2 couponAdapter = new CouponAdapter2(sellers.get(position).getCoupons(), context);
        holder.coupons.setAdapter(couponAdapter);
        // Turns the coupon adapter's position-less callback into a seller event by capturing this
        // row's position.
        couponAdapter.setListener(new CouponAdapter2.OnCouponReceiveListener() {
            @Override
            public void onCouponReceive() {
                listener.onEnterSeller(position);
            }
        });
        // Same event as a coupon tap, so both paths lead the host to the same seller.
        holder.enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onEnterSeller(position);
            }
        });
        // the nested list view needs an explicit height
        ListViewUtils.setListViewHeight(holder.coupons);
        return convertView;
    }

    private static class ViewHolder {
        ImageView logo;
        ListView coupons;
        TextView name;
        TextView enter;
    }

    public interface OnSellerActionListener {
        void onEnterSeller(int position);
    }

}

/*
 * Lists one seller's coupons, each row showing an image, description, title and expiry line, and
 * reports a tap on the row's receive text through OnCouponReceiveListener. The callback carries no
 * position, so a caller that needs to know which row was tapped must capture that itself, as
 * CouponSellerAdapter does with the seller's position. The click handler calls the listener
 * directly, so setListener has to be called before the user can tap a row.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.utils.ImageLoader2;
import com.jalvatro.yipaiplay.utils.bean.CouponBean;

import java.util.List;

public class CouponAdapter2 extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<CouponBean> coupons;
    /**
     * One callback shared by every row, called with no index or coupon.
     */
    private OnCouponReceiveListener listener;

    public CouponAdapter2(List<CouponBean> coupons, Context context) {
        this.context = context;
        this.coupons = coupons;
        inflater = LayoutInflater.from(context);
    }

    public void setListener(OnCouponReceiveListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return (coupons != null && coupons.size() > 0) ? coupons.size() : 0;
    }

    @Override
    public Object getItem(int i) {

        return (coupons != null && coupons.size() > 0) ? coupons.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.mycoupon_listview_item3, null);
            holder.logo = (ImageView) convertView.findViewById(R.id.prologo);
            holder.description = (TextView) convertView.findViewById(R.id.msg);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.receive = (TextView) convertView.findViewById(R.id.yilqu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The coupon's image path is appended to the media host prefix and bound with a centred
        // fade-in.
        ImageLoader2.bindWithFadeInCenter(holder.logo, "http://media.shop.example" + coupons.get(i).getImgUrl());
        holder.description.setText(coupons.get(i).getPromotionDescription());
        holder.title.setText(coupons.get(i).getPromotionIdName());
        // Shows the R.string.youxiaoqi label, two spaces, then the expire time exactly as the bean
        // holds it.
        holder.time.setText(context.getString(R.string.youxiaoqi) + "  " + coupons.get(i).getExpireTime());
        // Re-attached on each bind, so a recycled row never keeps a listener set for an earlier
        // position.
        holder.receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCouponReceive();
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        ImageView logo;
        TextView description;
        TextView title;
        TextView time;
        TextView receive;
    }

    public interface OnCouponReceiveListener {
        void onCouponReceive();
    }
}

/*
 * Shows a list of PaymentMethod entries, each row holding the method's name and its logo. getView
 * inflates the row layout only when no recycled view is offered, and keeps the name TextView and
 * logo ImageView in a holder set as the view tag. On each bind it writes the name and loads the
 * logo through ImageLoader2.bindWithFadeIn, using a fixed host prefix followed by the method's
 * logo path.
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
import com.jalvatro.yipaiplay.utils.bean.PaymentMethod;

import java.util.List;

public class PaymentMethodAdapter2 extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<PaymentMethod> methods;

    public PaymentMethodAdapter2(Context context, List<PaymentMethod> methods) {
        this.context = context;
        this.methods = methods;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null or empty list reports zero rows, and getItem returns null in the same case
        // instead of indexing.
        return methods != null && methods.size() > 0 ? methods.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return methods != null && methods.size() > 0 ? methods.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PaymentViewHolder holder;
        if (convertView == null) {
            holder = new PaymentViewHolder();
            convertView = inflater.inflate(R.layout.pay_zffs_item, null);

            holder.nameView = (TextView) convertView.findViewById(R.id.ss);
            holder.logoView = (ImageView) convertView.findViewById(R.id.jifzf);

            convertView.setTag(holder);
        } else {
            holder = (PaymentViewHolder) convertView.getTag();
        }

        // Name and logo are both rewritten on every bind, so a recycled row never keeps another
        // method's content.
        holder.nameView.setText(methods.get(position).getMethodName());
        ImageLoader2.bindWithFadeIn(holder.logoView,"http://mmm.shop.example"+methods.get(position).getLogoUrl());
        return convertView;
    }

    private class PaymentViewHolder {
        TextView nameView;
        ImageView logoView;
    }
}

/*
 * Feeds a grid with one cell per entry of a string array of logo paths. getCount and getItem read
 * the array, and getView inflates a cell only when no recycled view is offered, keeping its
 * ImageView in a holder stored as the view tag. On every bind it loads the logo by appending the
 * entry to a fixed host prefix and passing it to ImageLoader2.bindWithFadeIn.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.utils.ImageLoader2;

public class LogoGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private String[] logoUrls;
    private String[] labels;

    public LogoGridAdapter(Context context, String[] logoUrls, String[] labels) {
        this.context = context;
        this.logoUrls = logoUrls;
        this.labels = labels;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null or empty array counts as zero cells rather than failing, and getItem returns null
        // in the same case.
        return logoUrls != null && logoUrls.length > 0 ? logoUrls.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return logoUrls != null && logoUrls.length > 0 ? logoUrls[position] : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogoViewHolder holder;
        if (convertView == null) {
            holder = new LogoViewHolder();
            convertView = inflater.inflate(R.layout.pay_phone_blii_gridview_logo_item, null);

            holder.logoView = (ImageView) convertView.findViewById(R.id.logo);

            convertView.setTag(holder);
        } else {
            holder = (LogoViewHolder) convertView.getTag();
        }

        // Runs on every bind, recycled cells included, so a reused cell is re-pointed at the logo
        // for its current position.
        ImageLoader2.bindWithFadeIn(holder.logoView,"http://mmm.shop.example"+logoUrls[position]);

        return convertView;
    }

    private class LogoViewHolder {
        ImageView logoView;
    }
}

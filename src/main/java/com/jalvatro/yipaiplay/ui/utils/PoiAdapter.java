/*
 * Shows a list of Baidu map PoiInfo search results in the same row layout used for place results:
 * the name on the description line, the address below it and a logo. Rows are inflated once, with
 * their three views held in a static holder kept as the view tag. Only position 0 shows the logo
 * and colors its description with R.color.zhushe; the other rows hide the logo and use
 * R.color.gray666.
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
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class PoiAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<PoiInfo> pois;

    public PoiAdapter(List<PoiInfo> pois, Context context) {
        this.context = context;
        this.pois = pois;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows, and getItem returns null for it.
        return pois != null && pois.size() > 0 ? pois.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return pois != null && pois.size() > 0 ? pois.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PoiViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.poi_info_listview_item, null);
            holder = new PoiViewHolder();
            holder.descView = (TextView) convertView.findViewById(R.id.addressDesc);
            holder.addressView = (TextView) convertView.findViewById(R.id.address);
            holder.logoView = (ImageView) convertView.findViewById(R.id.logo);

            convertView.setTag(holder);
        } else {
            holder = (PoiViewHolder) convertView.getTag();
        }
        // Both branches reset visibility and color, so a recycled view that last showed row 0
        // drops its logo and highlight.
        if(position == 0) {
            holder.logoView.setVisibility(View.VISIBLE);
            holder.descView.setTextColor(context.getResources().getColor(R.color.zhushe));
        } else {
            holder.logoView.setVisibility(View.GONE);
            holder.descView.setTextColor(context.getResources().getColor(R.color.gray666));
        }
        holder.descView.setText(pois.get(position).getName());
        // The address comes from PoiInfo's public address field, while the name comes through
        // getName().
        holder.addressView.setText(pois.get(position).address);

        return convertView;
    }

    private static class PoiViewHolder {
        TextView descView;
        TextView addressView;
        ImageView logoView;
    }
}

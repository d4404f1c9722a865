/*
 * Shows a list of Google Play Services Place results, each row with the place's name on the
 * description line, its address underneath and a logo image. Rows are inflated from
 * poi_info_listview_item once, and their views are cached in a static holder stored as the view
 * tag. Position 0 is marked out by showing the logo and coloring its description with
 * R.color.zhushe. Every other row hides the logo and uses R.color.gray666.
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
import com.google.android.gms.location.places.Place;

import java.util.List;

public class PlaceAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<Place> places;

    public PlaceAdapter(List<Place> places, Context context) {
        this.context = context;
        this.places = places;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Zero rows for a null or empty list; getItem then returns null instead of indexing.
        return places != null && places.size() > 0 ? places.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return places != null && places.size() > 0 ? places.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlaceViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.poi_info_listview_item, null);
            holder = new PlaceViewHolder();
            holder.descView = (TextView) convertView.findViewById(R.id.addressDesc);
            holder.addressView = (TextView) convertView.findViewById(R.id.address);
            holder.logoView = (ImageView) convertView.findViewById(R.id.logo);

            convertView.setTag(holder);
        } else {
            holder = (PlaceViewHolder) convertView.getTag();
        }
        // Visibility and color are set in both branches because a recycled row may have been row 0
        // before. GONE also removes the logo's space from the layout.
        if(position == 0) {
            holder.logoView.setVisibility(View.VISIBLE);
            holder.descView.setTextColor(context.getResources().getColor(R.color.zhushe));
        } else {
            holder.logoView.setVisibility(View.GONE);
            holder.descView.setTextColor(context.getResources().getColor(R.color.gray666));
        }
        // getName() fills the description line and getAddress() fills the address line.
        holder.descView.setText(places.get(position).getName());
        holder.addressView.setText(places.get(position).getAddress());

        return convertView;
    }

    private static class PlaceViewHolder {
        TextView descView;
        TextView addressView;
        ImageView logoView;
    }
}

/*
 * Supplies rows for a single-choice list of regions, each showing an icon loaded through
 * ImageLoader, a name and a check box. The chosen row is held only as an index in
 * selectedPosition. It starts at 0, so the first region is checked before any tap, and callers can
 * read or replace it with the getter and setter. Tapping an unchecked row stores its index and
 * calls notifyDataSetChanged, so the list redraws and getView checks just the matching row.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.utils.ImageLoader;
import com.jalvatro.yipaiplay.utils.bean.RegionBean;

import java.util.List;

public class CountryAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    /**
     * Index into regions, not a region id, and never clamped: a value at or past the list size
     * leaves no row checked.
     */
    private int selectedPosition = 0;
    private List<RegionBean> regions;

    public CountryAdapter(Context context, List<RegionBean> regions) {
        this.context = context;
        this.regions = regions;
        inflater = LayoutInflater.from(context);
        this.imageLoader = new ImageLoader(context);
    }


    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both report zero rows, so getView is not asked to bind
        // anything in either case.
        return (regions != null && regions.size() > 0) ? regions.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return (regions != null && regions.size() > 0) ? regions.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.select_country_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The region's icon path is appended to the fixed media host prefix. Image, name and check
        // state are set on every bind because a recycled row still shows its previous region.
        imageLoader.display(holder.image, "http://media.shop.example" + regions.get(position).getRegionIcon());
        holder.name.setText(regions.get(position).getRegionName());
        if (position == this.selectedPosition) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // A fresh listener is attached on each bind, so the captured position and holder belong to
        // the region the row now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already checked does nothing, so the list itself can
                // never clear the selection.
                if (!holder.checkBox.isChecked()) {
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        ImageView image;
        TextView name;
        CheckBox checkBox;
    }
}

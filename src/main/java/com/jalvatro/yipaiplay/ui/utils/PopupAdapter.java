/*
 * Shows an array of strings as one-line rows in black text, reusing recycled rows through a view
 * holder kept in each row's tag.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;

@SuppressLint("InflateParams")
public class PopupAdapter extends BaseAdapter{
    /**
     * Both fields must be assigned from within the package before a list asks for rows: getCount
     * reads items.length and getView inflates through inflater.
     */
    String[] items;
    LayoutInflater inflater;

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PopupViewHolder holder;
        // Only a fresh row is inflated and given a holder; a recycled row already carries its
        // holder as its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.windows_popupwindow_item ,null);
            holder = new PopupViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (PopupViewHolder) convertView.getTag();
        }
        holder.nameView.setText(items[position]);
        holder.nameView.setTextColor(Color.BLACK);
        return convertView;
    }

    public static class PopupViewHolder {
        public TextView nameView;       //标题
    }
}

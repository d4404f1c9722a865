/*
 * Presents a grid of string labels that the user toggles in and out of a selection, painting
 * selected cells with the R.color.zhushe background and deselected cells with R.color.gray2. The
 * selection is stored as the label strings themselves, so equal labels in items share one
 * selection state. Every tap sends empty message 1 to the supplied Handler so its owner can read
 * getSelected, and setSelected swaps in a whole list and redraws the grid.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectGridAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private String[] items;
    /**
     * Holds labels, not indices. getSelected hands out this same list object, so changes made by
     * the caller and by taps are seen by both.
     */
    private List<String> selected;
    private Handler handler;

    public MultiSelectGridAdapter(Context context, String[] items, Handler handler) {
        selected = new ArrayList<>();
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.handler = handler;
    }

    public List<String> getSelected() {
        return selected;
    }

    /**
     * Replaces the list object rather than copying it, then redraws so cell colours follow the new
     * selection.
     */
    public void setSelected(List<String> selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (items != null && items.length > 0) ? items.length : 0;
    }

    @Override
    public Object getItem(int i) {

        return (items != null && items.length > 0) ? items[i] : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored, so a cell's colour
        // comes only from what is in selected at bind time.
        convertView = inflater.inflate(R.layout.pt_gridview_item, null);
        final TextView textView = (TextView) convertView.findViewById(R.id.textView);
        textView.setText(items[position]);
        // With an empty selection this loop body never runs and the cell keeps the background from
        // its layout.
        for (int i = 0; i < selected.size(); i++) {
            if (items[position].equals(selected.get(i))) {
                textView.setBackgroundColor(context.getResources().getColor(R.color.zhushe));
                break;
            } else if (i == items.length - 1) {
                textView.setBackgroundColor(context.getResources().getColor(R.color.gray2));
            }
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // toggle the item in the selection and tell the handler (message 1)
                if (selected.size() != 0) {
                    for (int i = 0; i < selected.size(); i++) {
                        if (items[position].equals(selected.get(i))) {
                            selected.remove(items[position]);
                            textView.setBackgroundColor(context.getResources().getColor(R.color.gray2));
                            break;
                        } else if (i == selected.size() - 1) {
                            selected.add(items[position]);
                            textView.setBackgroundColor(context.getResources().getColor(R.color.zhushe));
                            break;
                        }
                    }

                    handler.sendEmptyMessage(1);
                } else {
                    // An empty selection skips the search and simply adds the tapped label.
                    selected.add(items[position]);
                    handler.sendEmptyMessage(1);
                    textView.setBackgroundColor(context.getResources().getColor(R.color.zhushe));
                }
            }
        });

        return convertView;
    }
}

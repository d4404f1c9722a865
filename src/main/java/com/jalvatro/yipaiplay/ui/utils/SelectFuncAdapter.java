/*
 * Shows a list of "label=value" strings, showing each label with a check mark when its value is in
 * the `selected` list, and lets a tap toggle that value. The adapter edits the caller's `selected`
 * list in place, so the same list that was passed in and returned by `getSelected` reflects the
 * user's picks. After each change it redraws the rows and writes the new selection size into
 * `countView`.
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

import java.util.ArrayList;

public class SelectFuncAdapter extends BaseAdapter {
    /**
     * Each entry must contain "=", because `getView` cuts the label and value at the first "="
     * with `indexOf`.
     */
    private String[] items;
    private Context context;
    private TextView countView;
    private LayoutInflater inflater = null;
    /**
     * Must be non-null, since `getView` iterates over it for every row.
     */
    public ArrayList<String> selected = null;

    public SelectFuncAdapter(TextView countView, ArrayList<String> selected, String[] items, Context context) {
        this.countView = countView;
        this.context = context;
        this.selected = selected;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public ArrayList<String> getSelected() {
        return selected;
    }

    @Override
    public int getCount() {
        return items != null && items.length > 0 ? items.length : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when there are no items, instead of indexing.
        return items != null && items.length > 0 ? items[position] : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SelectItemHolder holder;
        if (convertView == null) {
            holder = new SelectItemHolder();
            convertView = inflater.inflate(R.layout.select_func_info_lisrview_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.checkView = (ImageView) convertView.findViewById(R.id.gou);
            convertView.setTag(holder);
        } else {
            holder = (SelectItemHolder) convertView.getTag();
        }

        // Items have the form "label=value"; the label is shown, the value is stored
        holder.nameView.setText(items[position].substring(0, items[position].indexOf("=")));
        // Reset first, since a recycled row may still show the check mark of the item it held
        // before.
        holder.checkView.setVisibility(View.GONE);
        for (String value : selected) {
            // Matching on "=" plus the value keeps partial matches out: "Wifi=13" does not end
            // with "=3", so value "3" does not check it.
            if (items[position].endsWith("=" + value)) {
                holder.checkView.setVisibility(View.VISIBLE);
            }
        }
        // A new listener is set on each bind, so a recycled row acts on its current position
        // rather than its old one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking removes the value and returns at once. This ends the for-each loop
                // right after the list was changed, before it reads the list again.
                for (String value : selected) {
                    if (items[position].endsWith("=" + value)) {
                        // Takes the text after the first "=", e.g. "Wifi=3" gives "3", and removes
                        // one equal entry from the list.
                        selected.remove(items[position].substring(items[position].indexOf("=") + 1, items[position].length()));
                        holder.checkView.setVisibility(View.GONE);
                        notifyDataSetChanged();
                        countView.setText(selected.size()+"");
                        return;
                    }
                }
                // At most five entries can be selected
                if(selected.size()!=5) {
                    // When the limit is already reached, the tap does nothing and the count is not
                    // updated.
                    selected.add(items[position].substring(items[position].indexOf("=") + 1, items[position].length()));
                    holder.checkView.setVisibility(View.VISIBLE);
                    // Refreshes every row so their check marks follow the new selection.
                    notifyDataSetChanged();
                    countView.setText(selected.size()+"");
                }
            }
        });

        return convertView;
    }

    /**
     * Caches a row's two views so recycled rows skip the `findViewById` lookups.
     */
    static final class SelectItemHolder {
        TextView nameView;
        ImageView checkView;
    }
}

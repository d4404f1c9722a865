/*
 * Lists country dialing codes in a RecyclerView, with each row showing the Chinese country name
 * and its phone prefix. The framework's create and bind calls go to the public `createHolder` and
 * `bindHolder`, which can be called directly. A tap on a row's content area sends the view and its
 * position to the listener set through `setListener`.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.dao.pojo.AppUserCountryCode;

import java.util.ArrayList;
import java.util.List;

public class TelCodeAdapter extends RecyclerView.Adapter<TelCodeAdapter.TelCodeHolder> {
    /**
     * The constructor replaces this list, and it may be null, which `getItemCount` reports as zero
     * rows.
     */
    private List<AppUserCountryCode> items = new ArrayList<>();
    private OnItemClickListener listener;
    protected LayoutInflater inflater;

    public TelCodeAdapter(Context context, List<AppUserCountryCode> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public TelCodeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(TelCodeHolder holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * The click listener keeps the position given at bind time. `setListener` must be called
     * before rows can be tapped, because `onClick` calls `listener` directly.
     */
    public void bindHolder(TelCodeHolder holder, final int position){
        AppUserCountryCode code = items.get(position);
        holder.titleView.setText(code.getNameZh());
        holder.numberView.setText(code.getTelQh());
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only swaps the list. The caller must notify the adapter before the new rows appear.
     */
    public void setItems(List<AppUserCountryCode> items) {
        this.items = items;
    }

    public TelCodeHolder createHolder(ViewGroup parent, int viewType) {
        TelCodeHolder holder = new TelCodeHolder(inflater.inflate(R.layout.select_telphone_listview_item, parent, false));
        return holder;
    }

    public static class TelCodeHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView numberView;
        RelativeLayout contentView;

        /**
         * Looks up the row's views once, when the holder is made.
         */
        public TelCodeHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.title);
            numberView = (TextView) view.findViewById(R.id.num);
            contentView = (RelativeLayout) view.findViewById(R.id.content);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
}

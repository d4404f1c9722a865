/*
 * Lists a tracking history from a list of OrderSalesLogis records, one row each showing the
 * record's message and time string next to a dot image. Rows are inflated once, and their three
 * views are cached in a holder kept as the view tag. The row at position 0 is styled as the
 * current step, with a larger dot and darker text. Every other row gets a smaller dot and lighter
 * text, so the caller's list order decides which record is highlighted.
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
import com.jalvatro.yipaiplay.utils.ScreenUtils;
import com.jalvatro.yipaiplay.utils.bean.OrderSalesLogis;

import java.util.List;

public class OrderLogisAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<OrderSalesLogis> logisList;
    public OrderLogisAdapter(Context context, List<OrderSalesLogis> logisList) {
        this.context = context;
        this.logisList = logisList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows, and getItem mirrors this by returning null.
        return (logisList != null && logisList.size() > 0) ? logisList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (logisList != null && logisList.size() > 0) ? logisList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderLogisViewHolder holder;
        if (convertView == null) {
            holder = new OrderLogisViewHolder();
            convertView = inflater.inflate(R.layout.order_logins_info_listview_item, null);
            holder.descView = (TextView) convertView.findViewById(R.id.desc);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.dotView = (ImageView) convertView.findViewById(R.id.guijidian);
            convertView.setTag(holder);
        } else {
            holder = (OrderLogisViewHolder) convertView.getTag();
        }

        holder.descView.setText(logisList.get(position).getDoMsg());
        holder.timeView.setText(logisList.get(position).getRcTimeStr());
        // Both branches set the image, the dot size and the text color. A recycled view that last
        // showed row 0 therefore loses its larger dot when reused for a later row, and the reverse
        // also holds.
        if(position == 0) {
            holder.dotView.setImageResource(R.drawable.guijidian);
            ViewGroup.LayoutParams params = holder.dotView.getLayoutParams();
            // Width and height are both converted from 15dp through ScreenUtils.dpToPx with this
            // adapter's context, giving a square dot; later rows use 10dp in the same way.
            params.width = ScreenUtils.dpToPx(15f,context);
            params.height = ScreenUtils.dpToPx(15f,context);
            holder.dotView.setLayoutParams(params);
            holder.descView.setTextColor(context.getResources().getColor(R.color.gray333));
        } else {
            ViewGroup.LayoutParams params = holder.dotView.getLayoutParams();
            params.width = ScreenUtils.dpToPx(10f,context);
            params.height = ScreenUtils.dpToPx(10f,context);
            holder.dotView.setLayoutParams(params);
            holder.dotView.setImageResource(R.drawable.guijidian2);
            holder.descView.setTextColor(context.getResources().getColor(R.color.gray999));
        }

        return convertView;
    }

    private class OrderLogisViewHolder {
        TextView descView;
        TextView timeView;
        ImageView dotView;
    }
}

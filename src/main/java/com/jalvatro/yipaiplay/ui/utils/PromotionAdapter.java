/*
 * Lists promotions as rows holding a title and a validity range. Rows are recycled through a
 * ViewHolder with the two text views, and both texts are set on every bind so a reused row never
 * keeps the text of an earlier promotion.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.utils.bean.PromotionBean;

import java.util.List;

public class PromotionAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<PromotionBean> promotions;

    public PromotionAdapter(List<PromotionBean> promotions, Context context) {
        this.context = context;
        this.promotions = promotions;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list and an empty list both yield zero rows.
        return (promotions != null && promotions.size() > 0) ? promotions.size() : 0;
    }

    @Override
    public Object getItem(int i) {

        return (promotions != null && promotions.size() > 0) ? promotions.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.promotion2_listview_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(promotions.get(i).getPromotionTitle());
        // For start S and expire E the text reads "S - E", with both values shown as the bean
        // holds them.
        holder.time.setText(promotions.get(i).getStartTime()+" - "+promotions.get(i).getExpireTime());
        return convertView;
    }

    private class ViewHolder{
        TextView title;
        TextView time;
    }
}

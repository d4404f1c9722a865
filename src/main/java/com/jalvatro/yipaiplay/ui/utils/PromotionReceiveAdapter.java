/*
 * Lists promotions a user can claim and marks each as already received or still available. A row
 * whose lqState is 1 shows the R.string.yilqu label, with title, time and label in
 * R.color.gray999. Any other state, including null, shows R.string.lijilqu in R.color.zhushe. Rows
 * are recycled, and both branches set the label and all three colours so a reused row switches
 * cleanly between states.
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

public class PromotionReceiveAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<PromotionBean> promotions;

    public PromotionReceiveAdapter(List<PromotionBean> promotions, Context context) {
        this.context = context;
        this.promotions = promotions;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Null and empty lists both give zero rows.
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
            convertView = inflater.inflate(R.layout.promotion3_listview_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.received = (TextView) convertView.findViewById(R.id.yilqu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // state 1: already received
        if(promotions.get(i).getLqState() != null && promotions.get(i).getLqState() == 1){
            holder.received.setText(context.getString(R.string.yilqu));
            holder.title.setTextColor(context.getResources().getColor(R.color.gray999));
            holder.time.setTextColor(context.getResources().getColor(R.color.gray999));
            holder.received.setTextColor(context.getResources().getColor(R.color.gray999));
        }else{
            holder.received.setText(context.getString(R.string.lijilqu));
            holder.title.setTextColor(context.getResources().getColor(R.color.zhushe));
            holder.time.setTextColor(context.getResources().getColor(R.color.zhushe));
            holder.received.setTextColor(context.getResources().getColor(R.color.zhushe));
        }
        holder.title.setText(promotions.get(i).getPromotionTitle());
        // For start S and expire E the line reads the R.string.youxiaoqi label, a space, then "S -
        // E".
        holder.time.setText(context.getString(R.string.youxiaoqi)+" "+promotions.get(i).getStartTime()+" - "+promotions.get(i).getExpireTime());

        return convertView;
    }

    private class ViewHolder{
        TextView title;
        TextView time;
        TextView received;
    }

}

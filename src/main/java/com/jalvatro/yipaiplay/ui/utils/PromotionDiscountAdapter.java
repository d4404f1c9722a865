/*
 * Lists Promotion entities with an optional network image, a title, a short description and, for
 * one promotion type, a claimed count. Images are fetched by each NetworkImageView through a
 * Volley ImageLoader built on the queue from VolleyUtils and a VolleyImageCache.
 * Constants.appParam picks the text fields: "zh" and "en" use their own, and any other value uses
 * the Bd fields. Descriptions longer than 15 characters are cut to 15 and followed by "...".
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.dao.entity.Promotion;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.VolleyImageCache;
import com.jalvatro.yipaiplay.utils.VolleyUtils;

import java.util.List;

public class PromotionDiscountAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Promotion> promotions;
    /**
     * Volley's ImageLoader, not the app's own ImageLoader class, built once per adapter in the
     * constructor.
     */
    private ImageLoader imageLoader;
    private RequestQueue requestQueue;

    public PromotionDiscountAdapter(List<Promotion> promotions, Context context) {
        this.context = context;
        this.promotions = promotions;
        inflater = LayoutInflater.from(context);
        // All adapters share one Volley request queue, and each adapter's image loader serves the
        // NetworkImageView rows.
        requestQueue = VolleyUtils.getRequestQueue(context);
        imageLoader = new ImageLoader(requestQueue, new VolleyImageCache());
    }

    @Override
    public int getCount() {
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
            convertView = inflater.inflate(R.layout.promotion_discount_listview_item, null);
            holder.image = (NetworkImageView) convertView.findViewById(R.id.image);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.desc = (TextView) convertView.findViewById(R.id.desc);
            holder.count = (TextView) convertView.findViewById(R.id.num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null image path hides the view with GONE so the row collapses around it. A non-null
        // path sets VISIBLE again because a recycled row may have been hidden for an earlier
        // promotion.
        if(promotions.get(i).getImgUrl() != null){
            holder.image.setVisibility(View.VISIBLE);
            // The small variant is requested by appending "_s.jpg" to the stored image path.
            holder.image.setImageUrl("http://media.shop.example" + promotions.get(i).getImgUrl() + "_s.jpg",
                    imageLoader);
        }else{
            holder.image.setVisibility(View.GONE);
        }
        // texts depend on the app language
        switch(Constants.appParam) {
            case "zh":
                holder.title.setText(promotions.get(i).getPromotionTitle());
                if(promotions.get(i).getPromotionDescription()!= null){
                    // A 20-character description shows its first 15 characters plus "...", 18
                    // characters in all; one of exactly 15 characters is shown whole.
                    holder.desc.setText(promotions.get(i).getPromotionDescription().length()>15? promotions.get(i).getPromotionDescription().substring(0, 15)+"...":promotions.get(i).getPromotionDescription());
                }else {
                    // Cleared so a recycled row does not keep the previous promotion's
                    // description.
                    holder.desc.setText(null);
                }
                break;
            case "en":
                holder.title.setText(promotions.get(i).getEnPromotionTitle());
                if(promotions.get(i).getEnPromotionDescription()!= null){
                    holder.desc.setText(promotions.get(i).getEnPromotionDescription().length()>15? promotions.get(i).getEnPromotionDescription().substring(0, 15)+"...":promotions.get(i).getEnPromotionDescription());
                }else {
                    holder.desc.setText(null);
                }
                break;
            // Any appParam other than "zh" or "en" lands here and shows the Bd title and
            // description.
            default:
                holder.title.setText(promotions.get(i).getBdPromotionTitle());
                if(promotions.get(i).getBdPromotionDescription()!= null){
                    holder.desc.setText(promotions.get(i).getBdPromotionDescription().length()>15? promotions.get(i).getBdPromotionDescription().substring(0, 15)+"...":promotions.get(i).getBdPromotionDescription());
                }else {
                    holder.desc.setText(null);
                }
        }
        // Only promotion type 9 shows the count line, made of the R.string.yiqianggou label
        // followed by the use count; a null count is shown as 0.
        if(promotions.get(i).getPromotionType() == 9){
            if (promotions.get(i).getUseCount() != null) {
                holder.count.setText(context.getResources().getString(R.string.yiqianggou)+promotions.get(i).getUseCount());
            } else {
                holder.count.setText(context.getResources().getString(R.string.yiqianggou)+"0");
            }

        } else {
            // Other types clear the text, so a recycled row from a type 9 promotion shows no
            // count.
            holder.count.setText(null);
        }
        return convertView;
    }

    private static class ViewHolder{
        NetworkImageView image;
        TextView title;
        TextView desc;
        TextView count;
    }
}

/*
 * Fills a grid of seller cards, each with a logo, a name and description in the current language,
 * a distance and a badge for promotion level 6. Logos load through Volley's NetworkImageView with
 * this adapter's ImageLoader and image cache. Text fields come from one of three field sets chosen
 * by `Constants.appParam`. Rows are recycled through a holder, and every bind sets each view again
 * so recycled cards show nothing stale.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.dao.entity.Sellers;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.VolleyImageCache;
import com.jalvatro.yipaiplay.utils.VolleyUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 商网格的适配器
 */
public class SellerGridAdapter extends BaseAdapter {
    private List<Sellers> sellers;
    private Context context;
    private LayoutInflater inflater;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    /**
     * All adapters share the app's Volley request queue; each creates an ImageLoader backed by
     * VolleyImageCache.
     */
    public SellerGridAdapter(List<Sellers> sellers, Context context) {
        this.context = context;
        this.sellers = sellers;
        inflater = LayoutInflater.from(context);
        requestQueue = VolleyUtils.getRequestQueue(context);
        imageLoader = new ImageLoader(requestQueue, new VolleyImageCache());
    }

    @Override
    public int getCount() {
        return sellers != null && sellers.size() > 0 ? sellers.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return sellers != null && sellers.size() > 0 ? sellers.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SellerGridHolder holder;
        if (convertView == null) {
            holder = new SellerGridHolder();
            convertView = inflater.inflate(R.layout.sellers_gridview_item, null);
            holder.logoView = (NetworkImageView) convertView.findViewById(R.id.image);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.descView = (TextView) convertView.findViewById(R.id.desc);
            holder.cooperationView = (ImageView) convertView.findViewById(R.id.hezuo);
            holder.locationView = (TextView) convertView.findViewById(R.id.weizhi);
            convertView.setTag(holder);
        } else {
            holder = (SellerGridHolder) convertView.getTag();
        }

        // The launcher icon is shown while the logo loads and if loading fails.
        holder.logoView.setDefaultImageResId(R.drawable.ic_launcher);
        holder.logoView.setErrorImageResId(R.drawable.ic_launcher);
        // The logo URL is the CDN base plus the stored logo path and "_s.jpg".
        holder.logoView.setImageUrl("http://cdn.example" + sellers.get(position).getLogo() + "_s.jpg", imageLoader);

        // "zh" uses the plain name fields, "en" the En fields, and any other value the Bd fields.
        switch (Constants.appParam) {
            case "zh": {
                holder.nameView.setText(sellers.get(position).getName());
                holder.descView.setText(sellers.get(position).getShDesc());
                break;
            }
            case "en": {
                holder.nameView.setText(sellers.get(position).getEnName());
                holder.descView.setText(sellers.get(position).getEnShDesc());
                break;
            }
            default: {
                holder.nameView.setText(sellers.get(position).getBdName());
                holder.descView.setText(sellers.get(position).getBdShDesc());
                break;
            }
        }

        if (sellers.get(position).getDistance() != null) {
            // Keeps one decimal digit, e.g. a distance of 1.26 shows "1.3km".
            holder.locationView.setText(new DecimalFormat("0.0").format(sellers.get(position).getDistance()) + "km");
        } else {
            // Clears the text so a recycled card does not keep another seller's distance.
            holder.locationView.setText(null);
        }

        // `getTgLevel` is checked for null before it is compared, so a missing level hides the
        // badge.
        if (sellers.get(position).getTgLevel() != null && sellers.get(position).getTgLevel() == 6) {
            holder.cooperationView.setVisibility(View.VISIBLE);
        } else {
            holder.cooperationView.setVisibility(View.GONE);
        }

        return convertView;
    }

    private static class SellerGridHolder {
        NetworkImageView logoView;
        TextView nameView;
        TextView descView;
        TextView locationView;
        ImageView cooperationView;
    }
}

/*
 * Fills a list of seller rows with a logo, a star rating, a name, category, region and promotion
 * text in the current language, a distance and a badge for promotion level 6. The language field
 * set is picked by `Constants.appParam` in three parallel branches that set the same views. Rows
 * are recycled through a holder in the row's tag. The logo view's own tag remembers which logo
 * path it last loaded.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.dao.entity.Sellers;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 商家适配器
 */
public class SellerListAdapter extends BaseAdapter {

    private Context context;
    private List<Sellers> sellers;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;

    public SellerListAdapter(List<Sellers> sellers, Context context) {
        this.context = context;
        this.sellers = sellers;
        inflater = LayoutInflater.from(context);
        imageLoader = new ImageLoader(context);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        SellerRowHolder holder;
        if (convertView == null) {
            // Inflating with the parent but not attaching it applies the layout's own row
            // parameters.
            convertView = inflater.inflate(R.layout.business_list_item3, parent, false);
            holder = new SellerRowHolder();
            holder.logoView = (ImageView) convertView.findViewById(R.id.img);
            holder.nameView = (TextView) convertView.findViewById(R.id.sellersName);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.level);
            holder.cooperationView = (ImageView) convertView.findViewById(R.id.hez);
            holder.locationView = (TextView) convertView.findViewById(R.id.weizhi);
            holder.categoryView = (TextView) convertView.findViewById(R.id.nanmu);
            holder.distanceView = (TextView) convertView.findViewById(R.id.distance);
            holder.promoIconView = (ImageView) convertView.findViewById(R.id.imageView1);
            holder.promoView = (TextView) convertView.findViewById(R.id.proText1);
            convertView.setTag(holder);
        } else {
            holder = (SellerRowHolder) convertView.getTag();
        }

        // The logo is only reloaded when it differs from the one already shown
        if (sellers.get(position).getLogo() != null &&
                !sellers.get(position).getLogo().equals(holder.logoView.getTag())) {
            // The logo URL is the CDN base plus the stored logo path, without the thumbnail suffix
            // the grid uses.
            imageLoader.display(holder.logoView, "http://cdn.example" + sellers.get(position).getLogo());
            // This tag is on the logo view, apart from the holder tag on the row, and is compared
            // on the next bind. A null logo leaves the image and tag as they were.
            holder.logoView.setTag(sellers.get(position).getLogo());
        }

        if (sellers.get(position).getTgLevel() != null && sellers.get(position).getTgLevel() == 6) {
            holder.cooperationView.setVisibility(View.VISIBLE);
        } else {
            holder.cooperationView.setVisibility(View.GONE);
        }

        switch (Constants.appParam) {
            // Each branch prefixes the name with a full-width space when the level-6 badge is
            // shown.
            case "zh": {
                if (sellers.get(position).getTgLevel() != null && sellers.get(position).getTgLevel() == 6) {
                    holder.nameView.setText("　" + sellers.get(position).getName());
                } else {
                    holder.nameView.setText(sellers.get(position).getName());
                }
                holder.categoryView.setText(sellers.get(position).getCatName());
                holder.locationView.setText(sellers.get(position).getRegName());
                // The promotion icon and text appear together, and only when the first promotion
                // name is non-empty.
                if (sellers.get(position).getProName1() != null && !sellers.get(position).getProName1().equals("")) {
                    holder.promoIconView.setVisibility(View.VISIBLE);
                    holder.promoView.setVisibility(View.VISIBLE);
                    holder.promoView.setText(sellers.get(position).getProName1());
                } else {
                    holder.promoIconView.setVisibility(View.GONE);
                    holder.promoView.setVisibility(View.GONE);
                }
                break;
            }
            case "en": {
                if (sellers.get(position).getTgLevel() != null && sellers.get(position).getTgLevel() == 6) {
                    holder.nameView.setText("　" + sellers.get(position).getEnName());
                } else {
                    holder.nameView.setText(sellers.get(position).getEnName());
                }
                // The same steps as above, using the En fields.
                holder.categoryView.setText(sellers.get(position).getEnCatName());
                holder.locationView.setText(sellers.get(position).getEnRegName());
                if (sellers.get(position).getEnProName1() != null && !sellers.get(position).getEnProName1().equals("")) {
                    holder.promoIconView.setVisibility(View.VISIBLE);
                    holder.promoView.setVisibility(View.VISIBLE);
                    holder.promoView.setText(sellers.get(position).getEnProName1());
                } else {
                    holder.promoIconView.setVisibility(View.GONE);
                    holder.promoView.setVisibility(View.GONE);
                }
                break;
            }
            default: {
                if (sellers.get(position).getTgLevel() != null && sellers.get(position).getTgLevel() == 6) {
                    holder.nameView.setText("　" + sellers.get(position).getBdName());
                } else {
                    holder.nameView.setText(sellers.get(position).getBdName());
                }
                // The same steps, using the Bd fields.
                holder.categoryView.setText(sellers.get(position).getBdCatName());
                holder.locationView.setText(sellers.get(position).getBdRegName());
                if (sellers.get(position).getBdProName1() != null && !sellers.get(position).getBdProName1().equals("")) {
                    holder.promoIconView.setVisibility(View.VISIBLE);
                    holder.promoView.setVisibility(View.VISIBLE);
                    holder.promoView.setText(sellers.get(position).getBdProName1());
                } else {
                    holder.promoIconView.setVisibility(View.GONE);
                    holder.promoView.setVisibility(View.GONE);
                }
                break;
            }
        }

        if (sellers.get(position).getXj() != null) {
            // Xj holds the rating as text, e.g. "4.5" gives 4.5f. An empty or non-numeric value
            // gives zero, as does null.
            try {
                holder.ratingBar.setRating(Float.parseFloat(sellers.get(position).getXj()));
            } catch (NumberFormatException e) {
                holder.ratingBar.setRating(0.0f);
            }
        } else {
            holder.ratingBar.setRating(0.0f);
        }

        if (sellers.get(position).getDistance() != null) {
            // One decimal digit, e.g. 0.04 shows "0.0km". A null distance clears the text.
            holder.distanceView.setText(new DecimalFormat("0.0").format(sellers.get(position).getDistance()) + "km");
        } else {
            holder.distanceView.setText(null);
        }

        return convertView;
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
     */
    private class SellerRowHolder {
        ImageView logoView;
        TextView nameView;
        TextView locationView;
        TextView categoryView;
        RatingBar ratingBar;
        TextView distanceView;
        ImageView cooperationView;
        ImageView promoIconView;
        TextView promoView;
    }
}

/*
 * Lists product reviews from a list of ProdRating objects. Each row shows the reviewer's avatar
 * and name, a formatted creation time, a rating label and icon chosen from the rate value, and the
 * review text. It also shows up to three thumbnail images and two tabs that switch the text
 * between the product message and the service message. The avatar and thumbnails are
 * NetworkImageViews loaded through one Volley ImageLoader built in the constructor. Tapping a
 * thumbnail opens CommentImageInfoShow with every image path of that review.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.dao.pojo.ProdRating;
import com.jalvatro.yipaiplay.dao.pojo.ProdRatingImg;
import com.jalvatro.yipaiplay.ui.activity.CommentImageInfoShow;
import com.jalvatro.yipaiplay.utils.VolleyImageCache;
import com.jalvatro.yipaiplay.utils.VolleyUtils;
import com.jalvatro.yipaiplay.utils.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class ProdRatingAdapter2 extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ProdRating> ratings;

    /**
     * Shared by the avatar and every thumbnail view of all rows.
     */
    private ImageLoader imageLoader;
    private RequestQueue requestQueue;

    public ProdRatingAdapter2(List<ProdRating> ratings, Context context) {
        this.context = context;
        this.ratings = ratings;
        this.inflater = LayoutInflater.from(context);
        // All adapters share the app's Volley queue; each builds its own ImageLoader, with one
        // VolleyImageCache instance created per adapter.
        requestQueue = VolleyUtils.getRequestQueue(context);
        imageLoader = new ImageLoader(requestQueue, new VolleyImageCache());
    }

    @Override
    public int getCount() {
        return ratings != null && ratings.size() > 0 ? ratings.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return ratings != null && ratings.size() > 0 ? ratings.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ProdRatingViewHolder holder;
        // The holder caches twelve views. The three thumbnails sit in a fixed array whose order,
        // img1, img2 and img3, matches the order of the review's images.
        if (convertView == null) {
            holder = new ProdRatingViewHolder();
            convertView = inflater.inflate(R.layout.productcomment_listview_item, null);

            holder.ratingLabel = (TextView) convertView.findViewById(R.id.haop);
            holder.ratingIcon = (ImageView) convertView.findViewById(R.id.imageView1);
            holder.avatar = (NetworkImageView) convertView.findViewById(R.id.img);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.productTab = (TextView) convertView.findViewById(R.id.commentProduct);
            holder.serviceTab = (TextView) convertView.findViewById(R.id.commentFw);
            holder.commentView = (TextView) convertView.findViewById(R.id.comment);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.imagesLayout = (LinearLayout) convertView.findViewById(R.id.images);
            holder.imageViews[0] = (NetworkImageView) convertView.findViewById(R.id.img1);
            holder.imageViews[1] = (NetworkImageView) convertView.findViewById(R.id.img2);
            holder.imageViews[2] = (NetworkImageView) convertView.findViewById(R.id.img3);

            convertView.setTag(holder);
        } else {
            holder = (ProdRatingViewHolder) convertView.getTag();
        }
        try {
            // A null creation time clears the text. Otherwise DateUtils.formatDate formats it; if
            // that throws ParseException, the trace is printed and the view keeps whatever text it
            // held before.
            holder.timeView.setText(ratings.get(position).getCreateTime() != null
                    ? DateUtils.formatDate(ratings.get(position).getCreateTime()) : null);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.nameView.setText(ratings.get(position).getUserName());
        holder.commentView.setText(ratings.get(position).getProdMsg());
        //加载头像
        holder.avatar.setDefaultImageResId(R.drawable.touxiang);
        holder.avatar.setErrorImageResId(R.drawable.touxiang);
        // The same touxiang drawable shows while the avatar loads and when loading fails. The URL
        // is the host prefix followed by the head portrait path.
        holder.avatar.setImageUrl("http://mmm.shop.example" + ratings.get(position).getHeadPortrait(), imageLoader);
        // Rates 1, 2 and 3 pick the haop, zhongp and chap string and drawable. Any other value
        // sets neither, so the label and icon stay as last set on this view.
        if (ratings.get(position).getRates() == 1) {
            holder.ratingLabel.setText(R.string.haop);
            holder.ratingIcon.setImageResource(R.drawable.haop);
        } else if (ratings.get(position).getRates() == 2) {
            holder.ratingLabel.setText(context.getResources().getString(R.string.zhongp));
            holder.ratingIcon.setImageResource(R.drawable.zhongp);
        } else if (ratings.get(position).getRates() == 3) {
            holder.ratingLabel.setText(context.getResources().getString(R.string.chap));
            holder.ratingIcon.setImageResource(R.drawable.chap);
        }

        if (ratings.get(position).getProdRatingImgs() != null
                && ratings.get(position).getProdRatingImgs().size() > 0) {
            // a recycled row may have had its image strip hidden
            holder.imagesLayout.setVisibility(View.VISIBLE);
            // Each of the three slots is visited. For example, a review with two images loads
            // slots 0 and 1 from its list and clears slot 2, while a review with five images shows
            // only its first three.
            for (int i = 0; i < holder.imageViews.length; i++) {
                if (i >= ratings.get(position).getProdRatingImgs().size()) {
                    // slots beyond this review's images drop what a recycled row showed
                    holder.imageViews[i].setImageUrl(null, imageLoader);
                    holder.imageViews[i].setOnClickListener(null);
                    continue;
                }
                holder.imageViews[i].setDefaultImageResId(R.drawable.ic_empty);
                holder.imageViews[i].setErrorImageResId(R.drawable.ic_empty);
                // Thumbnails use the host prefix, the image path and a "_s.jpg" suffix, while the
                // click handler passes the bare paths.
                holder.imageViews[i].setImageUrl("http://mmm.shop.example"
                        + ratings.get(position).getProdRatingImgs().get(i).getImgUrl() + "_s.jpg", imageLoader);
                final int innerIndex = i;
                // The listener reads ratings at the position captured when this row was bound. It
                // is replaced on every bind, so a recycled slot opens the images of the review it
                // now shows. The activity gets all of the review's paths under the key
                // "iamgePath", not only the tapped one.
                holder.imageViews[innerIndex].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CommentImageInfoShow.class);
                        Bundle bundle = new Bundle();
                        ArrayList<String> imgPaths = new ArrayList<String>();
                        for(ProdRatingImg img : ratings.get(position).getProdRatingImgs()) {
                            imgPaths.add(img.getImgUrl());
                        }
                        bundle.putStringArrayList("iamgePath", imgPaths);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            }
        } else {
            // Hiding the whole strip leaves the slots' old URLs and listeners in place, but none
            // of them can be seen or tapped while it is GONE.
            holder.imagesLayout.setVisibility(View.GONE);
        }
        // A final copy of the holder for the two tab listeners to capture. The listeners are set
        // anew on each bind, so they act on the row and position currently shown.
        final ProdRatingViewHolder capturedHolder = holder;
        // The product tab colors itself R.color.zhushe, greys the service tab and restores the
        // product message; the service tab does the reverse with getServiceMsg. Neither choice is
        // stored, and each bind writes the product message again.
        holder.productTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capturedHolder.productTab.setTextColor((context.getResources()
                        .getColor(R.color.zhushe)));
                capturedHolder.serviceTab.setTextColor(context.getResources()
                        .getColor(R.color.gray));
                capturedHolder.commentView.setText(ratings.get(position).getProdMsg());
            }
        });
        holder.serviceTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capturedHolder.productTab.setTextColor((context.getResources()
                        .getColor(R.color.gray)));
                capturedHolder.serviceTab.setTextColor(context.getResources()
                        .getColor(R.color.zhushe));
                capturedHolder.commentView.setText(ratings.get(position).getServiceMsg());
            }
        });
        return convertView;
    }

    private static class ProdRatingViewHolder {
        ImageView ratingIcon;
        TextView ratingLabel;
        TextView productTab;
        TextView serviceTab;
        LinearLayout imagesLayout;
        NetworkImageView avatar;
        TextView nameView;
        TextView commentView;
        TextView timeView;
        NetworkImageView[] imageViews = new NetworkImageView[3];
    }
}

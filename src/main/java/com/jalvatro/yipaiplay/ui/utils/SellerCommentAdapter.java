/*
 * Shows seller comments, each with a user name, star rating, formatted date, avatar and up to
 * three image thumbnails. Row views are recycled through a holder. Every bind therefore resets the
 * name, rating, text and avatar, clears image slots the current comment does not fill, and hides
 * the image strip when it has none. Tapping a thumbnail opens CommentImageInfoShow with the paths
 * of all of that comment's images.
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
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.dao.pojo.SellerComment;
import com.jalvatro.yipaiplay.dao.pojo.SellerCommentImg;
import com.jalvatro.yipaiplay.ui.activity.CommentImageInfoShow;
import com.jalvatro.yipaiplay.utils.DateUtils;
import com.jalvatro.yipaiplay.utils.ImageLoader;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 商家评论的适配器
 */
public class SellerCommentAdapter extends BaseAdapter {

    private Context context;
    private List<SellerComment> comments;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;

    public SellerCommentAdapter(List<SellerComment> comments, Context context) {
        this.context = context;
        this.comments = comments;
        inflater = LayoutInflater.from(context);
        imageLoader = new ImageLoader(context);
    }

    @Override
    public int getCount() {
        return comments != null && comments.size() > 0 ? comments.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return comments != null && comments.size() > 0 ? comments.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommentHolder holder;
        if (convertView == null) {
            holder = new CommentHolder();
            convertView = inflater.inflate(R.layout.sellercomment_listview_item, null);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.img);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.commentView = (TextViewPlus) convertView.findViewById(R.id.comment);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.level);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.imagesLayout = (LinearLayout) convertView.findViewById(R.id.images);
            holder.imageViews[0] = (ImageView) convertView.findViewById(R.id.img1);
            holder.imageViews[1] = (ImageView) convertView.findViewById(R.id.img2);
            holder.imageViews[2] = (ImageView) convertView.findViewById(R.id.img3);
            convertView.setTag(holder);
        } else {
            holder = (CommentHolder) convertView.getTag();
        }

        // A null or empty user name shows the fallback "User".
        if (comments.get(position).getUserName() != null && !comments.get(position).getUserName().equals(""))
            holder.nameView.setText(comments.get(position).getUserName());
        else
            holder.nameView.setText("User");
        holder.ratingBar.setRating(comments.get(position).getPointZh());
        holder.commentView.setText(comments.get(position).getComment());
        // If the date cannot be parsed, the stack trace is printed and the time view is left as it
        // was.
        try {
            holder.timeView.setText(DateUtils.formatDate(comments.get(position).getCreateTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The avatar URL is the CDN base followed by the stored head-portrait path.
        imageLoader.display(holder.avatarView, "http://cdn.example" + comments.get(position).getHeadPortrait());

        if (comments.get(position).getSellerCommentImgs() != null && comments.get(position).getSellerCommentImgs().size() > 0) {
            for (int i = 0; i < comments.get(position).getSellerCommentImgs().size(); i++) {
                // Image i goes into slot i and loads the thumbnail, which is the stored path plus
                // "_s.jpg".
                imageLoader.display(holder.imageViews[i], "http://cdn.example" + comments.get(position).getSellerCommentImgs().get(i).getImgUrl() + "_s.jpg");
                holder.imageViews[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every thumbnail of a comment opens the same full list. It passes the
                        // plain stored paths without the "_s.jpg" suffix, under the key
                        // "iamgePath" that the opened screen reads.
                        Intent intent = new Intent(context, CommentImageInfoShow.class);
                        Bundle bundle = new Bundle();
                        ArrayList<String> paths = new ArrayList<String>();
                        for (SellerCommentImg image : comments.get(position).getSellerCommentImgs()) {
                            paths.add(image.getImgUrl());
                        }
                        bundle.putStringArrayList("iamgePath", paths);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            }
            // Clears the slots past this comment's images. For example, with two images slot 2
            // loses its picture and click listener, which may be left over from another comment.
            for (int i = comments.get(position).getSellerCommentImgs().size(); i < holder.imageViews.length; i++) {
                holder.imageViews[i].setImageDrawable(null);
                holder.imageViews[i].setOnClickListener(null);
            }
            holder.imagesLayout.setVisibility(View.VISIBLE);
        } else {
            holder.imagesLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    private static class CommentHolder {
        ImageView avatarView;
        TextView nameView;
        RatingBar ratingBar;
        TextViewPlus commentView;
        TextView timeView;
        /**
         * Three slots, matching the three image views in the row layout.
         */
        ImageView imageViews[] = new ImageView[3];
        LinearLayout imagesLayout;
    }
}

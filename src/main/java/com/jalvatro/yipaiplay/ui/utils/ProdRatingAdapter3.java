/*
 * Feeds a list of product ratings into a list view, one row per rating showing the rater's avatar,
 * the name with a formatted creation time, the message and up to four attached images. getView
 * inflates the row layout only for a new view and caches its child views in a ViewHolder stored as
 * the view's tag, then rebinds every field on each call. Image paths from the ratings are appended
 * to a fixed host prefix and handed to ImageLoader. Tapping a shown image opens
 * CommentImageInfoShow with all of that rating's image paths and the index of the tapped slot.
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

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.dao.pojo.ProdRating;
import com.jalvatro.yipaiplay.dao.pojo.ProdRatingImg;
import com.jalvatro.yipaiplay.ui.activity.CommentImageInfoShow;
import com.jalvatro.yipaiplay.utils.CircularImageView;
import com.jalvatro.yipaiplay.utils.DateUtils;
import com.jalvatro.yipaiplay.utils.ImageLoader;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the caller's list by reference rather than copying it, so the rows follow that list once
 * the adapter is told the data changed.
 */
public class ProdRatingAdapter3 extends BaseAdapter {
    private Context context;
    /**
     * The empty list is replaced in the constructor, so this can become null if the caller passes
     * null; getCount and getItem guard against that.
     */
    private List<ProdRating> ratings = new ArrayList<>();
    private LayoutInflater inflater;
    private ImageLoader imageLoader;

    public ProdRatingAdapter3(Context c, List<ProdRating> ratings) {
        this.context = c;
        this.ratings = ratings;
        inflater = LayoutInflater.from(context);
        // One loader per adapter, shared by every row it binds.
        imageLoader = new ImageLoader(context);
    }

    @Override
    public int getCount() {
        // Reports zero for a null or empty list, so the list view asks getView for no rows; that
        // is why getView reads ratings without a null check.
        return ratings != null && ratings.size() > 0 ? ratings.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list; otherwise position must be in range or List.get
        // throws.
        return ratings != null && ratings.size() > 0 ? ratings.get(position) : null;
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it does not stay with a rating if the list is reordered.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Child lookups run only for a new row; a recycled row reuses the holder in its tag, so
        // every field below must be rebound or it would still show the previous rating.
        if (view == null) {
            view = inflater.inflate(R.layout.shopping_product_comment_listview_item, viewGroup, false);
            holder = new ViewHolder();
            holder.avatar = (CircularImageView) view.findViewById(R.id.img);
            holder.nameTime = (TextView) view.findViewById(R.id.nameTime);
            holder.desc = (TextView) view.findViewById(R.id.desc);
            holder.imgsLayout = (LinearLayout) view.findViewById(R.id.imgsLay);
            holder.firstImage = (ImageView) view.findViewById(R.id.img1);
            holder.secondImage = (ImageView) view.findViewById(R.id.img2);
            holder.thirdImage = (ImageView) view.findViewById(R.id.img3);
            holder.fourthImage = (ImageView) view.findViewById(R.id.img4);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The stored avatar path is relative and is appended to the fixed host prefix.
        imageLoader.display(holder.avatar, "http://img.example" + ratings.get(position).getHeadPortrait());
        holder.desc.setText(ratings.get(position).getProdMsg());
        // formatDate can throw ParseException; then the stack trace is printed and nameTime is not
        // set for this row.
        try {
            holder.nameTime.setText(ratings.get(position).getUserName() + "    " + DateUtils.formatDate(ratings.get(position).getCreateTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The image strip shows only when the rating has at least one image; otherwise the else
        // branch hides the whole strip.
        if (ratings.get(position).getProdRatingImgs() != null && ratings.get(position).getProdRatingImgs().size() > 0) {
            // All four slots are hidden first because a recycled row may have shown more images;
            // each case then reveals only the slots it fills, so two images leave the third and
            // fourth GONE.
            holder.firstImage.setVisibility(View.GONE);
            holder.secondImage.setVisibility(View.GONE);
            holder.thirdImage.setVisibility(View.GONE);
            holder.fourthImage.setVisibility(View.GONE);
            // The count is capped at four, so with five or more images the first four fill the
            // slots.
            switch (Math.min(ratings.get(position).getProdRatingImgs().size(), 4)) {
                // Case n loads images 0 to n-1 into the first n slots, makes them visible and
                // gives each slot a listener carrying its own index.
                case 1:
                    imageLoader.displayImage(holder.firstImage, "http://img.example" + ratings.get(position).getProdRatingImgs().get(0).getImgUrl());
                    holder.firstImage.setVisibility(View.VISIBLE);
                    holder.firstImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Built at tap time from the current rating, this list holds every
                            // image path without the host prefix and is not capped at four, so a
                            // rating with six images passes all six.
                            ArrayList<String> urls = new ArrayList<>();
                            for (ProdRatingImg img : ratings.get(position).getProdRatingImgs()) {
                                urls.add(img.getImgUrl());
                            }
                            Intent intent = new Intent(context, CommentImageInfoShow.class);
                            Bundle bundle = new Bundle();
                            // Intent extras are matched by their key strings, so this key and
                            // "pos" must match what the receiving activity reads.
                            bundle.putStringArrayList("iamgePath", urls);
                            intent.putExtras(bundle);
                            // pos is the zero-based index of the tapped slot, here 0 for the first
                            // image.
                            intent.putExtra("pos", 0);
                            context.startActivity(intent);
                        }
                    });
                    break;
                case 2:
                    imageLoader.displayImage(holder.firstImage, "http://img.example" + ratings.get(position).getProdRatingImgs().get(0).getImgUrl());
                    imageLoader.displayImage(holder.secondImage, "http://img.example" + ratings.get(position).getProdRatingImgs().get(1).getImgUrl());
                    holder.firstImage.setVisibility(View.VISIBLE);
                    holder.secondImage.setVisibility(View.VISIBLE);
                    holder.firstImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ArrayList<String> urls = new ArrayList<>();
                            for (ProdRatingImg img : ratings.get(position).getProdRatingImgs()) {
                                urls.add(img.getImgUrl());
                            }
                            Intent intent = new Intent(context, CommentImageInfoShow.class);
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("iamgePath", urls);
                            intent.putExtras(bundle);
                            intent.putExtra("pos", 0);
                            context.startActivity(intent);
                        }
                    });
                    // Same as the first slot's listener except that pos is 1.
                    holder.secondImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ArrayList<String> urls = new ArrayList<>();
                            for (ProdRatingImg img : ratings.get(position).getProdRatingImgs()) {
                                urls.add(img.getImgUrl());
                            }
                            Intent intent = new Intent(context, CommentImageInfoShow.class);
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("iamgePath", urls);
                            intent.putExtras(bundle);
                            intent.putExtra("pos", 1);
                            context.startActivity(intent);
                        }
                    });
                    break;
                // Three images: slots one to three are filled, with pos 0, 1 and 2.
                case 3:
                    imageLoader.displayImage(holder.firstImage, "http://img.example" + ratings.get(position).getProdRatingImgs().get(0).getImgUrl());
                    imageLoader.displayImage(holder.secondImage, "http://img.example" + ratings.get(position).getProdRatingImgs().get(1).getImgUrl());
                    imageLoader.displayImage(holder.thirdImage, "http://img.example" + ratings.get(position).getProdRatingImgs().get(2).getImgUrl());
                    holder.firstImage.setVisibility(View.VISIBLE);
                    holder.secondImage.setVisibility(View.VISIBLE);
                    holder.thirdImage.setVisibility(View.VISIBLE);
                    holder.firstImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ArrayList<String> urls = new ArrayList<>();
                            for (ProdRatingImg img : ratings.get(position).getProdRatingImgs()) {
                                urls.add(img.getImgUrl());
                            }
                            Intent intent = new Intent(context, CommentImageInfoShow.class);
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("iamgePath", urls);
                            intent.putExtras(bundle);
                            intent.putExtra("pos", 0);
                            context.startActivity(intent);
                        }
                    });
                    holder.secondImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ArrayList<String> urls = new ArrayList<>();
                            for (ProdRatingImg img : ratings.get(position).getProdRatingImgs()) {
                                urls.add(img.getImgUrl());
                            }
                            Intent intent = new Intent(context, CommentImageInfoShow.class);
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("iamgePath", urls);
                            intent.putExtras(bundle);
                            intent.putExtra("pos", 1);
                            context.startActivity(intent);
                        }
                    });
                    // The third slot opens the viewer at index 2.
                    holder.thirdImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ArrayList<String> urls = new ArrayList<>();
                            for (ProdRatingImg img : ratings.get(position).getProdRatingImgs()) {
                                urls.add(img.getImgUrl());
                            }
                            Intent intent = new Intent(context, CommentImageInfoShow.class);
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("iamgePath", urls);
                            intent.putExtras(bundle);
                            intent.putExtra("pos", 2);
                            context.startActivity(intent);
                        }
                    });
                    break;
                // Four or more images: all four slots are filled, and any images past the fourth
                // are reachable only by paging in the viewer, since the path list is not capped.
                case 4:
                    imageLoader.displayImage(holder.firstImage, "http://img.example" + ratings.get(position).getProdRatingImgs().get(0).getImgUrl());
                    imageLoader.displayImage(holder.secondImage, "http://img.example" + ratings.get(position).getProdRatingImgs().get(1).getImgUrl());
                    imageLoader.displayImage(holder.thirdImage, "http://img.example" + ratings.get(position).getProdRatingImgs().get(2).getImgUrl());
                    imageLoader.displayImage(holder.fourthImage, "http://img.example" + ratings.get(position).getProdRatingImgs().get(3).getImgUrl());
                    holder.firstImage.setVisibility(View.VISIBLE);
                    holder.secondImage.setVisibility(View.VISIBLE);
                    holder.thirdImage.setVisibility(View.VISIBLE);
                    holder.fourthImage.setVisibility(View.VISIBLE);
                    holder.firstImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ArrayList<String> urls = new ArrayList<>();
                            for (ProdRatingImg img : ratings.get(position).getProdRatingImgs()) {
                                urls.add(img.getImgUrl());
                            }
                            Intent intent = new Intent(context, CommentImageInfoShow.class);
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("iamgePath", urls);
                            intent.putExtras(bundle);
                            intent.putExtra("pos", 0);
                            context.startActivity(intent);
                        }
                    });
                    holder.secondImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ArrayList<String> urls = new ArrayList<>();
                            for (ProdRatingImg img : ratings.get(position).getProdRatingImgs()) {
                                urls.add(img.getImgUrl());
                            }
                            Intent intent = new Intent(context, CommentImageInfoShow.class);
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("iamgePath", urls);
                            intent.putExtras(bundle);
                            intent.putExtra("pos", 1);
                            context.startActivity(intent);
                        }
                    });
                    holder.thirdImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ArrayList<String> urls = new ArrayList<>();
                            for (ProdRatingImg img : ratings.get(position).getProdRatingImgs()) {
                                urls.add(img.getImgUrl());
                            }
                            Intent intent = new Intent(context, CommentImageInfoShow.class);
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("iamgePath", urls);
                            intent.putExtras(bundle);
                            intent.putExtra("pos", 2);
                            context.startActivity(intent);
                        }
                    });
                    // pos 3 for the fourth slot; slots hidden in an earlier bind may keep old
                    // listeners, but GONE views receive no taps.
                    holder.fourthImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ArrayList<String> urls = new ArrayList<>();
                            for (ProdRatingImg img : ratings.get(position).getProdRatingImgs()) {
                                urls.add(img.getImgUrl());
                            }
                            Intent intent = new Intent(context, CommentImageInfoShow.class);
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("iamgePath", urls);
                            intent.putExtras(bundle);
                            intent.putExtra("pos", 3);
                            context.startActivity(intent);
                        }
                    });
                    break;
            }
            // Set after the switch so it covers every case; since size is at least 1 here,
            // Math.min yields only 1 to 4, which is why no default branch is needed.
            holder.imgsLayout.setVisibility(View.VISIBLE);
        } else {
            holder.imgsLayout.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    private class ViewHolder {
        CircularImageView avatar;
        TextView nameTime, desc;
        LinearLayout imgsLayout;
        ImageView firstImage, secondImage, thirdImage, fourthImage;

    }
}

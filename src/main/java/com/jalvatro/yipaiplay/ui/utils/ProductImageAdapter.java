/*
 * Shows a grid of product images from a list of JfDhProductDetail, one cell per product, with one
 * cell marked as selected by its frame background. selectedPosition starts at 0, so the first cell
 * is framed before any tap. Tapping a cell's frame calls setSelectedPosition, which redraws the
 * grid. The holder remembers the position each cell last showed, and together with
 * imageLoadEnabled that decides whether a bind reloads the image.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.utils.ImageLoader2;
import com.jalvatro.yipaiplay.utils.bean.JfDhProductDetail;

import java.util.List;

public class ProductImageAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<JfDhProductDetail> products;
    private int selectedPosition = 0;

    /**
     * True only until the first setSelectedPosition call; while it is true, every bind loads the
     * image.
     */
    private boolean imageLoadEnabled = true;

    public ProductImageAdapter(Context context, List<JfDhProductDetail> products) {
        this.products = products;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Clearing imageLoadEnabled here lasts for the life of this adapter. After the first
     * selection, redraws only swap frame backgrounds and keep the images of cells that still
     * show the same position; recycled cells load their new image.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        imageLoadEnabled = false;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return products != null && products.size() > 0 ? products.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return products != null && products.size() > 0 ? products.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ProductImageViewHolder holder;
        if (convertView == null) {
            holder = new ProductImageViewHolder();
            convertView = inflater.inflate(R.layout.pay_phone_blii_jpz_gridview_item, null);

            holder.imageView = (ImageView) convertView.findViewById(R.id.img);
            holder.containerLayout = (RelativeLayout) convertView.findViewById(R.id.kuangLay);

            convertView.setTag(holder);
        } else {
            holder = (ProductImageViewHolder) convertView.getTag();
        }

        // For example, after a selection a cell redrawn for position 2 that already showed 2 skips
        // the load, while one recycled from 5 to 2 loads. boundPosition starts at -1, so a fresh
        // cell always loads.
        boolean loadImage = imageLoadEnabled || holder.boundPosition != position;
        holder.boundPosition = position;

        // Selected and unselected cells differ only in frame drawable, lin_zhu_radius against
        // lin_hui_radius. Both load the same getDefImg image from the host prefix.
        if(selectedPosition == position) {
            holder.containerLayout.setBackgroundResource(R.drawable.lin_zhu_radius);
            if(loadImage)
                ImageLoader2.bindWithFadeIn(holder.imageView, "http://mmm.shop.example" + products.get(position).getDefImg());
        } else {
            holder.containerLayout.setBackgroundResource(R.drawable.lin_hui_radius);
            if(loadImage)
                ImageLoader2.bindWithFadeIn(holder.imageView, "http://mmm.shop.example" + products.get(position).getDefImg());
        }

        // The listener captures this bind's position and is replaced on each bind.
        holder.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedPosition(position);
            }
        });

        return convertView;
    }

    private class ProductImageViewHolder {
        ImageView imageView;
        RelativeLayout containerLayout;
        int boundPosition = -1;
    }
}

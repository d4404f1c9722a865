/*
 * Feeds a list of image paths to a list view and shows each one as a small image loaded from the
 * media host. Rows are recycled through a holder stored in the view tag, and one image loader
 * created with the adapter serves every row.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.utils.ImageLoader;

import java.util.List;

public class ImagePathAdapter extends BaseAdapter {
    private List<String> paths;
    private LayoutInflater inflater;
    private Context context;
    private ImageLoader imageLoader;

    public ImagePathAdapter(Context context, List<String> paths) {
        this.paths = paths;
        this.inflater = LayoutInflater.from(context);
        this.context = context ;
        imageLoader = new ImageLoader(context);

    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows, so getView is not reached for it.
        return paths != null && paths.size() > 0 ? paths.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return paths != null && paths.size() > 0 ? paths.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View covertView, ViewGroup parent) {
        ImageViewHolder holder = null;

        if (covertView == null) {
            holder = new ImageViewHolder();
            covertView = inflater.inflate(R.layout.imageview_listview_item, null);
            holder.imageView = (ImageView) covertView
                    .findViewById(R.id.imageView);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            covertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) covertView.getTag();
        }
        // The stored path gets the media host in front and "_s.jpg" behind, so a path "/p/1" loads
        // "/p/1_s.jpg" from that host; the paths are therefore kept without host or suffix.
        imageLoader.display(holder.imageView, "http://media.example"+ this.paths.get(position)+"_s.jpg");
        return covertView;
    }


    private class ImageViewHolder {
        ImageView imageView;
    }

}

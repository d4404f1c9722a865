/*
 * Shows a list of user media entries as one image each, loaded through ImageLoader from the media
 * host. An entry whose media type is 4 uses its video URL as the image source, and every other
 * entry uses its media URL with "_s.jpg" appended. Rows are recycled through a holder that keeps
 * only the image view.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.dao.pojo.ElectionUserData;
import com.jalvatro.yipaiplay.utils.ImageLoader;

import java.util.List;

public class ElectionUserAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ElectionUserData> users;
    private ImageLoader imageLoader;

    public ElectionUserAdapter(Context context, List<ElectionUserData> users) {
        this.users = users;
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.imageLoader = new ImageLoader(context);
    }


    @Override
    public int getCount() {
        // Null and empty lists both give zero rows.
        return (users != null && users.size() > 0) ? users.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return (users != null && users.size() > 0) ? users.get(i) : null;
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
            convertView = inflater.inflate(R.layout.imageview_listview_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // media type 4 is a video
        if(users.get(i).getMediaType() == 4){
            // The video URL is passed to the loader as is, with only the host prefix added.
            imageLoader.display(holder.image, "http://media.shop.example" + users.get(i).getMediaUrlVideo());
        }else {
            // For a media path of /x/y the loaded address is the host prefix followed by
            // /x/y_s.jpg.
            imageLoader.display(holder.image, "http://media.shop.example" + users.get(i).getMediaUrl() + "_s.jpg");
        }
        return convertView;
    }

    private class ViewHolder{
        ImageView image;
    }
}

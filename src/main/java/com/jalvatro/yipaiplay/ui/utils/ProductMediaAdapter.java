/*
 * Fills a grid with media thumbnails for ElectionUserData entries, reusing inflated cells through
 * a holder kept in each cell's tag. Every position but the last loads an "_m.jpg" image through
 * ImageLoader2 from the entry's media path. The final position shows the add drawable instead, so
 * the list's last element only reserves that cell.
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
import com.jalvatro.yipaiplay.utils.ImageLoader2;

import java.util.List;

public class ProductMediaAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ElectionUserData> mediaList;
	private Context context;

	public ProductMediaAdapter(List<ElectionUserData> mediaList, Context context) {
		this.context = context;
		this.mediaList = mediaList;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null or empty list gives no cells, so even the add cell is absent.
		if (mediaList == null || mediaList.size() <= 0)
			return 0;
		return mediaList.size();
	}

	@Override
	public Object getItem(int position) {
		if (mediaList == null || mediaList.size() <= 0)
			return null;
		return mediaList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MediaViewHolder holder;
		if (convertView == null) {
			holder = new MediaViewHolder();
			convertView = inflater.inflate(R.layout.product_media_gridview_item,
					null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.image);
			convertView.setTag(holder);
		} else
			holder = (MediaViewHolder) convertView.getTag();

		// the last cell shows the "add" button instead of a media item
		if (mediaList.size() != position + 1) {
			// With four entries, positions 0 to 2 load images and position 3 shows the add icon; a
			// list of one shows only the add icon.
			ImageLoader2.bindWithFadeInCenter(holder.image, "http://media.example"
					+ mediaList.get(position).getMediaUrl()
					+ "_m.jpg");
		}
		else
			holder.image.setImageResource(R.drawable.add);

		return convertView;
	}

	private static class MediaViewHolder {
		ImageView image;
	}
}

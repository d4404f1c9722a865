/*
 * Shows a grid of images from path or URI strings, each cell with a delete icon. Tapping the icon
 * posts an empty message to the supplied Handler, whose what value is the cell's position. The
 * adapter itself changes nothing in its list.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalvatro.yipaiplay.R;

import java.util.List;

public class CommentImageAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<String> imagePaths;
	private Handler handler;

	public CommentImageAdapter(List<String> imagePaths, Context context,
			Handler handler) {
		this.imagePaths = imagePaths;
		this.inflater = LayoutInflater.from(context);
		this.handler = handler;
	}

	@Override
	public int getCount() {
		if (imagePaths == null || imagePaths.size() <= 0)
			return 0;
		return imagePaths.size();
	}

	@Override
	public Object getItem(int position) {
		if (imagePaths == null || imagePaths.size() <= 0)
			return null;
		return imagePaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new cell is inflated on every call and convertView is ignored, so each bind also
		// parses and loads the image again.
		convertView = inflater.inflate(R.layout.comment_iamgeview_grid_item,
				null);
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.imageView1);
		ImageView delete = (ImageView) convertView
				.findViewById(R.id.imageView2);
		imageView.setImageURI(Uri.parse(imagePaths.get(position)));
		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The message's what value is the cell index, for example 2 for the third image.
				handler.sendEmptyMessage(position);

			}
		});
		return convertView;
	}

}

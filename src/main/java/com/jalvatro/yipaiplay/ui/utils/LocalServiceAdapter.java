/*
 * Binds a list of Sellers to list rows showing a network-loaded logo, a name and shortened
 * description chosen by the app language setting, a star rating, a distance and a call button. Row
 * views are reused through a ViewHolder kept in the view tag, so getView rebinds every field and
 * listener on each call. Logos go through one Volley ImageLoader built in the constructor from the
 * shared request queue and an image cache.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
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

public class LocalServiceAdapter extends BaseAdapter {

	private Context context;
	private List<Sellers> sellers;
	private LayoutInflater inflater;

	private RequestQueue requestQueue;
	private ImageLoader imageLoader;

	public LocalServiceAdapter(List<Sellers> sellers, Context context) {
		super();
		this.context = context;
		this.sellers = sellers;
		this.inflater = LayoutInflater.from(context);
		// The loader is created once per adapter, so every row shares it and its cache.
		requestQueue = VolleyUtils.getRequestQueue(context);
		imageLoader = new ImageLoader(requestQueue, new VolleyImageCache());
	}

	@Override
	public int getCount() {
		// A null or empty list reports zero rows, so the list shows nothing instead of failing.
		return sellers != null && sellers.size() > 0 ? sellers.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list; otherwise position must lie within the list.
		return sellers != null && sellers.size() > 0 ? sellers.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is inflated and its children looked up only when no recycled view is offered; the
		// holder saved in the tag spares those lookups afterwards.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.local_service_listview_item,
					null);
			holder.image = (NetworkImageView) convertView.findViewById(R.id.img);
			holder.name = (TextView) convertView.findViewById(R.id.sellersName);
			holder.rating = (RatingBar) convertView.findViewById(R.id.level);
			holder.type = (TextView) convertView.findViewById(R.id.type);
			holder.callButton = (ImageView) convertView
					.findViewById(R.id.imageView1);
			holder.distance = (TextView) convertView
					.findViewById(R.id.distance);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The placeholder is set before the URL so a recycled row does not show the previous
		// seller's logo while loading or after a failed load.
		holder.image.setDefaultImageResId(R.drawable.moren300_200);
		holder.image.setErrorImageResId(R.drawable.moren300_200);
		// The URL is a fixed prefix, the seller's logo path and the suffix "_s.jpg".
		holder.image.setImageUrl("http://mmm.example"
				+ sellers.get(position).getLogo() + "_s.jpg", imageLoader);
		// The language code picks the name and description fields: "zh" cuts the description at 20
		// characters, "en" and every other value at 26, so a 30-character English description
		// shows its first 26 characters plus "...".
		switch (Constants.appParam) {
		case "zh":
			holder.name.setText(sellers.get(position).getName());
			if (sellers.get(position).getShDesc() != null) {
				holder.type
						.setText(sellers.get(position).getShDesc().length() > 20 ? sellers
								.get(position).getShDesc().substring(0, 20)
								+ "..."
								: sellers.get(position).getShDesc());
			} else {
				// Clears text left over from a recycled row.
				holder.type.setText("");
			}

			break;
		case "en":
			holder.name.setText(sellers.get(position).getEnName());
			if (sellers.get(position).getEnShDesc() != null) {
				holder.type
						.setText(sellers.get(position).getEnShDesc().length() > 26 ? sellers
								.get(position).getEnShDesc().substring(0, 26)
								+ "..."
								: sellers.get(position).getEnShDesc());
			} else {
				holder.type.setText("");
			}

			break;
		default:
			// Any value other than "zh" or "en" falls through to the Bd fields.
			holder.name.setText(sellers.get(position).getBdName());
			if (sellers.get(position).getBdShDesc() != null) {
				holder.type
						.setText(sellers.get(position).getBdShDesc().length() > 26 ? sellers
								.get(position).getBdShDesc().substring(0, 26)
								+ "..."
								: sellers.get(position).getBdShDesc());
			} else {
				holder.type.setText("");
			}
			break;
		}
		// The division is on integers before the rating receives it, so a level of 7 shows 3 stars
		// and a level of 9 shows 4.
		if (sellers.get(position).getLevel() != null) {
			holder.rating.setRating(sellers.get(position).getLevel()
					.shortValue() / 2);
		}

		if (sellers.get(position).getDistance() != null) {
			// One decimal place, so 2.34 shows as "2.3km".
			holder.distance.setText(new DecimalFormat("0.0").format(sellers
					.get(position).getDistance()) + "km");
		} else {
			// A missing distance clears the field so a recycled row does not keep another seller's
			// distance.
			holder.distance.setText(null);
		}

		// The listener is replaced on every bind and captures this call's position, so a recycled
		// row always dials the seller it currently shows.
		holder.callButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// ACTION_DIAL opens the dialer with the number filled in without placing the call;
				// a seller with no phone makes the click do nothing.
				if (sellers.get(position).getPhone() != null) {
					// 用intent启动拨打电话
					Intent intent = new Intent(Intent.ACTION_DIAL,
							Uri.parse("tel:" + sellers.get(position).getPhone()));
					// Needed because the context may not be an Activity, and starting an activity
					// from a non-Activity context requires a new task.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}

			}
		});
		return convertView;
	}

	/**
	 * Holds one row's child views so getView can skip repeated lookups.
	 */
	private static class ViewHolder {
		NetworkImageView image;
		TextView name;
		RatingBar rating;
		TextView type;
		TextView distance;
		ImageView callButton;
	}
}

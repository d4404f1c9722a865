/*
 * Binds lucky-draw log entries to list rows and reuses each inflated row through a ViewHolder kept
 * in its tag. getView hands the adapter's single ImageLoader to each row's NetworkImageView. That
 * view loads the win image from a fixed media host prefix joined with the entry's relative path.
 * The title comes from one of three name fields, chosen by Constants.appParam. The status text and
 * the second time text depend on rcState.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DateUtils;
import com.jalvatro.yipaiplay.utils.VolleyImageCache;
import com.jalvatro.yipaiplay.utils.VolleyUtils;
import com.jalvatro.yipaiplay.utils.bean.LuckyDrawLog;

import java.util.List;

public class LuckyDrawLogAdapter extends BaseAdapter {

	private Context context;
	private List<LuckyDrawLog> luckyDrawLogs;
	private LayoutInflater inflater;
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;

	public LuckyDrawLogAdapter(List<LuckyDrawLog> luckyDrawLogs, Context context) {
		this.context = context;
		this.luckyDrawLogs = luckyDrawLogs;
		inflater = LayoutInflater.from(context);
		// All adapters share one request queue; each adapter gets its own image cache, shared by all of its rows.
		requestQueue = VolleyUtils.getRequestQueue(context);
		imageLoader = new ImageLoader(requestQueue, new VolleyImageCache());
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown.
		if (luckyDrawLogs != null && luckyDrawLogs.size() > 0) {
			return luckyDrawLogs.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list, matching the zero count from getCount.
		if (luckyDrawLogs != null && luckyDrawLogs.size() > 0) {
			return luckyDrawLogs.get(position);
		} else {
			return null;
		}

	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		// Inflates the row and caches its views only when no recycled row is supplied. Otherwise
		// the cached holder is read back from the tag.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.mylottery_listview_item, null);
			viewHolder = new ViewHolder();

			viewHolder.imageView = (NetworkImageView) convertView.findViewById(R.id.imageView);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
			viewHolder.lotteryTimeView = (TextView) convertView.findViewById(R.id.lotteryTime);
			viewHolder.statusView = (TextView) convertView.findViewById(R.id.status);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(viewHolder);

		} else {

			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The default and error images are set on every bind, before the new URL. A recycled row
		// therefore shows the placeholder, not the previous picture, while the image loads or when
		// the load fails.
		viewHolder.imageView.setDefaultImageResId(R.drawable.moren300_200);
		viewHolder.imageView.setErrorImageResId(R.drawable.moren300_200);
		viewHolder.imageView.setImageUrl("http://media.example" + luckyDrawLogs.get(position).getWinImgUrl(), imageLoader);
		// Joins winName and productName with a colon, for example "A" and "B" become "A:B".
		viewHolder.nameView.setText(luckyDrawLogs.get(position).getWinName()+":"+ luckyDrawLogs.get(position).getProductName());
		
		// "zh" selects getLuckyDrawName and "en" selects getEnLuckyDrawName. Any other value falls
		// through to getBdLuckyDrawName.
		switch (Constants.appParam) {
		case "zh":
			viewHolder.titleView.setText(luckyDrawLogs.get(position).getLuckyDrawName());
			break;
		case "en":
			viewHolder.titleView.setText(luckyDrawLogs.get(position).getEnLuckyDrawName());
			break;
		default:
			viewHolder.titleView.setText(luckyDrawLogs.get(position).getBdLuckyDrawName());
			break;
		}
		
		viewHolder.lotteryTimeView.setText(DateUtils.formatDateHourMinute(luckyDrawLogs.get(position).getCreateTime()));
		// rcState is checked for null before the comparison, so a missing value takes the else
		// branch instead of failing when it is unboxed.
		if (luckyDrawLogs.get(position).getRcState() != null && luckyDrawLogs.get(position).getRcState() == 1) {

			viewHolder.statusView.setText(context.getString(R.string.yiling));
			viewHolder.timeView.setText(DateUtils.formatDateHourMinute(luckyDrawLogs.get(position).getRcTime()));
		} else {

			viewHolder.statusView.setText(context.getString(R.string.dailing));
			// The time is cleared because the row may be recycled from an entry with rcState 1,
			// and that entry's time would otherwise stay visible.
			viewHolder.timeView.setText(null);
		}

		return convertView;
	}

	/**
	 * Caches the six views of one inflated row so that rebinding avoids repeated lookups.
	 */
	private class ViewHolder {
		NetworkImageView imageView;
		TextView titleView;
		TextView nameView;
		TextView lotteryTimeView;
		TextView statusView;
		TextView timeView;
	}
}

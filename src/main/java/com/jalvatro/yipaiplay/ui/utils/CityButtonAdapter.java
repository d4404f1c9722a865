/*
 * Shows an array of city names as grid buttons and turns each tap into a Handler message, so the
 * owning screen can react on the handler's thread. getCount and getItem treat a null or empty
 * array as zero items. getView inflates a fresh cell on every call rather than reusing
 * convertView.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.jalvatro.yipaiplay.R;

public class CityButtonAdapter extends BaseAdapter {

	private Context context;
	private String[] cities;
	private LayoutInflater inflater;
	private final Handler handler;


	public CityButtonAdapter(Context context, String[] cities, Handler handler) {
		this.context = context;
		this.cities = cities;
		this.handler = handler;
	}

	public int getCount() {
		return this.cities != null && cities.length > 0 ? cities.length : 0;
	}

	public Object getItem(int position) {
		return this.cities != null && cities.length > 0 ? cities[position]
				: null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
			inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.gridview_city_button_item, null);
			final Button button = (Button) view.findViewById(R.id.city_button);
			button.setText(cities[position]);
			button.setTextSize(12);
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A tap posts a message with what = 101 and the tapped city's name under the
					// "name" key. The handler given to the constructor must be non-null, because
					// it is used here without a check.
					Message msg = new Message();
					msg.what = 101;
					Bundle b = new Bundle();
					b.putString("name", cities[position]);
					msg.setData(b);
					handler.sendMessage(msg);
				}
			});
		return view;
	}
}

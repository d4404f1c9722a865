/*
 * Renders a list of Region entities as grid buttons labelled with the region name, using the same
 * button layout as the city grid. A tap is reported to a Handler as message 1, carrying the
 * region's id, name and path. Counting and lookup treat a null or empty list as empty, and getView
 * builds a new cell on every call.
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
import com.jalvatro.yipaiplay.dao.entity.Region;

import java.util.List;

public class RegionButtonAdapter extends BaseAdapter{

	private Context context;
	private List<Region> regions;
	private LayoutInflater inflater;
	private final Handler handler;
	
	public RegionButtonAdapter(Context context, List<Region> regions,  Handler handler) {
		this.context = context;
		this.regions = regions;
		this.handler = handler;
	}

	public int getCount() {
		int count = 0;
		if(this.regions != null && this.regions.size() > 0){
			count = this.regions.size();
		}
		return count;
	}

	public Object getItem(int position) {
		Object object = null;
		if(this.regions != null && this.regions.size() > 0){
			object = this.regions.get(position);
		}
		return object;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
			inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.gridview_city_button_item, null);
			final Button button = (Button) view.findViewById(R.id.city_button);
			button.setText(regions.get(position).getRegionName());
			// The id is captured when the cell is bound, and the click sends it as a string, so id
			// 42 becomes "42".
			final int regionId = regions.get(position).getRegionId();
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Message msg = new Message();
					msg.what = 1;
					Bundle b = new Bundle();
					b.putString("regionId", regionId+"");
					// The name is read back from the button text set from getRegionName above. The
					// path is fetched from the list at click time, so it reflects the list's
					// contents when the button is tapped.
					b.putString("regionName", button.getText().toString());
					b.putString("regionPath", regions.get(position).getRegionPath());
					msg.setData(b);
					handler.sendMessage(msg);
				}
			});
		
		return view;
	}
}

/*
 * Shows RegionBean names as grid buttons, of which one may be selected. A tap notifies the
 * OnRegionSelectedListener, records the position and redraws the grid so that only that button
 * takes the highlight colors. The selection lives only in selectedPosition, which starts at -1 so
 * nothing is highlighted, and each getView call inflates a new button cell.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.utils.bean.RegionBean;

import java.util.List;

/**
 * 可选择的区域列表GridView Adapter
 */
public class SelectableRegionAdapter extends BaseAdapter{

	private Context context;
	private List<RegionBean> regions;
	private LayoutInflater inflater;
	private OnRegionSelectedListener listener;
	/**
	 * Index of the highlighted region, or -1 for none. Only a tap on a button changes it.
	 */
	private int selectedPosition = -1;
	
	
	public interface OnRegionSelectedListener{
		void onRegionSelected(int position);
	}
		
	
	public SelectableRegionAdapter(Context context, List<RegionBean> regions) {
		this.context = context;
		this.regions = regions;
	}


	/**
	 * @param listener the listener to set
	 */
	public void setListener(OnRegionSelectedListener listener) {
		this.listener = listener;
	}

	public int getCount() {
		int count = 0;
		if(this.regions != null && this.regions.size() > 0){
			count = this.regions.size();
		}
		
		return count;
	}

	public Object getItem(int position) {
		Object region = null;
		if(this.regions != null && this.regions.size() > 0){
			region = this.regions.get(position);
		}
		
		return region;
	}

	public long getItemId(int position) {
		
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		
		
		View view = null;
			this.inflater = LayoutInflater.from(context);
			view = this.inflater.inflate(R.layout.gridview_city_button_item, null);
			final Button button = (Button) view.findViewById(R.id.city_button);
			button.setText(regions.get(position).getRegionName());
			button.setOnClickListener(new View.OnClickListener() {

				// The listener is called before the selection is stored, so it must be set through
				// setListener first. notifyDataSetChanged then rebinds every cell, which moves the
				// highlight.
				public void onClick(View v) {
					
					listener.onRegionSelected(position);
					selectedPosition = position;
					notifyDataSetChanged();
				}
			});

		//设置选中的Item的颜色
		if(this.selectedPosition == position){
			button.setBackgroundColor(this.context.getResources().getColor(R.color.zhushe));
			button.setTextColor(this.context.getResources().getColor(R.color.white));
		}else{
			button.setBackgroundColor(this.context.getResources().getColor(R.color.white));
			button.setTextColor(this.context.getResources().getColor(R.color.gray333));
		}
		
		return view;
	}

}

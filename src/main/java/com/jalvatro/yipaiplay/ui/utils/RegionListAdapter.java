/*
 * Backs a text list that shows Region entities, or a plain array of names when the region list is
 * null or empty. getCount, getItem and getView apply the same precedence, so whenever the region
 * list has entries the names array is ignored. Rows are recycled through a small holder stored as
 * the row's tag.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.dao.entity.Region;

import java.util.List;

/**
 * 区域列表Adapter,用于城市级别
 */
public class RegionListAdapter extends BaseAdapter{

	private List<Region> regions;
	private String names[];
	private LayoutInflater inflater;
	private Context context;
	
	public RegionListAdapter(Context context, List<Region> regions, String names[]){
		this.regions  = regions;
		this.names = names;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		int count = 0;
		if(this.regions!=null && this.regions.size()>0){
			count = this.regions.size();
			
		}else if(this.names != null && this.names.length > 0){
			count = this.names.length;
		}
		
		return count;
	}

	@Override
	public Object getItem(int position) {
		Object object = null;
		if(this.regions != null && this.regions.size() > 0){
			object = this.regions.get(position);
			
		}else if(this.names != null && this.names.length > 0){
			object = this.names[position];
		}
		
		return object;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override	
	public View getView(final int position, View convertView, ViewGroup parent) {
		RegionListViewHolder holder;
		View view;
		// A row is inflated and its holder tagged only when no recycled view is given. Otherwise
		// the holder is read back from the tag, so every row view must have been created by this
		// method.
		if(null == convertView){
			holder = new RegionListViewHolder();
			view = inflater.inflate(R.layout.listview_city_button_item, null);
			holder.nameView = (TextView)view.findViewById(R.id.caty_name);
			view.setTag(holder);
		}else{
			view = convertView;
			holder = (RegionListViewHolder)view.getTag();
		}
		
		if(this.regions != null && this.regions.size() > 0){
			holder.nameView.setText(regions.get(position).getRegionName());
		}else{
		
			holder.nameView.setText(names[position]);
		}
		
		return view;
	}
	
	private static class RegionListViewHolder{
		
		TextView nameView;
		
	}


}

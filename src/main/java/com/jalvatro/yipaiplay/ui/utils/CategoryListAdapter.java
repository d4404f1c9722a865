/*
 * Backs a category list in which each row shows a food type's name and icon. The name is colored
 * by the category's own selected flag. Clicking a row's icon calls selectCategory, which marks
 * only the matching category and redraws, and then the linked PinnedHeaderListView scrolls to that
 * category's item position. The selection state is kept in the FoodTypeModel objects, so any code
 * sharing the list sees it.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.dao.pojo.FoodTypeModel;
import com.jalvatro.yipaiplay.utils.ImageLoader;

import java.util.List;

public class CategoryListAdapter extends BaseAdapter{
	private List<FoodTypeModel> categories;
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	/**
	 * The product list that scrolls when an icon is clicked; it must be non-null before the first
	 * click.
	 */
	private PinnedHeaderListView listView;
	
	public CategoryListAdapter(Context context,List<FoodTypeModel> categories,PinnedHeaderListView listView){
		this.context=context;
		this.inflater=LayoutInflater.from(context);
		this.categories=categories;
		this.listView=listView;
		this.imageLoader=new ImageLoader(context);
	}
	
	private static class CategoryViewHolder{
		TextView nameView;
		ImageView iconView;
	}
	
	public FoodTypeModel getCategory(int position){
		return categories.get(position);
	}
	
	/**
	 * Every category whose name equals the given one is marked, so duplicate names are all
	 * highlighted. Each getFoodTypeName must be non-null, because equals is called on it.
	 */
	public void selectCategory(String name){
		for(FoodTypeModel category:categories){
			if(category.getFoodTypeName().equals(name)){
				category.setChangeColor(true);
			}else{
				category.setChangeColor(false);
			}
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return getCategory(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row index, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CategoryViewHolder holder = null;
		if(convertView==null){
			holder = new CategoryViewHolder();
			convertView=inflater.inflate(R.layout.food_title_list_item, null);
			holder.nameView=(TextView)convertView.findViewById(R.id.lm_name);
			holder.iconView=(ImageView)convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		}else{
			holder = (CategoryViewHolder) convertView.getTag();
		}
		if(categories.get(position).isChangeColor()){
			holder.nameView.setTextColor(this.context.getResources().getColor(R.color.zhushe));
		}else{
			holder.nameView.setTextColor(this.context.getResources().getColor(R.color.hei));
		}
		holder.nameView.setText(categories.get(position).getFoodTypeName());
		// The icon loads when it has no tag or its tag names another image path.
		if (holder.iconView.getTag()==null || !holder.iconView.getTag().equals(categories.get(position).getImgPath())) {
			imageLoader.display(holder.iconView,"http://images.example"+categories.get(position).getImgPath());
			holder.iconView.setTag(categories.get(position).getImgPath());
		}
		// A new listener is set on every bind, so a recycled row's icon acts on the position it
		// shows now.
		holder.iconView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectCategory(categories.get(position).getFoodTypeName());
				listView.setSelection(categories.get(position).getItemPosition());
			}
		});
		return convertView;
	}

}

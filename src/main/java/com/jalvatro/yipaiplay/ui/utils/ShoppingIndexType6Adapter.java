/*
 * A list adapter that shows each ShoppingIndexBean2Hd item as a single image. The image comes from
 * an ImageLoader built with FIT_XY scaling, which stretches the image to the view's bounds.
 * Tapping a cell starts ShoppingHdProductActivity with the item's recommendedTypeId and
 * recommendTitle as extras. Each getView call inflates a new cell.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.ui.activity.ShoppingHdProductActivity;
import com.jalvatro.yipaiplay.utils.ImageLoader;
import com.jalvatro.yipaiplay.utils.bean.ShoppingIndexBean2Hd;

import java.util.List;

public class ShoppingIndexType6Adapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ShoppingIndexBean2Hd> items;
	private Context context;
	private ImageLoader imageLoader;

	public ShoppingIndexType6Adapter(List<ShoppingIndexBean2Hd> items,Context context){
		this.items=items;
		inflater= LayoutInflater.from(context);
		// Unlike the other adapters, this loader gets an explicit FIT_XY scale type.
		imageLoader=new ImageLoader(context, ImageView.ScaleType.FIT_XY);
		this.context=context;
	}

	@Override
	public int getCount() {
		// Null or empty lists give zero cells.
		return items!=null&&items.size()>0?items.size():0;
	}

	@Override
	public Object getItem(int position) {
		return items!=null&&items.size()>0?items.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		convertView=inflater.inflate(R.layout.shopping_index_type6_item,parent,false);
		ImageView imageView=(ImageView)convertView.findViewById(R.id.image);
		// The URL is the fixed host prefix plus the item's title image path, not a product default
		// image.
		imageLoader.display(imageView, "http://images.shop.example" + items.get(position).getTitleUrl());

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ShoppingHdProductActivity.class);
				// Both extras come from the item at the captured position, and the target activity
				// reads them under these two keys.
				intent.putExtra("recommendedTypeId", items.get(position).getRecommendedTypeId());
				intent.putExtra("recommendTitle", items.get(position).getRecommendTitle());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}

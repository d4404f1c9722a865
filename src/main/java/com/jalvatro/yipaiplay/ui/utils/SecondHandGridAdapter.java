/*
 * Shows second-hand products in a grid; each cell has a thumbnail, name, price and region.
 * ImageLoader fetches each thumbnail from a URL built from the product's default-image path, and
 * the image view's tag remembers what was last requested for a recycled cell. Counting and lookup
 * treat a null or empty product list as empty.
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
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.ImageLoader;
import com.jalvatro.yipaiplay.utils.bean.ProductFrontBean;

import java.util.List;

/**
 * 二手商品列表Adapter
 */
public class SecondHandGridAdapter extends BaseAdapter{

	private List<ProductFrontBean> products;
	private LayoutInflater inflater;
	private Context context;
	private ImageLoader imageLoader;
	
	public SecondHandGridAdapter(Context context, List<ProductFrontBean> products){
		this.context = context;
		this.products = products;
		this.inflater = LayoutInflater.from(context);
		// Each adapter builds and owns its own ImageLoader from the context.
		imageLoader = new ImageLoader(context);
	}	
	
	public int getCount() {
		int count = 0;
		if(this.products != null && this.products.size() > 0){
			count = this.products.size();
		}
		
		return count;
	}

	public Object getItem(int position) {
		Object product = null;
		if(this.products != null && this.products.size() > 0){
			product = this.products.get(position);
		}
		
		return product;
	}

	public long getItemId(int position) {
		
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		SecondHandGridViewHolder holder;
		// A new cell is inflated with the parent's layout params but is not attached to it. The
		// holder that caches its four views rides on the cell's tag.
		if(null == convertView){
			convertView = this.inflater.inflate(R.layout.second_hand_gridview_item, parent, false);
			holder = new SecondHandGridViewHolder();
			holder.image = (ImageView)convertView.findViewById(R.id.imageView);
			holder.name = (TextView)convertView.findViewById(R.id.name);
			holder.price = (TextView)convertView.findViewById(R.id.sal);
			holder.region = (TextView)convertView.findViewById(R.id.quyu);
			convertView.setTag(holder);
		}else{
			holder = (SecondHandGridViewHolder)convertView.getTag();
		}

		// A product with no default image clears the cell's image. The tag records the
		// default-image path last requested for this view.
		if(this.products.get(position).getDefImg() != null && !this.products.get(position).equals(holder.image.getTag())){
			// The request URL is a fixed host, then the default-image path, then "_s.jpg"; a path
			// of /p/7 requests the host followed by "/p/7_s.jpg".
			imageLoader.display(holder.image, "http://mmm.market.example" + this.products.get(position).getDefImg() + "_s.jpg");
			holder.image.setTag(this.products.get(position).getDefImg());
		}else if(this.products.get(position).getDefImg() == null){
			holder.image.setImageDrawable(null);
			holder.image.setTag(null);
		}
		holder.name.setText(this.products.get(position).getProductName());
		// The raw price is shown unformatted, with Constants.currencySymbol appended.
		holder.price.setText(this.products.get(position).getPrice() + Constants.currencySymbol);
		holder.region.setText(this.products.get(position).getRegionName());

		return convertView;
	}
	
	/**
	 * Holds a cell's views, found once at inflation, so that a recycled cell skips the
	 * findViewById lookups.
	 */
	private class SecondHandGridViewHolder{
		ImageView image;           
		TextView name;   
		TextView region;
		TextView price;
	}

}

/*
 * A list adapter that shows ShoppingIndexBean2HdCp items as an image, a promotion price and a
 * struck-through regular price. Tapping a cell starts ShoppingProductInfoShowActivity with the
 * product id as the string extra "productId". getView inflates a fresh view on every call instead
 * of reusing convertView, so each cell's children are looked up anew.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.ui.activity.ShoppingProductInfoShowActivity;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.ImageLoader2;
import com.jalvatro.yipaiplay.utils.PriceFormatter;
import com.jalvatro.yipaiplay.utils.bean.ShoppingIndexBean2HdCp;

import java.util.List;

public class ShoppingIndexType1Adapter extends BaseAdapter{

	private LayoutInflater inflater;
	private List<ShoppingIndexBean2HdCp> items;
	private Context context;

	public ShoppingIndexType1Adapter(List<ShoppingIndexBean2HdCp> items,Context context){
		this.items=items;
		inflater= LayoutInflater.from(context);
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
		// The passed convertView is overwritten by a new inflation, so no view state carries over
		// between positions.
		convertView=inflater.inflate(R.layout.shopping_index_type1_item, parent,false);
		ImageView imageView=(ImageView)convertView.findViewById(R.id.img);
		TextView price=(TextView)convertView.findViewById(R.id.price);
		TextView zhekou=(TextView)convertView.findViewById(R.id.zhekou);



		// ImageLoader2 is called statically and fades the image in once it loads.
		ImageLoader2.bindWithFadeIn(imageView, "http://images.shop.example" + items.get(position).getDefImg());
		// The promotion price is always shown here, whatever its value.
		price.setText(PriceFormatter.format(items.get(position).getPromotionPrice())+ Constants.currencySymbol);
		zhekou.setText(PriceFormatter.format(items.get(position).getPrice())+ Constants.currencySymbol);
		zhekou.getPaint().setFlags( Paint.STRIKE_THRU_TEXT_FLAG ); //中间划线
		zhekou.getPaint().setAntiAlias( true ); //消除锯齿

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ShoppingProductInfoShowActivity.class);
				// The product id is passed as a string via toString, and the target activity reads
				// it under the key "productId".
				intent.putExtra("productId", items.get(position).getProductId().toString());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}

/*
 * A list adapter like the Type1 one, which adds a title (product name) and a description
 * (location). It chooses between two price layouts: promotion price with the regular price struck
 * through, or the regular price alone in a separate view. Each call inflates a fresh view, and a
 * tap opens ShoppingProductInfoShowActivity with the product id as the string extra "productId".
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

public class ShoppingIndexType2Adapter extends BaseAdapter{


	private LayoutInflater inflater;
	private List<ShoppingIndexBean2HdCp> items;
	private Context context;

	public ShoppingIndexType2Adapter(List<ShoppingIndexBean2HdCp> items,Context context){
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
		// A new view is inflated on each call, ignoring convertView.
		convertView=inflater.inflate(R.layout.shopping_index_type2_item, parent,false);
		ImageView imageView=(ImageView)convertView.findViewById(R.id.img);
		TextView price=(TextView)convertView.findViewById(R.id.price);
		TextView zhekou=(TextView)convertView.findViewById(R.id.zhekou);
		TextView title=(TextView)convertView.findViewById(R.id.title);
		TextView desc=(TextView)convertView.findViewById(R.id.desc);
		TextView price2=(TextView)convertView.findViewById(R.id.price2);

		ImageLoader2.bindWithFadeIn(imageView, "http://images.shop.example" + items.get(position).getDefImg());


		// Promotion above zero shows price and zhekou and hides price2. Otherwise, for example
		// promotion 0 and price 50, only price2 shows, holding formatted 50 plus the currency
		// symbol.
		if(items.get(position).getPromotionPrice() > 0){

				price.setText(PriceFormatter.format(items.get(position).getPromotionPrice()) + Constants.currencySymbol);
				zhekou.setText(PriceFormatter.format(items.get(position).getPrice()) + Constants.currencySymbol);
				price2.setVisibility(View.GONE);
				zhekou.setVisibility(View.VISIBLE);
				price.setVisibility(View.VISIBLE);

		}else{
			 price2.setText(PriceFormatter.format(items.get(position).getPrice()) + Constants.currencySymbol);
			 price.setVisibility(View.GONE);
			 zhekou.setVisibility(View.GONE);
			 price2.setVisibility(View.VISIBLE);
		}

		// The strike-through is set in both branches but only shows while zhekou is visible.
		zhekou.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间划线
		zhekou.getPaint().setAntiAlias(true); //消除锯齿
		title.setText(items.get(position).getProductName());
		desc.setText(items.get(position).getLocation());

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ShoppingProductInfoShowActivity.class);
				// The position is captured when the view is built, so the tap opens the product
				// bound at that moment.
				intent.putExtra("productId", items.get(position).getProductId().toString());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}

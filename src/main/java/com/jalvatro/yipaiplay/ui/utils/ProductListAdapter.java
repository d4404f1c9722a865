/*
 * Shows the products of one order as rows with an image, quantity, type description, name and
 * price. A promotion price replaces the price, and the regular price is then shown struck through
 * beside it. OrderItemsAdapter builds one of these as the nested list of each order row, and
 * images load through the project's own ImageLoader rather than Volley.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.ImageLoader;
import com.jalvatro.yipaiplay.utils.PriceFormatter;
import com.jalvatro.yipaiplay.utils.bean.OrderItemProductBean;

import java.util.List;

public class ProductListAdapter extends BaseAdapter {
	
	
	
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageHelper;
	private List<OrderItemProductBean> products;


	public ProductListAdapter(List<OrderItemProductBean> products,
			Context context) {
		super();
		this.context = context;
		this.products = products;
		inflater = LayoutInflater.from(context);
		// One image helper per adapter, created with the context, serves all rows.
		imageHelper = new ImageLoader(context);
	}

	public int getCount() {
		return products != null && products.size() > 0 ? products.size() : 0;
	}

	public Object getItem(int position) {
		return products != null && products.size() > 0 ? products.get(position)
				: null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.order_bean_listview_product_item, null);
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.iamgeView);
			viewHolder.num = (TextView) convertView.findViewById(R.id.num);
			viewHolder.type = (TextView) convertView.findViewById(R.id.type);
			viewHolder.price = (TextView) convertView.findViewById(R.id.price);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.originalPrice = (TextView) convertView
					.findViewById(R.id.chux);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.num.setText("x" + products.get(position).getSl());
		// With a promotion price of 80 and a price of 100, price shows the 80 and originalPrice
		// the 100, each through formatPrice with the currency symbol appended.
		if (products.get(position).getPromotionPrice() != null) {
			viewHolder.price.setText(PriceFormatter.formatPrice((products.get(position)
					.getPromotionPrice()).doubleValue()) + Constants.currencySymbol);
			if (products.get(position).getPrice() != null) {
				viewHolder.originalPrice.setText(PriceFormatter
						.formatPrice((products.get(position).getPrice()).doubleValue())
						+ Constants.currencySymbol);
			}
			// setFlags replaces every paint flag with the strike-through flag, which drops
			// anti-aliasing, so the next call turns it back on.
			viewHolder.originalPrice.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
			viewHolder.originalPrice.getPaint().setAntiAlias(true);
		} else {
			if (products.get(position).getPrice() != null) {
				viewHolder.price.setText(PriceFormatter
						.formatPrice((products.get(position).getPrice()).doubleValue())
						+ Constants.currencySymbol);
			}
			// Clearing the text matters on recycled rows; the strike flag stays on the paint but
			// has nothing to draw.
			viewHolder.originalPrice.setText("");
		}
		if (products.get(position).getProductName() != null) {
			viewHolder.title.setText(products.get(position).getProductName());
		}
		if (products.get(position).getTypeDesc() != null) {
			viewHolder.type.setText(products.get(position).getTypeDesc());
		} else {
			// Cleared so a recycled row does not keep the previous product's type.
			viewHolder.type.setText("");
		}
		
		// The image URL is a fixed host prefix plus getDefImg(), with no size suffix, unlike the
		// _s.jpg used by OrderItemAdapter.
		imageHelper.displayImage(viewHolder.image, "http://img.example"+products.get(position).getDefImg());
		return convertView;
	}

	private class ViewHolder {
		TextView num, type, title, price, originalPrice;
		ImageView image;
	}
}

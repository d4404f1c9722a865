/*
 * Shows a read-only list of order items, one row per item with the product name for the current
 * language, the quantity, the rounded line total and, for items whose getIsSaved() equals 1, a
 * savings line. Unlike OrderItemAdapter it has no images, click handlers or comment buttons.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.dao.pojo.OrderItem;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.NumberUtils;
import com.jalvatro.yipaiplay.utils.PriceFormatter;

import java.util.List;

public class OrderItemListAdapter extends BaseAdapter {

    private List<OrderItem> items;
    private LayoutInflater inflater;
    private Context context;

    public OrderItemListAdapter(List<OrderItem> items, Context context) {
	super();
	this.items = items;
	this.context = context;
	inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

	return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
	return items != null && items.size() > 0 ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    private static class ViewHolder {
	TextView name;
	TextView num;
	TextView price;
	TextView priceSavings;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	ViewHolder viewHolder;
	// Child views are looked up once per inflated row and cached in the tag; recycled rows skip
	// the lookups.
	if (convertView == null) {
	    viewHolder = new ViewHolder();
	    convertView = inflater.inflate(R.layout.order_item_listview_item,
		    null);
	    viewHolder.name = (TextView) convertView.findViewById(R.id.name);
	    viewHolder.num = (TextView) convertView.findViewById(R.id.num);
	    viewHolder.price = (TextView) convertView.findViewById(R.id.price);
	    viewHolder.priceSavings = (TextView) convertView
		    .findViewById(R.id.price_jies);

	    convertView.setTag(viewHolder);
	} else {
	    viewHolder = (ViewHolder) convertView.getTag();
	}
	// Same language switch as OrderItemAdapter: zh, en, or getBdProductName() for any other
	// appParam value.
	switch (Constants.appParam) {
	case "zh":
	    viewHolder.name.setText(items.get(position).getProduct()
		    .getProductName());
	    break;
	case "en":
	    viewHolder.name.setText(items.get(position).getProduct()
		    .getEnProductName());
	    break;
	default:
	    viewHolder.name.setText(items.get(position).getProduct()
		    .getBdProductName());
	}
	// getQuantity() must be non-null; a quantity of 3 shows as x 3.
	viewHolder.num.setText("x " + items.get(position).getQuantity().toString());

	// A null getIsSaved() counts as not saved and takes the branch that writes only the total.
	if (items.get(position).getIsSaved() != null
		&& items.get(position).getIsSaved().shortValue() == 1) {
	    // Rounded and shown with two decimals, e.g. 25.60 stays 25.60.
	    viewHolder.price
		    .setText(PriceFormatter.format(NumberUtils.roundToTwoDecimals(items.get(
			                             position).getItemTotal()))
			    + context.getResources().getString(
				    R.string.price_type));
	    // The savings amount uses the same price_type suffix as the total and is rounded the
	    // same way.
	    viewHolder.priceSavings.setText(context.getResources().getString(
		    R.string.jies)
		    + PriceFormatter.format(NumberUtils.roundToTwoDecimals(items.get(position)
			    .getSaveTotal()))
		    + context.getResources().getString(R.string.price_type));

	} else {
	    // The total still goes through roundToTwoDecimals and gets the price_type suffix, matching
	    // the saved branch.
	    viewHolder.price.setText(PriceFormatter.format(NumberUtils.roundToTwoDecimals(items.get(position)
		    .getItemTotal()))
		    + context.getResources().getString(R.string.price_type));
	}
	return convertView;
    }
}

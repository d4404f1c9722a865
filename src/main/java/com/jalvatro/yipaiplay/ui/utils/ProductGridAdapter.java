/*
 * Binds a list of Product entities to grid cells and reuses each cell's views through a holder
 * kept in the view tag. getView finds the product by position and reloads its default image only
 * when the path differs from the one last set on that ImageView. It shows either the promotion
 * price with the regular price struck through, or the regular price alone. The last text field
 * shows the buy count followed by a string resource.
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
import com.jalvatro.yipaiplay.dao.entity.Product;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.ImageLoader;
import com.jalvatro.yipaiplay.utils.PriceFormatter;

import java.util.List;

public class ProductGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private ImageLoader imageLoader;
	private List<Product> products;

	public ProductGridAdapter(Context context, List<Product> items) {
		super();
		this.context=context;
		this.products=items;
		inflater=LayoutInflater.from(context);
		imageLoader=new ImageLoader(context);
	}

	@Override
	public int getCount() {
		// A null or empty list reports zero cells, so getView is never asked for a position in
		// that case.
		return products!=null&&products.size()>0?products.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null only for a null or empty list. Otherwise List.get runs, which throws for a
		// position outside the list.
		return products!=null&&products.size()>0?products.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ProductViewHolder holer;
		// A null convertView means no view can be reused, so the layout is inflated and its
		// children looked up once. Later passes read them back from the tag.
		if(convertView==null)
		{
			convertView=inflater.inflate(R.layout.second_hand_gridview_item, parent, false);
			holer=new ProductViewHolder();
			holer.image=(ImageView)convertView.findViewById(R.id.imageView);
			holer.name=(TextView)convertView.findViewById(R.id.name);
			holer.price=(TextView)convertView.findViewById(R.id.sal);
			holer.area=(TextView)convertView.findViewById(R.id.quyu);
			holer.discount=(TextView)convertView.findViewById(R.id.zhekou);

			convertView.setTag(holer);
		}
		else
		{
			holer=(ProductViewHolder)convertView.getTag();
		}
		if(products.get(position).getDefImg()!=null)
		{
			// The ImageView tag remembers the last image path bound to it. If a reused cell
			// already holds this product's path, the load is skipped.
			if(!products.get(position).getDefImg().equals(holer.image.getTag())) {
				imageLoader.display(holer.image, "http://images.shop.example" + products.get(position).getDefImg());
				holer.image.setTag(products.get(position).getDefImg());
			}
		}
		else
		{
			// Clearing the tag as well as the drawable stops a later product from matching a stale
			// path and skipping its load.
			holer.image.setImageDrawable(null);
			holer.image.setTag(null);
		}
		holer.name.setText(products.get(position).getProductName());
		// A promotion price above zero counts as on sale. For example, promotion 80 and price 100
		// show formatted 80 plus the currency symbol as the price, and 100 plus the symbol struck
		// through.
		if (products.get(position).getPromotionPrice()>0) {
			holer.price.setText(PriceFormatter.format(products.get(position).getPromotionPrice())+ Constants.currencySymbol);
			holer.discount.setText(PriceFormatter.format(products.get(position).getPrice())+ Constants.currencySymbol);
			holer.discount.setText(PriceFormatter.format(products.get(position).getPrice())+ Constants.currencySymbol);
			holer.discount.getPaint().setFlags( Paint.STRIKE_THRU_TEXT_FLAG );
			holer.discount.getPaint().setAntiAlias( true );
		} else {
			holer.price.setText(PriceFormatter.format(products.get(position).getPrice())+ Constants.currencySymbol);
			holer.discount.setText("");
		}
		// The boxed buy count is converted with intValue before the string resource is appended.
		holer.area.setText(products.get(position).getBuyCount().intValue()+context.getString(R.string.dsrfk));
		return convertView;
	}

	/**
	 * Holds the five child views found at inflation so that rebinding avoids findViewById.
	 */
	private class ProductViewHolder
	{
		public ImageView image;
		public TextView name;
		public TextView price;
		public TextView discount;
		public TextView area;
	}
}

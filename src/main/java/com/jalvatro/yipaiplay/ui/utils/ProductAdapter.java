/*
 * Fills the points-mall product list, one cell per product with image, points cost, sold count,
 * title and price. When a product has a promotion price, the cell shows it together with a
 * discount label and the struck-through original price. Otherwise only the regular price shows and
 * the two extra fields are hidden. Cells are recycled through a holder in the view tag.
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

public class ProductAdapter extends BaseAdapter {
	private List<Product> products;
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	
	public ProductAdapter(List<Product> products,Context context){
		this.products = products;
		this.context = context;
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);
	}
	
	@Override
	public int getCount() {
		return this.products != null && this.products.size() > 0 ? this.products.size():0;
	}

	@Override
	public Object getItem(int position) {
		return this.products != null && this.products.size() > 0 ? this.products.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		ProductViewHolder viewHolder = null;
		if(view == null){
			view = inflater.inflate(R.layout.integral_mall_item, parent, false);
			
			viewHolder = new ProductViewHolder();
			viewHolder.image = (ImageView)view.findViewById(R.id.imageView);
			viewHolder.integralText = (TextView)view.findViewById(R.id.jifnum);
			viewHolder.soldCountText = (TextView)view.findViewById(R.id.yishou);
			viewHolder.titleText = (TextView)view.findViewById(R.id.title);
			viewHolder.priceText = (TextView)view.findViewById(R.id.price);
			viewHolder.discountText = (TextView)view.findViewById(R.id.zhekou);
			viewHolder.originalPriceText = (TextView)view.findViewById(R.id.zhekoupr);
			
			view.setTag(viewHolder);
			
		}else{
			viewHolder = (ProductViewHolder)view.getTag();
		}
		imageLoader.display(viewHolder.image, "http://media.example"+products.get(position).getDefImg());
		// The points cost is cut to an int before display, so 150.7 shows as "150" followed by the
		// points label.
		viewHolder.integralText.setText((int)products.get(position).getDhIntegral()+" "+context.getString(R.string.jif));
		// The buy count must be non-null, since toString is called on it directly.
		viewHolder.soldCountText.setText(context.getResources().getString(R.string.yishou)+" "+products.get(position).getBuyCount().toString());
		// The promotion test also cuts to an int: 0.5 becomes 0 and counts as no promotion, while
		// 1.2 becomes 1 and shows the promotion layout.
		if((int)products.get(position).getPromotionPrice()!=0) {
			viewHolder.priceText.setText(PriceFormatter.format(products.get(position).getPromotionPrice()) + Constants.currencySymbol);
			viewHolder.discountText.setText(products.get(position).getDiscount()+context.getString(R.string.off_b));
			viewHolder.originalPriceText.setText(PriceFormatter.format(products.get(position).getPrice()) + Constants.currencySymbol);
			// setFlags replaces all paint flags with strike-through alone, which drops
			// anti-aliasing, so the next line turns it back on.
			viewHolder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			viewHolder.originalPriceText.getPaint().setAntiAlias(true);

			viewHolder.discountText.setVisibility(View.VISIBLE);
			viewHolder.originalPriceText.setVisibility(View.VISIBLE);
		}else{
			viewHolder.priceText.setText(PriceFormatter.format(products.get(position).getPrice()) + Constants.currencySymbol);
			viewHolder.discountText.setVisibility(View.GONE);
			viewHolder.originalPriceText.setVisibility(View.GONE);
		}
		viewHolder.titleText.setText(products.get(position).getProductName());
		return view;
	}
	
	private class ProductViewHolder{
		ImageView image;
		TextView integralText;
		TextView soldCountText;
		TextView titleText;
		TextView priceText;
		TextView discountText;
		TextView originalPriceText;
	}
}

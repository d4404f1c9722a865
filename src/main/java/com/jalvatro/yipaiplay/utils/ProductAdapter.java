/*
 * Binds a list of products to rows built from the product_item_list layout. getView inflates a row
 * once, caches its child views in a ViewHolder stored as the view's tag, and fills them on every
 * call. It loads the image through ImageLoader, scales prices of 1E08 or more with the yi string,
 * and shows a struck-through list price and the tag icon when a promotion price exists. It then
 * sets the sold count, and sets the name and short description from the field set chosen by
 * Constants.appParam.
 */
package com.jalvatro.yipaiplay.utils;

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

import java.math.BigDecimal;
import java.util.List;

public class ProductAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * getView reads this list directly, while getCount and getItem treat null as an empty list.
	 */
	private List<Product> products;
	private Context context;
	/**
	 * One loader per adapter, created from the same context as the inflater.
	 */
	private ImageLoader imageLoader;

	public ProductAdapter(List<Product> products, Context context) {
		this.context = context;
		this.products = products;
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give 0 rows.
		int size = products != null && products.size() > 0 ? products.size() : 0;
		return size;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list; any other position goes straight to List.get.
		return products != null && products.size() > 0 ? products.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductAdapter.ViewHolder holder = null;
		// A new row is inflated and its views looked up once; a reused row gets them back from the
		// tag set below.
		if (convertView == null) {
			holder = new ProductAdapter.ViewHolder();
			convertView = inflater.inflate(R.layout.product_item_list, null);
			holder.image = (ImageView) convertView.findViewById(R.id.img);
			holder.productName = (TextView) convertView.findViewById(R.id.product_name);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.priceLabel = (TextView) convertView.findViewById(R.id.jiage);
			holder.listPrice = (TextView) convertView.findViewById(R.id.listprice);
			holder.soldCount = (TextView) convertView.findViewById(R.id.yishou);
			holder.shortDesc = (TextView) convertView.findViewById(R.id.short_Desc);
			holder.tag = (ImageView) convertView.findViewById(R.id.tag1);
			convertView.setTag(holder);
		} else {
			holder = (ProductAdapter.ViewHolder) convertView.getTag();
		}

		// The image view's tag holds the path last loaded into it, so a recycled row showing the
		// same image is not loaded again. A null path leaves the previous image in place.
		if (products.get(position).getDefImg() != null && !products.get(position).getDefImg().equals(holder.image.getTag())) {
			imageLoader.display(holder.image, "http://images.example" + products.get(position).getDefImg());
			holder.image.setTag(products.get(position).getDefImg());
		}

		BigDecimal bd = new BigDecimal(products.get(position).getPrice());
		int x = bd.divide(new BigDecimal(10000000)).compareTo(BigDecimal.ONE);
		holder.priceLabel.setText(Constants.currencySymbol);
		// A nonzero promotion price puts the row in promotion mode: the promotion price becomes
		// the main price and the regular price is shown struck through.
		if (products.get(position).getPromotionPrice() != 0) {
			// 复用的列表项可能隐藏过标签
			holder.tag.setVisibility(View.VISIBLE);
			// (int) binds tighter than /, so the value is cast first and then divided. A result of
			// 1 or more means at least 100000000: for 250000000 the price reads 2.5 followed by
			// the yi string, and below that the whole integer value is shown.
			int promotionPrice = (int) products.get(position).getPromotionPrice() / 100000000;
			if (promotionPrice >= 1) {
				holder.price.setText(products.get(position).getPromotionPrice() / 1E08 + context.getResources().getString(R.string.yi));
			} else {
				holder.price.setText((int) products.get(position).getPromotionPrice() + "");
			}
			int price = (int) products.get(position).getPrice() / 100000000;
			if (price >= 1) {
				holder.listPrice.setText(products.get(position).getPrice() / 1E08 + context.getResources().getString(R.string.yi));
			} else {
				holder.listPrice.setText((int) products.get(position).getPrice() + "");
			}
			// setFlags replaces every paint flag with the strike-through flag, which is why
			// anti-aliasing is turned back on in the next line.
			holder.listPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
			holder.listPrice.getPaint().setAntiAlias(true);// 抗锯齿
		} else {
			// A reused row may have shown the tag and a list price, so both are cleared.
			holder.tag.setVisibility(View.GONE);
			holder.listPrice.setText("");
			// Here the scaled value is cut to an int: 250000000 shows as 2 with the yi string, not
			// 2.5 as in the promotion branch.
			double p = products.get(position).getPrice() / 1E08;
			if (p >= 1d) {
				holder.price.setText((int) p + context.getResources().getString(R.string.yi));
			} else {
				holder.price.setText((int) products.get(position).getPrice() + "");
			}
		}

		holder.soldCount.setText(context.getString(R.string.yishou) + products.get(position).getBuyCount());

		// "zh" uses the plain fields, "en" the En fields, and any other value the Bd fields. A
		// null field leaves the text view's current text unchanged.
		switch (Constants.appParam) {
		case "zh":
			if (products.get(position).getShortDesc() != null) {
				holder.shortDesc.setText(products.get(position).getShortDesc());
			}
			if (products.get(position).getProductName() != null) {
				holder.productName.setText(products.get(position).getProductName());
			}
			break;
		case "en":
			if (products.get(position).getEnShortDesc() != null) {
				holder.shortDesc.setText(products.get(position).getEnShortDesc());
			}
			if (products.get(position).getEnProductName() != null) {
				holder.productName.setText(products.get(position).getEnProductName());
			}
			break;
		default:
			if (products.get(position).getBdShortDesc() != null) {
				holder.shortDesc.setText(products.get(position).getBdShortDesc());
			}
			if (products.get(position).getBdProductName() != null) {
				holder.productName.setText(products.get(position).getBdProductName());
			}
			break;

		}

		return convertView;

	}

	/**
	 * Static, so it holds no reference to the adapter; one instance is made per inflated row.
	 */
	private static class ViewHolder {
		// 界面对象进行缓存，减少内存使用，提高效率
		ImageView image;
		TextView productName;
		TextView price;
		TextView priceLabel;
		TextView listPrice;
		TextView soldCount;
		TextView shortDesc;
		ImageView tag;
	}
}

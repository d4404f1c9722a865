/*
 * Fills a RecyclerView with seller product cells whose layout alternates by position, each showing
 * an image, location, name, price and an optional struck-through original price. getItemViewType
 * gives even positions type 1 and odd positions type 0. inflateViewHolder uses the item1 layout
 * for type 0 and item2 for any other type, and looks up the same ids in both, so bindItem fills
 * either layout in the same way. With no promotion, the discount view is removed rather than just
 * blanked. Taps on a cell go to OnSellerTop4ItemClickListener, if it was set before binding.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.ImageLoader;
import com.jalvatro.yipaiplay.utils.PriceFormatter;
import com.jalvatro.yipaiplay.utils.bean.ShoppingIndexBean2HdCp;

import java.util.ArrayList;
import java.util.List;

public class SellerTop4Adapter extends RecyclerView.Adapter {

	private List<ShoppingIndexBean2HdCp> items = new ArrayList<ShoppingIndexBean2HdCp>();

	private LayoutInflater inflater;

	private ImageLoader imageLoader;
	private OnSellerTop4ItemClickListener itemClickListener;

	private Context context;

	public SellerTop4Adapter(Context context,
                             List<ShoppingIndexBean2HdCp> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 gives type 1 and the item2 layout, and position 3 gives type 0 and the item1
		// layout; RecyclerView reuses a holder only for positions of the same type.
		return position % 2 == 0 ? 1 : 0;
	}

	@Override
	public RecyclerView.ViewHolder  onCreateViewHolder(ViewGroup viewGroup, int position) {
		return inflateViewHolder(viewGroup, position);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		bindItem((Top4ViewHolder) viewHolder, position);
	}

	public static class Top4ViewHolder extends RecyclerView.ViewHolder {
		ImageView productImage;

		TextView location;

		TextView productName;

		TextView discountText;

		TextView price;

		public Top4ViewHolder(View itemView) {
			super(itemView);
		}

	}

	public void setOnItemClickListener(
			OnSellerTop4ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * 设置视图内容
	 */
	public void bindItem(final Top4ViewHolder holder, final int position) {

		// 加载图片
		imageLoader.display(holder.productImage, "http://mmm.shop.example"
				+ items.get(position).getDefImg());
		// 商家位置
		holder.location.setText(items.get(position).getLocation());
		// 商品名称
		holder.productName.setText(items.get(position).getProductName());
		// 处理价格显示
		if (items.get(position).getPromotionPrice() > 0) {
			holder.price.setText(PriceFormatter.format(items.get(position)
					.getPromotionPrice())
					+ Constants.currencySymbol);
			holder.discountText.setText(PriceFormatter.format(items.get(position)
					.getPrice())
					+ Constants.currencySymbol);
			holder.discountText.setText(PriceFormatter.format(items.get(position)
					.getPrice())
					+ Constants.currencySymbol);
			// 设置画中划线
			holder.discountText.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
			// 设置抗锯齿
			holder.discountText.getPaint().setAntiAlias(true);
			// Making the view visible again is needed because a recycled holder may have been set
			// to GONE by an earlier bind without a promotion.
			holder.discountText.setVisibility(View.VISIBLE);
		} else {
			holder.price.setText(PriceFormatter.format(items.get(position)
					.getPrice())
					+ Constants.currencySymbol);
			holder.discountText.setText("");
			// GONE also frees the discount view's space in the cell.
			holder.discountText.setVisibility(View.GONE);
		}

		// 判断监听器是否为null，不为null才能绑定点击事件，否则直接崩溃
		if (this.itemClickListener != null) {
			// The position passed to the listener is the one captured when this holder was last
			// bound.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					itemClickListener.onItemClick(holder.itemView, position);
				}
			});
		}

	}

	/**
	 * 创建ViewHolder，主要对视图是进行初始化操作，绑定到ViewHolder中
	 */
	public Top4ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
		// Both branches below assign holder, so it is never returned null.
		Top4ViewHolder holder = null;
		// 获取Item布局
		if (viewType == 0) {
			View view = inflater.inflate(
					R.layout.shopping_seller_top_type4_item1, parent, false);
			// 初始化ViewHolder
			holder = new Top4ViewHolder(view);
			// 获得各个控件，绑定到ViewHolder中
			holder.productImage = (ImageView) view.findViewById(R.id.Img);
			holder.location = (TextView) view.findViewById(R.id.title);
			holder.productName = (TextView) view.findViewById(R.id.desc);
			holder.price = (TextView) view.findViewById(R.id.price);
			holder.discountText = (TextView) view.findViewById(R.id.zhekou);

		} else {
			// Any type other than 0, which here means 1, uses the item2 layout with the same ids,
			// so the cast and bindItem work for both layouts.
			View view = inflater.inflate(
					R.layout.shopping_seller_top_type4_item2, parent, false);
			// 初始化ViewHolder
			holder = new Top4ViewHolder(view);
			// 获得各个控件，绑定到ViewHolder中
			holder.productImage = (ImageView) view.findViewById(R.id.Img);
			holder.location = (TextView) view.findViewById(R.id.title);
			holder.productName = (TextView) view.findViewById(R.id.desc);
			holder.price = (TextView) view.findViewById(R.id.price);
			holder.discountText = (TextView) view.findViewById(R.id.zhekou);
		}

		return holder;

	}

	public interface OnSellerTop4ItemClickListener {
		public void onItemClick(View view, int position);
	}
}

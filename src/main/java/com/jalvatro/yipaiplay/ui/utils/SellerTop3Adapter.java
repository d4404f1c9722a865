/*
 * Fills a RecyclerView with seller product cells, each showing an image, the seller's location,
 * the product name, a price, and a struck-through original price when a promotion applies.
 * RecyclerView creates every cell from one layout through inflateViewHolder and fills it from the
 * item at its position through bindItem. bindItem requests the image on every bind, with no check
 * against the path loaded before. A tap on the whole cell is reported through
 * OnSellerItemClickListener, if that listener was set before binding.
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

public class SellerTop3Adapter extends RecyclerView.Adapter {

	/**
	 * The constructor replaces this empty list with the caller's list, which it stores without
	 * copying.
	 */
	private List<ShoppingIndexBean2HdCp> items = new ArrayList<ShoppingIndexBean2HdCp>();

	private LayoutInflater inflater;

	private ImageLoader imageLoader;
	private OnSellerItemClickListener itemClickListener;

	private Context context;

	public SellerTop3Adapter(Context context,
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
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		return inflateViewHolder(viewGroup, position);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		bindItem((Top3ViewHolder) viewHolder, position);
	}

	/**
	 * Static, so a holder keeps no reference to the adapter.
	 */
	public static class Top3ViewHolder extends RecyclerView.ViewHolder {
		ImageView productImage;

		TextView location;

		TextView productName;

		TextView discountText;

		TextView price;

		public Top3ViewHolder(View itemView) {
			super(itemView);
		}

	}

	/**
	 * Takes effect only for cells bound after the call, because bindItem attaches the click
	 * handler only while the listener is non-null.
	 */
	public void setOnItemClickListener(OnSellerItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * 设置视图内容
	 */
	public void bindItem(final Top3ViewHolder holder, final int position) {

		// 加载图片
		imageLoader.display(holder.productImage, "http://mmm.shop.example"
				+ items.get(position).getDefImg());
		// 商家位置
		holder.location.setText(items.get(position).getLocation());
		// 商品名称
		holder.productName.setText(items.get(position).getProductName());
		// 处理价格显示
		if (items.get(position).getPromotionPrice() > 0) {
			// A promotion price above zero becomes the displayed price and the regular price is
			// shown struck through in discountText; for example, 80 against 100 shows 80 and a
			// crossed-out 100.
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
		} else {
			// A promotion price of zero or less counts as no promotion, so the regular price is
			// shown and discountText is blanked.
			holder.price.setText(PriceFormatter.format(items.get(position)
					.getPrice())
					+ Constants.currencySymbol);
			holder.discountText.setText("");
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
	public Top3ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
		// 获取Item布局
		View view = inflater.inflate(R.layout.shopping_seller_top_type3_item,
				parent, false);
		// 初始化ViewHolder
		Top3ViewHolder holder = new Top3ViewHolder(view);
		// 获得各个控件，绑定到ViewHolder中
		holder.productImage = (ImageView) view.findViewById(R.id.productImg);
		// The title view holds the location and the desc view holds the product name.
		holder.location = (TextView) view.findViewById(R.id.title);
		holder.productName = (TextView) view.findViewById(R.id.desc);
		holder.price = (TextView) view.findViewById(R.id.price);
		holder.discountText = (TextView) view.findViewById(R.id.zhekou);
		return holder;

	}

	public interface OnSellerItemClickListener {
		public void onItemClick(View view, int position);
	}

}

/*
 * Fills a grid of product cells in a RecyclerView, each showing an image, name, sale price, a
 * struck-through original price under a promotion, and a buy count. The constructor that is called
 * fixes the data source: the two-argument one sets mode 0 and reads products, and the
 * three-argument one sets mode 1 and reads cartItems. RecyclerView inflates each cell through
 * inflateViewHolder, which caches its views in a GridViewHolder, and fills it through bindItem. A
 * tap anywhere on the cell goes to the OnGridItemClickListener, if one was set before binding.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.dao.entity.Product;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.ImageLoader;
import com.jalvatro.yipaiplay.utils.PriceFormatter;
import com.jalvatro.yipaiplay.utils.ScreenUtils;
import com.jalvatro.yipaiplay.utils.bean.ProductListBean;

import java.util.ArrayList;
import java.util.List;

public class SecondHandGridAdapter2 extends RecyclerView.Adapter {

	private List<Product> products = new ArrayList<Product>();

	private List<ProductListBean> cartItems = new ArrayList<ProductListBean>();

	private LayoutInflater inflater;

	private ImageLoader imageLoader;
	private OnGridItemClickListener itemClickListener;

	private Context context;

	/**
	 * Set by each constructor and not changed afterwards, so getItemCount and bindItem read the
	 * same list for the adapter's whole lifetime.
	 */
	private int mode;

	/**
	 * Stores the caller's list itself; after changing it, the caller must notify the adapter
	 * before counts and cells follow.
	 */
	public SecondHandGridAdapter2(Context context, List<Product> products) {
		this.context = context;
		this.products = products;
		this.mode = 0;
		this.inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);
	}

	/**
	 * The third argument is not stored; it only selects this constructor and therefore mode 1.
	 */
	public SecondHandGridAdapter2(Context context,
                                  List<ProductListBean> cartItems, int secondFragment) {
		this.mode = 1;
		this.context = context;
		this.cartItems = cartItems;
		this.inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getItemCount() {
		switch (mode) {
		case 0:
			return products.size();
		default:
			return cartItems.size();
		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		// The int received is the view type, which is 0 for every cell here because
		// getItemViewType is not overridden.
		return inflateViewHolder(viewGroup, position);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
		bindItem((GridViewHolder) viewHolder, position);
	}

	public class GridViewHolder extends RecyclerView.ViewHolder {
		ImageView productImage;

		TextView productName;

		TextView regionText;

		TextView discountText;

		TextView salePrice;

		public GridViewHolder(View itemView) {
			super(itemView);
		}

	}

	public interface OnGridItemClickListener {
		public void onItemClick(View view, int position);
	}

	public void setItemClickListener(OnGridItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * 设置视图内容
	 */
	public void bindItem(final GridViewHolder holder, final int position) {

		// 动态设置每个视图的margin
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				holder.itemView.getLayoutParams());
		// Margins alternate by parity, with 2dp below every cell; for example, position 4 gets a
		// 1dp right margin and position 5 a 1dp left margin.
		if (position % 2 != 0) {
			params.setMargins(ScreenUtils.dpToPx(1.0F, context), 0, 0,
					ScreenUtils.dpToPx(2.0F, context));
		} else {
			params.setMargins(0, 0, ScreenUtils.dpToPx(1.0F, context),
					ScreenUtils.dpToPx(2.0F, context));
		}
		holder.itemView.setLayoutParams(params);

		// Both branches fill the same five views in the same way and differ only in which list
		// they read.
		switch (mode) {
		case 0:
			// 加载图片
			if ((null != this.products.get(position).getDefImg())
					&& !this.products.get(position).getDefImg()
							.equals(holder.productImage.getTag())) {
				// The image is fetched only when the path is non-null and differs from the tag
				// stored on the view, so a rebind to the same item skips the load.
				imageLoader.display(holder.productImage, "http://mmm.shop.example"
						+ this.products.get(position).getDefImg());
				holder.productImage
						.setTag(this.products.get(position).getDefImg());
			}

			// 商品名称
			holder.productName.setText(this.products.get(position)
					.getProductName());
			// 处理价格显示
			if (this.products.get(position).getPromotionPrice() > 0) {
				// Only a promotion price above zero counts as a promotion; at 0 the else branch
				// shows the regular price alone and blanks discountText.
				holder.salePrice.setText(PriceFormatter.format(this.products
						.get(position).getPromotionPrice())
						+ Constants.currencySymbol);
				holder.discountText.setText(PriceFormatter.format(this.products
						.get(position).getPrice())
						+ Constants.currencySymbol);
				holder.discountText.setText(PriceFormatter.format(this.products
						.get(position).getPrice())
						+ Constants.currencySymbol);
				holder.discountText.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG);
				holder.discountText.getPaint().setAntiAlias(true);// 抗锯齿
			} else {
				holder.salePrice.setText(PriceFormatter.format(this.products
						.get(position).getPrice())
						+ Constants.currencySymbol);
				holder.discountText.setText("");
			}
			// 购买数量
			holder.regionText.setText(this.products.get(position).getBuyCount().intValue()
					+ context.getString(R.string.dsrfk));
			break;
		default:
			// 加载图片
			if ((null != this.cartItems.get(position).getDefImg())
					&& !this.cartItems.get(position).getDefImg()
							.equals(holder.productImage.getTag())) {
				imageLoader.display(holder.productImage, "http://mmm.shop.example"
						+ this.cartItems.get(position).getDefImg());
				holder.productImage
						.setTag(this.cartItems.get(position).getDefImg());
			}

			// 商品名称
			holder.productName.setText(this.cartItems.get(position)
					.getProductName());
			// 处理价格显示
			if (this.cartItems.get(position).getPromotionPrice() > 0) {
				holder.salePrice.setText(PriceFormatter.format(this.cartItems
						.get(position).getPromotionPrice())
						+ Constants.currencySymbol);
				holder.discountText.setText(PriceFormatter.format(this.cartItems
						.get(position).getPrice())
						+ Constants.currencySymbol);
				holder.discountText.setText(PriceFormatter.format(this.cartItems
						.get(position).getPrice())
						+ Constants.currencySymbol);
				holder.discountText.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG);
				holder.discountText.getPaint().setAntiAlias(true);// 抗锯齿
			} else {
				holder.salePrice.setText(PriceFormatter.format(this.cartItems
						.get(position).getPrice())
						+ Constants.currencySymbol);
				holder.discountText.setText("");
			}

			// 购买数量
			holder.regionText.setText(cartItems.get(position).getBuyCount().intValue()
					+ context.getString(R.string.dsrfk));
			break;
		}
		// 判断监听器是否为null，不为null才能绑定点击事件，否则直接崩溃
		if (this.itemClickListener != null) {
			// The whole cell takes the tap; the position passed is the one captured when this
			// holder was last bound.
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
	public GridViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
		// 获取Item布局
		View view = inflater.inflate(R.layout.second_hand_gridview_item,
				parent, false);
		// 初始化ViewHolder
		GridViewHolder holder = new GridViewHolder(view);
		// 获得各个控件，绑定到ViewHolder中
		holder.productImage = (ImageView) view.findViewById(R.id.imageView);
		// Only five views are bound, which matches every field bindItem touches in GridViewHolder.
		holder.productName = (TextView) view.findViewById(R.id.name);
		holder.salePrice = (TextView) view.findViewById(R.id.sal);
		holder.regionText = (TextView) view.findViewById(R.id.quyu);
		holder.discountText = (TextView) view.findViewById(R.id.zhekou);
		return holder;

	}

}

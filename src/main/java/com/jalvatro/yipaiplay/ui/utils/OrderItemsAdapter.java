/*
 * Renders a checkout list with one row per OrderItemBean: seller name, joined promotion titles,
 * chosen coupon, shipping options, payable total, a notes field, an item count and a nested
 * product list. Rows write user choices back into their bean: a shipping tap stores the option
 * index with setPsfdxz and a notes edit stores the text with setNotes. The coupon choice is only
 * read here from getYhcxxz(); taps on the coupon area go to OnCouponClickListener. The total is
 * recomputed from these bean values on every getView, so callers change the bean and then call
 * notifyDataSetChanged().
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.ListViewUtils;
import com.jalvatro.yipaiplay.utils.PriceFormatter;
import com.jalvatro.yipaiplay.utils.bean.CouponBean;
import com.jalvatro.yipaiplay.utils.bean.OrderItemBean;
import com.jalvatro.yipaiplay.utils.bean.PromotionSjProdBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderItemsAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<OrderItemBean> orders = new ArrayList<OrderItemBean>();
	private boolean rendered;

	/**
	 * Both listeners are called without a null check, so they must be set through their setters
	 * before the user can tap a coupon area or a shipping option.
	 */
	private OnLogisSelectedListener logisListener;
	private OnCouponClickListener couponListener;
	
	public OrderItemsAdapter(List<OrderItemBean> orders, Context context) {
		super();
		this.context = context;
		this.orders = orders;
		inflater = LayoutInflater.from(context);
	}

	public void setLogisListener(OnLogisSelectedListener logisListener) {
		this.logisListener = logisListener;
	}

	public void setCouponListener(OnCouponClickListener couponListener) {
		this.couponListener = couponListener;
	}

	public int getCount() {
		return orders != null && orders.size() > 0 ? orders.size() : 0;
	}

	public Object getItem(int position) {
		return orders != null && orders.size() > 0 ? orders.get(position)
				: null;
	}

	public long getItemId(int position) {
		return position;
	}
	/**
	 * Receives the position of the order row whose shipping option changed, after the bean already
	 * holds the new index.
	 */
	public interface OnLogisSelectedListener{
		void onLogisSelected(int postion);
	}
	/**
	 * Receives the position of the order row whose coupon area was tapped; the adapter itself does
	 * not change the selection.
	 */
	public interface OnCouponClickListener{
		void onCouponClicked(int postion);
	}
	public View getView(final int position, View convertView, ViewGroup parent) {
		ListView typesList, productsList;
		TextView typeText, price, priceText, couponTitle, promotionText;
		EditText notesEdit;
		RelativeLayout couponLayout;
		LinearLayout promotionLayout;
		TextView sellerName;
		ViewHolder holder;
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(R.layout.order_bean_listview_item,
					null);
			holder = new ViewHolder();
			holder.notesEdit = (EditText) convertView
					.findViewById(R.id.liuyan);
			holder.sellerName = (TextView) convertView.findViewById(R.id.sellerName);
			holder.typeText = (TextView) convertView.findViewById(R.id.type);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.priceText);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.productsList = (ListView) convertView
					.findViewById(R.id.products);
			holder.typesList = (ListView) convertView.findViewById(R.id.types);
			holder.promotionLayout = (LinearLayout) convertView
					.findViewById(R.id.youhui);
			holder.promotionText = (TextView) convertView
					.findViewById(R.id.youhuitext);
			holder.couponLayout = (RelativeLayout) convertView
					.findViewById(R.id.couponsLay);
			holder.couponTitle = (TextView) convertView
					.findViewById(R.id.couponsTitle);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		notesEdit = holder.notesEdit;
		typeText = holder.typeText;
		priceText = holder.priceText;
		price = holder.price;
		productsList = holder.productsList;
		typesList = holder.typesList;
		promotionLayout = holder.promotionLayout;
		promotionText = holder.promotionText;
		couponLayout = holder.couponLayout;
		couponTitle = holder.couponTitle;
		sellerName = holder.sellerName;
		// 商家名称
		if(orders.get(position).getSellerName()!=null){
			sellerName.setText(orders.get(position).getSellerName());
		}
		// 显示促销名称
		if (orders.get(position).getPromotionSjProdBeans() != null
				&& orders.get(position).getPromotionSjProdBeans().size() > 0) {
			promotionLayout.setVisibility(View.VISIBLE);
			String promotionTitle = "";
			// Each title is followed by a full-width comma and the last one is then cut off, so
			// titles A and B become A，B; the list is non-empty here, so len is at least 1.
			for (PromotionSjProdBean s : orders.get(position)
					.getPromotionSjProdBeans()) {
				promotionTitle = promotionTitle + s.getPromotionTitle() + "，";
			}
			int len = promotionTitle.length();
			promotionTitle = promotionTitle.substring(0, len - 1);
			promotionText.setText(promotionTitle);
		} else {
			promotionLayout.setVisibility(View.GONE);
		}
		// 显示优惠券名称
		if (orders.get(position).getCoupons() != null
				&& orders.get(position).getCoupons().size() > 0) {
			couponLayout.setVisibility(View.VISIBLE);
			// Index getYhcxxz() picks the coupon, and the last index is the special entry labelled
			// busyyhq, as in CouponListAdapter. With four coupons, yhcxxz 0 to 2 shows that
			// coupon's name and 3 shows busyyhq.
			if (orders.get(position).getYhcxxz() < orders.get(position)
					.getCoupons().size() - 1) {
				couponTitle.setText(orders.get(position).getCoupons()
						.get(orders.get(position).getYhcxxz()).getPromotionIdName());
			} else {
				couponTitle.setText(context.getText(R.string.busyyhq));
			}
			// 优惠券点击监听
			couponLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					couponListener.onCouponClicked(position);
				}
			});
		} else {
			couponLayout.setVisibility(View.GONE);
		}
		// 显示配送方式
		if (orders.get(position).getLogisModels() != null
				&& orders.get(position).getLogisModels().size() > 0) {
			typeText.setText(""); // 如果有配送方式隐藏包邮显示方式
			// A new ShippingMethodAdapter is built from the same bean on every bind, and the list
			// is measured only after that adapter is set.
			final ShippingMethodAdapter shippingAdapter = new ShippingMethodAdapter(
					context, orders.get(position));
			typesList.setAdapter(shippingAdapter);// 将数据填充到listView
			ListViewUtils.measureListHeightForContext(typesList, context);
			typesList
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						// 配送方式item事件监听
						public void onItemClick(AdapterView<?> parent, View view,
								int index, long id) {
							// The index is stored before the callbacks run so the listener and the
							// redraw both see it; the outer notifyDataSetChanged() re-runs
							// getView, which recomputes the total with the new shipping fee.
							orders.get(position).setPsfdxz(index);
							logisListener.onLogisSelected(position);
							shippingAdapter.notifyDataSetChanged();
							OrderItemsAdapter.this.notifyDataSetChanged();
						}
					});
			// 有优惠券，并且当前选取的不是最后一项（不使用优惠券）时
			if (orders.get(position).getCoupons() != null
					&& orders.get(position).getCoupons().size() > 0
					&& orders.get(position).getCoupons().size() - 1 != orders
							.get(position).getYhcxxz()) {
				// 总金额根据优惠券金额（除运费之外）及运费一起计算
				Double yunfei;
				// Coupon path: total is the selected coupon's getOrderZje() plus the fee of the
				// shipping option at getPsfdxz(), so 100.00 plus a fee of 8 gives 108.0 before
				// formatPrice and the currency symbol. Only NumberFormatException is caught, and
				// then the price view keeps its previous text.
				try {
					yunfei = orders
							.get(position)
							.getLogisModels()
							.get(orders.get(position).getPsfdxz())
							.getMoney().doubleValue();
					// The fee passes through double into new BigDecimal(double), which keeps the
					// exact binary value, so a fee of 0.1 adds slightly more than 0.1 before the
					// sum becomes a double again.
					double price1 = (((CouponBean) orders.get(position)
							.getCoupons()
							.get(orders.get(position).getYhcxxz()))
							.getOrderZje().add(
									new BigDecimal(yunfei.doubleValue())))
							.doubleValue();
					price.setText(PriceFormatter.formatPrice(price1)
							+ Constants.currencySymbol);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			} else { // 否则总金额跟据订单总金额计算
				// Without a coupon in effect the total is getZje() plus the same shipping fee; a
				// null getZje() leaves the price view unchanged.
				if (orders.get(position).getZje() != null) {
					Double yunfei;
					try {
						yunfei = orders
								.get(position)
								.getLogisModels()
								.get(orders.get(position).getPsfdxz())
								.getMoney().doubleValue();
						double price2 = (orders.get(position).getZje()
								.add(new BigDecimal(yunfei.doubleValue())))
								.doubleValue();
						price.setText(PriceFormatter.formatPrice(price2)
								+ Constants.currencySymbol);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
		} else { // 如果没有配送方式默认使用包邮,金额根据优惠券默认显示
			// With no shipping options no fee is added: the total is the coupon's getOrderZje()
			// or, without a coupon in effect, getZje().
			typeText.setText(context.getString(R.string.baoyou));
			if (orders.get(position).getCoupons() != null
					&& orders.get(position).getCoupons().size() > 0
					&& orders.get(position).getCoupons().size() - 1 != orders
							.get(position).getYhcxxz()) {
				try {
					double price3 = ((CouponBean) orders.get(position)
							.getCoupons().get(orders.get(position).getYhcxxz()))
							.getOrderZje().doubleValue();
					price.setText(PriceFormatter.formatPrice(price3)
							+ Constants.currencySymbol);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			} else {
				if (orders.get(position).getZje() != null) {
					price.setText(PriceFormatter.formatPrice(orders.get(position).getZje()
							.doubleValue()) + Constants.currencySymbol);
				}
			}
		}
		// The TextWatcher below keeps the bean's notes in step with the field, so this puts the
		// typed text back when the row is rebuilt.
		if (orders.get(position).getNotes() != null) {
			notesEdit.setText(orders.get(position).getNotes());
		}
		// 留言数据监听
		notesEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty text is stored as null rather than an empty string, which also keeps the
				// null check above from writing it back.
				if (!TextUtils.isEmpty(s.toString())) {
					orders.get(position).setNotes(s.toString());
				} else {
					orders.get(position).setNotes(null);
				}
			}
		});
		// 显示共计几件商品
		priceText.setText(String.format(
				context.getString(R.string.gongjixi), orders.get(position)
						.getGjsl()));
		// 商品列表填充数据
		productsList.setAdapter(new ProductListAdapter(orders
				.get(position).getProducts(), context));
		// The nested product list gets a new ProductListAdapter on each bind, and its height is
		// set only after that adapter is attached.
		ListViewUtils.setListViewHeight(productsList);
		rendered = true;
		return convertView;
	}

	/**
	 * Holds the child views found when a row is inflated; getView copies them into locals before
	 * binding.
	 */
	private class ViewHolder {
		EditText notesEdit;
		TextView typeText;
		TextView sellerName;
		TextView priceText;
		ListView productsList;
		TextView promotionText;
		TextView couponTitle;
		TextView price;
		ListView typesList;
		LinearLayout promotionLayout;
		RelativeLayout couponLayout;
	}

}

/*
 * Lists the coupons of one OrderItemBean as rows with a title and a radio button, and checks the
 * row whose index equals getYhcxxz(). The bean is held by reference, so changing its coupons or
 * its yhcxxz value and then calling notifyDataSetChanged() redraws the selection.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.utils.bean.CouponBean;
import com.jalvatro.yipaiplay.utils.bean.OrderItemBean;

public class CouponListAdapter extends BaseAdapter {

	private OrderItemBean orderItem;
	private Context context;
	private LayoutInflater inflater;

	public CouponListAdapter(Context context, OrderItemBean orderItem) {
		super();
		this.context = context;
		this.orderItem = orderItem;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return orderItem.getCoupons() != null
				&& orderItem.getCoupons().size() > 0 ? orderItem.getCoupons()
				.size() : 0;
	}

	public Object getItem(int position) {
		return orderItem.getCoupons() != null
				&& orderItem.getCoupons().size() > 0 ? orderItem.getCoupons()
				.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		View convert = inflater.inflate(R.layout.order_bean_listview_coipons,
				null);
		TextView title = (TextView) convert.findViewById(R.id.title);
		RadioButton radio = (RadioButton) convert
				.findViewById(R.id.radioButton);

		// The last coupon entry is never shown by name: it gets the R.string.busyyhq label, the
		// same last-index rule OrderItemsAdapter uses for its coupon title. With three coupons,
		// rows 0 and 1 show names and row 2 shows busyyhq.
		if (position == orderItem.getCoupons().size() - 1) {
			title.setText(context.getString(R.string.busyyhq));
		} else {
			title.setText(((CouponBean) orderItem.getCoupons().get(position))
					.getPromotionIdName());
		}
		if (orderItem.getYhcxxz() == position) {
			radio.setChecked(true);
		} else {
			radio.setChecked(false);
		}
		return convert;
	}

}

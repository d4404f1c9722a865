/*
 * Binds a list of Coupon objects to list rows and reuses inflated rows through a ViewHolder stored
 * in each row's tag. For each row, getView fills in the expiry time and the title. It builds a
 * localized description whose wording depends on the coupon type, and it picks a status text and a
 * background colour from the status, isUsed and comStatus values. Each description built for type
 * 1 or 2 is also appended to couponDescriptions, which getCouponDescriptions hands out by
 * reference. Its order is the order in which rows were bound, not the list positions.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.dao.pojo.Coupon;
import com.jalvatro.yipaiplay.utils.DateUtils;
import com.jalvatro.yipaiplay.utils.NumberUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends BaseAdapter {

	private Context context;
	private List<Coupon> coupons;
	private LayoutInflater inflater;
	/**
	 * Only getView adds to this list, one entry each time a type 1 or 2 coupon is bound. This
	 * class never removes entries, so a row that is bound twice contributes two entries.
	 */
	private List<String> couponDescriptions = new ArrayList<String>();

	public CouponAdapter(List<Coupon> coupons, Context context) {
		this.context = context;
		this.coupons = coupons;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Returns the live list, not a copy, so callers also see entries that later binds add.
	 */
	public List<String> getCouponDescriptions() {

		return couponDescriptions;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of failing.
		if (coupons != null && coupons.size() > 0) {
			return coupons.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Matches getCount: with a null or empty list there are no positions, and null is
		// returned.
		if (coupons != null && coupons.size() > 0) {
			return coupons.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;

		// A null convertView means no row is available for reuse. The layout is inflated and its
		// views are looked up once, then cached in the tag for later binds.
		if (convertView == null) {

			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.mycoupon_listview_item, null);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);	
			viewHolder.infoView = (TextView) convertView.findViewById(R.id.info);		
			viewHolder.isUsedView = (TextView) convertView.findViewById(R.id.is_used);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.time);
			viewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.rela);
			convertView.setTag(viewHolder);
			
		} else {

			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.timeView.setText(DateUtils.formatDateHourMinute(coupons.get(position).getExpireTime()));
		// Uses the seller name when it is present. When it is null, the title falls back to the
		// coupons string resource; the leading empty string only forces string concatenation.
		viewHolder.titleView.setText(coupons.get(position).getSellerName() != null ? coupons.get(position).getSellerName():""+context.getResources().getString(R.string.coupons));
		
        // Coupon types other than 1 and 2 set no info text and add no description, so a recycled
        // row keeps the text of whichever coupon it showed before.
        switch (coupons.get(position).getCouponType()) {
		case 1:
			// The type 1 text is consume, then the subtotal as a whole number, then money_type and
			// a comma, then xiangshou, then disAmt divided by 10, then off_b. For example, a
			// disAmt of 85 appears as 8.5. The int cast drops any fraction left after rounding.
			String text =  context.getResources().getString(R.string.consume)+
			(int)NumberUtils.roundToTwoDecimals(coupons.get(position).getOrderSubtotalAmt())+
			context.getResources().getString(R.string.money_type)+","
			+context.getResources().getString(R.string.xiangshou)
			+coupons.get(position).getDisAmt().divide(new BigDecimal(10))+context.getResources().getString(R.string.off_b);
			viewHolder.infoView.setText(text);
			couponDescriptions.add(text);
			break;
        case 2:
    	    String off = "";
    	    // The pointsPerAmt clause is included only when the value is present. Otherwise off
    	    // stays empty and the text goes straight from the subtotal to the jian_mian amount.
    	    if (coupons.get(position).getPointsPerAmt() != null) {
    	    off = context.getResources().getString(R.string.often)
				+(int)NumberUtils.roundToTwoDecimals(coupons.get(position).getPointsPerAmt())
				+context.getResources().getString(R.string.money_type)+",";
			}
    	    String text2 = context.getResources().getString(R.string.consume)
			    +(int)NumberUtils.roundToTwoDecimals(coupons.get(position).getOrderSubtotalAmt())
			    +context.getResources().getString(R.string.money_type)+","
			    +off+context.getResources().getString(R.string.jian_mian)+
			    (int)NumberUtils.roundToTwoDecimals(coupons.get(position).getDisAmt())
			    +context.getResources().getString(R.string.money_type);  
    	    viewHolder.infoView.setText(text2);
    	    couponDescriptions.add(text2);
			break; 
		default:
			break;
		}
        // Status 0 applies whatever isUsed is, and only status 1 then splits on isUsed. Any other
        // status, isUsed or comStatus value leaves the status text or background as the recycled
        // row last had it.
        switch (coupons.get(position).getStatus()) {
		case 0:
			//过期
			viewHolder.isUsedView.setText(context.getResources().getString(R.string.expired));
			viewHolder.layout.setBackgroundColor(context.getResources().getColor(R.color.gray));
			break;
		case 1: 
			// 未过期
			if (coupons.get(position).getIsUsed() == 1) {
				//已使用
				if (coupons.get(position).getComStatus() == 1) {
					//已评
					viewHolder.isUsedView.setText(context.getResources().getString(R.string.used_com));
				}else if (coupons.get(position).getComStatus() == 0) {
					//未评
					viewHolder.isUsedView.setText(context.getResources().getString(R.string.used_no_com));
				}
				// The cheng background is set for every used coupon, even when comStatus is
				// neither 0 nor 1 and the text above was left unchanged.
				viewHolder.layout.setBackgroundColor(context.getResources().getColor(R.color.cheng));
				
			}else if (coupons.get(position).getIsUsed() == 0) {
				//未使用
				viewHolder.isUsedView.setText(context.getResources().getString(R.string.unused));
				viewHolder.layout.setBackgroundColor(context.getResources().getColor(R.color.lan));
			}
			break;
		default:
			break;
		}
		
		return convertView;
	}

	/**
	 * Holds the views found once per inflated row, so rebinding a recycled row skips the
	 * findViewById lookups.
	 */
	private static class ViewHolder {
		RelativeLayout layout;
		TextView titleView;
		TextView infoView;
		TextView isUsedView;
		TextView  timeView;
	}
}

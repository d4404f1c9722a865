/*
 * Fills a list of points-exchange orders, one row per order. Each row shows the product image and
 * name, price, payment method, payment state, collection state and payment time. Every row reads
 * the order's product, so each order needs a non-null product. Rows are recycled through a holder
 * kept in the view tag, and one image loader serves all rows.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.ImageLoader;
import com.jalvatro.yipaiplay.utils.PriceFormatter;
import com.jalvatro.yipaiplay.utils.bean.JfDhOrderSales;

import java.util.List;

public class OrderSalesAdapter2 extends BaseAdapter{
	private List<JfDhOrderSales> orders;
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader ;
	
	public OrderSalesAdapter2(List<JfDhOrderSales> orders,Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.orders = orders;
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return this.orders != null && this.orders.size() > 0 ? this.orders.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.orders != null && this.orders.size() > 0 ? this.orders.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		OrderSalesViewHolder viewHolder = null;
		if(view == null){
			
			viewHolder = new OrderSalesViewHolder();
			// Inflating with the parent and false applies the row layout's parameters without
			// attaching the view, because the list attaches it itself.
			view = inflater.inflate(R.layout.jfdh_order_salers_item,parent,false);
			

			viewHolder.productImage = (ImageView)view.findViewById(R.id.imageView);
			viewHolder.productNameText = (TextView)view.findViewById(R.id.productName);
			
			viewHolder.priceText = (TextView)view.findViewById(R.id.price);
			viewHolder.payTypeText = (TextView)view.findViewById(R.id.zhifuType);
			viewHolder.payStatusText = (TextView)view.findViewById(R.id.zhifuTypeState);
			viewHolder.shippingStatusText = (TextView)view.findViewById(R.id.lqustate);
			viewHolder.paymentTimeText = (TextView)view.findViewById(R.id.time);
			
			view.setTag(viewHolder);
		}else{
			viewHolder = (OrderSalesViewHolder)view.getTag();
		}
		// The product's default image path is appended to the media host to form the image
		// address.
		imageLoader.display(viewHolder.productImage, "http://media.example"+orders.get(position).getJfdhProduct().getDefImg());
		viewHolder.productNameText.setText(orders.get(position).getJfdhProduct().getProductName());

		
		// Payment types 1, 4 and 3 show the formatted subtotal followed by the currency symbol.
		// Type 2 shows the points paid followed by the points label instead. Any other type, or
		// null, leaves the method blank but still shows the subtotal.
		if(orders.get(position).getPayType()!=null && orders.get(position).getPayType() == 1){//微信
			viewHolder.payTypeText.setText(context.getString(R.string.weixin_zf));
			viewHolder.priceText.setText(PriceFormatter.format(orders.get(position).getSubtotal())+ Constants.currencySymbol);
		}else if(orders.get(position).getPayType()!=null && orders.get(position).getPayType() == 4){//支付宝
			viewHolder.payTypeText.setText(context.getString(R.string.al_zf));
			viewHolder.priceText.setText(PriceFormatter.format(orders.get(position).getSubtotal())+ Constants.currencySymbol);
		}else if(orders.get(position).getPayType()!=null && orders.get(position).getPayType() == 2){//积分支付
			viewHolder.payTypeText.setText(context.getString(R.string.jifzf));
			viewHolder.priceText.setText(orders.get(position).getIntegralPayCount()+context.getString(R.string.jif));
		}else if(orders.get(position).getPayType()!=null && orders.get(position).getPayType() == 3){//j_b支付（金币）
			viewHolder.payTypeText.setText(context.getString(R.string.jbzf));
			viewHolder.priceText.setText(PriceFormatter.format(orders.get(position).getSubtotal())+Constants.currencySymbol);
		}else{
			viewHolder.payTypeText.setText("");
			viewHolder.priceText.setText(PriceFormatter.format(orders.get(position).getSubtotal())+Constants.currencySymbol);
		}
		
		// Payment state 1 shows the pending label in the pending color and state 2 shows the paid
		// label in the paid color; any other value clears the text without changing its color.
		if(orders.get(position).getPaymentStatus()!=null&&orders.get(position).getPaymentStatus()==1){//待支付
			viewHolder.payStatusText.setText(context.getString(R.string.daizhifu));
			viewHolder.payStatusText.setTextColor(context.getResources().getColor(R.color.daijy));
		}else if(orders.get(position).getPaymentStatus()!=null&&orders.get(position).getPaymentStatus()==2){//已支付
			viewHolder.payStatusText.setText(context.getString(R.string.yizhif));
			viewHolder.payStatusText.setTextColor(context.getResources().getColor(R.color.zhushe));
		}else{
			viewHolder.payStatusText.setText("");
		}
		
		// Only shipping state 4 counts as collected; any other value, null included, shows the
		// awaiting-collection label, so this text is set on every bind.
		if(orders.get(position).getShippingStatus()!=null&&orders.get(position).getShippingStatus()==4){//已领取
			viewHolder.shippingStatusText.setText(context.getString(R.string.yiling));
			viewHolder.shippingStatusText.setTextColor(context.getResources().getColor(R.color.zhushe));
		}else{
			viewHolder.shippingStatusText.setText(context.getString(R.string.dailing));
			viewHolder.shippingStatusText.setTextColor(context.getResources().getColor(R.color.daijy));
		}
		// The payment time is shown as stored, without formatting.
		viewHolder.paymentTimeText.setText(orders.get(position).getPaymentTime());
		return view;
	}
	
	/**
	 * Caches the row's views so a recycled row is rebound without repeated lookups.
	 */
	private class OrderSalesViewHolder{
		ImageView productImage;
		TextView productNameText;
		TextView priceText;
		
		TextView payTypeText;
		TextView payStatusText;
		TextView shippingStatusText;
		TextView paymentTimeText;
	}
}

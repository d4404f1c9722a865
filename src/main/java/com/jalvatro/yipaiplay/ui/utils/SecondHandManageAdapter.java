/*
 * Lists the user's own second-hand products for management; each row shows a cover, title,
 * formatted price, region and status label, plus shelve, edit and delete controls. Every control,
 * and the cover image, forwards taps to a single ItemActionListener with the tapped view and the
 * row position, so the listener tells the actions apart by the view it receives. The listener must
 * be set through setListener before any tap, because clicks call it directly. Rows are recycled
 * through a holder in the view tag, and covers load from the default-image path plus "_s.jpg".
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
import com.jalvatro.yipaiplay.utils.bean.ProductFrontBean;

import java.util.List;

/**
 * 二手商品管理Adapter
 */
public class SecondHandManageAdapter extends BaseAdapter{

	private List<ProductFrontBean> products;
	private LayoutInflater inflater;
	private Context context;
	private ItemActionListener listener;
	private ImageLoader imageLoader;
	
	/**
	 * Callback for row actions. The position is the index into the products list as it stood when
	 * the row was last bound.
	 */
	public interface ItemActionListener{
		void onItemAction(View view, int position);
	}
	
	public SecondHandManageAdapter(Context context, List<ProductFrontBean> products){
		this.context = context;
		this.products = products;
		this.inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);
	}	
	
	/**
	 * 设置监听
	 * @param listener 监听
	 */
	public void setListener(ItemActionListener listener){
		this.listener = listener;
	}
	
	public int getCount() {
		int count = 0;
		if(this.products != null && this.products.size() > 0){
			count = this.products.size();
		}
		
		return count;
	}

	public Object getItem(int position) {
		Object product = null;
		if(this.products != null && this.products.size() > 0){
			product = this.products.get(position);
		}
		
		return product;
	}

	public long getItemId(int position) {
		
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		SecondHandManageViewHolder holder;
		if(null == convertView){
			convertView = this.inflater.inflate(R.layout.second_hand_manage_listview_item, parent, false);
			holder = new SecondHandManageViewHolder();
			holder.cover = (ImageView)convertView.findViewById(R.id.fengmian);
			holder.title = (TextView)convertView.findViewById(R.id.title);
			holder.price = (TextView)convertView.findViewById(R.id.sal);
			holder.status = (TextView)convertView.findViewById(R.id.state);
			holder.region = (TextView)convertView.findViewById(R.id.quyu);
			holder.shelveButton = (TextView)convertView.findViewById(R.id.shagnjia);
			holder.editButton = (TextView)convertView.findViewById(R.id.bianji);
			holder.deleteButton = (TextView)convertView.findViewById(R.id.delete);
			convertView.setTag(holder);
		}else{
			holder = (SecondHandManageViewHolder)convertView.getTag();
		}

		// With no default image, the cover is cleared and its tag reset, so a recycled row drops
		// the previous product's picture.
		if(products.get(position).getDefImg() != null && !products.get(position).equals(holder.cover.getTag())){
			imageLoader.display(holder.cover, "http://mmm.market.example" + products.get(position).getDefImg() + "_s.jpg");
			holder.cover.setTag(products.get(position).getDefImg());
		}else if(products.get(position).getDefImg() == null){
			holder.cover.setImageDrawable(null);
			holder.cover.setTag(null);
		}
		holder.title.setText(products.get(position).getProductName());
		// A null price shows "0"; otherwise the price goes through PriceFormatter. Both forms end
		// with Constants.currencySymbol.
		holder.price.setText(products.get(position).getPrice() != null ? PriceFormatter.format(products.get(position).getPrice().doubleValue()) + Constants.currencySymbol : "0" + Constants.currencySymbol);
		holder.region.setText(products.get(position).getRegionName());
		// Status "1" shows the yishangjia label and sets the shelve control to xaijai. "2" and "3"
		// show she_dai and she_no, any other non-null status shows kucun, and all three set the
		// control to shangjai. A null status leaves both texts as the recycled row had them.
		if(products.get(position).getStatus() != null){
			switch (products.get(position).getStatus()) {
			case "1": holder.status.setText(context.getString(R.string.yishangjia));
					  holder.shelveButton.setText(context.getString(R.string.xaijai));
				break;
			case "2": holder.status.setText(context.getString(R.string.she_dai));
					  holder.shelveButton.setText(context.getString(R.string.shangjai));
				break;
			case "3":holder.status.setText(context.getString(R.string.she_no));
					 holder.shelveButton.setText(context.getString(R.string.shangjai));
				break;
			default:holder.status.setText(context.getString(R.string.kucun));
					holder.shelveButton.setText(context.getString(R.string.shangjai));
				break;
			}
		}
		
		
		// Listeners are replaced on every bind, so a recycled row reports its current position
		// rather than the one it was first created for.
		holder.shelveButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onItemAction(v, position);
			}
		});
		
		
		holder.deleteButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onItemAction(v, position);
			}
		});
		
		holder.editButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onItemAction(v, position);
			}
		});
		
		holder.cover.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onItemAction(v, position);
			}
		});
		
		return convertView;
	}
	
	private class SecondHandManageViewHolder{
		ImageView cover;           
		TextView title;   
		TextView region;
		TextView price;
		TextView status;
		TextView shelveButton;
		TextView editButton;
		TextView deleteButton;
	}

}

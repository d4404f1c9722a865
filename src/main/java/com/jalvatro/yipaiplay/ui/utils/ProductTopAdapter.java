/*
 * A RecyclerView adapter that shows ShoppingIndexBean2HdCp items as cards with an image, a
 * location and a product name. onCreateViewHolder hands off to newViewHolder, which inflates the
 * card and looks up its children once. onBindViewHolder casts to TopType5ViewHolder and hands off
 * to bindItem. bindItem switches the horizontal margins by position parity and adds a click
 * handler only if a listener was set before that bind.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.utils.ImageLoader;
import com.jalvatro.yipaiplay.utils.ScreenUtils;
import com.jalvatro.yipaiplay.utils.bean.ShoppingIndexBean2HdCp;

import java.util.ArrayList;
import java.util.List;

public class ProductTopAdapter extends RecyclerView.Adapter{

	private ImageLoader imageLoader;


	private LayoutInflater inflater;
	private Context context;
	/**
	 * The constructor replaces this empty default with the caller's list.
	 */
	private List<ShoppingIndexBean2HdCp> items=new ArrayList<ShoppingIndexBean2HdCp>();


	public ProductTopAdapter(Context context,List<ShoppingIndexBean2HdCp> items)
	{
		this.context=context;
		this.items=items;
		inflater= LayoutInflater.from(context);
		imageLoader=new ImageLoader(context);
	}


	@Override
	public int getItemCount() {
		// Counts the caller's list directly, with no null check.
		return items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return newViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because newViewHolder creates every holder and there is a single view
		// type.
		bindItem((TopType5ViewHolder) holder,position);
	}

	public interface OnItemClickListener{
		void onItemClick(View v, int postion);
	}
	/**
	 * Stays null until setOnItemClickListener is called. Only bindings made after that call get a
	 * click handler, because bindItem checks it at bind time.
	 */
	private OnItemClickListener itemClickListener;
	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public static class TopType5ViewHolder extends RecyclerView.ViewHolder
	{
		ImageView imageView_1;  //图片
		TextView tv_1;
		TextView tv_2;

		LinearLayout ll_1;
		public TopType5ViewHolder(View itemView) {
			super(itemView);
		}
	}

	public void bindItem(final TopType5ViewHolder h, final int position){

		// The new params copy the width and height of ll_1's current params, so only the margins
		// change.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(h.ll_1.getLayoutParams());
		// Even positions get 20dp left and 10dp right margins, and odd positions the mirror. In a
		// two-column layout, items 0 and 1 would have 20dp outer edges and 10+10dp between them.
		// Top is 20dp and bottom 40dp for both.
		if(position%2==0){
			params.setMargins(ScreenUtils.dpToPx(20.0F,context),ScreenUtils.dpToPx(20.0F,context),ScreenUtils.dpToPx(10.0F,context),ScreenUtils.dpToPx(40.0F,context));
			h.ll_1.setLayoutParams(params);
		}
		else
		{
			params.setMargins(ScreenUtils.dpToPx(10.0F,context),ScreenUtils.dpToPx(20.0F,context),ScreenUtils.dpToPx(20.0F,context),ScreenUtils.dpToPx(40.0F,context));
			h.ll_1.setLayoutParams(params);
		}
		// The image URL is the fixed host prefix plus the item's default image path.
		imageLoader.display(h.imageView_1, "http://images.shop.example" + items.get(position).getDefImg());
		h.tv_1.setText(items.get(position).getLocation());
		h.tv_2.setText(items.get(position).getProductName());

		if(itemClickListener!=null){
			h.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reports the position captured at bind time, not the holder's current adapter
					// position.
					itemClickListener.onItemClick(h.itemView, position);
				}
			});
		}
	}
	public TopType5ViewHolder newViewHolder(ViewGroup parent,int viewType)
	{
		View view= inflater.inflate(R.layout.shopping_seller_top_type5_item, parent, false);
		TopType5ViewHolder vh=new TopType5ViewHolder(view);
		vh.imageView_1=(ImageView)view.findViewById(R.id.img);
		vh.tv_1=(TextView)view.findViewById(R.id.title);
		vh.tv_2=(TextView)view.findViewById(R.id.desc);
		vh.ll_1=(LinearLayout)view.findViewById(R.id.linearLayout3);
		return vh;
	}

}

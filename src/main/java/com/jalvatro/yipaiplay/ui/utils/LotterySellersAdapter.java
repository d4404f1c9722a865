/*
 * Binds Sellers to list rows showing name, distance, phone and address, each row with a dial
 * button and a navigation button. Row views are reused through a ViewHolder in the view tag, and
 * the texts and both click listeners are rebound every time a row is drawn. The navigation button
 * hands the seller's coordinates to a maps app, or shows a toast when there is no position or no
 * app to open it.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.dao.entity.Sellers;
import com.jalvatro.yipaiplay.utils.MessageUtils2;

import java.text.DecimalFormat;
import java.util.List;

public class LotterySellersAdapter extends BaseAdapter{

	private Context context;
	private List<Sellers> sellers;
	private LayoutInflater inflater;
	
	public LotterySellersAdapter(List<Sellers> sellers, Context context) {
		super();
		this.context = context;
		this.sellers = sellers;
		this.inflater = LayoutInflater.from(context);
		
	}

	@Override
	public int getCount() {
		// A null or empty list reports zero rows.
		return sellers != null && sellers.size() > 0 ? sellers.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list; otherwise position must lie within the list.
		return sellers != null && sellers.size() > 0 ? sellers.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			// Inflation and lookups happen only for a new row; recycled rows reuse the holder from
			// the tag.
			convertView = inflater.inflate(R.layout.lottery_sellers_listview_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.sellerName);
			holder.distance= (TextView) convertView.findViewById(R.id.juli);
			holder.phone = (TextView) convertView.findViewById(R.id.phone);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.callButton = (TextView) convertView.findViewById(R.id.boda);
			holder.navButton = (TextView) convertView.findViewById(R.id.daohang);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Formats to one decimal place, so 12 shows as "12.0km"; a missing distance clears the
		// field left from a recycled row.
		if(sellers.get(position).getDistance() != null){
			holder.distance.setText(new DecimalFormat("0.0").format(sellers.get(position).getDistance())+"km");
		}else{
			holder.distance.setText(null);
		}
		// Phone, name and address come straight from the entity, so a null value shows an empty
		// field.
		holder.phone.setText(sellers.get(position).getPhone());
		holder.name.setText(sellers.get(position).getName());
		holder.address.setText(sellers.get(position).getAddress());
		
		holder.callButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		
				// Without a phone number the click does nothing; the dial intent only opens the
				// dialer prefilled with the number.
				if(sellers.get(position).getPhone() != null){
					// 用intent启动拨打电话
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
							+ sellers.get(position).getPhone()));
					// Required because the context may not be an Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
				
			}
		});
		
		// A final copy lets the anonymous listener reach the holder; the name is read at click
		// time, so the label is whatever the row shows then.
		final ViewHolder holderRef = holder;
		holder.navButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		
				// Only the latitude is tested; the URI takes the form "geo:0,0?q=lat,lng(name)",
				// which asks for a pin at the seller labelled with its name.
				if(sellers.get(position).getLatitude() != null){
					Uri uri = Uri.parse("geo:0,0?q=" + 
				sellers.get(position).getLatitude().toString() + ","
				+ sellers.get(position).getLongitude() + "(" + holderRef.name.getText().toString() + ")");  
					// The intent is tied to one maps package, and resolveActivity returns null
					// when that app is missing, which leads to the toast instead of a failed
					// start.
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
					// Make the Intent explicit by setting the Google Maps package  
					intent.setPackage("com.google.android.apps.maps");  
					// Attempt to start an activity that can handle the Intent  
					if (intent.resolveActivity(context.getPackageManager()) != null) {
					    context.startActivity(intent);  
					} else {
			        MessageUtils2.showToast(
							context.getString(R.string.no_google_map), context);
					}
				}else{
					// A seller without a latitude gets the sellers_no_map message instead of
					// navigation.
					MessageUtils2.showToast(
							context.getString(R.string.sellers_no_map), context);
				}
				
			}
		});
		
		return convertView;
	}
	/**
	 * Holds one row's child views so getView can skip repeated lookups.
	 */
	private class ViewHolder{
		TextView name;
		TextView distance;
		TextView phone;
		TextView address;
		TextView callButton;
		TextView navButton;
	}
}

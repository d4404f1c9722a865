/*
 * Binds a list of Sellers to rows that show a logo, name, star rating, description and category.
 * Rows are recycled through a ViewHolder kept in each row's tag. Logos load through ImageLoader
 * from a URL built from the seller's logo key. Each text and rating field is set or cleared on
 * every bind, so a recycled row shows nothing left over from its earlier seller.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.dao.entity.Sellers;
import com.jalvatro.yipaiplay.utils.ImageLoader;

import java.util.List;

public class SellersAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private List<Sellers> sellers;
	private ImageLoader imageLoader;

    public SellersAdapter(List<Sellers> sellers, Context context) {
        this.context = context;
        this.sellers=sellers;
        inflater=LayoutInflater.from(context);
        // One ImageLoader is created per adapter and shared by all rows.
        imageLoader=new ImageLoader(context);
    }

	@Override
	public int getCount() {
		if(sellers!=null&&sellers.size()>0)
			return sellers.size();
		else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		if(sellers!=null&&sellers.size()>0)
			return sellers.get(position);
		else
			return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Caches a row's five child views, so getView looks them up only once per inflated row.
	 */
	private class ViewHolder{
		ImageView logoView;
		TextView nameView;
		RatingBar ratingBar;
		TextView descView;
		TextView categoryView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			// Inflating with parent and false gives the row layout params from the parent without
			// attaching it; the list attaches the row itself.
			convertView=inflater.inflate(R.layout.shopping_sellers_listview_item, parent,false);
			viewHolder=new ViewHolder();
			viewHolder.logoView=(ImageView)convertView.findViewById(R.id.img);
			viewHolder.nameView=(TextView)convertView.findViewById(R.id.sellersName);
			viewHolder.ratingBar=(RatingBar)convertView.findViewById(R.id.level);
			viewHolder.descView=(TextView)convertView.findViewById(R.id.desc);
			viewHolder.categoryView=(TextView)convertView.findViewById(R.id.nanmu);
			convertView.setTag(viewHolder);
		}else {
			viewHolder=(ViewHolder)convertView.getTag();
		}
		// The ImageView's tag holds the last logo key, so a recycled row showing the same logo is
		// not loaded again. A null logo skips loading and clears the image.
		if(sellers.get(position).getLogo()!=null&&!sellers.get(position).getLogo().equals(viewHolder.logoView.getTag())){
			// The URL is the fixed prefix, then the logo key, then "_s.jpg"; a key "/x/1" gives
			// the prefix followed by "/x/1_s.jpg".
			imageLoader.display(viewHolder.logoView,"http://images.example"+
                    sellers.get(position).getLogo()+"_s.jpg");
			viewHolder.logoView.setTag(sellers.get(position).getLogo());
		}else if(sellers.get(position).getLogo()==null){
			viewHolder.logoView.setImageDrawable(null);
			viewHolder.logoView.setTag(null);
		}
		
		// Category and name are set on every bind, overwriting the recycled row's text.
		viewHolder.categoryView.setText(sellers.get(position).getCatName());
		viewHolder.nameView.setText(sellers.get(position).getName());
		// xj is the rating as text, e.g. "4.5". A null, empty or non-numeric xj shows 0 stars.
		if(sellers.get(position).getXj()!=null)
            try {
                viewHolder.ratingBar.setRating(Float.parseFloat(sellers.get(position).getXj()));
            } catch (NumberFormatException e) {
                viewHolder.ratingBar.setRating(0);
            }
        else
            viewHolder.ratingBar.setRating(0);
		
		// Setting null clears any description left by the seller that used this row before.
		if(sellers.get(position).getShDesc()!=null)
			viewHolder.descView.setText(sellers.get(position).getShDesc());
		else 
			viewHolder.descView.setText(null);
		return convertView;
	}

}

/*
 * Binds product ratings to list rows that show the product image and message, a rating icon and
 * label, an optional delete view, and up to four review images. Rows are reused through a
 * ViewHolder held in the view tag, and every bind resets the parts that differ between ratings.
 * Taps are reported through two listener interfaces: OnDeleteListener gets the row position, and
 * OnImageClickListener gets the row position plus the tapped image slot. Both listeners are called
 * directly from the click handlers, so the owner must register them before such rows can be
 * tapped. Image URLs are a fixed media host prefix joined with the relative paths stored on each
 * rating.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.dao.pojo.ProdRating;
import com.jalvatro.yipaiplay.utils.ImageLoader;

import java.util.List;

public class ProdRatingAdapter extends BaseAdapter {

	private Context context;
	private List<ProdRating> ratings;
	private LayoutInflater inflater;
	private ImageLoader imageHelper;
	private OnDeleteListener deleteListener;
	private OnImageClickListener imageClickListener;

	/**
	 * Called with the list position of the row whose delete view was tapped. Only ratings 2 and 3
	 * make that view visible.
	 */
	public interface OnDeleteListener {

		void onDelete(int position);
	}

	/**
	 * index is the tapped slot, 0 to 3, which is also the index into that rating's
	 * getProdRatingImgs list.
	 */
	public interface OnImageClickListener {

		void onImageClick(int position, int index);
	}

	public void setOnDeleteListener(OnDeleteListener deleteListener) {

		this.deleteListener = deleteListener;
	}

	public void setOnImageClickListener(OnImageClickListener imageClickListener) {

		this.imageClickListener = imageClickListener;
	}

	public ProdRatingAdapter(Context context, List<ProdRating> ratings) {

		this.context = context;
		this.ratings = ratings;
		inflater = LayoutInflater.from(context);
		imageHelper = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown.
		if (ratings != null && ratings.size() > 0) {
			return ratings.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if (ratings != null && ratings.size() > 0) {
			return ratings.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		// Inflates the row and caches its ten views only when no recycled row is given.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.my_order_comment_info_item, null);
			viewHolder = new ViewHolder();
			viewHolder.favorableIcon = (ImageView) convertView.findViewById(R.id.haopImg);
			viewHolder.productImage = (ImageView) convertView.findViewById(R.id.proImg);
			viewHolder.image1 = (ImageView) convertView.findViewById(R.id.img1);
			viewHolder.image2 = (ImageView) convertView.findViewById(R.id.img2);
			viewHolder.image3 = (ImageView) convertView.findViewById(R.id.img3);
			viewHolder.image4 = (ImageView) convertView.findViewById(R.id.img4);
			viewHolder.ratingText = (TextView) convertView.findViewById(R.id.haopTxt);
			viewHolder.deleteView = (TextView) convertView.findViewById(R.id.del);
			viewHolder.descView = (TextView) convertView.findViewById(R.id.desc);
			viewHolder.imagesLayout = (LinearLayout) convertView.findViewById(R.id.imgsLay);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.descView.setText(ratings.get(position).getProdMsg());
		imageHelper.displayImage(viewHolder.productImage, "http://media.example" + ratings.get(position).getProdImg());

		// Rating 1 shows the haop icon and label and hides delete, while ratings 2 and 3 show
		// delete. Any other value shows the number as text, hides delete and leaves the icon as
		// the recycled row had it.
		switch (ratings.get(position).getRates()) {
		case 1:
			viewHolder.favorableIcon.setImageResource(R.drawable.haop2);
			viewHolder.ratingText.setText(context.getString(R.string.haop));
			viewHolder.deleteView.setVisibility(View.GONE);
			break;
		case 2:
			viewHolder.favorableIcon.setImageResource(R.drawable.zhongp2);
			viewHolder.ratingText.setText(context.getString(R.string.zhongp));
			viewHolder.deleteView.setVisibility(View.VISIBLE);
			// A new listener is set on every bind, capturing the final position parameter. A
			// recycled row therefore reports the position it currently shows, not the one it was
			// created for.
			viewHolder.deleteView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					deleteListener.onDelete(position);
				}
			});
			break;
		case 3:
			viewHolder.favorableIcon.setImageResource(R.drawable.chap2);
			viewHolder.ratingText.setText(context.getString(R.string.chap));
			viewHolder.deleteView.setVisibility(View.VISIBLE);
			viewHolder.deleteView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					deleteListener.onDelete(position);
				}
			});
			break;
		default:
			// Uses the Integer's toString, so for example a rates value of 5 shows "5".
			viewHolder.ratingText.setText(ratings.get(position).getRates().toString());
			viewHolder.deleteView.setVisibility(View.GONE);
			break;
		}
		// A null or empty image list hides the whole image strip. Otherwise all four slots are
		// hidden first and only the first n are shown again, so a rating with fewer images than
		// the row's previous occupant leaves no old pictures visible.
		if (ratings.get(position).getProdRatingImgs() != null && ratings.get(position).getProdRatingImgs().size() > 0) {
			viewHolder.image1.setVisibility(View.GONE);
			viewHolder.image2.setVisibility(View.GONE);
			viewHolder.image3.setVisibility(View.GONE);
			viewHolder.image4.setVisibility(View.GONE);
			// Sizes 1 to 4 fill that many slots in order. For example, 2 images load indices 0 and
			// 1 into image1 and image2 and leave image3 and image4 hidden. A list of 5 or more
			// images reaches default, so all four slots stay hidden while the strip is still
			// shown.
			switch (ratings.get(position).getProdRatingImgs().size()) {
			case 1:
				imageHelper.displayImage(viewHolder.image1,
						"http://media.example" + ratings.get(position).getProdRatingImgs().get(0).getImgUrl());
				viewHolder.image1.setVisibility(View.VISIBLE);
				viewHolder.image1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// Slot 0 corresponds to the first entry of getProdRatingImgs. Each slot's
						// listener is reset on every bind, for the same reason as the delete
						// listener.
						imageClickListener.onImageClick(position, 0);
					}
				});
				break;
			case 2:
				imageHelper.displayImage(viewHolder.image1,
						"http://media.example" + ratings.get(position).getProdRatingImgs().get(0).getImgUrl());
				imageHelper.displayImage(viewHolder.image2,
						"http://media.example" + ratings.get(position).getProdRatingImgs().get(1).getImgUrl());
				viewHolder.image1.setVisibility(View.VISIBLE);
				viewHolder.image2.setVisibility(View.VISIBLE);
				viewHolder.image1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						imageClickListener.onImageClick(position, 0);
					}
				});
				viewHolder.image2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						imageClickListener.onImageClick(position, 1);
					}
				});
				break;
			case 3:
				imageHelper.displayImage(viewHolder.image1,
						"http://media.example" + ratings.get(position).getProdRatingImgs().get(0).getImgUrl());
				imageHelper.displayImage(viewHolder.image2,
						"http://media.example" + ratings.get(position).getProdRatingImgs().get(1).getImgUrl());
				imageHelper.displayImage(viewHolder.image3,
						"http://media.example" + ratings.get(position).getProdRatingImgs().get(2).getImgUrl());
				viewHolder.image1.setVisibility(View.VISIBLE);
				viewHolder.image2.setVisibility(View.VISIBLE);
				viewHolder.image3.setVisibility(View.VISIBLE);
				viewHolder.image1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						imageClickListener.onImageClick(position, 0);
					}
				});
				viewHolder.image2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						imageClickListener.onImageClick(position, 1);
					}
				});
				viewHolder.image3.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						imageClickListener.onImageClick(position, 2);
					}
				});
				break;
			case 4:
				imageHelper.displayImage(viewHolder.image1,
						"http://media.example" + ratings.get(position).getProdRatingImgs().get(0).getImgUrl());
				imageHelper.displayImage(viewHolder.image2,
						"http://media.example" + ratings.get(position).getProdRatingImgs().get(1).getImgUrl());
				imageHelper.displayImage(viewHolder.image3,
						"http://media.example" + ratings.get(position).getProdRatingImgs().get(2).getImgUrl());
				imageHelper.displayImage(viewHolder.image4,
						"http://media.example" + ratings.get(position).getProdRatingImgs().get(3).getImgUrl());
				viewHolder.image1.setVisibility(View.VISIBLE);
				viewHolder.image2.setVisibility(View.VISIBLE);
				viewHolder.image3.setVisibility(View.VISIBLE);
				viewHolder.image4.setVisibility(View.VISIBLE);
				viewHolder.image1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						imageClickListener.onImageClick(position, 0);
					}
				});
				viewHolder.image2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						imageClickListener.onImageClick(position, 1);
					}
				});
				viewHolder.image3.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						imageClickListener.onImageClick(position, 2);
					}
				});
				viewHolder.image4.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						imageClickListener.onImageClick(position, 3);
					}
				});
				break;
			default:
				break;
			}
			// The strip is shown whenever the image list is non-empty, including the case of more
			// than four images, where no slot is visible.
			viewHolder.imagesLayout.setVisibility(View.VISIBLE);

		} else {
			viewHolder.imagesLayout.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Caches the views of one inflated row, including the four fixed image slots that the image
	 * switch fills.
	 */
	private class ViewHolder {
		ImageView favorableIcon;
		ImageView productImage;
		ImageView image1;
		ImageView image2;
		ImageView image3;
		ImageView image4;
		TextView ratingText;
		TextView deleteView;
		TextView descView;
		LinearLayout imagesLayout;
	}
}

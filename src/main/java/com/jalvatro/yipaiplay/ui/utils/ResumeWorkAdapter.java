/*
 * Binds ZpUserWork records to rows with company, position and description text views. Rows are
 * recycled through a holder kept in each view's tag, and that holder also stores each view's text
 * as it was inflated. The displayType set at construction decides how values reach the views. Mode
 * 1 appends to that stored text. Mode 2 and all other values replace the text with a fixed prefix
 * and a value chosen by their own fallback order.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.utils.bean.ZpUserWork;

import java.util.List;

public class ResumeWorkAdapter extends BaseAdapter {

	private List<ZpUserWork> works;
	private LayoutInflater inflater;
	/**
	 * Rendering mode. Values 1 and 2 have their own branches, and any other value uses the default
	 * branch.
	 */
	private int displayType = 1;

	
	
	/**
	 * Keeps the list by reference and builds the inflater from the given context; every row is
	 * inflated with it.
	 */
	public ResumeWorkAdapter(List<ZpUserWork> works, Context context,
			int displayType) {
		super();
		this.works = works;
		inflater = LayoutInflater.from(context);
		this.displayType = displayType;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both yield zero rows.
		return (works != null && works.size() > 0) ? works.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list; otherwise List.get throws for a position outside
		// the list.
		return (works != null && works.size() > 0) ? works.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ResumeWorkViewHolder holder;
		// Only a fresh inflation looks up the views and records their base text. Recycled rows
		// take all of this from the tag.
		if (convertView == null) {

			holder = new ResumeWorkViewHolder();
			convertView = inflater.inflate(
					R.layout.zpresume_preview_work_item, null);
			holder.companyText = (TextView) convertView.findViewById(R.id.name);
			holder.positionText = (TextView) convertView.findViewById(R.id.pos);
			holder.descText = (TextViewPlus) convertView.findViewById(R.id.desc);
			// Captured as plain strings, so any spans in the layout text are dropped. Case 1
			// resets to these before appending, which stops text from an earlier row piling up on
			// reuse.
			holder.companyBase = holder.companyText.getText().toString();
			holder.positionBase = holder.positionText.getText().toString();
			holder.descBase = holder.descText.getText().toString();
			convertView.setTag(holder);
		} else {
			holder = (ResumeWorkViewHolder) convertView.getTag();
		}

		// Case 1 appends to the layout's original text in each view. Each field takes the first non-null of
		// the plain, En and Bd variants, and appends nothing when all three are null.
		switch (displayType) {
		case 1:
			holder.companyText.setText(holder.companyBase);
			holder.positionText.setText(holder.positionBase);
			holder.descText.setText(holder.descBase);
			if (works.get(position).getCampanyName() != null) {
				holder.companyText.append(works.get(position).getCampanyName());
			}else if (works.get(position).getEnCampanyName() != null) {
				holder.companyText.append(works.get(position).getEnCampanyName());
			}else if (works.get(position).getBdCampanyName() != null) {
				holder.companyText.append(works.get(position).getBdCampanyName());
			}

			if (works.get(position).getPositionName() != null) {
				holder.positionText.append(works.get(position)
						.getPositionName());
			}else if (works.get(position).getEnPositionName() != null) {
				holder.positionText.append(works.get(position)
						.getEnPositionName());
			}else if (works.get(position).getBdPositionName() != null) {
				holder.positionText.append(works.get(position)
						.getBdPositionName());
			}

			if (works.get(position).getWorkDesc() != null) {
				holder.descText.append(works.get(position).getWorkDesc());
			}else if (works.get(position).getEnWorkDesc() != null) {
				holder.descText.append(works.get(position).getEnWorkDesc());
			}else if (works.get(position).getBdWorkDesc() != null) {
				holder.descText.append(works.get(position).getBdWorkDesc());
			}
			break;
		// Replaces the whole text of each view, so a recycled row needs no reset. Values are tried
		// in the order En, then Bd, then the plain field.
		case 2:
			
			if(works.get(position).getEnCampanyName() != null){
				holder.companyText.setText("Campany name:" + works.get(position).getEnCampanyName());
			}else if(works.get(position).getBdCampanyName() != null){
				holder.companyText.setText("Campany name:" + works.get(position).getBdCampanyName());
			}
			else {
				// Used only when neither the En nor the Bd company name is set.
				holder.companyText.setText("Campany name:" + works.get(position).getCampanyName());
			}

			if(works.get(position).getEnPositionName() != null){
				holder.positionText.setText("Postiton name:" + works.get(position).getEnPositionName());
			}else if(works.get(position).getBdPositionName() != null){
				holder.positionText.setText("Postiton name:" + works.get(position).getBdPositionName());
			}
			else {
				holder.positionText.setText("Postiton name:" + works.get(position).getPositionName());
			}

			if(works.get(position).getEnWorkDesc() != null){
				holder.descText.setText("Work description:" + works.get(position).getEnWorkDesc());
			}else if(works.get(position).getBdWorkDesc() != null){
				holder.descText.setText("Work description:" + works.get(position).getBdWorkDesc());
			}else {
				holder.descText.setText("Work description:" + works.get(position).getWorkDesc());
			}
			break;
		// Any displayType besides 1 and 2 lands here. It has the same shape as case 2, with other
		// fixed prefixes and the order Bd, En, then plain.
		default:
			
			if(works.get(position).getBdCampanyName() != null){
				holder.companyText.setText("\u1000\u102f\u1019\u1078\u100f\u102e\u1021\u1019\u100a\u1039 : " + works.get(position).getBdCampanyName());
			}else if(works.get(position).getEnCampanyName() != null){
				holder.companyText.setText("\u1000\u102f\u1019\u1078\u100f\u102e\u1021\u1019\u100a\u1039 : " + works.get(position).getEnCampanyName());
			}
			else {
				holder.companyText.setText("\u1000\u102f\u1019\u1078\u100f\u102e\u1021\u1019\u100a\u1039 : " + works.get(position).getCampanyName());
			}

			if(works.get(position).getBdPositionName() != null){
				holder.positionText.setText("\u101c\u102f\u1015\u1039\u1000\u102d\u102f\u1004\u1039\u101e\u100a\u1039\u1037\u101b\u102c\u1011\u1030\u1038 : " + works.get(position).getBdPositionName());
			}else if(works.get(position).getEnPositionName() != null){
				holder.positionText.setText("\u101c\u102f\u1015\u1039\u1000\u102d\u102f\u1004\u1039\u101e\u100a\u1039\u1037\u101b\u102c\u1011\u1030\u1038 : " + works.get(position).getEnPositionName());
			}
			else {
				holder.positionText.setText("\u101c\u102f\u1015\u1039\u1000\u102d\u102f\u1004\u1039\u101e\u100a\u1039\u1037\u101b\u102c\u1011\u1030\u1038 : " + works.get(position).getPositionName());
			}

			// The description follows the same Bd-first order as the company and position fields.
			if(works.get(position).getBdWorkDesc() != null){
				holder.descText.setText("\u1021\u101c\u102f\u1015\u1039\u1021\u1000\u102d\u102f\u1004\u1039\u1021\u1031\u101e\u1038\u1005\u102d\u1010\u1039 : " + works.get(position).getBdWorkDesc());
			}else if(works.get(position).getEnWorkDesc() != null){
				holder.descText.setText("\u1021\u101c\u102f\u1015\u1039\u1021\u1000\u102d\u102f\u1004\u1039\u1021\u1031\u101e\u1038\u1005\u102d\u1010\u1039 : " + works.get(position).getEnWorkDesc());
			}else {
				holder.descText.setText("\u1021\u101c\u102f\u1015\u1039\u1021\u1000\u102d\u102f\u1004\u1039\u1021\u1031\u101e\u1038\u1005\u102d\u1010\u1039 : " + works.get(position).getWorkDesc());
			}
			break;

		}

		return convertView;
	}

	/**
	 * Static holder stored as each row's tag. The three base fields hold the row's inflation-time
	 * text, which case 1 restores.
	 */
	private static class ResumeWorkViewHolder {
		TextView companyText, positionText;
		TextViewPlus descText;
		String companyBase, positionBase, descBase;
	}

}

/*
 * Binds a list of ZpResumeEducation records to list rows, each built from one item layout with a
 * date, school and detail text view. The list view asks getCount for the row count and calls
 * getView for each visible position, handing back recycled rows whose views are reached through a
 * holder stored in the row's tag. The displayType set at construction picks one of three ways to
 * fill the views. Mode 1 appends record values to the layout's own text. Mode 2 and every other
 * value replace the text with a fixed prefix plus a value chosen by their own fallback order.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.text.SpannedString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.utils.bean.ZpResumeEducation;

import java.util.List;

public class ResumeEducationAdapter extends BaseAdapter {

	/**
	 * Held by reference, and every call reads it afresh, so edits to the list show once the list
	 * view refreshes.
	 */
	private List<ZpResumeEducation> educations;
	private LayoutInflater inflater;
	/**
	 * Rendering mode: 1, 2, or any other value, which all share the default branch. The
	 * constructor always overwrites this initializer.
	 */
	private int displayType = 1;

	public ResumeEducationAdapter(List<ZpResumeEducation> educations,
			Context context, int displayType) {
		super();
		this.educations = educations;
		inflater = LayoutInflater.from(context);
		this.displayType = displayType;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both report zero rows, so the list shows nothing for
		// either.
		return (educations != null && educations.size() > 0) ? educations
				.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list; otherwise a position outside the list throws from
		// List.get.
		return (educations != null && educations.size() > 0) ? educations
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change when rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ResumeEducationViewHolder holder;

		// A null convertView means there is no recycled row, so a fresh one is inflated and its
		// views cached in a holder set as the tag. A recycled row brings its holder back through
		// getTag.
		if (convertView == null) {

			holder = new ResumeEducationViewHolder();
			convertView = inflater.inflate(
					R.layout.zpresume_preview_educat_item, null);

			holder.dateText = (TextView) convertView.findViewById(R.id.date);
			holder.schoolText = (TextView) convertView.findViewById(R.id.name);
			holder.detailText = (TextViewPlus) convertView
					.findViewById(R.id.desc);
			// Snapshots the text each view has right after inflation. Case 1 resets to these
			// snapshots before appending; without that, a recycled row would keep the previous
			// row's appended values and grow with each reuse.
			holder.dateLabel = new SpannedString(holder.dateText.getText());
			holder.schoolLabel = new SpannedString(holder.schoolText.getText());
			holder.detailLabel = new SpannedString(holder.detailText.getText());

			convertView.setTag(holder);
		} else {
			holder = (ResumeEducationViewHolder) convertView.getTag();
		}

		// Case 1 appends to the text each view held when it was inflated. Each
		// field takes the first non-null of the plain, En and Bd variants. If all are null,
		// nothing is appended.
		switch (displayType) {
		case 1:
			holder.dateText.setText(holder.dateLabel);
			holder.schoolText.setText(holder.schoolLabel);
			holder.detailText.setText(holder.detailLabel);
			// Year and month must both be non-null. They are joined with a hyphen from their
			// toString values, so 2015 and 7 give 2015-7. If either is null, only the restored
			// label remains.
			if (educations.get(position).getEndYear() != null
					&& educations.get(position).getEndMonth() != null) {
				holder.dateText.append(educations.get(position).getEndYear()
						.toString()
						+ "-"
						+ educations.get(position).getEndMonth().toString());
			}

			if (educations.get(position).getSchoolName() != null) {
				holder.schoolText.append(educations.get(position)
						.getSchoolName());
			}else if(educations.get(position).getEnSchoolName() != null) {
				holder.schoolText.append(educations.get(position).getEnSchoolName());
			}else if(educations.get(position).getBdSchoolName() != null) {
				holder.schoolText.append(educations.get(position).getBdSchoolName());
			}

			if (educations.get(position).getEduDetail() != null) {
				holder.detailText
						.append(educations.get(position).getEduDetail());
			}else if(educations.get(position).getEnEduDetail() != null) {
				holder.detailText
				.append(educations.get(position).getEnEduDetail());
			}else if(educations.get(position).getBdEduDetail() != null) {
				holder.detailText
				.append(educations.get(position).getBdEduDetail());
			}
			break;
		// Case 2 overwrites each view's whole text, so it needs no snapshot reset. Values are
		// tried in the order En, then Bd, then the plain field.
		case 2:
			// 英語の場合
			if (educations.get(position).getEndYear() != null
					&& educations.get(position).getEndMonth() != null) {
				holder.dateText.setText("Graduation time:"
						+ educations.get(position).getEndYear().toString()
						+ "-"
						+ educations.get(position).getEndMonth().toString());
			} else {
				// Without both year and month, the date view shows only the bare prefix.
				holder.dateText.setText("Graduation time:");
			}

			if (educations.get(position).getEnSchoolName() != null) {
				holder.schoolText.setText("School name:"
						+ educations.get(position).getEnSchoolName());
			}else if(educations.get(position).getBdSchoolName() != null) {
				holder.schoolText.setText("School name:"
						+ educations.get(position).getBdSchoolName());
			}

			else {
				// Reached only when both the En and Bd school names are null; it falls back to the
				// plain school name.
				holder.schoolText.setText("School name:"
						+ educations.get(position).getSchoolName());
			}

			if (educations.get(position).getEnEduDetail() != null) {
				holder.detailText.setText("Professional description:"
						+ educations.get(position).getEnEduDetail());
			}else if(educations.get(position).getBdEduDetail() != null) {
				holder.detailText.setText("Professional description:"
						+ educations.get(position).getBdEduDetail());
			}else {
				holder.detailText.setText("Professional description:"
						+ educations.get(position).getEduDetail());
			}
			break;

		// Every displayType other than 1 or 2 lands here. It mirrors case 2 with its own fixed
		// prefixes and the fallback order Bd, then En, then plain.
		default:
			// ミャンマー語

			if (educations.get(position).getEndYear() != null
					&& educations.get(position).getEndMonth() != null) {
				holder.dateText.setText("\u1031\u1000\u103a\u102c\u1004\u1039\u1038\u103b\u1015\u102e\u1038\u1001\u103a\u102d\u1014\u1039 :"
						+ educations.get(position).getEndYear().toString()
						+ "-"
						+ educations.get(position).getEndMonth().toString());
			} else {
				holder.dateText.setText("\u1031\u1000\u103a\u102c\u1004\u1039\u1038\u103b\u1015\u102e\u1038\u1001\u103a\u102d\u1014\u1039 :");
			}

			if (educations.get(position).getBdSchoolName() != null) {
				holder.schoolText.setText("\u1031\u1000\u103a\u102c\u1004\u1039\u1038\u1021\u1019\u100a\u1039 : "
						+ educations.get(position).getBdSchoolName());
			}else if (educations.get(position).getEnSchoolName() != null) {
				holder.schoolText.setText("\u1031\u1000\u103a\u102c\u1004\u1039\u1038\u1021\u1019\u100a\u1039 : "
						+ educations.get(position).getEnSchoolName());
			} else {
				holder.schoolText.setText("\u1031\u1000\u103a\u102c\u1004\u1039\u1038\u1021\u1019\u100a\u1039 : "
						+ educations.get(position).getSchoolName());
			}

			if (educations.get(position).getBdEduDetail() != null) {
				holder.detailText.setText("\u1010\u1000\u1039\u1031\u101b\u102c\u1000\u1039\u1031\u101e\u102c\u1031\u1019\u1002\u103a\u102c : "
						+ educations.get(position).getBdEduDetail());
			}else if (educations.get(position).getEnEduDetail() != null) {
				holder.detailText.setText("\u1010\u1000\u1039\u1031\u101b\u102c\u1000\u1039\u1031\u101e\u102c\u1031\u1019\u1002\u103a\u102c : "
						+ educations.get(position).getEnEduDetail());
			} else {
				holder.detailText.setText("\u1010\u1000\u1039\u1031\u101b\u102c\u1000\u1039\u1031\u101e\u102c\u1031\u1019\u1002\u103a\u102c : "
						+ educations.get(position).getEduDetail());
			}
			break;

		}

		return convertView;
	}

	/**
	 * Static, so it holds no reference to the adapter; one instance lives in each inflated row's
	 * tag. The three label fields keep the inflation-time text that case 1 restores.
	 */
	private static class ResumeEducationViewHolder {
		TextView dateText, schoolText;
		TextViewPlus detailText;
		CharSequence dateLabel, schoolLabel, detailLabel;
	}

}

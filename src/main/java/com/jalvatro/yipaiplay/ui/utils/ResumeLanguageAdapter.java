/*
 * Binds ZpResumeLanguage records to rows that show a language and a mastery level, each turned
 * into display text through a SysParameterApi model taken from DaoFactory at construction. getView
 * reuses recycled rows through a tagged holder. displayType then picks a label prefix and the
 * language code passed to each lookup: zh for 1, en for 2, and mm for any other value.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysParameterApi;
import com.jalvatro.yipaiplay.dao.entity.ZpResumeLanguage;
import com.jalvatro.yipaiplay.utils.DaoFactory;

import java.util.List;

public class ResumeLanguageAdapter extends BaseAdapter {

	private List<ZpResumeLanguage> languages;
	private LayoutInflater inflater;
	private int displayType = 1;
	/**
	 * Fetched once in the constructor under the name SysParameter and cast. Each getView call
	 * makes up to two lookups through it.
	 */
	private SysParameterApi sysParameter;

	public ResumeLanguageAdapter(List<ZpResumeLanguage> languages,
			Context context, int displayType) {
		super();
		this.languages = languages;
		this.inflater = LayoutInflater.from(context);
		this.sysParameter = (SysParameterApi) DaoFactory.selectModel(
				"SysParameter", context);
		this.displayType = displayType;
	}

	@Override
	public int getCount() {
		return (languages != null && languages.size() > 0) ? languages.size()
				: 0;
	}

	@Override
	public Object getItem(int position) {
		return (languages != null && languages.size() > 0) ? languages
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ResumeLanguageViewHolder holder;
		if (convertView == null) {

			holder = new ResumeLanguageViewHolder();
			convertView = inflater.inflate(
					R.layout.zpresume_preview_language_item, null);
			holder.languageText = (TextView) convertView
					.findViewById(R.id.langtype);
			holder.masteryText = (TextView) convertView
					.findViewById(R.id.zhangwo);
			convertView.setTag(holder);
		} else {
			holder = (ResumeLanguageViewHolder) convertView.getTag();
		}

		// Each field is set only when its code is non-null. On a recycled row, a null code leaves
		// the previous row's text in place, since nothing here clears it.
		switch (displayType) {
		case 1:
			// Passes the Language_Classes group, the code's toString value and the zh language
			// code; the returned text follows the prefix.
			if (languages.get(position).getLanguageClasses() != null) {
				holder.languageText.setText("语言："
						+ sysParameter.getParameterWithDefault(
								"Language_Classes", languages.get(position)
										.getLanguageClasses().toString(), "zh"));
			}
			// Same lookup pattern, using the Master_Degree group for the mastery code.
			if (languages.get(position).getMasterDegree() != null) {
				holder.masteryText.setText("掌握程度："
						+ sysParameter.getParameterWithDefault(
								"Master_Degree",
								languages.get(position).getMasterDegree()
										.toString(), "zh"));
			}
			break;
		case 2:
			if (languages.get(position).getLanguageClasses() != null) {
				holder.languageText.setText("Language:"
						+ sysParameter
								.getParameterWithDefault("Language_Classes",
										languages.get(position)
												.getLanguageClasses()
												.toString(), "en"));
			}
			if (languages.get(position).getMasterDegree() != null) {
				holder.masteryText
						.setText("Mastery:"
								+ sysParameter
										.getParameterWithDefault("Master_Degree",
												languages.get(position)
														.getMasterDegree()
														.toString(), "en"));
			}
			break;
		// Every displayType other than 1 and 2 uses these fixed prefixes with the mm language
		// code.
		default:
			if (languages.get(position).getLanguageClasses() != null) {
				holder.languageText.setText("\u1018\u102c\u101e\u102c\u1005\u1000\u102c\u1038\u1021\u1019\u103a\u102d\u1033\u1038\u1021\u1005\u102c\u1038 : "
						+ sysParameter.getParameterWithDefault(
								"Language_Classes", languages.get(position)
										.getLanguageClasses().toString(), "mm"));
			}
			if (languages.get(position).getMasterDegree() != null) {
				holder.masteryText.setText("\u1018\u102c\u101e\u102c\u1005\u1000\u102c\u1038\u1000\u107d\u103c\u1019\u1039\u1038\u1000\u103a\u1004\u1039\u1019\u1088 : "
						+ sysParameter.getParameterWithDefault(
								"Master_Degree",
								languages.get(position).getMasterDegree()
										.toString(), "mm"));
			}
			break;

		}

		return convertView;
	}

	/**
	 * Tag object holding the two text views, found once for each inflated row.
	 */
	private static class ResumeLanguageViewHolder {
		TextView languageText, masteryText;
	}

}

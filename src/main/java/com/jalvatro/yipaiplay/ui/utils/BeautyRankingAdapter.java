/*
 * Binds ElectionUser records to ranking rows, reusing inflated beauty_ranking_listview_item views
 * through a holder kept in each row's tag. The avatar is loaded into a CircularImageView only when
 * its image path changes. The win state decides whether the row shows a medal drawable or a
 * textual rank. Name and vote count are copied from the record on every bind.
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
import com.jalvatro.yipaiplay.dao.pojo.ElectionUser;
import com.jalvatro.yipaiplay.utils.CircularImageView;
import com.jalvatro.yipaiplay.utils.ImageLoader;

import java.util.List;

public class BeautyRankingAdapter extends BaseAdapter {

	List<ElectionUser> users;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private Context context;

	public BeautyRankingAdapter(List<ElectionUser> users, Context context) {
		this.context = context;
		this.users = users;
		this.inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);
		
	}

	@Override
	public int getCount() {
		if (users == null || users.size() <= 0)
			return 0;
		return users.size();
	}

	@Override
	public Object getItem(int arg0) {
		if (users == null || users.size() <= 0)
			return null;
		return users.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		RankingViewHolder holder;
		if (arg1 == null) {
			holder = new RankingViewHolder();
			arg1 = inflater.inflate(R.layout.beauty_ranking_listview_item,
					null);
			holder.avatar = (CircularImageView) arg1
					.findViewById(R.id.touxiang);
			holder.goldIcon = (ImageView) arg1.findViewById(R.id.gold);
			holder.nameText = (TextView) arg1.findViewById(R.id.name);
			holder.votesText = (TextView) arg1.findViewById(R.id.piaonum);
			holder.rankText = (TextView) arg1.findViewById(R.id.painum);

			arg1.setTag(holder);
		} else
			holder = (RankingViewHolder) arg1.getTag();

		// The avatar's tag holds the last requested image path, so rebinding a recycled row to the
		// same user does not fetch the "_s.jpg" image again.
		if (users.get(arg0).getImgUrl() != null
				&& !users.get(arg0).getImgUrl().equals(holder.avatar.getTag())) {
			imageLoader.display(holder.avatar, "http://media.example"
					+ users.get(arg0).getImgUrl() + "_s.jpg");
			holder.avatar.setTag(users.get(arg0).getImgUrl());
		}

		// Win states 1, 2 and 3 pick the gold, silver and bronze drawables, show the icon and
		// clear the rank text. Any other value hides the icon and prints the state itself as the
		// rank, so a state of 5 displays "5".
		if (users.get(arg0).getWinState() == 1) {
			holder.goldIcon.setImageResource(R.drawable.gold);
			holder.rankText.setText(null);
			holder.goldIcon.setVisibility(View.VISIBLE);

		} else if (users.get(arg0).getWinState() == 2) {
			holder.goldIcon.setImageResource(R.drawable.silver);
			holder.rankText.setText(null);
			holder.goldIcon.setVisibility(View.VISIBLE);
		}

		else if (users.get(arg0).getWinState() == 3) {
			holder.goldIcon.setImageResource(R.drawable.bronze);
			holder.rankText.setText(null);
			holder.goldIcon.setVisibility(View.VISIBLE);

		} else {
			holder.goldIcon.setVisibility(View.GONE);
			holder.rankText.setVisibility(View.VISIBLE);
			holder.rankText.setText(users.get(arg0).getWinState().toString());
		}

		holder.nameText.setText(users.get(arg0).getUserName());
		// A null vote count leaves the text view unchanged for this bind.
		if (users.get(arg0).getVotesCount() != null)
			holder.votesText.setText(users.get(arg0).getVotesCount().toString());

		return arg1;
	}

	private class RankingViewHolder {
		CircularImageView avatar;
		ImageView goldIcon;
		TextView nameText;
		TextView votesText;
		TextView rankText;
	}
}

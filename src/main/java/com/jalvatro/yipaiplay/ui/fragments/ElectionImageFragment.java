/*
 * Shows the media of one ElectionUserData entry as a single image. onCreateView reads the entry
 * from the fragment arguments and picks the image URL by media type. A tap on the image opens
 * VideoViewActivity when the media type is 4.
 */
package com.jalvatro.yipaiplay.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.dao.pojo.ElectionUserData;
import com.jalvatro.yipaiplay.ui.activity.VideoViewActivity;
import com.jalvatro.yipaiplay.utils.ImageLoader;

public class ElectionImageFragment extends BaseFragment {
	private View rootView;
	private ImageView imageView;
	private ImageLoader imageLoader;
	/**
	 * Set in onCreateView before initViews runs, and read again later by the click listener. The
	 * arguments must hold it under the key electionUserData, or the calls on it throw a
	 * NullPointerException.
	 */
	private ElectionUserData election;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fargment_imageview, null);
		election = (ElectionUserData) getArguments().getSerializable(
				"electionUserData");
		imageLoader = new ImageLoader(getActivity(),
				ImageView.ScaleType.CENTER_INSIDE);
		// Must run before display, so that imageView has already been looked up from the inflated
		// layout.
		initViews();
		// getMediaType returns a Short, so the null check avoids an unboxing exception in == 4.
		if (election.getMediaType() != null 
				&& election.getMediaType() == 4) {
			imageLoader.display(imageView, "http://media.example" + election
					.getMediaUrlVideo());
		} else {
			imageLoader.display(imageView, "http://media.example" + election
					.getMediaUrl());
		}
		return rootView;
	}

	private void initViews() {
		imageView = (ImageView) rootView.findViewById(R.id.image);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only media type 4 starts VideoViewActivity, passing the full media URL under the
				// extra key url. A null or any other type leaves the tap without effect.
				if (election.getMediaType() != null) {
					if (election.getMediaType() == 4) {
						Intent intent = new Intent(getActivity(),
								VideoViewActivity.class);
						intent.putExtra("url", 
								"http://media.example" + election.getMediaUrl());
						getActivity().startActivity(intent);
					}
				}
			}
		});
	}
}

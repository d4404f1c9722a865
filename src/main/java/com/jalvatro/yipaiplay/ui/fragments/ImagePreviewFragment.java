/*
 * Shows one image in a zoomable PhotoView and closes the hosting activity when the image is
 * tapped. onCreateView inflates the layout, reads the "imagePath" and "message" arguments, binds
 * the view, then loads the image through an ImageLoader that scales with FIT_CENTER.
 */
package com.jalvatro.yipaiplay.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.utils.ImageLoader;
import com.github.chrisbanes.photoview.PhotoView;

/**
 * 图片预览页
 */
public class ImagePreviewFragment extends BaseFragment{
	
	private View rootView;
	
	private PhotoView photoView;
	
	private String imagePath;
	
	private ImageLoader imageLoader;
	
	private boolean isMessageImage;
	
	private void initViews() {
		photoView = (PhotoView)rootView.findViewById(R.id.image);
		photoView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getActivity().finish();
			}
		});
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fargment_image,null);
		imagePath = this.getArguments().getString("imagePath");
		isMessageImage = this.getArguments().getBoolean("message",false);
		// 初始化组件
		initViews();

		imageLoader = new ImageLoader(getActivity(),ImageView.ScaleType.FIT_CENTER);
		// Paths under "/data" and message images load as given; any other path, such as
		// "/img/a.jpg", is appended to a fixed server host before loading.
		if(imagePath.startsWith("/data")){
			imageLoader.display(photoView, imagePath);
		}else{
			if(isMessageImage)
				imageLoader.display(photoView, imagePath);
			else
				imageLoader.display(photoView, "http://mmm.shop.example"+imagePath);
		}
		return rootView;

	}
	
}

/*
 * Shows a map centred on, and marked at, the coordinates passed in the arguments as "latitudeStr"
 * and "longitudeStr". The strings are kept in onCreateView and parsed once the map is ready.
 */
package com.jalvatro.yipaiplay.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvatro.yipaiplay.R;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

public class MapFragment extends BaseFragment implements
		com.google.android.gms.maps.OnMapReadyCallback {

	private View rootView;
	private SupportMapFragment mapFragment;
	private String latitude;
	private String longitude;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.business_mapshow_fragment, null);

		mapFragment = (SupportMapFragment) getChildFragmentManager()
				.findFragmentById(R.id.googlemap);
		// 设置参数
		latitude = getArguments().getString("latitudeStr");
		longitude = getArguments().getString("longitudeStr");

		// onMapReady runs later, after this view is returned, so latitude and longitude are
		// already set when it reads them.
		mapFragment.getMapAsync(this);
		return rootView;
	}

	@Override
	public void onMapReady(com.google.android.gms.maps.GoogleMap mapView) {
		mapView.getUiSettings().setZoomControlsEnabled(false);
		// Double.parseDouble throws on a null or non-numeric string, so both arguments must hold
		// numbers. Zoom level 16 is applied together with the centre.
		mapView.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(
				new LatLng(Double.parseDouble(latitude), Double
						.parseDouble(longitude)), 16));
		/**增加中心点默认标识*/
		mapView.addMarker(new com.google.android.gms.maps.model.MarkerOptions().position(
				new LatLng(Double.parseDouble(latitude), Double
						.parseDouble(longitude))));
	}

}

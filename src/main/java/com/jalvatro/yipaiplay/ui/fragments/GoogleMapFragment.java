package com.jalvatro.yipaiplay.ui.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jalvatro.yipaiplay.R;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Shows a map centred on the latitude and longitude arguments, with one marker placed there.
 */
public class GoogleMapFragment extends BaseFragment implements com.google.android.gms.maps.c.a, com.google.android.gms.maps.c.b, com.google.android.gms.maps.c.c_2, com.google.android.gms.maps.e {

	private View rootView;
	private SupportMapFragment mapFragment;
	private double latitude,longitude;
	private com.google.android.gms.maps.c googleMap;
	private com.google.android.gms.maps.model.c marker;

	@Override
	public void a() {
		marker.a(googleMap.a().a);
	}

	@Override
	public void a(com.google.android.gms.maps.c googleMap) {
		this.googleMap = googleMap;  // Store a reference of the google map object
		LatLng position = new LatLng(latitude,longitude);

		// The permission check result does not change the flow; the next lines run either way.
		if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			// Missing location permissions are not handled here
		}
		this.googleMap.a(true);
		// Missing arguments give 0.0 from getDouble, which centres the map at 0,0.
		this.googleMap.a(com.google.android.gms.maps.b.a(position));   // Set the center map at the position values
		//创建标记

		marker = this.googleMap.a(new com.google.android.gms.maps.model.d().a(new LatLng(latitude, longitude)).a(true));
		// Register this fragment for the map callbacks
		this.googleMap.a((com.google.android.gms.maps.c.c_2) this);
		this.googleMap.a((com.google.android.gms.maps.c.a) this);
		this.googleMap.a((com.google.android.gms.maps.c.b) this);

	}

	/**
	 * b() and c() do the same thing: they update the marker, then start the builder's activity
	 * with request code 1, using bounds made from a single point.
	 */
	@Override
	public void b() {

		marker.a(googleMap.a().a);
		com.google.android.gms.location.places.a.a.a_2 builder = new com.google.android.gms.location.places.a.a.a_2();
		builder.a(new LatLngBounds(googleMap.a().a,googleMap.a().a));
		// Play services errors are only logged, and no activity starts.
		try {
			startActivityForResult(builder.a(getActivity()), 1);
		} catch (GooglePlayServicesRepairableException e) {
			e.printStackTrace();
		} catch (GooglePlayServicesNotAvailableException e) {
			e.printStackTrace();
		}

	}
	@Override
	public void c() {

		marker.a(googleMap.a().a);
		com.google.android.gms.location.places.a.a.a_2 builder = new com.google.android.gms.location.places.a.a.a_2();
		builder.a(new LatLngBounds(googleMap.a().a,googleMap.a().a));
		try {
			startActivityForResult(builder.a(getActivity()), 1);
		} catch (GooglePlayServicesRepairableException e) {
			e.printStackTrace();
		} catch (GooglePlayServicesNotAvailableException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the only request this fragment starts.
		if (requestCode == 1) {
			String toastMsg = String.format("Place: %s", com.google.android.gms.location.places.a.a.a(getActivity(), data).b());
			Toast.makeText(getActivity(), toastMsg, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.select_map_google_fragment,null);
		mapFragment = (SupportMapFragment) getChildFragmentManager()
				.findFragmentById(R.id.map);
		// Read before mapFragment.a(this), so the coordinates are set when the map callback uses
		// them.
		latitude = getArguments().getDouble("latitude");
		longitude = getArguments().getDouble("longitude");

		mapFragment.a(this);

		return rootView;
	}
}

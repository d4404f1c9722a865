/*
 * Shows a map centred on a latitude and longitude taken from the fragment's arguments, keeps a
 * marker at the camera's target, and opens the Places place picker when the camera moves.
 * onCreateView reads the coordinates and requests the map asynchronously. onMapReady then stores
 * the map, places the marker and registers this fragment for camera move, idle and move-canceled
 * events, so every camera callback relies on googleMap and marker already being set. The
 * placePickerOpen flag is shared by the camera callbacks and onActivityResult: it is set when the
 * picker is launched with request code 1 and cleared when that request returns.
 */
package com.jalvatro.yipaiplay.ui.fragments;

import android.Manifest;
import android.app.Activity;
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

public class GoogleMapFragment extends BaseFragment implements com.google.android.gms.maps.GoogleMap.OnCameraIdleListener, com.google.android.gms.maps.GoogleMap.OnCameraMoveCanceledListener, com.google.android.gms.maps.GoogleMap.OnCameraMoveListener, com.google.android.gms.maps.OnMapReadyCallback {

	private View rootView;
	private SupportMapFragment mapFragment;
	/**
	 * Map centre, read from the "latitude" and "longitude" arguments; getDouble gives 0.0 for a
	 * missing key, so absent arguments centre the map at 0,0.
	 */
	private double latitude,longitude;
	private com.google.android.gms.maps.GoogleMap googleMap;
	private com.google.android.gms.maps.model.Marker marker;
	/**
	 * True from a successful picker launch until any result for request code 1 arrives; it stops
	 * the camera callbacks from starting a second picker.
	 */
	private boolean placePickerOpen;

	@Override
	public void onCameraIdle() {
		// Moves the marker to the camera's final target once a pan or zoom settles, so it stays at
		// the map centre.
		marker.setPosition(googleMap.getCameraPosition().target);
	}

	@Override
	public void onMapReady(com.google.android.gms.maps.GoogleMap googleMap) {
		this.googleMap = googleMap;  // Store a reference of the google map object
		LatLng position = new LatLng(latitude,longitude);

		// The location layer is enabled only when a location permission is granted.
		if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			// Missing location permissions are not handled here
		} else {
			// Reached only when fine or coarse location is granted, which is the precondition for
			// the my-location layer.
			this.googleMap.setMyLocationEnabled(true);
		}
		this.googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(position));   // Set the center map at the position values
		//创建标记

		marker = this.googleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions().position(new LatLng(latitude, longitude)).draggable(true));
		// Register this fragment for the map callbacks
		this.googleMap.setOnCameraMoveListener((com.google.android.gms.maps.GoogleMap.OnCameraMoveListener) this);
		// Listeners are registered after the marker exists, because each camera callback
		// dereferences marker.
		this.googleMap.setOnCameraIdleListener((com.google.android.gms.maps.GoogleMap.OnCameraIdleListener) this);
		this.googleMap.setOnCameraMoveCanceledListener((com.google.android.gms.maps.GoogleMap.OnCameraMoveCanceledListener) this);

	}

	/**
	 * onCameraMoveCanceled() and onCameraMove() do the same thing: they update the marker, then start the builder's activity
	 * with request code 1, using bounds made from a single point, only when no picker is open.
	 */
	@Override
	public void onCameraMoveCanceled() {

		marker.setPosition(googleMap.getCameraPosition().target);
		com.google.android.gms.location.places.ui.PlacePicker.IntentBuilder builder = new com.google.android.gms.location.places.ui.PlacePicker.IntentBuilder();
		// Using the same point for both corners gives a zero-size box at the camera target, so the
		// picker opens focused on that point.
		builder.setLatLngBounds(new LatLngBounds(googleMap.getCameraPosition().target,googleMap.getCameraPosition().target));
		try {
			if (!placePickerOpen) {
				// If build throws, the flag is never set, so the next camera event tries to launch
				// again.
				startActivityForResult(builder.build(getActivity()), 1);
				placePickerOpen = true;
			}
		} catch (GooglePlayServicesRepairableException e) {
			e.printStackTrace();
		} catch (GooglePlayServicesNotAvailableException e) {
			e.printStackTrace();
		}

	}
	@Override
	public void onCameraMove() {

		// Same steps as onCameraMoveCanceled, but this fires repeatedly during a move, so the
		// placePickerOpen check keeps it to one launch.
		marker.setPosition(googleMap.getCameraPosition().target);
		com.google.android.gms.location.places.ui.PlacePicker.IntentBuilder builder = new com.google.android.gms.location.places.ui.PlacePicker.IntentBuilder();
		builder.setLatLngBounds(new LatLngBounds(googleMap.getCameraPosition().target,googleMap.getCameraPosition().target));
		try {
			if (!placePickerOpen) {
				startActivityForResult(builder.build(getActivity()), 1);
				placePickerOpen = true;
			}
		} catch (GooglePlayServicesRepairableException e) {
			e.printStackTrace();
		} catch (GooglePlayServicesNotAvailableException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result for request code 1, including a cancel, clears the flag so that a later
		// camera move can reopen the picker.
		if (requestCode == 1) {
			placePickerOpen = false;
		}
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			// PlacePicker.getPlace reads the chosen place from the result intent, which carries
			// one only on RESULT_OK.
			String toastMsg = String.format("Place: %s", com.google.android.gms.location.places.ui.PlacePicker.getPlace(getActivity(), data).getName());
			Toast.makeText(getActivity(), toastMsg, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.select_map_google_fragment,null);
		// The map fragment must be declared in this layout with id map; it is looked up through
		// the child fragment manager.
		mapFragment = (SupportMapFragment) getChildFragmentManager()
				.findFragmentById(R.id.map);
		// Read before mapFragment.getMapAsync(this), so the coordinates are set when the map callback uses
		// them.
		latitude = getArguments().getDouble("latitude");
		longitude = getArguments().getDouble("longitude");

		// onMapReady runs later with the map instance.
		mapFragment.getMapAsync(this);

		return rootView;
	}
}

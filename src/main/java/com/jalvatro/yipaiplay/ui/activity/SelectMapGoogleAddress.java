/*
 * Shows the user's position on a Google map together with a list of nearby places. initView
 * creates the Places and fused-location clients and calls checkPermissions. That method either
 * asks for runtime permissions or, once they are granted and the GPS provider is on, starts two
 * independent tasks. The last-known-location task adds a GoogleMapFragment centred on the result,
 * and the current-place task fills placeList for the adapter. If either task fails, the spinner is
 * replaced by a retry that runs checkPermissions again.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.ui.fragments.GoogleMapFragment;
import com.jalvatro.yipaiplay.ui.utils.PlaceAdapter;
import com.jalvatro.yipaiplay.ui.utils.view.LoadingController;
import com.jalvatro.yipaiplay.utils.LocationHelper;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.GeoDataClient;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceDetectionClient;
import com.google.android.gms.location.places.PlaceFilter;
import com.google.android.gms.location.places.PlaceLikelihood;
import com.google.android.gms.location.places.PlaceLikelihoodBufferResponse;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class SelectMapGoogleAddress extends BaseActivity {

    private LoadingController tipView;
    /**
     * geoDataClient holds the PlaceDetectionClient and placeDetectionClient holds the
     * GeoDataClient; only geoDataClient is used, for getCurrentPlace.
     */
    private PlaceDetectionClient geoDataClient;
    private GeoDataClient placeDetectionClient;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Set only when the last-location task succeeds with a non-null result.
     */
    private Location lastLocation;
    private GoogleMapFragment mapFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private ListView poiListView;
    private PlaceAdapter placeAdapter;
    private ImageView backButton;
    private RelativeLayout bodyLayout;

    /**
     * Backing list for PlaceAdapter, changed in place and followed by notifyDataSetChanged.
     */
    private List<Place> placeList=new ArrayList<Place>();

    /**
     * getLastLocation can succeed with a null result when no position is cached, so the map is
     * built only on success with a non-null result, and either miss shows the retry. A
     * SecurityException from calling without location permission is only logged.
     */
    private void requestLocation(){
        try {

            Task<Location> locationTask = fusedLocationClient.getLastLocation();
            // Registering with this activity ties the listener to its lifecycle, so it is removed
            // when the activity stops.
            locationTask.addOnCompleteListener(this, new OnCompleteListener<Location>() {
                @Override
                public void onComplete(Task<Location> task) {
                    if (task.isSuccessful() && task.getResult() != null) {
                        lastLocation = task.getResult();
                        mapFragment=new GoogleMapFragment();
                        Bundle arg=new Bundle();
                        MessageUtils2.showToast("经纬度："+lastLocation.getLatitude()+","+lastLocation.getLongitude(), SelectMapGoogleAddress.this);
                        // The coordinates reach the fragment only through its arguments, under the
                        // keys latitude and longitude.
                        arg.putDouble("latitude",lastLocation.getLatitude());
                        arg.putDouble("longitude",lastLocation.getLongitude());
                        mapFragment.setArguments(arg);
                        fragmentManager=getSupportFragmentManager();
                        fragmentTransaction=fragmentManager.beginTransaction();

                        fragmentTransaction.add(R.id.MapBody,mapFragment);
                        fragmentTransaction.commit();
                        // The body spinner is hidden only after the map fragment has been
                        // committed.
                        tipView.hideLoading();
                    } else {
                        tipView.showError("获取位置失败！","重新加载", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tipView.showLoading("");
                                checkPermissions();
                            }
                        });
                    }
                }
            });
        } catch (SecurityException e)  {
            Log.e("Exception: %s", e.getMessage());
        }
    }



    /**
     * Must run after setContentView. tipView and the adapter are set up before checkPermissions,
     * which may show an error or fill placeList straight away.
     */
    void initView(){

        bodyLayout=(RelativeLayout)findViewById(R.id.body);
        backButton=(ImageView)findViewById(R.id.back);
        poiListView=(ListView)findViewById(R.id.listView);

        tipView=new LoadingController(bodyLayout);
        tipView.showLoading("");
        placeAdapter=new PlaceAdapter(placeList,this);
        poiListView.setAdapter(placeAdapter);

        placeDetectionClient = Places.getGeoDataClient(this,null);
        geoDataClient=Places.getPlaceDetectionClient(this,null);
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        checkPermissions();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Checks coarse location in the same way as the Baidu screen, but when location is usable it
     * also starts place detection alongside requestLocation.
     */
    void checkPermissions(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{android.Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (!gps) {
                    tipView.showError("未打开位置开关！请打开位置开关后重试！", "重新加载", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipView.showLoading("");
                            checkPermissions();
                        }
                    });
                } else {
                    requestLocation();
                    // Runs alongside requestLocation; the two tasks may finish in either order and
                    // share only tipView.
                    Task<PlaceLikelihoodBufferResponse> task = geoDataClient.getCurrentPlace((PlaceFilter) null);
                    // Unlike requestLocation, this listener is added without an activity, so it is
                    // not removed when the activity stops.
                    task.addOnCompleteListener(new OnCompleteListener<PlaceLikelihoodBufferResponse>() {
                        @Override
                        public void onComplete(Task<PlaceLikelihoodBufferResponse> task) {
                            if(task.isSuccessful()){
                                PlaceLikelihoodBufferResponse likelyPlaces = task.getResult();
                                // Each likely place is appended in the order the buffer yields
                                // them; placeList is not cleared first, so entries from earlier
                                // runs stay in it.
                                for (PlaceLikelihood placeLikelihood : likelyPlaces) {
                                    placeList.add(placeLikelihood.getPlace());
                                    Log.i("Places API",String.format("Place '%s' has likelihood: %g LatLng: '%s'",
                                            placeLikelihood.getPlace().getName(),
                                            placeLikelihood.getLikelihood(),placeLikelihood.getPlace().getLatLng().latitude+","+placeLikelihood.getPlace().getLatLng().longitude)+" "+placeLikelihood.getPlace().getAddress());

                                }
                                // The response buffer must be released once it has been read;
                                // notifyDataSetChanged then redraws the list from placeList.
                                likelyPlaces.release();
                                placeAdapter.notifyDataSetChanged();
                            } else {
                                tipView.showError("获取位置失败！", "重新加载", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        tipView.showLoading("");
                                        checkPermissions();
                                    }
                                });
                            }
                        }
                    });

                }
            }
        } else {
            // Below Android 6.0 there are no runtime permissions, so both tasks start without
            // checking permissions or the GPS provider.
            requestLocation();
            Task<PlaceLikelihoodBufferResponse> task = geoDataClient.getCurrentPlace((PlaceFilter) null);
            task.addOnCompleteListener(new OnCompleteListener<PlaceLikelihoodBufferResponse>() {
                @Override
                public void onComplete(Task<PlaceLikelihoodBufferResponse> task) {
                    if(task.isSuccessful()){
                        PlaceLikelihoodBufferResponse likelyPlaces = task.getResult();
                        for (PlaceLikelihood placeLikelihood : likelyPlaces) {
                            placeList.add(placeLikelihood.getPlace());
                            Log.i("Places API",String.format("Place '%s' has likelihood: %g LatLng: '%s'",
                                    placeLikelihood.getPlace().getName(),
                                    placeLikelihood.getLikelihood(),placeLikelihood.getPlace().getLatLng().latitude+","+placeLikelihood.getPlace().getLatLng().longitude)+" "+placeLikelihood.getPlace().getAddress());

                        }
                        likelyPlaces.release();
                        placeAdapter.notifyDataSetChanged();
                    } else {
                        tipView.showError("获取位置失败！", "重新加载", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tipView.showLoading("");
                                checkPermissions();
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_map_google_address);
        initView();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Indices 0 and 1 are READ_PHONE_STATE and coarse location, in the order they were
                // requested; a cancelled request gives an empty array and shows the error.
                if (grantResults.length > 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED
                        ) {
                    new LocationHelper(this).requestLocation();
                    // With permission now granted, this call passes the permission check and runs
                    // the GPS check and both tasks.
                    checkPermissions();
                } else {
                    tipView.showError("请在手机权限设置-给予AskDeer相应权限！", "重新加载", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipView.showLoading("");
                            checkPermissions();
                        }
                    });
                }
                break;
        }
    }
}

/*
 * Lets the user pick an address on a Baidu map around their own position. initView wires the views
 * and calls checkPermissions, which asks for runtime permissions, shows a retry error when the GPS
 * provider is off, or starts a location request. onRequestPermissionsResult resumes that same path
 * once the user answers. A BDLocation posted on the default EventBus centres the map, places a
 * marker and starts a reverse geocode, whose listener rebuilds poiList for the list adapter.
 * Dragging the map moves the marker with the map centre, and when the drag ends the new centre is
 * geocoded so the list follows it.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.ui.utils.PoiAdapter;
import com.jalvatro.yipaiplay.ui.utils.view.LoadingController;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.LocationHelper;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectMapAddress extends BaseActivity
{
    /**
     * Stays null until initView runs, so no map call may happen before that.
     */
    private MapView mapView = null;
    /**
     * Created with the activity and destroyed in onDestroy; initView attaches geoCoderListener, so
     * every reverse geocode result arrives there.
     */
    private GeoCoder geoCoder = GeoCoder.newInstance();

    private ListView poiListView;
    private PoiAdapter poiAdapter;
    private TextView cityText;
    private ImageView backButton;
    private RelativeLayout bodyLayout;

    /**
     * tipView covers the whole body until a location arrives or an error replaces it;
     * listLoadingView covers only the list while a reverse geocode is in flight.
     */
    private LoadingController tipView;
    private LoadingController listLoadingView;


    /**
     * Handed to PoiAdapter in initView, so it is changed in place and followed by
     * notifyDataSetChanged instead of being replaced.
     */
    private List<PoiInfo> poiList = new ArrayList<PoiInfo>();


    OnGetGeoCoderResultListener geoCoderListener=new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            // This class never starts a forward geocode, so this callback does no work.
            if(geoCodeResult!=null && geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR){
                //获取结果失败
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            // On failure the rows from the previous lookup are kept; only the list spinner is
            // removed.
            if(reverseGeoCodeResult==null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR){
                //获取结果失败
                listLoadingView.hideLoading();
                return;
            }
            // Row 0 stands for the looked-up point itself, named by its semantic description; a
            // result carrying 3 nearby POIs therefore gives 4 rows, with this one first.
            PoiInfo myPoi=new PoiInfo();
            myPoi.setName(reverseGeoCodeResult.getSematicDescription());
            myPoi.setAddress(reverseGeoCodeResult.getAddress());
            myPoi.setLocation(reverseGeoCodeResult.getLocation());

            // Clearing first makes each lookup replace the list rather than add to it.
            poiList.clear();
            poiList.add(myPoi);
            if(reverseGeoCodeResult.getPoiList()!=null)
                poiList.addAll(reverseGeoCodeResult.getPoiList());

            poiAdapter.notifyDataSetChanged();
            listLoadingView.hideLoading();
        }
    };

    /**
     * Receives the fixed city search started at the end of onMainEventBus; the results are only
     * logged and never reach poiList or the adapter.
     */
    OnGetPoiSearchResultListener poiSearchListener=new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            //获取POI检索结果
            if(poiResult==null || poiResult.getAllPoi()==null)
                return;
            Log.i("POI检索结果",poiResult.toString());
            for(PoiInfo thi:poiResult.getAllPoi()){
                Log.i("POI检索结果",thi.getName());
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            //获取Place详情页检索结果
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
            poiDetailSearchResult.toString();
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
            //获取室内检索结果
            poiIndoorResult.toString();
        }
    };

    /**
     * Must run after setContentView, because every findViewById here depends on that layout. Both
     * loading controllers are created before checkPermissions, which may call tipView at once to
     * show an error.
     */
    void initView(){

        bodyLayout=(RelativeLayout) findViewById(R.id.body);

        backButton=(ImageView)findViewById(R.id.back);
        cityText=(TextView)findViewById(R.id.city);
        poiListView=(ListView)findViewById(R.id.listView);

        cityText.setText(Constants.cityName);

        mapView=(MapView)findViewById(R.id.bmapView);//设置地图控件id
        mapView.showZoomControls(false);
        geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);
        poiAdapter=new PoiAdapter(poiList,this);
        poiListView.setAdapter(poiAdapter);
        mapView.getMap().getUiSettings().setOverlookingGesturesEnabled(false);//禁止手势改变地图角度

        listLoadingView=new LoadingController(poiListView);
        tipView=new LoadingController(bodyLayout);
        // This spinner stays up until onMainEventBus hides it or an error message replaces it.
        tipView.showLoading("");
        checkPermissions();


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



    }

    /**
     * Only coarse location is checked; when it is missing, five permissions are requested under
     * code 1, answered in onRequestPermissionsResult. When it is granted, the GPS provider must
     * also be enabled, and a network-only setting shows a retry that runs this method again. Below
     * Android 6.0 there are no runtime permissions, so location is requested at once.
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
                    new LocationHelper(this).requestLocation();
                }
            }
        } else {
            new LocationHelper(this).requestLocation();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onMainEventBus is reached only while the activity is registered, so registration comes
        // before initView starts a location request; onDestroy undoes it.
        EventBus.getDefault().register(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_map_address);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // geoCoder is created once per activity, so releasing it here ends every later lookup.
        geoCoder.destroy();
    }


    /**
     * Runs on the main thread for each BDLocation on the default bus; priority 1 places it ahead
     * of subscribers left at the default priority 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)//作为主线程运行
    public void onMainEventBus(BDLocation bdLocation){

        tipView.hideLoading();

        mapView.getMap().setMyLocationEnabled(true);

        Log.i("定位返回poi",bdLocation.getPoiList().toString());

        // The first lookup uses the reported position; later lookups come from map drags in the
        // listener below.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(bdLocation.getLatitude(),bdLocation.getLongitude())));
        listLoadingView.showLoading("");

        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(bdLocation.getRadius())
                .direction(100).latitude(bdLocation.getLatitude())
                .longitude(bdLocation.getLongitude()).build();

        mapView.getMap().setMyLocationData(locData);

        // Centring and zooming to level 18 are applied as two separate status updates.
        mapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(bdLocation
                .getLatitude(), bdLocation.getLongitude())));
        mapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(18.0f));

        // Clearing drops the marker from any earlier location event, so each event leaves exactly
        // one marker on the map.
        mapView.getMap().clear();
        LatLng center = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.dizhi_jp);
        //定义一个Marker对象
        MarkerOptions option = new MarkerOptions().position(center).icon(bitmap).zIndex(1000).draggable(false);
        //在地图上添加Marker，并显示
        final Marker marker = (Marker)mapView.getMap().addOverlay(option);

        // The marker tracks the map centre on every frame of a move, but the reverse geocode waits
        // for onMapStatusChangeFinish, so one drag causes one lookup.
        mapView.getMap().setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                marker.setPosition(mapStatus.target);
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                marker.setPosition(mapStatus.target);
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mapStatus.target));
                listLoadingView.showLoading("");
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }
        });

        // A new PoiSearch is made on each location event; its city and keyword are fixed and do
        // not depend on bdLocation.
        PoiSearch poiCitySearch= PoiSearch.newInstance();
        poiCitySearch.setOnGetPoiSearchResultListener(poiSearchListener);
        poiCitySearch.searchInCity((new PoiCitySearchOption()).city("金边").keyword("美食").pageNum(10));



    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // grantResults follows the order of the requested array, so indices 0 and 1 are
                // READ_PHONE_STATE and coarse location, and the other three answers are not
                // checked. The length test guards the indexing; an empty array from a cancelled
                // request falls to the error branch.
                if (grantResults.length > 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED
                        ) {
                    // Goes straight to the location request; the GPS-provider check in
                    // checkPermissions is not repeated on this path.
                    new LocationHelper(this).requestLocation();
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

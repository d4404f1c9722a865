/*
 * Requests the device position from the Baidu location SDK and shares the result. Each
 * requestLocation call builds a new LocationClient with a listener and high-accuracy options, then
 * starts it. A GPS, network or offline fix is kept in this object's fields, copied as strings into
 * Constants.latitude and Constants.longitude, and posted as the BDLocation on the default
 * EventBus; any other result is logged and shown as a short toast.
 */
package com.jalvatro.yipaiplay.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.RegionApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {

	private Context context;

	private SysConfigApi userConfig;

    private RegionApi regionConfig;

	public LocationHelper(Context context) {

		this.context = context;
        this.userConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", context);
        this.regionConfig = (RegionApi) DaoFactory.selectModel("Region", context);
	}

    // 按语言取 "#" 分隔值中的对应项
    public static String getLocalizedValue() {
        // Constants.cityNames must hold at least three '#'-separated parts: zh takes the first, en
        // the second, and any other value the third.
        switch (Constants.appParam) {
            case "zh":
                // e.g. with cityNames "A#B#C", "zh" gives "A", "en" gives "B" and "fr" gives "C".
                return Constants.cityNames.split("#")[0];
            case "en":
                return Constants.cityNames.split("#")[1];
            default:
                return Constants.cityNames.split("#")[2];
        }
    }

    private Double latitude = null;
    private Double longitude = null;

    public LocationClient locationClient = null;

    private void startLocation() {

        // Each call replaces the client previously held in locationClient.
        locationClient = new LocationClient(context);
        BDAbstractLocationListener locListener = new BDAbstractLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation location) {

                // 获取定位类型、定位错误返回码
                if (location != null && location.getLocType() != BDLocation.TypeServerError
                        && (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeOffLineLocation)) {

                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    Constants.latitude = location.getLatitude() + "";
                    Constants.longitude = location.getLongitude() + "";

                    org.greenrobot.eventbus.EventBus.getDefault().post(location);

                } else {

                    Log.d("mess", location == null ? "null" : location.getLocType() + "");
                    Toast.makeText(context, context.getResources().getString(R.string.no_location), Toast.LENGTH_SHORT).show();

                }

            }
        };


        // 注册监听函数
        locationClient.registerLocationListener(locListener);

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        // bd09ll is Baidu's own latitude/longitude system, so these values differ from WGS-84 GPS
        // coordinates.
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        int span = 0;
        // A span of 0 asks for one fix per start rather than periodic updates.
        option.setScanSpan(span);//设置发起定位请求的间隔，单位ms
        option.setIsNeedAddress(true);//设置需要地址信息
        option.setOpenGps(false);//设置不使用gps
        option.setLocationNotify(false);//设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//设置需要位置语义化结果
        option.setIsNeedLocationPoiList(true);//设置需要POI结果
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);//设置是否收集CRASH信息
        option.setEnableSimulateGps(false);//设置是否需要过滤gps仿真结果
        locationClient.setLocOption(option);
        locationClient.start();

    }

    public void requestLocation() {
        startLocation();
    }
}

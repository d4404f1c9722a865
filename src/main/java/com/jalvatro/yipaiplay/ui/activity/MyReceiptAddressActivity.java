/*
 * Edits or creates a user's receipt address. It fills the form from a UserAddress passed in the
 * launching intent, lets the user pick a location with the Google place picker, choose a city and
 * district from a region list loaded by the system-config service, tag the address with one of
 * three types and mark it as default, then submits it through the address service. One shared
 * UserAddress is written by click handlers, dialog callbacks and activity results, and saveAddress
 * reads it together with the text fields. Network replies come back through regionHandler and
 * saveHandler, which share the single progressDialog field and ignore messages once the inherited
 * isDestroyed flag is set. Place picking passes a Play Services check, a runtime permission
 * request on API 23 and later, and a GPS-provider check, then starts the picker with request code
 * 1; the picked point is reverse-geocoded with a Baidu GeoCoder whose answer is only shown in a
 * toast.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.api.UserAddressApi;
import com.jalvatro.yipaiplay.dao.pojo.UserAddress;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.bean.RegionBean;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fields hold view references, the address being edited and the region selection state; most are
 * assigned in initViews or by later callbacks rather than in a constructor.
 */
public class MyReceiptAddressActivity extends BaseActivity {

    private ImageView backView; // 返回箭头
    private Button saveButton; // 保存
    private EditText nameEdit; // 名字
    private EditText phoneEdit; // 手机号
    private EditText doorEdit; // 门牌号
    private TextView detailedAddressView; // 详情地址

    private RelativeLayout regionLayout; // 点击-选择区域、城市
    private TextView typeOneView; // 家
    private TextView typeTwoView; // 公司
    private TextView typeThreeView; // 学校
    private Switch defaultSwitch; // switch是否为默认地址
    private TextView districtView; // 地区
    private TextView cityView; // 城市

    /**
     * Shared record that every handler writes into; onCreate replaces it with either the intent's
     * serialized copy or a fresh instance, and it is sent whole to the address service on save.
     */
    private UserAddress address = null;  // 编辑的地址
    /**
     * Mirrors the selected type tag as "1", "2", "3" or empty; the type click cases compare
     * against it to decide between selecting a tag and clearing the selection.
     */
    private String addressType = ""; // 选择的地址类型
    /**
     * Null until regionHandler receives a list; once set, city and district clicks open their
     * dialogs directly instead of sending another request.
     */
    private List<RegionBean> regionList; // 城市列表
    private String districtPath; // 区域path
    /**
     * Set only by the city dialog, so the district dialog can open only after a city has been
     * picked in this session, even when the edited address already has a city.
     */
    private String cityPath; // 城市path

    private UserAddressApi addressService; // service调用
    private SysConfigApi sysConfigService; // service调用
    private ProgressDialog progressDialog; // 等待框

    /* 地理编码搜索 */
    private GeoCoder geoCoder = GeoCoder.newInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title-bar feature must be requested before setContentView, which is why it comes
        // first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_receipt_address);

        // With extras present, the serialized userAddress entry becomes the record to edit;
        // without extras a blank address is created for a new entry.
        if (super.getIntent().getExtras() != null) {
            address = (UserAddress) super.getIntent().getExtras().getSerializable("userAddress");
        } else {
            address = new UserAddress();
        }

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the geocoder's resources after the activity itself has been torn down.
        geoCoder.destroy();
    }

    /**
     * 控件初始化
     */
    private void initViews() {
        backView = (ImageView) findViewById(R.id.back);
        saveButton = (Button) findViewById(R.id.save);
        nameEdit = (EditText) findViewById(R.id.name);
        phoneEdit = (EditText) findViewById(R.id.phone);
        doorEdit = (EditText) findViewById(R.id.address);
        detailedAddressView = (TextView) findViewById(R.id.quyu);
        typeOneView = (TextView) findViewById(R.id.jia);
        typeTwoView = (TextView) findViewById(R.id.gongs);
        typeThreeView = (TextView) findViewById(R.id.xuex);
        districtView = (TextView) findViewById(R.id.xzqu);
        cityView = (TextView) findViewById(R.id.xzcs);
        regionLayout = (RelativeLayout) findViewById(R.id.quyuLay);
        defaultSwitch = (Switch) findViewById(R.id.moren);

        // One shared listener serves all eight clickable views and dispatches on the view id.
        backView.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);
        regionLayout.setOnClickListener(clickListener);
        typeOneView.setOnClickListener(clickListener);
        typeTwoView.setOnClickListener(clickListener);
        typeThreeView.setOnClickListener(clickListener);
        districtView.setOnClickListener(clickListener);
        cityView.setOnClickListener(clickListener);

        /* 设置反地理编码位置坐标监听器 */
        geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);

        /* 初始化service */
        addressService = (UserAddressApi) DaoFactory.selectModel("UserAddress", this);
        // Both services come from DaoFactory by model name; their answers arrive asynchronously
        // through regionHandler and saveHandler.
        sysConfigService = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);

        /* 如果是修改地址，需要传入的地址显示出来 */
        if (address != null) {
            nameEdit.setText(address.getRecName());
            phoneEdit.setText(address.getRecTel());
            doorEdit.setText(address.getDoorNumber());

            // When city or district is null or empty, the text view keeps the text defined in the
            // layout.
            if (address.getCity() != null && !address.getCity().equals("")) {
                cityView.setText(address.getCity());
            }
            if (address.getDistrict() != null && !address.getDistrict().equals("")) {
                districtView.setText(address.getDistrict());
            }
            // The region path is split into stored city and district values: a path longer than
            // seven characters is treated as a district path and its first six characters become
            // the city, while a shorter path is the city itself. For a nine-character path,
            // district keeps all nine characters and city gets characters 0 to 5. This runs after
            // the views were filled, so the views keep showing the earlier values while the record
            // now holds paths.
            if(address.getRegionPath() != null) {
                if(address.getRegionPath().length() > 7) {
                    address.setDistrict(address.getRegionPath());
                    address.setCity(address.getRegionPath().substring(0, 6));
                } else {
                    address.setCity(address.getRegionPath());
                }
            }
            // isDefault is a boxed short, so a null value counts as not default.
            if (address.getIsDefault() != null && address.getIsDefault() == 1) {
                defaultSwitch.setChecked(true);
            } else {
                defaultSwitch.setChecked(false);
            }
            if (address.getDetailed() != null) {
                detailedAddressView.setText(address.getDetailed());
            }
            // Only the matching tag view is highlighted with the accent colour and outlined frame;
            // any other dtype value leaves addressType empty and all three tags in their layout
            // style.
            if (address.getDtype() != null) {
                if (address.getDtype().equals("1")) {
                    addressType = "1";
                    typeOneView.setTextColor(getResources().getColor(R.color.zhushe));
                    typeOneView.setBackground(getResources().getDrawable(R.drawable.lin_zhu2_kuang));
                } else if (address.getDtype().equals("2")) {
                    addressType = "2";
                    typeTwoView.setTextColor(getResources().getColor(R.color.zhushe));
                    typeTwoView.setBackground(getResources().getDrawable(R.drawable.lin_zhu2_kuang));
                } else if (address.getDtype().equals("3")) {
                    addressType = "3";
                    typeThreeView.setTextColor(getResources().getColor(R.color.zhushe));
                    typeThreeView.setBackground(getResources().getDrawable(R.drawable.lin_zhu2_kuang));
                }
            }
        }
    }

    /**
     * 点击事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The three type cases end inside their if and else branches with their own break
            // statements, so no case falls through to the next.
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.save:
                    saveAddress(); // 保存地址
                    break;
                // Opening the picker needs Play Services available (a status of 0 means
                // available), then runtime permissions on API 23 and later, then an enabled GPS
                // provider; the request code 1 is what onActivityResult handles.
                case R.id.quyuLay:
                    // 检查谷歌服务是否可用
                    if (com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(MyReceiptAddressActivity.this) != 0) {
                        MessageUtils2.showToast("谷歌服务不可用！", MyReceiptAddressActivity.this);
                    } else {
                        if (Build.VERSION.SDK_INT >= 23) { // 6.0才用动态权限
                            // The permission request is made only when every one of the five
                            // permissions is missing; if any one is granted, the code goes
                            // straight to the GPS check.
                            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED &&
                                    checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                    checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                                    checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                // Request code 1 routes the user's answer to
                                // onRequestPermissionsResult, which continues to the GPS check and
                                // the picker.
                                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            } else {
                                if (!((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) { // 判断是否开启位置开关
                                    MessageUtils2.showToast("未打开位置开关！请打开位置开关后重试！", MyReceiptAddressActivity.this);
                                } else {
                                    com.google.android.gms.location.places.ui.PlacePicker.IntentBuilder builder = new com.google.android.gms.location.places.ui.PlacePicker.IntentBuilder();
                                    try {
                                        // Exceptions from building the picker intent are only
                                        // printed, so nothing opens and the user sees no message.
                                        startActivityForResult(builder.build(MyReceiptAddressActivity.this), 1);
                                    } catch (GooglePlayServicesRepairableException e) {
                                        e.printStackTrace();
                                    } catch (GooglePlayServicesNotAvailableException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            // Below API 23 permissions are granted at install time, so only the
                            // GPS switch is checked.
                            if (!((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) { // 判断是否开启位置开关
                                MessageUtils2.showToast("未打开位置开关！请打开位置开关后重试！", MyReceiptAddressActivity.this);
                            } else {
                                com.google.android.gms.location.places.ui.PlacePicker.IntentBuilder builder = new com.google.android.gms.location.places.ui.PlacePicker.IntentBuilder();
                                try {
                                    startActivityForResult(builder.build(MyReceiptAddressActivity.this), 1);
                                } catch (GooglePlayServicesRepairableException e) {
                                    e.printStackTrace();
                                } catch (GooglePlayServicesNotAvailableException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    break;
                // Tapping the already selected type greys all three tags, empties addressType and
                // sets dtype to null; tapping another type highlights it, greys the other two and
                // stores its code in both addressType and the address.
                case R.id.jia:
                    if (addressType.equals("1")) {
                        typeOneView.setTextColor(getResources().getColor(R.color.gray999));
                        typeOneView.setBackground(getResources().getDrawable(R.drawable.lin_hui2_kuang));
                        typeTwoView.setTextColor(getResources().getColor(R.color.gray999));
                        typeTwoView.setBackground(getResources().getDrawable(R.drawable.lin_hui2_kuang));
                        typeThreeView.setTextColor(getResources().getColor(R.color.gray999));
                        typeThreeView.setBackground(getResources().getDrawable(R.drawable.lin_hui2_kuang));
                        addressType = "";
                        address.setDtype(null);
                        break;
                    } else {
                        typeOneView.setTextColor(getResources().getColor(R.color.zhushe));
                        typeOneView.setBackground(getResources().getDrawable(R.drawable.lin_zhu2_kuang));
                        typeTwoView.setTextColor(getResources().getColor(R.color.gray999));
                        typeTwoView.setBackground(getResources().getDrawable(R.drawable.lin_hui2_kuang));
                        typeThreeView.setTextColor(getResources().getColor(R.color.gray999));
                        typeThreeView.setBackground(getResources().getDrawable(R.drawable.lin_hui2_kuang));
                        addressType = "1";
                        address.setDtype("1");
                        break;
                    }
                // Same toggle as the first type, using code "2" and highlighting the second tag.
                case R.id.gongs:
                    if (addressType.equals("2")) {
                        typeOneView.setTextColor(getResources().getColor(R.color.gray999));
                        typeOneView.setBackground(getResources().getDrawable(R.drawable.lin_hui2_kuang));
                        typeTwoView.setTextColor(getResources().getColor(R.color.gray999));
                        typeTwoView.setBackground(getResources().getDrawable(R.drawable.lin_hui2_kuang));
                        typeThreeView.setTextColor(getResources().getColor(R.color.gray999));
                        typeThreeView.setBackground(getResources().getDrawable(R.drawable.lin_hui2_kuang));
                        addressType = "";
                        address.setDtype(null);
                        break;
                    } else {
                        typeOneView.setTextColor(getResources().getColor(R.color.gray999));
                        typeOneView.setBackground(getResources().getDrawable(R.drawable.lin_hui2_kuang));
                        typeTwoView.setTextColor(getResources().getColor(R.color.zhushe));
                        typeTwoView.setBackground(getResources().getDrawable(R.drawable.lin_zhu2_kuang));
                        typeThreeView.setTextColor(getResources().getColor(R.color.gray999));
                        typeThreeView.setBackground(getResources().getDrawable(R.drawable.lin_hui2_kuang));
                        addressType = "2";
                        address.setDtype("2");
                        break;
                    }
                // Same toggle as the first type, using code "3" and highlighting the third tag.
                case R.id.xuex:
                    if (addressType.equals("3")) {
                        typeOneView.setTextColor(getResources().getColor(R.color.gray999));
                        typeOneView.setBackground(getResources().getDrawable(R.drawable.lin_hui2_kuang));
                        typeTwoView.setTextColor(getResources().getColor(R.color.gray999));
                        typeTwoView.setBackground(getResources().getDrawable(R.drawable.lin_hui2_kuang));
                        typeThreeView.setTextColor(getResources().getColor(R.color.gray999));
                        typeThreeView.setBackground(getResources().getDrawable(R.drawable.lin_hui2_kuang));
                        addressType = "";
                        address.setDtype(null);
                        break;
                    } else {
                        typeOneView.setTextColor(getResources().getColor(R.color.gray999));
                        typeOneView.setBackground(getResources().getDrawable(R.drawable.lin_hui2_kuang));
                        typeTwoView.setTextColor(getResources().getColor(R.color.gray999));
                        typeTwoView.setBackground(getResources().getDrawable(R.drawable.lin_hui2_kuang));
                        typeThreeView.setTextColor(getResources().getColor(R.color.zhushe));
                        typeThreeView.setBackground(getResources().getDrawable(R.drawable.lin_zhu2_kuang));
                        addressType = "3";
                        address.setDtype("3");
                        break;
                    }
                // The district dialog needs both the region list and a city chosen in this
                // session; otherwise the list is fetched and regionHandler opens the city dialog,
                // so the user picks a city first.
                case R.id.xzqu:
                    if (regionList != null && cityPath != null) {
                        showDistrictDialog();
                    } else {
                        // The non-cancelable progress dialog stays up until regionHandler
                        // dismisses it, whatever the reply.
                        progressDialog = new ProgressDialog(MyReceiptAddressActivity.this);
                        progressDialog.setMessage(getResources().getString(R.string.czz));
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setIndeterminate(false);
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        sysConfigService.getShCsRegion(regionHandler);
                    }
                    break;
                case R.id.xzcs:
                    // Without a loaded list, the region request is sent and the city dialog opens
                    // from regionHandler once the list arrives.
                    if (regionList != null) {
                        showCityDialog();
                    } else {
                        progressDialog = new ProgressDialog(MyReceiptAddressActivity.this);
                        progressDialog.setMessage(getResources().getString(R.string.czz));
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setIndeterminate(false);
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        sysConfigService.getShCsRegion(regionHandler);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Saving needs a non-blank trimmed name and phone, a detailed address, which only the place
     * picker sets for a new entry, and a city value; if any is missing, one toast asks for
     * complete input and nothing is sent.
     */
    private void saveAddress() {
        if (!TextUtils.isEmpty(nameEdit.getText().toString().trim()) && !TextUtils.isEmpty(phoneEdit.getText().toString().trim()) && address.getDetailed() != null && address.getCity() != null) {
            String regEx = "^?\\d{9,11}$"; /* 匹配手机号规则文字 */
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(phoneEdit.getText().toString().trim());
            // A phone that fails the pattern puts an inline error on the phone field and stops
            // here without a request.
            if (!m.matches()) {
                phoneEdit.setError(getResources().getString(R.string.in_phone_no));
            } else {
                // Name, phone and door number are stored untrimmed, although the checks above used
                // trimmed text.
                address.setRecName(nameEdit.getText().toString());
                address.setRecTel(phoneEdit.getText().toString());
                address.setDoorNumber(doorEdit.getText().toString());
                // The switch state maps to 1 or 0 in isDefault, the same encoding initViews reads
                // back.
                if (defaultSwitch.isChecked()) { // 判断switch是否开启
                    address.setIsDefault((short) 1);
                } else {
                    address.setIsDefault((short) 0);
                }
                // The request is sent before the progress dialog is built; saveHandler dismisses
                // this dialog when the reply arrives.
                addressService.saveAddress(saveHandler, address);
                progressDialog = new ProgressDialog(MyReceiptAddressActivity.this);
                progressDialog.setMessage(getResources().getString(R.string.czz));
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(false);
                progressDialog.show();
                // Any key event, including back, dismisses the otherwise non-cancelable dialog,
                // and returning false lets the event continue to normal handling; the save request
                // keeps running and saveHandler still handles its reply.
                progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        dialog.dismiss();
                        return false;
                    }
                });
            }
        } else {
            MessageUtils2.showToast(getResources().getString(R.string.please_enter_wangz), this);
        }
    }

    // 城市选择按钮监听方法
    void showCityDialog() {
        // Names are listed in regionList order, so the index the user taps maps straight back to
        // the same RegionBean.
        final String[] regionNames = new String[regionList.size()];
        for (int i = 0; i < regionList.size(); i++) {
            regionNames[i] = regionList.get(i).getRegionName();
        }
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.please_select));
        builder.setItems(regionNames, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Picking a city stores its path in cityPath and in the address, and clears the
                // district view, districtPath and the address district, because the previous
                // district may belong to another city.
                cityView.setText(regionNames[which]);
                cityPath = regionList.get(which).getRegionPath();
                districtView.setText(getString(R.string.qingxuanzqy));
                districtPath = null;
                address.setCity(cityPath);
                address.setDistrict(null);
            }
        });
        builder.create().show();
    }

    // 区域选择按钮监听方法
    void showDistrictDialog() {
        // Collects the sub-regions of the entry whose path equals cityPath, building beans and
        // names in the same order so the tapped index matches both; if no entry matches,
        // subRegionNames stays null and no dialog appears.
        final List<RegionBean> subRegions = new ArrayList<>();
        String[] subRegionNames = null;
        for (int i = 0; i < regionList.size(); i++) {
            if (regionList.get(i).getRegionPath().equals(cityPath)) {
                subRegions.addAll(regionList.get(i).getSubRegion());
                subRegionNames = new String[regionList.get(i).getSubRegion().size()];
                for (int j = 0; j < regionList.get(i).getSubRegion().size(); j++) {
                    // Sub-region elements are cast to RegionBean here to read their names.
                    subRegionNames[j] = ((RegionBean) regionList.get(i).getSubRegion().get(j)).getRegionName();
                }
            }
        }
        if (subRegionNames != null) {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.please_select));
            builder.setItems(subRegionNames, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The view shows the district name while the address stores its path, matching
                    // how cities are stored.
                    districtView.setText(subRegions.get(which).getRegionName());
                    districtPath = subRegions.get(which).getRegionPath();
                    address.setDistrict(districtPath);
                }
            });
            builder.create().show();
        }
    }

    /**
     * 城市请求接口返回消息
     */
    Handler regionHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // The base dispatch runs first; the reply is then handled only while the inherited
            // isDestroyed flag is unset, so a late reply touches no views after the activity is
            // gone.
            super.dispatchMessage(msg);
            if (!isDestroyed) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A what of 0 means a network failure; 1 carries the region list serialized under
                // Constants.applyAction.
                switch (msg.what) {
                    case 0:
                        MessageUtils2.showToast(getResources().getString(R.string.network_err), MyReceiptAddressActivity.this);
                        break;
                    case 1:
                        regionList = (List<RegionBean>) msg.getData().getSerializable(Constants.applyAction);
                        if (regionList != null) {
                            // A freshly loaded list always opens the city dialog first, even when
                            // the district view triggered the load.
                            showCityDialog();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /* 获取到选定地址后的回掉函数 */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the place picker; any exception from getPlace is printed and leaves
        // place null, which ends the case without a message.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1: // 选择地点
                Place place = null;
                try {
                    place = com.google.android.gms.location.places.ui.PlacePicker.getPlace(this, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (place != null) {
                    // Shows the picked name, address and coordinates as a long toast before the
                    // address is checked.
                    Toast.makeText(this, String.format("Place: %s", place.getName() + "  address: " + place.getAddress() + "  LatLng: " + place.getLatLng().latitude + "," + place.getLatLng().longitude), Toast.LENGTH_LONG).show();
                    // Only a non-empty address is accepted: it fills the detailed text that
                    // saveAddress requires, stores the coordinates, and starts a reverse geocode
                    // of the same point whose answer arrives in geoCoderListener.
                    if (place.getAddress() != null && !place.getAddress().equals("")) {
                        detailedAddressView.setText(place.getAddress());
                        address.setDetailed(place.getAddress().toString());
                        address.setLatitude(place.getLatLng().latitude);
                        address.setLongitude(place.getLatLng().longitude);
                        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(place.getLatLng().latitude, place.getLatLng().longitude)));
                    } else {
                        // A place without an address leaves the record unchanged and only shows a
                        // toast.
                        Toast.makeText(this, getString(R.string.weixzwzxx), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    private Handler saveHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // Replies are ignored once the activity is destroyed; both handled paths dismiss the
            // dialog shown by saveAddress.
            if (!isDestroyed) {
                switch (msg.what) {
                    case 1:
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // A what of 1 is a server reply whose applyAction string "1" means
                        // success; the activity then returns result code 102 to its caller and
                        // closes, while any other string keeps the form open with an error toast.
                        if (msg.getData().getString(Constants.applyAction).equals("1")) {
                            MessageUtils2.showToast(getResources().getString(R.string.update_success), MyReceiptAddressActivity.this);
                            setResult(102);
                            finish();
                        } else {
                            MessageUtils2.showToast(getResources().getString(R.string.update_err), MyReceiptAddressActivity.this);
                        }
                        break;
                    default:
                        // Any other what is treated as a network error and leaves the form open
                        // for another attempt.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        MessageUtils2.showToast(getResources().getString(R.string.network_err), MyReceiptAddressActivity.this);
                        break;
                }
            }
        }
    };

    /* 获取地址反编码回掉函数 */
    OnGetGeoCoderResultListener geoCoderListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            // Forward geocoding is not requested anywhere in this activity, so this callback
            // returns without work on either path.
            if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // A null or failed reverse geocode is ignored; a success only shows the formatted
            // address, city name and city code in a toast and changes no field of the address.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            }
            MessageUtils2.showToast("城市：" + result.getAddress() + "  城市：" + result.getAddressDetail().city + "  城市code：" + result.getCityCode(), MyReceiptAddressActivity.this);
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: // 位置相关权限请求
                // Needs at least two results with the first two granted, which in the request's
                // order are phone state and coarse location; it then repeats the GPS check and
                // picker launch used in the click handler.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    if (!((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) { // 判断是否开启位置开关
                        MessageUtils2.showToast("未打开位置开关！请打开位置开关后重试！", MyReceiptAddressActivity.this);
                    } else {
                        com.google.android.gms.location.places.ui.PlacePicker.IntentBuilder builder = new com.google.android.gms.location.places.ui.PlacePicker.IntentBuilder();
                        try {
                            startActivityForResult(builder.build(MyReceiptAddressActivity.this), 1);
                        } catch (GooglePlayServicesRepairableException e) {
                            e.printStackTrace();
                        } catch (GooglePlayServicesNotAvailableException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Any denial ends here with a toast pointing the user to the app's permission
                    // settings.
                    MessageUtils2.showToast("无法获取位置！请在手机权限设置-给予DemoApp相应权限！", MyReceiptAddressActivity.this);
                }
                break;
            default:
                break;
        }
    }
}

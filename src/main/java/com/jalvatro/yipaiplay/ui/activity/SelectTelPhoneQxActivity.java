/*
 * Shows a country calling-code list grouped under a letter index bar and returns the tapped entry
 * to the caller. initView binds the RecyclerView, its adapter, the floating-header decoration and
 * the index bar to the single countryCodes list, shows a loading view and asks the SysConfig
 * manager for the codes. dataHandler puts the top entries first under a shared tag and appends the
 * rest. It then calls refreshData, which pushes the list to every view and installs the click
 * listener that finishes with result 103.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.pojo.AppUserCountryCode;
import com.jalvatro.yipaiplay.dao.pojo.AppUserCountryCodeListBean;
import com.jalvatro.yipaiplay.ui.utils.DividerItemDecoration;
import com.jalvatro.yipaiplay.ui.utils.TelCodeAdapter;
import com.jalvatro.yipaiplay.ui.utils.view.LoadingController;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectTelPhoneQxActivity extends BaseActivity {
    //---------------------------索引条----------------------------//
    private RecyclerView countryRecycler;

    private TelCodeAdapter countryAdapter;
    private LinearLayoutManager layoutManager;
    private com.mcxtzhang.indexlib.suspension.SuspensionDecoration indexAdapter;

    private IndexBar indexBar;//字母索引条
    private TextView sideBarHint;//中间显示当前所在分组的TextView，手指触摸到索引条时，会显示
    private LoadingController indexHeaderHelper;

    private SysConfigApi sysConfigManager;

    /**
     * One list shared by the adapter, the header decoration and the index bar; all three are
     * handed it again after it changes, as refreshData does.
     */
    private List<AppUserCountryCode> countryCodes = new ArrayList<>();
    private AppUserCountryCodeListBean countryCodeListBean;
    private ImageView backButton;

    private void initView() {
        countryRecycler = (RecyclerView) findViewById(R.id.rv);
        indexBar = (IndexBar) findViewById(R.id.indexBar);
        sideBarHint = (TextView) findViewById(R.id.tvSideBarHint);//HoverView
        backButton=(ImageView)findViewById(R.id.back);

        sysConfigManager=(SysConfigApi)DaoFactory.selectModel("SysConfig",SelectTelPhoneQxActivity.this);

        layoutManager = new LinearLayoutManager(this);
        countryRecycler.setLayoutManager(layoutManager);

        countryAdapter = new TelCodeAdapter(this, countryCodes);
        countryRecycler.setAdapter(countryAdapter);

        // The decoration draws a floating group header above the rows; the reference is kept so
        // refreshData can update its data.
        countryRecycler.addItemDecoration(indexAdapter = new com.mcxtzhang.indexlib.suspension.SuspensionDecoration(this, countryCodes));
        countryRecycler.addItemDecoration(new DividerItemDecoration(this, 1));

        // Pressing the bar shows the current letter in sideBarHint and scrolls through
        // layoutManager.
        indexBar.setmPressedShowTextView(sideBarHint)
                .setNeedRealIndex(true)
                .setmLayoutManager(layoutManager);

        // Covers the list until data arrives; only the success path hides it, so after an error
        // the loading view stays.
        indexHeaderHelper = new LoadingController(countryRecycler);
        indexHeaderHelper.showLoading("");

        sysConfigManager.getAppUserCountryCode(dataHandler);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private Handler dataHandler=new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            // super runs first, then the destroyed check stops any view work once the screen is
            // gone.
            super.dispatchMessage(msg);
            if(SelectTelPhoneQxActivity.this.isDestroyed){
                return;
            }
            switch (msg.what){
                case 1:
                    Bundle data=msg.getData();
                    countryCodeListBean=(AppUserCountryCodeListBean)data.getSerializable(Constants.applyAction);

                    if(countryCodeListBean!=null){
                        if(countryCodeListBean.getTopAppUserCountryCodes()!=null){
                            // Top entries get the same group tag, the rmen string, so they form
                            // one group.
                            for(AppUserCountryCode countryCode:countryCodeListBean.getTopAppUserCountryCodes()){
                                countryCode.setTop(true);
                                countryCode.setBaseIndexTag(getString(R.string.rmen));
                            }
                        }

                        if(countryCodeListBean.getTopAppUserCountryCodes()!=null&&countryCodeListBean.getTopAppUserCountryCodes().size()>0){
                            // Top entries are added before the others so their group comes first.
                            // Entries are appended to countryCodes, not replaced, so a second
                            // success message would add them again.
                            countryCodes.addAll(countryCodeListBean.getTopAppUserCountryCodes());
                        }

                        if(countryCodeListBean.getAppUserCountryCodes()!=null&&countryCodeListBean.getAppUserCountryCodes().size()>0){
                            countryCodes.addAll(countryCodeListBean.getAppUserCountryCodes());
                        }

                        SelectTelPhoneQxActivity.this.refreshData();

                        indexHeaderHelper.hideLoading();

                    }else{
                        // A null bean and any what other than 1 both end in the same network error
                        // toast.
                        MessageUtils2.showToast(getString(R.string.network_err),SelectTelPhoneQxActivity.this);
                    }
                    break;
                default:
                    MessageUtils2.showToast(getString(R.string.network_err),SelectTelPhoneQxActivity.this);
                    break;
            }
        }
    };

    void refreshData() {

        countryAdapter.setItems(countryCodes);
        countryAdapter.notifyDataSetChanged();
        indexBar.setmSourceDatas(countryCodes).invalidate();
        indexAdapter.setmDatas(countryCodes);

        // position indexes countryCodes, the same list the adapter was given, so the tapped row
        // and the returned entry match.
        countryAdapter.setListener(new TelCodeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Intent returnIntent = new Intent();
                Bundle bundle=new Bundle();
                // The caller reads the entry under "AppUserCountryCode" from the result with code
                // 103.
                bundle.putSerializable("AppUserCountryCode", (Serializable) countryCodes.get(position));
                returnIntent.putExtras(bundle);
                setResult(103, returnIntent);

                finish();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_telphone_qx);

        initView();
    }
}

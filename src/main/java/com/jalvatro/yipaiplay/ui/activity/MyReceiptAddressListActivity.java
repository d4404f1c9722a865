/*
 * Lists the user's delivery addresses loaded through the address API. When the "type" extra is 1,
 * it also returns a chosen address to the caller. The list and the add button stay hidden until
 * resultHandler gets a reply, and then the adapter is rebuilt from it. Adding or editing opens
 * MyReceiptAddressActivity, and its 102 result starts a reload. The back image and the hardware
 * back key both look up the caller's earlier address by id in the fresh list and return that entry
 * with result 102, so the caller sees any edit made to it.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.UserAddressApi;
import com.jalvatro.yipaiplay.dao.pojo.UserAddress;
import com.jalvatro.yipaiplay.ui.utils.AddressAdapter;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyReceiptAddressListActivity extends BaseActivity {

    private ImageView backButton;

    private ListView addressListView;

    private AddressAdapter addressAdapter;

    private Button addButton;

    private UserAddressApi userAddressService;

    private RelativeLayout loadingLayout;

    private List<UserAddress> addressList = new ArrayList<>();

    private int addressType = 0;//0管理，1选择
    /**
     * Only set when addressType is 1. It is matched by id on back, and never returned as is.
     */
    private UserAddress selectedAddress;

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        addressListView = (ListView) findViewById(R.id.listView);
        addButton = (Button) findViewById(R.id.button);
        userAddressService = (UserAddressApi) DaoFactory.selectModel("UserAddress", this);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading);
        addressListView.setVisibility(View.GONE);
        addButton.setVisibility(View.GONE);
        // The request goes out after the list and button are hidden, so the user cannot act on
        // stale or empty data while it loads.
        userAddressService.loadAddresses(resultHandler);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At most five addresses are allowed: with 5 in the list a toast is shown, and
                // with 4 the add screen opens.
                if(addressList != null && addressList.size() >= 5){
                    MessageUtils2.showToast(getString(R.string.shouhuodizzd), MyReceiptAddressListActivity.this);
                }else{
                    Intent intentTo = new Intent(MyReceiptAddressListActivity.this, MyReceiptAddressActivity.class);
                    startActivityForResult(intentTo, 102);
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getUserAddressId is compared with equals, so ids match by value. If the earlier
                // address is no longer in the list, no result is set before finish.
                if(addressList != null && selectedAddress != null) {
                    for(UserAddress address : addressList){
                        if(address.getUserAddressId().equals(selectedAddress.getUserAddressId())){
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("userAddress", address);
                            intent.putExtras(bundle);
                            setResult(102, intent);
                        }
                    }
                }
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any 102 result, from either the add or the edit screen, hides the list and loads it
        // again.
        if(resultCode == 102){
            loadingLayout.setVisibility(View.VISIBLE);
            addressListView.setVisibility(View.GONE);
            addButton.setVisibility(View.GONE);
            userAddressService.loadAddresses(resultHandler);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_my_receipt_address_list);

        // type defaults to 0, which is manage mode. In type 1, getExtras must be present; a
        // missing "userAddress" leaves selectedAddress null, and then back returns nothing.
        addressType = this.getIntent().getIntExtra("type", 0);
        if(addressType == 1){
            selectedAddress = (UserAddress) this.getIntent().getExtras().getSerializable("userAddress");
        }

        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Checking for repeat count 0 means a held key acts only once. The event is consumed by
        // returning true after the same lookup the back image does.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if(addressList != null && selectedAddress != null) {
                for(UserAddress address : addressList){
                    if(selectedAddress != null && address.getUserAddressId().equals(selectedAddress.getUserAddressId())){
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("userAddress", address);
                        intent.putExtras(bundle);
                        setResult(102, intent);
                    }
                }
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Skips all UI work once isDestroyed is set. Any what other than 1 shows a network error but
     * leaves the list and button hidden.
     */
    private Handler resultHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if(!isDestroyed) {
                switch (msg.what) {
                    case 1:
                        loadingLayout.setVisibility(View.GONE);
                        // The list is replaced by each reply. A null reply is treated as an empty
                        // list, and the add button's size check allows null.
                        addressList = (List<UserAddress>) msg.getData().getSerializable(Constants.applyAction);
                        if (addressList == null) {
                            addressList = new ArrayList<>();
                        }
                        if (addressList != null) {
                            addressAdapter = new AddressAdapter(addressList, MyReceiptAddressListActivity.this);
                            addressListView.setAdapter(addressAdapter);

                            // The edit listener is given the row index and opens the edit screen
                            // for that entry; its 102 result reloads the list.
                            addressAdapter.setEditListener(new AddressAdapter.OnEditClickListener() {
                                @Override
                                public void onEditClick(int currentObj) {
                                    Intent intent = new Intent(MyReceiptAddressListActivity.this, MyReceiptAddressActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("userAddress", (Serializable) addressList.get(currentObj));
                                    intent.putExtras(bundle);
                                    startActivityForResult(intent, 102);
                                }
                            });

                            // Row taps return an address only in selection mode: the tapped entry
                            // goes back with result 102 and the screen closes.
                            if(addressType == 1){
                                addressAdapter.setAddressClickListener(new AddressAdapter.OnAddressClickListener() {
                                    @Override
                                    public void onAddressClick(int currentObj) {
                                        Intent intent = new Intent();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("userAddress", addressList.get(currentObj));
                                        intent.putExtras(bundle);
                                        setResult(102, intent);
                                        finish();
                                    }
                                });
                            }
                        }
                        // Shown even when the list is empty, so the user can still add an address.
                        addressListView.setVisibility(View.VISIBLE);
                        addButton.setVisibility(View.VISIBLE);
                        break;
                    default:
                        MessageUtils2.showToast(getString(R.string.network_err), MyReceiptAddressListActivity.this);
                        break;
                }
            }
        }
    };
}

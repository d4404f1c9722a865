/*
 * Confirms a points-exchange order for the product passed in the "jp" extra: the user sets a
 * quantity or a phone number, picks a receipt address, and submits through SysConfigApi. onCreate
 * reads the product before initViews, which uses Constants.countryId and the product's buy type to
 * decide which of the quantity, phone and address rows show. The submit button and the "-9" reply
 * path both call submitIntegralDh with resultHandler. Both read the same receiptAddress,
 * quantityText and phoneInput state, and both set the progressDialog field that resultHandler
 * dismisses on every reply. Any reply string not handled as a code is taken as the new order id,
 * which opens JfDhOrderSalesActivity and closes this screen.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.pojo.UserAddress;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.bean.JfDhProductDetail;

/**
 * Holds view references filled in initViews plus the order in progress; every click goes through
 * one listener and every server reply through resultHandler.
 */
public class IntegralLotteryOrderActivity extends Activity {

    private ImageView backIcon;
    private RelativeLayout quantityLayout, phoneLayout, addressLayout;
    private TextView integralText, minusText, quantityText, plusText, ownedIntegralText;
    private TextView totalIntegralText, addressText, contactsText, productNameText;
    private EditText phoneInput;
    /**
     * Read from the "jp" extra in onCreate; its buy type, points price and preset addresses drive
     * the layout, and initViews reads it without null checks, so it must be set first.
     */
    private JfDhProductDetail productDetail;
    private Button submitButton;
    private SysConfigApi sysConfigApi;
    /**
     * resultHandler calls dismiss on this without a null check, so each submit path assigns and
     * shows a new spinner before calling the API.
     */
    private ProgressDialog progressDialog;
    /**
     * Starts as the first preset address in initViews and is replaced by the picker result in
     * onActivityResult; it stays null when no address exists, and then null is sent as the address
     * id.
     */
    private UserAddress receiptAddress;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.jian:
                    // Decrementing below 1 wraps to 99, so the quantity cycles within 1..99; at 1
                    // a tap shows 99.
                    int quantity = Integer.parseInt(quantityText.getText().toString()) - 1;
                    if (quantity < 1) {
                        quantity = 99;
                        quantityText.setText(quantity + "");
                    } else {
                        quantityText.setText(quantity + "");
                    }
                    // The total is recomputed from the new quantity times the unit points on each
                    // tap, e.g. 3 at 50 points shows 150.
                    totalIntegralText.setText(quantity * productDetail.getDhIntegral() + "");
                    break;
                case R.id.jia:
                    // Incrementing past 99 wraps back to 1, the mirror of the minus case.
                    int num = Integer.parseInt(quantityText.getText().toString()) + 1;
                    if (num > 99) {
                        num = 1;
                        quantityText.setText(num + "");
                    } else {
                        quantityText.setText(num + "");
                    }
                    totalIntegralText.setText(num * productDetail.getDhIntegral() + "");
                    break;
                case R.id.addressLay:
                    // Opens the address list with type 1 and the current address under request
                    // code 101; onActivityResult takes the choice when that screen returns result
                    // code 102.
                    Intent intent2 = new Intent(IntegralLotteryOrderActivity.this, MyReceiptAddressListActivity.class);
                    intent2.putExtra("type", 1);
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("userAddress", receiptAddress);
                    intent2.putExtras(bundle2);
                    startActivityForResult(intent2, 101);
                    break;
                case R.id.button:
                    // An address is demanded only when Constants.countryId is "4" and the buy type
                    // is set and not 4, the same case in which initViews shows the address row. A
                    // null buy type skips every check below.
                    if (receiptAddress == null && Constants.countryId.equals("4") && productDetail.getBuyType() != null && productDetail.getBuyType() != 4) {
                        MessageUtils2.showToast(getString(R.string.haimyitoycjshdz), IntegralLotteryOrderActivity.this);
                    } else if (productDetail.getBuyType() != null && productDetail.getBuyType() == 4 && TextUtils.isEmpty(phoneInput.getText().toString())) {
                        MessageUtils2.showToast(getString(R.string.shoji_nonull), IntegralLotteryOrderActivity.this);
                    } else if (productDetail.getBuyType() != null && productDetail.getBuyType() == 4 && phoneInput.getText().toString().length() > 11) {
                        MessageUtils2.showToast(getString(R.string.phone_err), IntegralLotteryOrderActivity.this);
                    } else {
                        // All checks passed: a non-cancelable spinner blocks the screen until
                        // resultHandler dismisses it.
                        progressDialog = new ProgressDialog(IntegralLotteryOrderActivity.this);
                        // 设置ProgressDialog 提示信息
                        progressDialog.setMessage(
                                IntegralLotteryOrderActivity.this.getResources().getString(R.string.czz));
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setIndeterminate(false);
                        // 设置ProgressDialog 是否可以按退回按键取消
                        progressDialog.setCancelable(false);

                        progressDialog.show();

                        // Sends the address id or null, the quantity text, product id, phone (null
                        // when empty), the fixed "2" and no supplier; the reply arrives on
                        // resultHandler.
                        sysConfigApi.submitIntegralDh(resultHandler, receiptAddress != null?receiptAddress.getUserAddressId().toString():null, quantityText.getText().toString(), productDetail.getProductId().toString(), TextUtils.isEmpty(phoneInput.getText().toString()) ? null : phoneInput.getText().toString(), "2", null);
                        // The raw phone text, even when empty, is stored on the API object right
                        // after submitIntegralDh is called.
                        sysConfigApi.setSavePayPhoneNum(phoneInput.getText().toString());
                    }

                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题
        setContentView(R.layout.activity_integral_lottery_next_order);
        // The "jp" extra is required, since initViews uses productDetail for every layout
        // decision.
        productDetail = (JfDhProductDetail) super.getIntent().getExtras().getSerializable("jp");
        initViews();
        // An optional "phoneNum" extra pre-fills the phone field once the views exist.
        String isRule = super.getIntent().getStringExtra("phoneNum");
        if (isRule != null) {
            phoneInput.setText(isRule);
        }

    }

    /**
     * Binds the views and wires clicks, then sets row visibility and texts from productDetail and
     * Constants.countryId; the quantity row and the phone row exclude each other on buy type 4.
     */
    private void initViews() {
        backIcon = (ImageView) findViewById(R.id.back);
        submitButton = (Button) findViewById(R.id.button);
        contactsText = (TextView) findViewById(R.id.contacts);
        addressText = (TextView) findViewById(R.id.address);
        productNameText = (TextView) findViewById(R.id.productName);
        integralText = (TextView) findViewById(R.id.jifen);
        minusText = (TextView) findViewById(R.id.jian);
        quantityText = (TextView) findViewById(R.id.shu);
        ownedIntegralText = (TextView) findViewById(R.id.jif);
        plusText = (TextView) findViewById(R.id.jia);
        phoneInput = (EditText) findViewById(R.id.phoneNum);
        phoneLayout = (RelativeLayout) findViewById(R.id.phone);
        quantityLayout = (RelativeLayout) findViewById(R.id.shul);
        addressLayout = (RelativeLayout) findViewById(R.id.addressLay);
        totalIntegralText = (TextView) findViewById(R.id.jifengzhong);


        backIcon.setOnClickListener(clickListener);
        integralText.setOnClickListener(clickListener);
        minusText.setOnClickListener(clickListener);
        plusText.setOnClickListener(clickListener);
        quantityText.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        addressLayout.setOnClickListener(clickListener);

        if (Constants.countryId.equals("4") && productDetail.getBuyType() != null && productDetail.getBuyType() != 4) {
            addressLayout.setVisibility(View.VISIBLE);
            // With preset addresses the first is preselected, so submitting works without the
            // picker; otherwise prompt texts show and receiptAddress stays null, which the submit
            // check rejects.
            if (productDetail.getAddress() != null && productDetail.getAddress().size() > 0) {
                receiptAddress = productDetail.getAddress().get(0);
                contactsText.setText(getString(R.string.shouhr) + " : " + receiptAddress.getRecName() + "  " + receiptAddress.getRecTel());
                addressText.setText(getString(R.string.receipt_address) + " : " + receiptAddress.getCity() + receiptAddress.getDetailed());
            } else {
                contactsText.setText(getString(R.string.haimyitoycjshdz));
                addressText.setText(getString(R.string.addshouhuodiz));
            }
        } else {
            addressLayout.setVisibility(View.GONE);
        }


        // Fetched from the factory by the "SysConfig" key and cast; every submit and the supplier
        // lookup go through this one instance.
        sysConfigApi = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);
        // Buy type 4 hides the quantity row, so the quantity sent stays at its starting text.
        if (productDetail.getBuyType() != null && productDetail.getBuyType() == 4) {
            quantityLayout.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.VISIBLE);
        } else {
            quantityLayout.setVisibility(View.VISIBLE);
            phoneLayout.setVisibility(View.GONE);
        }
        // The unit price and the total both start at the points price; the plus and minus taps
        // keep the total in step from then on.
        integralText.setText(productDetail.getDhIntegral().intValue() + "");
        totalIntegralText.setText(productDetail.getDhIntegral().intValue() + "");
        // append, not setText: the owned points follow whatever label text the layout already
        // holds, and a null balance shows "0".
        ownedIntegralText.append(productDetail.getIntegral() != null ? productDetail.getIntegral().toString() : "0");
        productNameText.setText(productDetail.getProductName());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked; a 102 from the address list replaces receiptAddress and
        // refreshes both lines in the same format initViews uses.
        if (resultCode == 102) {
            receiptAddress = (UserAddress) data.getExtras().getSerializable("userAddress");
            contactsText.setText(getString(R.string.shouhr) + " : " + receiptAddress.getRecName() + "  " + receiptAddress.getRecTel());
            addressText.setText(getString(R.string.receipt_address) + " : " + receiptAddress.getCity() + receiptAddress.getDetailed());
        }

    }

    /**
     * Overriding dispatchMessage handles each message here directly: it first dismisses the
     * current spinner, then what 1 carries a reply string under Constants.applyAction and any
     * other what shows R.string.network_err.
     */
    private Handler resultHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            progressDialog.dismiss();
            switch (msg.what) {
                case 1:
                    // The reply string decides the outcome: "-1" shows R.string.jif_bugou, "0"
                    // shows R.string.dingj_err, "-9" asks for a supplier, and any other value is
                    // the new order sales id.
                    String result = msg.getData().getString(Constants.applyAction);
                    if (result != null) {
                        switch (result) {
                            case "-1":
                                try {
                                    MessageUtils2.showToast(getString(R.string.jif_bugou),
                                            IntegralLotteryOrderActivity.this);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                break;
                            case "0":
                                try {
                                    MessageUtils2.showToast(getString(R.string.dingj_err),
                                            IntegralLotteryOrderActivity.this);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                break;
                            case "-9":
                                // With country id "4" the "-9" reply only shows a one-button
                                // message dialog, and nothing is resubmitted.
                                if (Constants.countryId.equals("4")) {
                                    new AlertDialog.Builder(IntegralLotteryOrderActivity.this)
                                            .setMessage(getString(R.string.shoujihaimcw))
                                            .setPositiveButton(getString(R.string.enter), null)
                                            .create().show();
                                } else {
                                    // Otherwise a fixed list of four supplier names is shown at
                                    // once, and the pick is resubmitted with a 1-based supplier
                                    // index.
                                    final String[] paySupplier = new String[]{"MPT", "Telenor", "Ooredoo", "MEC"};
                                    android.support.v7.app.AlertDialog.Builder builder2 = new android.support.v7.app.AlertDialog.Builder(
                                            IntegralLotteryOrderActivity.this);
                                    builder2.setTitle(getString(R.string.xzyys));
                                    builder2.setItems(paySupplier, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            // Uses the same spinner and call as the submit button,
                                            // differing only in the final supplier argument.
                                            progressDialog = new ProgressDialog(IntegralLotteryOrderActivity.this);
                                            // 设置ProgressDialog 提示信息
                                            progressDialog.setMessage(
                                                    IntegralLotteryOrderActivity.this.getResources().getString(R.string.czz));
                                            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                            progressDialog.setIndeterminate(false);
                                            // 设置ProgressDialog 是否可以按退回按键取消
                                            progressDialog.setCancelable(false);
                                            progressDialog.show();
                                            // Choosing the second name sends "2".
                                            String supplier = (arg1 + 1) + "";
                                            sysConfigApi.submitIntegralDh(resultHandler, receiptAddress != null?receiptAddress.getUserAddressId().toString():null, quantityText.getText().toString(), productDetail.getProductId().toString(), TextUtils.isEmpty(phoneInput.getText().toString()) ? null : phoneInput.getText().toString(), "2", supplier);
                                        }

                                    });
                                    android.support.v7.app.AlertDialog.Builder ald = builder2;
                                    // Kept final so the lookup callback below can test whether
                                    // this fixed list is still open and dismiss it.
                                    final android.support.v7.app.AlertDialog fixedDialog = ald.create();
                                    fixedDialog.show();
                                    // The order status is requested as well, so a server-built
                                    // list can replace the fixed one while it is still open.
                                    sysConfigApi.getChargeCardTelType(new Handler() {
                                        @Override
                                        public void dispatchMessage(Message msg) {
                                            super.dispatchMessage(msg);
                                            // Dismissed only if showing, because resultHandler
                                            // already closed the spinner for the submit that
                                            // returned "-9".
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                            switch (msg.what) {
                                                case 1:
                                                    // 结果格式: 名称=值,名称=值
                                                    final String result = msg.getData().getString(Constants.applyAction);
                                                    // For example "A=11,B=22" gives titles {A, B} and
                                                    // values {11, 22}; choosing B resubmits with "22" in
                                                    // place of the supplier index.
                                                    String[] arr = result.split(",");
                                                    final String title[] = new String[arr.length];
                                                    final String val[] = new String[arr.length];
                                                    for (int i = 0; i < arr.length; i++) {
                                                        title[i] = arr[i].split("=")[0];
                                                        val[i] = arr[i].split("=")[1];
                                                    }
                                                    android.support.v7.app.AlertDialog.Builder builder2 = new android.support.v7.app.AlertDialog.Builder(
                                                            IntegralLotteryOrderActivity.this);
                                                    builder2.setTitle(getString(R.string.xzyys));
                                                    builder2.setItems(title, new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface arg0, int arg1) {
                                                            // Same spinner and call again; only the value from
                                                            // the server list changes.
                                                            progressDialog = new ProgressDialog(IntegralLotteryOrderActivity.this);
                                                            // 设置ProgressDialog 提示信息
                                                            progressDialog.setMessage(
                                                                    IntegralLotteryOrderActivity.this.getResources().getString(R.string.czz));
                                                            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                                            progressDialog.setIndeterminate(false);
                                                            // 设置ProgressDialog 是否可以按退回按键取消
                                                            progressDialog.setCancelable(false);
                                                            progressDialog.show();
                                                            String serialNumber = val[arg1];
                                                            sysConfigApi.submitIntegralDh(resultHandler, receiptAddress != null?receiptAddress.getUserAddressId().toString():null, quantityText.getText().toString(), productDetail.getProductId().toString(), TextUtils.isEmpty(phoneInput.getText().toString()) ? null : phoneInput.getText().toString(), "2", serialNumber);
                                                        }

                                                    });
                                                    // If the fixed list is closed, the user has already
                                                    // chosen or dismissed it, so the server list is
                                                    // dropped instead of opening a second prompt.
                                                    if (!fixedDialog.isShowing()) {
                                                        break;
                                                    }
                                                    fixedDialog.dismiss();
                                                    android.support.v7.app.AlertDialog.Builder ald = builder2;
                                                    ald.create().show();
                                                    break;
                                                // A failed lookup shows R.string.network_err, and
                                                // the fixed list stays open and usable.
                                                default:
                                                    try {
                                                        MessageUtils2.showToast(
                                                                getString(R.string.network_err),
                                                                IntegralLotteryOrderActivity.this);
                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                    }
                                                    break;
                                            }
                                        }
                                    });
                                }


                                break;
                            default:
                                // Success: opens the order page with the returned id and posts the
                                // string "IntegralMallOk" to the default EventBus for String
                                // subscribers. It then sets result 101 for the caller and closes
                                // this screen.
                                Intent intent = new Intent(IntegralLotteryOrderActivity.this, JfDhOrderSalesActivity.class);
                                org.greenrobot.eventbus.EventBus.getDefault().post("IntegralMallOk");
                                intent.putExtra("orderSalesId", result);
                                startActivity(intent);
                                setResult(101);
                                finish();

                                break;
                        }
                    } else
                        try {
                            // A null reply string is treated like "0".
                            MessageUtils2.showToast(getString(R.string.dingj_err),
                                    IntegralLotteryOrderActivity.this);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    break;
                // Any what other than 1 counts as a network failure; the spinner was already
                // dismissed at the top.
                default:
                    try {
                        MessageUtils2.showToast(getString(R.string.network_err),
                                IntegralLotteryOrderActivity.this);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
            }
        }
    };

}

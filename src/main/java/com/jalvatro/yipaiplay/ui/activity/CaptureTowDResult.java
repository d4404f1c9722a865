/*
 * Acts on a scanned code passed in the launching intent as "result", along with the scanned image
 * as "bitmap". For a logged-in user with a seller id, a "coup" prefix asks for an amount and
 * redeems a coupon. An "orde" prefix asks for confirmation and redeems an order. Both go through
 * redeemScanned with type "1" or "2" and report to couponResultHandler. Any other code of two or
 * more characters goes to getReqTo, whose reply in scanResultHandler opens a product, seller or
 * order screen according to its first letter. Both paths share one non-cancelable progress dialog
 * that the handlers dismiss.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.AppUserApi;
import com.jalvatro.yipaiplay.api.SellersApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.entity.AppUser;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;

import java.lang.reflect.Field;

public class CaptureTowDResult extends BaseActivity {

    private TextView resultText;
    private ImageView backButton;
    private ImageView qrcodeImage;
    private AppUserApi appUserService;
    private SellersApi sellersService;
    private SysConfigApi sysConfigService;
    /**
     * Raw scanned text, not an activity result code. Its first four characters choose the action,
     * and the rest is the coupon or order number.
     */
    private String resultCode;
    private Bitmap bitmap;
    private EditText couponEditText;
    /**
     * Replaced by each showProgressDialog call; the handlers dismiss the latest one.
     */
    private ProgressDialog progressDialog;

    private void initViews() {
        qrcodeImage = (ImageView) findViewById(R.id.qrcode_bitmap);
        resultText = (TextView) findViewById(R.id.result);
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(backClickListener);
        sellersService = (SellersApi) DaoFactory.selectModel("Sellers", this);
        appUserService = (AppUserApi) DaoFactory.selectModel("AppUser", this);
        sysConfigService = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);
    }

    /**
     * A code must be longer than four characters to count as a coupon or order. For example,
     * "coup123" redeems coupon "123". A bare "coup" has length 4, fails both checks, and falls
     * through to the generic lookup because its length is greater than 1.
     */
    private void handleResult() {

        AppUser appUser = appUserService.currentUser();

        if (resultCode.length() > 4 && resultCode.substring(0, 4).equals("coup") && appUser != null && appUser.getSellersId() != null) {

            // Kept in a field so the button listener can read the amount later. Input is limited
            // to numbers.
            couponEditText = new EditText(this);
            couponEditText.setHint(getResources().getString(R.string.please_zong_money));
            couponEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            // The positive button carries the cancel label and only dismisses. The negative button
            // carries the enter label and performs the redemption.
            new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.coup)).
                setView(couponEditText).setMessage(getResources().getString(R.string.coup) + ":" + resultCode.substring(4, resultCode.length()) + getResources().getString(R.string.enter_sy) + "?").
                setPositiveButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setNegativeButton(getResources().getString(R.string.enter), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // An empty amount turns the hint red and keeps the dialog open. Otherwise
                        // the dialog shows progress and redeems with the amount, type "1", the
                        // code without its prefix, and the current user's seller id, which is
                        // fetched again at click time.
                        if(!TextUtils.isEmpty(couponEditText.getText().toString())){
                            dialog.dismiss();
                            showProgressDialog();
                            sellersService.redeemScanned(couponResultHandler, couponEditText.getText().toString(), "1", resultCode.substring(4, resultCode.length()), appUserService.currentUser().getSellersId());
                            // Restore Dialog.mShowing so the dialog can close normally
                            try {
                                // Any exception from the field lookup or access is only printed,
                                // and the click handling still finishes.
                                Field field = dialog.getClass().getSuperclass().getDeclaredField(
                                        "mShowing" );
                                field.setAccessible(true);
                                field.set(dialog, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            couponEditText.setHintTextColor(Color.RED);
                            // Clear Dialog.mShowing so the button click leaves the dialog open
                            try {
                                Field field = dialog.getClass().getSuperclass().getDeclaredField(
                                        "mShowing" );
                                field.setAccessible(true);
                                field.set(dialog, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }).show();
        } else {
            // Same check as above for orders. No amount is asked for, so null is passed with type
            // "2". The seller id comes from the user captured when the dialog was built.
            if (resultCode.length() > 4 && resultCode.substring(0, 4).equals("orde") && appUser != null && appUser.getSellersId() != null) {
                new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.orde_num)).
                    setMessage(getResources().getString(R.string.orde_num) + ":" + resultCode.substring(4, resultCode.length()) + getResources().getString(R.string.enter_sy) + "?").
                    setPositiveButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setNegativeButton(getResources().getString(R.string.enter), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            showProgressDialog();
                            sellersService.redeemScanned(couponResultHandler, null, "2", resultCode.substring(4, resultCode.length()), appUser.getSellersId());
                        }
                    }).show();
            } else if (resultCode.length() > 1) {
                sysConfigService.getReqTo(scanResultHandler, resultCode);
                showProgressDialog();
            }
        }
        // Runs for every branch, right after any dialog has been opened. The raw code stays
        // visible until couponResultHandler replaces it.
        resultText.setText(resultCode);
        qrcodeImage.setImageBitmap(bitmap);
    }

    /**
     * A new dialog is made on each call. Because it cannot be cancelled, only a handler can close
     * it.
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(CaptureTowDResult.this);
        progressDialog.setMessage(getResources().getString(R.string.czz));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (v.getId() == R.id.back) {
                finish();
            }
        }
    };

    /**
     * Does nothing once isDestroyed is set, so no dialog or navigation touches a finished screen.
     * Otherwise the progress dialog is dismissed for every message code, and only what 1
     * navigates.
     */
    private Handler scanResultHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (!isDestroyed) {
                progressDialog.dismiss();
                switch (msg.what) {
                    case 1:
                        String webUrl = msg.getData().getString(Constants.applyAction);
                        Intent intent;
                        // The first letter picks the target and the rest is the id. For example,
                        // "p42" opens product "42", "s7" opens seller "7", and "o9" opens order
                        // "9", each closing this screen. Any other reply leaves this screen open.
                        if (webUrl.startsWith("p")) {
                            intent = new Intent(CaptureTowDResult.this, ShoppingProductInfoShowActivity.class);
                            intent.putExtra("productId", webUrl.substring(1, webUrl.length()));
                            startActivity(intent);
                            finish();
                        } else {
                            if (webUrl.startsWith("s")) {
                                // When the platform is "4", the seller opens in its cart variant.
                                if (Constants.platform.equals("4")) {
                                    intent = new Intent(CaptureTowDResult.this, ShoppingSellerCartInfoShowActivity.class);
                                } else {
                                    intent = new Intent(CaptureTowDResult.this, ShoppingSellerInfoShowActivity.class);
                                }
                                intent.putExtra("sellersId", webUrl.substring(1, webUrl.length()));
                                startActivity(intent);
                                finish();
                            } else if(webUrl.startsWith("o")) {
                                intent = new Intent(CaptureTowDResult.this, MyShoppingOrderInfoShowActivity.class);
                                intent.putExtra("orderSalesId", webUrl.substring(1, webUrl.length()));
                                startActivity(intent);
                                finish();
                            }
                        }
                        break;
                }
            }
        }
    };

    /**
     * For what 1, the reply string maps to a message: "1" is success, "2" is already redeemed, "0"
     * is an error, and "3" is no such order. Any other value leaves the previous text but still
     * turns it red. Any other message code shows a network error toast.
     */
    private Handler couponResultHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    progressDialog.dismiss();
                    String dataValue = msg.getData().getString(Constants.applyAction);
                    if (dataValue.equals("1")) {
                        // The prefix is stripped, so "coup123" shows "123" followed by the success
                        // text.
                        resultText.setText(resultCode.substring(4, resultCode.length()) + getResources().getString(R.string.sy_success));
                    } else if(dataValue.equals("2")) {
                        resultText.setText(getResources().getString(R.string.sy_repeat));

                    } else if(dataValue.equals("0")) {
                        resultText.setText(resultCode.substring(4, resultCode.length()) + getResources().getString(R.string.sy_err));
                    } else if(dataValue.equals("3")) {
                        resultText.setText(resultCode.substring(4, resultCode.length()) + getResources().getString(R.string.no_orde));
                    }
                    resultText.setTextColor(Color.RED);
                    break;
                default:
                    progressDialog.dismiss();
                    Toast.makeText(CaptureTowDResult.this, getResources().getString(R.string.network_err), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_capture_towd_result);
        initViews();
        Bundle bundle = super.getIntent().getExtras();
        // The extras bundle and "result" must be present, since handleResult calls length() on the
        // code.
        resultCode = bundle.getString("result");
        bitmap = bundle.getParcelable("bitmap");
        // Runs after initViews because it uses the looked-up models and the views found there.
        handleResult();
    }
}

/*
 * Shows the phone top-up products for one category, takes a phone number, and starts payment for
 * the chosen product through one of several payment SDKs. onCreate reads the category id and calls
 * initViews, which asks apiService for the product data; dataHandler then fills the product,
 * carrier and payment grids from the returned JfDhBean. A tap on a payment method sets payType and
 * sends an order request. Its reply goes to rechargeHandler, which reads payType to treat the
 * payload as a WeChat pay request, an Alipay order string or a key=value list for MpayTask. Alipay
 * results come back through alipayHandler, MpayTask results through its listener and WeChat
 * results as an EventBus string; on success each path shows the same toast, posts "IntegralMallOk"
 * and opens MyOrderBuyActivity.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.ui.utils.MyGridView;
import com.jalvatro.yipaiplay.ui.utils.LogoGridAdapter;
import com.jalvatro.yipaiplay.ui.utils.ProductImageAdapter;
import com.jalvatro.yipaiplay.ui.utils.PaymentMethodAdapter2;
import com.jalvatro.yipaiplay.ui.utils.LoadingDialog;
import com.jalvatro.yipaiplay.utils.bean.JfDhBean;
import com.jalvatro.yipaiplay.utils.bean.JfDhProductDetail;
import com.jalvatro.yipaiplay.utils.bean.PaymentMethod;
import com.jalvatro.yipaiplay.utils.bean.WeChatZFBean;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.DateUtils;
import com.jalvatro.yipaiplay.utils.PayResult;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norredor.mpay.bean.MPayRequest;
import com.norredor.mpay.bean.MpayResponse;
import com.norredor.mpay.sdk.IMpayListener;
import com.norredor.mpay.sdk.MpayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayPhoneBillJpzActivity extends BaseActivity {
    private ImageView backButton,callButton,serviceButton,contactsButton;
    private MyGridView productGrid,carrierGrid,paymentGrid;
    private TextView serviceText,callText,chargeText,msgText;
    private EditText phoneEdit;
    /**
     * Product data from the last successful load, read by the click listener, both grid listeners
     * and dialService; it stays null until dataHandler gets a reply with what == 1.
     */
    private JfDhBean rechargeInfo;
    private ProductImageAdapter productAdapter;
    private ScrollView contentScroll;
    private LoadingDialog loadingDialog;
    private SysConfigApi apiService;
    private String categoryId;
    private ProgressDialog progressDialog;
    /**
     * payType records which branch started the current order (1, 4 or 8) so rechargeHandler can
     * read the reply; it is set just before each integralDhWxCzk call and starts at 0, which
     * matches none of the reply branches.
     */
    private int  payType = 0, selectedPosition = 0;

    /**
     * One listener serves the back arrow, both ziaixan views, both dianhua views and the txl
     * button, and chooses the action by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.back:
                    finish();
                    break;
                case R.id.ziaixan:
                case R.id.ziaixant:
                    // The target user id comes from the first product in the list; when it is null
                    // the tap does nothing.
                    if (rechargeInfo.getJfDhProductDetail().get(0).getKfId() != null){
                        Intent intent=new Intent(PayPhoneBillJpzActivity.this,MessageWindowActivity.class);
                        intent.putExtra("toAppUserId", rechargeInfo.getJfDhProductDetail().get(0).getKfId());
                        startActivity(intent);
                    }
                    break;
                case R.id.dianhua:
                case R.id.dianhuat:
                    // Calling needs a non-null getKfTel on the first product; the checks below
                    // choose between asking first and dialing at once.
                    if (rechargeInfo.getJfDhProductDetail().get(0).getKfTel() != null){
                        Date currentDate = new Date();
                        try {
                            // Outside service hours (09:00-17:00, lunch break 12:00-13:30) ask before dialing
                            String serviceDate = DateUtils.formatDate(currentDate);
                            // Each bound is made by appending a clock time to today's formatted
                            // date and parsing it. For example, at 08:30 the time is before the
                            // 09:00 bound, so the confirm dialog shows and the method returns
                            // without dialing.
                            boolean bl = currentDate.before(DateUtils.displayDateTimeFormat.parse(serviceDate + " 09:00"));
                            if(bl){
                                showCallConfirm();
                                return;
                            }
                            bl = currentDate.after(DateUtils.displayDateTimeFormat.parse(serviceDate + " 17:00"));
                            if(bl){
                                showCallConfirm();
                                return;
                            }
                            // Both comparisons are strict, so 12:00 and 13:30 themselves fall
                            // outside the midday window. At 12:45 both flags are true and the user
                            // is asked; at 14:00 bl2 is false and the call goes straight through.
                            boolean bl1 = currentDate.after(DateUtils.displayDateTimeFormat.parse(serviceDate + " 12:00"));
                            boolean bl2 = currentDate.before(DateUtils.displayDateTimeFormat.parse(serviceDate + " 13:30"));
                            if(bl1 && bl2){
                                showCallConfirm();
                                return;
                            }
                        }catch (ParseException e){
                            e.printStackTrace();
                        }
                        dialService();
                    }
                    break;
                case R.id.txl:
                    // READ_CONTACTS is a runtime permission from API 23, so the picker opens
                    // directly only on older versions or once the permission is granted.
                    if (Build.VERSION.SDK_INT >= 23) {
                        int REQUEST_CODE_CONTACT = 1;
                        String[] permissions = {Manifest.permission.READ_CONTACTS};
                        // With one permission in the array, the loop does exactly one thing: it
                        // either requests the permission with code 1 or opens the picker.
                        for (String str : permissions) {
                            if (checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                                // Code 1 is the value onRequestPermissionsResult checks before it
                                // opens the picker after the user grants access.
                                requestPermissions(permissions, REQUEST_CODE_CONTACT);
                                break;
                            } else {
                                // Request code 0 sends the picked contact URI to the case 0 branch
                                // of onActivityResult.
                                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                                startActivityForResult(intent, 0);
                            }
                        }
                    } else {
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(intent, 0);
                    }
                    break;
            }
        }
    };

    /**
     * Binds views, wires listeners, prefills the phone field and starts the product load. It must
     * run after setContentView and after categoryId is set, because it uses both.
     */
    private void initViews() {
        backButton=(ImageView)findViewById(R.id.back);
        serviceButton=(ImageView)findViewById(R.id.ziaixan);
        callButton=(ImageView)findViewById(R.id.dianhua);
        productGrid=(MyGridView)findViewById(R.id.gridView);
        carrierGrid=(MyGridView)findViewById(R.id.gridView2);
        paymentGrid=(MyGridView)findViewById(R.id.gridView3);
        serviceText=(TextView)findViewById(R.id.ziaixant);
        callText=(TextView)findViewById(R.id.dianhuat);
        chargeText=(TextView)findViewById(R.id.chftext);
        contactsButton=(ImageView)findViewById(R.id.txl);
        phoneEdit=(EditText)findViewById(R.id.phoneNum);
        contentScroll=(ScrollView)findViewById(R.id.scrollView);
        msgText=(TextView)findViewById(R.id.msg);
        // The content stays hidden until dataHandler has a non-empty product list, so an error
        // reply leaves the scroll view hidden.
        contentScroll.setVisibility(View.GONE);
        backButton.setOnClickListener(clickListener);
        serviceText.setOnClickListener(clickListener);
        callText.setOnClickListener(clickListener);
        serviceButton.setOnClickListener(clickListener);
        callButton.setOnClickListener(clickListener);
        contactsButton.setOnClickListener(clickListener);
        chargeText.setText(Html.fromHtml(getString(R.string.chftext)));
        selectedPosition = 0;
        // DaoFactory returns the SysConfig model, which both loads the data and stores the last
        // phone number used for payment.
        apiService=(SysConfigApi) DaoFactory.selectModel("SysConfig",this);
        // Prefills the number that setSavePayPhoneNum saved on an earlier payment attempt; with
        // nothing saved, the field keeps its layout text.
        String phoneNbr = apiService.getSavePayPhoneNum();
        if (phoneNbr != null) phoneEdit.setText(phoneNbr);
        loadingDialog = LoadingDialog.show(this);
        loadingDialog.setCancelable(false);
        // The dialog is not cancelable, so this listener is the way out while loading: any key
        // event finishes the activity, and returning false also leaves the event to the dialog.
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				PayPhoneBillJpzActivity.this.finish();
				return false;
			}
		});
        loadingDialog.show();
        // The reply arrives asynchronously on dataHandler, which also dismisses the loading
        // dialog.
        apiService.getRechargeableCards(dataHandler,categoryId);
    }

    /**
     * Handles the product-load reply: what 0 is a network error, 1 carries a JfDhBean under
     * Constants.applyAction, and any other code only dismisses the loading dialog. It overrides
     * dispatchMessage, so its code runs in place of the usual handleMessage dispatch.
     */
    private Handler dataHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // Replies that arrive after the activity is destroyed are dropped before any view is
            // touched.
            if (isDestroyed) {
                return;
            }
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            switch (msg.what) {
                case 0:
                    MessageUtils2.showToast(getString(R.string.network_err),PayPhoneBillJpzActivity.this);
                    break;
                case 1:
                    Serializable serializable = msg.getData().getSerializable(Constants.applyAction);
                    rechargeInfo = (JfDhBean) serializable;
                    // A null bean or an empty product list is reported as a network error and the
                    // grids are left unset, so the rest of this case can rely on at least one
                    // product.
                    if (rechargeInfo == null || rechargeInfo.getJfDhProductDetail().size() <= 0) {
                        MessageUtils2.showToast(getString(R.string.network_err),PayPhoneBillJpzActivity.this);
                        break;
                    }
                    // The server message may contain "</br>" tags; they are removed because the
                    // TextView shows the text as plain text.
                    msgText.setText(rechargeInfo.getMsg().replace("</br>", ""));
                    // The getCurrencyFh value of the first product is stored in the shared
                    // Constants.currencySymbol, where other screens can read it.
                    Constants.currencySymbol = rechargeInfo.getJfDhProductDetail().get(0).getCurrencyFh();
                    // The adapter keeps the selected product; its getSelectedPosition picks the
                    // product id for every order request below.
                    productAdapter = new ProductImageAdapter(PayPhoneBillJpzActivity.this, rechargeInfo.getJfDhProductDetail());
                    productGrid.setAdapter(productAdapter);


                    contentScroll.setVisibility(View.VISIBLE);

                    // The carrier grid is built only when both the logo list and the name list are
                    // present.
                    if (rechargeInfo.getYysLogos() != null && rechargeInfo.getYysNames() != null) {
                        carrierGrid.setAdapter(new LogoGridAdapter(PayPhoneBillJpzActivity.this, rechargeInfo.getYysLogos(), rechargeInfo.getYysNames()));
                        carrierGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The locale suffix follows Constants.appParam: "zh" gives zh_CN,
                                // "en" gives en_US, and any other value gives my_MM.
                                String localeParam = "";
                                switch (Constants.appParam) {
                                    case "zh":
                                        localeParam = "&locale=zh_CN";
                                        break;
                                    case "en":
                                        localeParam = "&locale=en_US";
                                        break;
                                    default:
                                        localeParam = "&locale=my_MM";
                                }
                                Intent intent = null;
                                String paramStr=null;
                                // The tapped position picks the contentCode. Positions 4 and 5
                                // reuse the code of position 0, and a position above 5 leaves
                                // paramStr null, which is passed on as the webUrl extra.
                                switch (position){
                                    case 0:
                                        paramStr="http://khr.payhost.example/phoneContent/rechargeInstructions?reqFrom=2" + localeParam + "&contentCode=cz_sm_Mobitel";
                                        break;
                                    case 1:
                                        paramStr="http://khr.payhost.example/phoneContent/rechargeInstructions?reqFrom=2" + localeParam + "&contentCode=cz_sm_Smart";
                                        break;
                                    case 2:
                                        paramStr="http://khr.payhost.example/phoneContent/rechargeInstructions?reqFrom=2" + localeParam + "&contentCode=cz_sm_metfone";
                                        break;
                                    case 3:
                                        paramStr="http://khr.payhost.example/phoneContent/rechargeInstructions?reqFrom=2" + localeParam + "&contentCode=cz_sm_Norredor";
                                        break;
                                    case 4:
                                        paramStr="http://khr.payhost.example/phoneContent/rechargeInstructions?reqFrom=2" + localeParam + "&contentCode=cz_sm_Mobitel";
                                        break;
                                    case 5:
                                        paramStr="http://khr.payhost.example/phoneContent/rechargeInstructions?reqFrom=2" + localeParam + "&contentCode=cz_sm_Mobitel";
                                        break;
                                }

                                // The instructions page opens in WebViewActivity with isTitle
                                // false and the zhiytcxq string as titleName.
                                intent=new Intent(PayPhoneBillJpzActivity.this, WebViewActivity.class);
                                intent.putExtra("isTitle",false);
                                intent.putExtra("titleName",getString(R.string.zhiytcxq));
                                intent.putExtra("webUrl",paramStr);
                                startActivity(intent);
                            }
                        });
                    }

                    // Payment-method taps are matched in a fixed order: id "4", then a reqUrl
                    // containing "DnyZfbZf", then id "1", then everything else. A method with id
                    // "4" therefore never reaches the reqUrl test.
                    if (rechargeInfo.getPaymentMethods() != null) {
                        paymentGrid.setAdapter(new PaymentMethodAdapter2(PayPhoneBillJpzActivity.this, rechargeInfo.getPaymentMethods()));
                        paymentGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (rechargeInfo.getPaymentMethods().get(position).getPaymentMethodId().toString().equals("4")) {
                                    // The empty check uses the trimmed text, but the untrimmed
                                    // text is what gets sent and saved.
                                    if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                                        MessageUtils2.showToast(getString(R.string.shoji_nonull),PayPhoneBillJpzActivity.this);
                                        return;
                                    }
                                    progressDialog = new ProgressDialog(PayPhoneBillJpzActivity.this);
                                    progressDialog.setMessage(PayPhoneBillJpzActivity.this.getResources().getString(R.string.czz));
                                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                    progressDialog.setIndeterminate(false);
                                    progressDialog.setCancelable(false);
                                    progressDialog.show();
                                    payType = 4;
                                    // The arguments are the phone number, the payment method id, a
                                    // null slot and the id of the product currently selected in
                                    // productAdapter; the reply goes to rechargeHandler.
                                    apiService.integralDhWxCzk(rechargeHandler,phoneEdit.getText().toString(),"4",null,rechargeInfo.getJfDhProductDetail().get(productAdapter.getSelectedPosition()).getProductId().toString());
                                    // Saving the number here means initViews prefills it on the
                                    // next visit, even if the payment later fails.
                                    apiService.setSavePayPhoneNum(phoneEdit.getText().toString());
                                }
                                else if (rechargeInfo.getPaymentMethods().get(position).getReqUrl() != null && rechargeInfo.getPaymentMethods().get(position).getReqUrl().contains("DnyZfbZf")){
                                    if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                                        MessageUtils2.showToast(getString(R.string.shoji_nonull),PayPhoneBillJpzActivity.this);
                                        return;
                                    }
                                    progressDialog = new ProgressDialog(PayPhoneBillJpzActivity.this);
                                    progressDialog.setMessage(PayPhoneBillJpzActivity.this.getResources().getString(R.string.czz));
                                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                    progressDialog.setIndeterminate(false);
                                    progressDialog.setCancelable(false);
                                    progressDialog.show();
                                    payType = 8;
                                    apiService.integralDhWxCzk(rechargeHandler, phoneEdit.getText().toString(), rechargeInfo.getPaymentMethods().get(position).getPaymentMethodId().toString(), null, rechargeInfo.getJfDhProductDetail().get(productAdapter.getSelectedPosition()).getProductId().toString());

                                    apiService.setSavePayPhoneNum(phoneEdit.getText().toString());
                                }
                                else if (rechargeInfo.getPaymentMethods().get(position).getPaymentMethodId().toString().equals("1")) {
                                    if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                                        MessageUtils2.showToast(getString(R.string.shoji_nonull),PayPhoneBillJpzActivity.this);
                                        return;
                                    }
                                    progressDialog = new ProgressDialog(PayPhoneBillJpzActivity.this);
                                    progressDialog.setMessage(PayPhoneBillJpzActivity.this.getResources().getString(R.string.czz));
                                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                    progressDialog.setIndeterminate(false);
                                    progressDialog.setCancelable(false);
                                    progressDialog.show();
                                    payType = 1;
                                    apiService.integralDhWxCzk(rechargeHandler, phoneEdit.getText().toString(), "1", null, rechargeInfo.getJfDhProductDetail().get(productAdapter.getSelectedPosition()).getProductId().toString());

                                    apiService.setSavePayPhoneNum(phoneEdit.getText().toString());
                                }
                                else {
                                    if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                                        MessageUtils2.showToast(getString(R.string.shoji_nonull), PayPhoneBillJpzActivity.this);
                                        return;
                                    }else{
                                        // Methods that match no rule go to
                                        // IntegralLotteryOrderActivity with the selected product
                                        // as the "jp" extra plus the phone number; request code
                                        // 101 has no special case in onActivityResult.
                                        Intent intent = new Intent(PayPhoneBillJpzActivity.this, IntegralLotteryOrderActivity.class);
                                        Bundle bundle=new Bundle();
                                        bundle.putSerializable("jp", (Serializable) rechargeInfo.getJfDhProductDetail().get(productAdapter.getSelectedPosition()));
                                        intent.putExtras(bundle);
                                        intent.putExtra("phoneNum", phoneEdit.getText().toString());
                                        startActivityForResult(intent, 101);
                                    }
                                }
                            }
                        });
                    }
                    break;
                default:
                	break ;
            }
        }
    };

    /**
     * Handles the order reply from integralDhWxCzk. What 1 carries a string payload under
     * Constants.applyAction, and any other code is shown as a network error. What the payload
     * means depends on the payType set by the branch that sent the request.
     */
    private Handler rechargeHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (isDestroyed) {
                return;
            }

            switch (msg.what) {
                case 1:
                    final String payload=msg.getData().getString(Constants.applyAction);
                    // A payload longer than five characters is treated as payment data, such as a
                    // JSON object or a key=value list; short codes fall through to the checks
                    // below.
                    if (payload != null && payload.length() > 5) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        if (payType == 1) {
                            Gson gson = new Gson();
                            WeChatZFBean props = null;
                            // A malformed payload leaves props null, which is reported with the
                            // dingj_err toast instead of starting WeChat.
                            try {
                                props = gson.fromJson(payload, WeChatZFBean.class);
                            } catch (JsonSyntaxException ex) {
                                ex.printStackTrace();
                            }
                            if (props != null) {
                                // The API is created with a null app id and registered with the
                                // appid from the reply, so the app id for each order comes from
                                // the server.
                                IWXAPI api = WXAPIFactory.createWXAPI(PayPhoneBillJpzActivity.this, null);
                                api.registerApp(props.getAppid());
                                PayReq request = new PayReq();
                                request.appId = props.getAppid();
                                // The app id is also copied into the static
                                // WXPayEntryActivity.appId field, outside this activity.
                                WXPayEntryActivity.appId = props.getAppid() ;
                                request.partnerId = props.getPartnerid();
                                request.prepayId = props.getPrepayid();
                                request.packageValue = "Sign=WXPay";
                                request.nonceStr = props.getNoncestr();
                                request.timeStamp = props.getTimestamp();
                                request.sign = props.getSign();
                                // sendReq hands control to WeChat; the result comes back only
                                // through onMainEventBus when a "WXPay_STATE_OK" event is posted.
                                api.sendReq(request);
                            } else {
                                MessageUtils2.showToast(getString(R.string.dingj_err),PayPhoneBillJpzActivity.this);
                            }
                        } else if (payType == 4) {
                            // The earlier dialog was just dismissed, so a new one covers the time
                            // the Alipay call takes.
                            PayPhoneBillJpzActivity.this.progressDialog = new ProgressDialog(PayPhoneBillJpzActivity.this);
                            PayPhoneBillJpzActivity.this.progressDialog.setMessage(getResources().getString(R.string.czz));
                            PayPhoneBillJpzActivity.this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            PayPhoneBillJpzActivity.this.progressDialog.setIndeterminate(false);
                            PayPhoneBillJpzActivity.this.progressDialog.setCancelable(false);
                            PayPhoneBillJpzActivity.this.progressDialog.show();
                            // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a
                            // separate thread. That thread passes the result map to alipayHandler,
                            // which updates the UI on the main thread.
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(PayPhoneBillJpzActivity.this);
                                    Map<String, String> result = alipay.payV2(payload, true);
                                    Message msg = new Message();
                                    msg.obj = result;
                                    alipayHandler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(runnable);
                            payThread.start();
                        } else if (payType == 8) {
                            // Payload is a list of key=value pairs separated by ';'
                            String reqMsg = payload;
                            // Each segment is matched by its key prefix, and its value is element
                            // 1 of split("="): the text after the first '=' up to any second one.
                            // For example, "orderAmt=10.00;goodsDetail=Card;outOrderNo=A1" gives
                            // 10.00, Card and A1, and a key that is absent leaves its variable
                            // null.
                            String[] dataset=reqMsg.split(";");
                            String orderAmt =null,goodsDetail =null, outOrderNo = null;
                            for (int i =0; i<dataset.length;i++) {
                                if (dataset[i].startsWith("orderAmt")) {
                                    String[] amtArgs = dataset[i].split("=");
                                    orderAmt = amtArgs[1];
                                }
                                if (dataset[i].startsWith("goodsDetail")) {
                                    String[] contentArgs = dataset[i].split("=");
                                    goodsDetail = contentArgs[1];
                                }
                                if (dataset[i].startsWith("outOrderNo")) {
                                    String[] orderArgs = dataset[i].split("=");
                                    outOrderNo = orderArgs[1];
                                }
                            }

                            PayPhoneBillJpzActivity.this.progressDialog = new ProgressDialog(PayPhoneBillJpzActivity.this);
                            PayPhoneBillJpzActivity.this.progressDialog.setMessage(PayPhoneBillJpzActivity.this.getResources().getString(R.string.czz));
                            PayPhoneBillJpzActivity.this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            PayPhoneBillJpzActivity.this.progressDialog.setIndeterminate(false);
                            PayPhoneBillJpzActivity.this.progressDialog.setCancelable(false);
                            PayPhoneBillJpzActivity.this.progressDialog.show();

                            // MpayTask is obtained through getInstance; the listener below
                            // releases it after every response, whether it succeeds or fails.
                            final MpayTask instance = MpayTask.getInstance(PayPhoneBillJpzActivity.this);
                            MPayRequest mPayRequest = new MPayRequest();
                            mPayRequest.setOrderAmt(orderAmt);
                            mPayRequest.setMercId("YOUR_MERCHANT_ID");
                            mPayRequest.setMercKey("YOUR_MERCHANT_KEY");
                            mPayRequest.setGoodsDetail(goodsDetail);
                            mPayRequest.setOutOrderNo(outOrderNo);
                            // goodsDetail is sent both as the goods detail and as the remark.
                            mPayRequest.setRemark(goodsDetail);
                            mPayRequest.setNotifyUrl("http://mmp.payhost.example/mobilePhone/phoneSale/dsfChongZhiNotify");
                            mPayRequest.setPayType("ALIPAY");
                            mPayRequest.setListener(new IMpayListener() {
                                @Override
                                public void onMpayResponse(MpayResponse response) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }

                                    Log.i("PaymentMethod",response.getMsgCode()) ;
                                    // A msgCode containing "0000" counts as success; any other
                                    // code shows the zhifusb toast.
                                    if (response.getMsgCode().contains("0000")) {
                                        MessageUtils2.showToast(getString(R.string.zhifcg),PayPhoneBillJpzActivity.this);
                                        EventBus.getDefault().post("IntegralMallOk");
                                        Intent intent = new Intent(PayPhoneBillJpzActivity.this, MyOrderBuyActivity.class);
                                        startActivity(intent);
                                    } else {
                                        MessageUtils2.showToast(getString(R.string.zhifusb) , PayPhoneBillJpzActivity.this);
                                    }

                                    instance.release();
                                }
                            });
                            // pay hands the request to MpayTask, and the result arrives in
                            // onMpayResponse.
                            instance.pay(mPayRequest);

                        }
                    }
                    else if (payload != null && ( payload.equals("-9") || payload.equals(("0")))) {
                        // A reply of "-9" or "0" shows a dialog with the shoujihaimcw message
                        // instead of a toast, and the user must confirm it.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        new AlertDialog.Builder(PayPhoneBillJpzActivity.this).setMessage(getString(R.string.shoujihaimcw))
                                .setPositiveButton(getString(R.string.enter),null).create().show();
                    }
                    else {
                        // Any other short or null payload is reported with the dingj_err toast.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        try {
                        MessageUtils2.showToast(getString(R.string.dingj_err),PayPhoneBillJpzActivity.this);
                        }
                        catch(Exception ex){
                            ex.printStackTrace();
                        }
                    }
                    break;
                // A code other than 1 means the request itself failed; the progress dialog from
                // the payment tap is closed before the toast.
                default:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    try {
                        MessageUtils2.showToast(getString(R.string.network_err), PayPhoneBillJpzActivity.this);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                	break ;
            }
        }
    };

    /**
     * Receives the Alipay result map from the payment thread. Only resultStatus "9000" counts as
     * success; any other status just closes the dialog.
     */
    private Handler alipayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isDestroyed) {
                return;
            }

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultStatus = payResult.getResultStatus();
            // Success takes the same steps as the WeChat and MpayTask paths: a toast, an
            // "IntegralMallOk" event for other subscribers, then the order list.
            if (TextUtils.equals(resultStatus, "9000")) {
                MessageUtils2.showToast(getString(R.string.zhifcg),PayPhoneBillJpzActivity.this);
                EventBus.getDefault().post("IntegralMallOk");
                Intent intent = new Intent(PayPhoneBillJpzActivity.this, MyOrderBuyActivity.class);
                startActivity(intent);
            }
        }
    };

    // Returns the picked contact's name and phone number, or null when the contact can't be queried
    private String[] readContact(Uri data) {
        // result stays null unless the contact query returns a cursor; contact[1] stays null when
        // the contact has no phone row.
        String[] result = null;
        String[] contact = new String[2];
        ContentResolver cr = getContentResolver();
        Cursor cursor = cr.query(data, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            contact[0] = name;
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // Phone numbers are stored apart from the contact row, so a second query selects rows
            // whose CONTACT_ID equals the picked contact's _ID; only the first number is used.
            Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
            if (phones != null) {
                if (phones.moveToFirst()) {
                    String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    contact[1] = phoneNumber;
                }
                phones.close();
            }
            cursor.close();
            result = contact;
        }
        return result;
    }

    /**
     * Asks before dialing outside the service window; the negative button just closes the dialog,
     * and the positive button calls dialService.
     */
    void showCallConfirm(){
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.chongzwt_diabhua))
                .setNegativeButton(getResources().getString(R.string.cancel), null)
                .setPositiveButton(getResources().getString(R.string.enter),
                        new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialService();
                            }
                        })
                .show();
    }

    void dialService(){
        // ACTION_DIAL opens the dialer with the first product's getKfTel number filled in. It does
        // not place the call, so no call permission is requested here.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+rechargeInfo.getJfDhProductDetail().get(0).getKfTel()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Case 0 handles the contact picker. A null result returns without calling super; otherwise
     * the picked number goes into the phone field, and control falls through the missing break
     * into default and then super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String[] readContents;
        switch (requestCode) {
            case 0:
                if (data != null) {
                    readContents = readContact(data.getData());
                    phoneEdit.setText(readContents[1]);
                }
                else return;
            default:
            	break ;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * requestWindowFeature has to come before setContentView, and categoryId must be read before
     * initViews sends the load request. The EventBus registration here pairs with the unregister
     * in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pay_phone_bill_jpz);
        categoryId = super.getIntent().getStringExtra("categoryid");
        initViews();
    }

    /**
     * Unregistering stops onMainEventBus from receiving events for a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for every String event, but only "WXPay_STATE_OK" is acted on. The
     * "IntegralMallOk" event it posts fails that check, so it doesn't trigger itself again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(String actionType)
    {
        if (actionType.equals("WXPay_STATE_OK")) {
            MessageUtils2.showToast(getString(R.string.zhifcg),PayPhoneBillJpzActivity.this);
            EventBus.getDefault().post("IntegralMallOk");
            Intent intent = new Intent(PayPhoneBillJpzActivity.this, MyOrderBuyActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Code 1 comes from the txl button; if the first result is granted, the contact picker opens
     * with the same request code 0 as the direct path.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 1:
                if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, 0);
                }
                break;
            default: break;
        }
    }
}

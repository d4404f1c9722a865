/*
 * Shows the details of one lucky-draw prize the user has won. onCreate reads the win id and log id
 * from the intent, and initViews then binds the views, shows a non-cancelable loading dialog and
 * asks SysConfigApi for the win, passing the activity's handler as the callback. On success the
 * handler fills in the product image, name, message, seller list, a language-dependent advert and
 * a QR code, then reveals the scroll view. If no config entry is stored under the log id and the
 * win key does not contain "user_integral", it also opens a share prompt. A completed share saves
 * "1" under that log id, which keeps the prompt from appearing again.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.line.Line;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.ui.utils.LoadingDialog;
import com.jalvatro.yipaiplay.ui.utils.LotterySellersAdapter;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.ListViewUtils;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.QrCodeUtils;
import com.jalvatro.yipaiplay.utils.VolleyImageCache;
import com.jalvatro.yipaiplay.utils.bean.LuckyDrawWin;
import com.jalvatro.yipaiplay.utils.Constants;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Date;
import java.util.HashMap;

public class MyLotteryInfoShowActivity extends BaseActivity {

    /**
     * Passed to getLuckyDrawWin to fetch the prize record; read from the intent extra of the same
     * name.
     */
    private String luckyDrawWinId;
    /**
     * Goes into the QR code text and also serves as the config key that records a finished share.
     */
    private String luckyDrawLogId;

    private SysConfigApi sysConfig;
    private LoadingDialog loadingDialog;

    private ImageLoader imageLoader;
    private ImageView backButton;
    private NetworkImageView productImage,adImage;
    private TextView nameText,infoText;
    private ListView listView;
    private ImageView qrCodeImage;
    private ScrollView scrollView;

    private RelativeLayout qrCodeLayout;
    private LinearLayout infoLayout,sellersLayout;

    /**
     * The share prompt is built only when the prompt is shown; dialog is dismissed from the share
     * callbacks once a share counts as done.
     */
    private AlertDialog.Builder builder;
    private AlertDialog dialog;

    private void initViews(){
        backButton = (ImageView)findViewById(R.id.back);
        qrCodeImage = (ImageView)findViewById(R.id.towcode);
        scrollView = (ScrollView)findViewById(R.id.scrollView);
        listView = (ListView)findViewById(R.id.listView);
        productImage = (NetworkImageView)findViewById(R.id.imageView);
        adImage = (NetworkImageView)findViewById(R.id.ad_imageView);
        sellersLayout = (LinearLayout)findViewById(R.id.duij_sellersLay);
        infoLayout = (LinearLayout)findViewById(R.id.infoLay);
        qrCodeLayout = (RelativeLayout)findViewById(R.id.towcodeLay);
        nameText = (TextView)findViewById(R.id.name);
        infoText = (TextView)findViewById(R.id.info);
        // Stays hidden until the handler fills it in on success; after a failure it remains hidden
        // and only the toast appears.
        scrollView.setVisibility(View.GONE);

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // The Volley request queue and the VolleyImageCache feed the NetworkImageViews for the
        // product and advert images.
        imageLoader = new ImageLoader(Volley.newRequestQueue(this), new VolleyImageCache());

        sysConfig = (SysConfigApi)DaoFactory.selectModel("SysConfig", this);

        loadingDialog = LoadingDialog.show(this);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        // Any key event on the loading dialog dismisses it and closes the screen, and returning
        // false leaves the event unconsumed. A reply that arrives afterwards only dismisses the
        // dialog, because the handler checks isFinishing.
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                loadingDialog.dismiss();
                finish();
                return false;
            }
        });

        // This runs after loadingDialog, imageLoader and sysConfig are set, since the handler uses
        // all three when the reply arrives.
        sysConfig.getLuckyDrawWin(handler, luckyDrawWinId);
    }


    /**
     * dispatchMessage is overridden, so every message lands here. The loading dialog is dismissed
     * first, on success and on failure alike; once the screen is finishing (a key on the loading
     * dialog), nothing more is filled in or shown.
     */
    private Handler handler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            loadingDialog.dismiss();
            if(isFinishing()) return;
            switch (msg.what){
                case 0x01:

                    // The payload is stored under Constants.applyAction. If it is null, all the
                    // filling below is skipped, but the loading dialog has already been dismissed
                    // and the scroll view stays hidden.
                    final LuckyDrawWin luckyDrawWin = (LuckyDrawWin)msg.getData().getSerializable(Constants.applyAction);

                    // For a win key that starts with "user_integral", the sellers, info and QR
                    // sections and the message text are hidden. The fields are still filled in
                    // below but stay out of sight.
                    if(luckyDrawWin != null && luckyDrawWin.getWinSysKey() != null && luckyDrawWin.getWinSysKey().startsWith("user_integral")){
                        sellersLayout.setVisibility(View.GONE);
                        infoLayout.setVisibility(View.GONE);
                        qrCodeLayout.setVisibility(View.GONE);
                        infoText.setVisibility(View.GONE);
                    }

                    if(luckyDrawWin != null) {

                        // The same placeholder is used while the image loads and when the load
                        // fails.
                        productImage.setDefaultImageResId(R.drawable.moren300_200);
                        productImage.setErrorImageResId(R.drawable.moren300_200);
                        // getImgUrl is appended directly to the host, so it has to be a path
                        // relative to the image host.
                        productImage.setImageUrl("http://mmm.shop.example"+luckyDrawWin.getImgUrl(), imageLoader);

                        nameText.setText(luckyDrawWin.getProductName());
                        infoText.setText(luckyDrawWin.getMsg());

                        if(luckyDrawWin.getSellers() != null) {
                            LotterySellersAdapter adapter = new LotterySellersAdapter(luckyDrawWin.getSellers(),MyLotteryInfoShowActivity.this);
                            listView.setAdapter(adapter);
                            // setListViewHeight is called after setAdapter, so it works on the
                            // rows that were just attached.
                            ListViewUtils.setListViewHeight(listView);
                        }else{
                            sellersLayout.setVisibility(View.GONE);
                        }

                        if(luckyDrawWin.getAdvertisement() != null){

                            // The same three-way language choice on Constants.appParam also picks
                            // the locale suffix of the share link below.
                            switch (Constants.appParam){
                                case "zh":
                                    adImage.setImageUrl("http://mmm.shop.example"+luckyDrawWin.getAdvertisement().getUrl(), imageLoader);
                                    break;
                                case "en":
                                    adImage.setImageUrl("http://mmm.shop.example"+luckyDrawWin.getAdvertisement().getEnUrl(), imageLoader);
                                    break;
                                default:
                                    adImage.setImageUrl("http://mmm.shop.example"+luckyDrawWin.getAdvertisement().getBdUrl(), imageLoader);
                                    break;
                            }

                        }else{
                            adImage.setVisibility(View.GONE);
                        }

                        // The doTime timestamp makes the code differ on each display. For example,
                        // log id 42 and user 7 give ...luckyDrawLogId=42&juois=7&doTime= followed
                        // by the current milliseconds.
                        String qrcode = "http://mm.shop.example/phoneLuckyDraw/scanning?luckyDrawLogId="+luckyDrawLogId+"&juois="+sysConfig.getLoginUserId()+"&doTime="+new Date().getTime();
                        // The bitmap is rendered at 500 by 500 pixels, here on the UI thread.
                        Bitmap qrCodeBitmap = QrCodeUtils.createQrBitmap(qrcode,500,500);
                        qrCodeImage.setImageBitmap(qrCodeBitmap);

                        scrollView.setVisibility(View.VISIBLE);

                        // The prompt appears only when nothing is stored under the log id and the
                        // win key does not contain "user_integral". The hiding check above uses
                        // startsWith on the same key, while this check uses contains.
                        if(luckyDrawWin != null && sysConfig.getConfigByKey(luckyDrawLogId) == null && (luckyDrawWin.getWinSysKey() == null || !luckyDrawWin.getWinSysKey().contains("user_integral"))){
                            LayoutInflater inflater = LayoutInflater.from(MyLotteryInfoShowActivity.this);
                            View myView = inflater.inflate(R.layout.zhongjiang_dialog_itme, null);
                            builder = new AlertDialog.Builder(MyLotteryInfoShowActivity.this, R.style.AlertDialog).setView(myView);

                            TextView title = (TextView) myView.findViewById(R.id.title);
                            TextView text = (TextView) myView.findViewById(R.id.text);
                            Button sh = (Button) myView.findViewById(R.id.button);
                            title.setText(getString(R.string.zhongjia_sh_info));
                            text.setText(getString(R.string.zhongjia_sh_info2));
                            sh.setTextSize(12);
                            sh.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {

                                    OnekeyShare oks = new OnekeyShare();
                                    //关闭sso授权
                                    oks.disableSSOWhenAuthorize();

                                    // Only onComplete acts. It stores "1" under the log id, which
                                    // suppresses the prompt on later visits, and closes the
                                    // dialog; errors and cancels leave the prompt open.
                                    PlatformActionListener paListener = new PlatformActionListener() {
                                        @Override
                                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                            sysConfig.saveSysConfig(luckyDrawLogId, "1");
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onError(Platform platform, int i, Throwable throwable) {

                                        }

                                        @Override
                                        public void onCancel(Platform platform, int i) {

                                        }
                                    };

                                    oks.setCallback(paListener);

                                    // ShareCustomizer adjusts the content for the chosen platform
                                    // just before sending, using the same win.
                                    oks.setShareContentCustomizeCallback(new ShareCustomizer(luckyDrawWin));

                                    // The locale suffix is "&locale=zh_CN" for "zh",
                                    // "&locale=en_US" for "en", and "&locale=my_MM" for anything
                                    // else. For draw id 5 in English, the path is
                                    // /phoneLuckyDraw/luckyDrawIndex?luckyDrawId=5&locale=en_US.
                                    String lang = "";

                                    switch (Constants.appParam){

                                        case "zh":
                                            lang = "&locale=zh_CN";
                                            break;
                                        case "en":
                                            lang = "&locale=en_US";
                                            break;
                                        default:
                                            lang = "&locale=my_MM";
                                            break;
                                    }

                                    String url = "/phoneLuckyDraw/luckyDrawIndex?luckyDrawId=" + luckyDrawWin.getLuckyDrawId().toString() + lang;

                                    oks.setText(getString(R.string.zhongjia_sh_con));
                                    oks.setTitle(getString(R.string.zhongjia_sh_title));
                                    oks.setImageUrl("http://mmm.shop.example"+luckyDrawWin.getImgUrl());
                                    oks.setUrl("http://mm.shop.example" + url);

                                    // 启动分享GUI
                                    oks.show(MyLotteryInfoShowActivity.this);

                                }
                            });

                            // Touching outside the dialog does not close it, and any key event on
                            // it finishes the activity.
                            dialog = builder.create();
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                                    finish();
                                    return false;
                                }
                            });
                            dialog.show();
                        }
                    }

                    break;

                // Any message other than 0x01 is treated as a network failure. An exception from
                // the toast is only printed, so the handler returns normally.
                default:
                    try {
                        MessageUtils2.showToast(getString(R.string.network_err), MyLotteryInfoShowActivity.this);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    break;
            }

        }
    };

    //按平台(Facebook、Line等)定制分享内容
    public class ShareCustomizer implements ShareContentCustomizeCallback {

        /**
         * The win whose image and draw id fill the shared content for every platform.
         */
        private LuckyDrawWin luckyDrawWin;
        public ShareCustomizer(LuckyDrawWin luckyDrawWin){
            this.luckyDrawWin = luckyDrawWin;
        }

        /**
         * ShareSDK calls this once the user picks a platform. Facebook goes through the Facebook
         * SDK's ShareDialog rather than paramsToShare, and it counts as shared at once: "1" is
         * saved and the prompt closed before the user completes the post. Line gets the link
         * appended to the text, and other platforms get text, image, title and url separately.
         */
        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

            String lang = "";

            switch (Constants.appParam){

                case "zh":
                    lang = "&locale=zh_CN";
                    break;
                case "en":
                    lang = "&locale=en_US";
                    break;
                default:
                    lang = "&locale=my_MM";
                    break;
            }

            // The link is built the same way as in the button handler, so both paths share an
            // identical URL.
            String url = "/phoneLuckyDraw/luckyDrawIndex?luckyDrawId=" + luckyDrawWin.getLuckyDrawId().toString() + lang;

            if (Facebook.NAME.equals(platform.getName())) {

                ShareDialog shareDialog = new ShareDialog(MyLotteryInfoShowActivity.this);
                ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
                builder.setContentTitle(getString(R.string.zhongjia_sh_title));
                builder.setContentDescription(getString(R.string.zhongjia_sh_con));
                builder.setContentUrl(Uri.parse("http://mm.shop.example"+url));
                builder.setImageUrl(Uri.parse("http://mmm.shop.example"+luckyDrawWin.getImgUrl()));
                shareDialog.show(builder.build());
                sysConfig.saveSysConfig(luckyDrawLogId, "1");
                dialog.dismiss();

            }else if (Line.NAME.equals(platform.getName())){

                paramsToShare.setText(getString(R.string.zhongjia_sh_con) + "http://mm.shop.example"+url);
                paramsToShare.setImageUrl("http://mmm.shop.example"+luckyDrawWin.getImgUrl());
                paramsToShare.setTitle(getString(R.string.zhongjia_sh_title));
                paramsToShare.setUrl("http://mm.shop.example"+url);

            }else {
                paramsToShare.setText(getString(R.string.zhongjia_sh_con));
                paramsToShare.setImageUrl("http://mmm.shop.example"+luckyDrawWin.getImgUrl());
                paramsToShare.setTitle(getString(R.string.zhongjia_sh_title));
                paramsToShare.setUrl("http://mm.shop.example"+url);
            }

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; Android rejects window features
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mylottery_info_show);

        // Both extras are read before initViews, which starts the request that uses
        // luckyDrawWinId.
        luckyDrawWinId = super.getIntent().getStringExtra("luckyDrawWinId");
        luckyDrawLogId = super.getIntent().getStringExtra("luckyDrawLogId");
        initViews();

    }

}

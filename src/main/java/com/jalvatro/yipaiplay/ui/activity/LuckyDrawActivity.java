/*
 * Runs a twelve-cell lucky-draw wheel screen. initViews requests the draw's prize list into
 * drawHandler, which fills the cells and shows the scroll view. The button then requests a draw
 * log into logHandler, which either offers a share dialog or picks the landing cell and starts the
 * spin. spinHandler alternates advanceSpin and onSpinTick to move the highlight, and resultHandler
 * first switches drawState to slowing and later opens the prize page or shows a no-win toast.
 * shareHandler reports the reply of useLuckyDrawRight after a share, canDraw blocks overlapping
 * draws, and drawState 0, set in onDestroy, stops most handler work.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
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
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.line.Line;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.ui.utils.LoadingDialog;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.ImageLoader;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.bean.LuckyDraw;
import com.jalvatro.yipaiplay.utils.bean.LuckyDrawLog;
import com.jalvatro.yipaiplay.utils.bean.LuckyDrawWin;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.HashMap;

public class LuckyDrawActivity extends BaseActivity {
    private SysConfigApi drawApi;
    private LoadingDialog loadingDialog;
    private String luckyDrawId;
    private ImageView backButton;
    /**
     * Cells fruit_1 to fruit_12 in that order; indices 0-11 line up with the first twelve entries
     * of drawResult's win list, and advanceSpin walks them in index order with wrap-around.
     */
    private ImageView[] fruitViews = new ImageView[12];
    private Button confirmButton;
    private TextView recordLink;
    private TextView messageText;
    /**
     * Milliseconds between highlight steps; starts at 100, grows by 10 on each onSpinTick once
     * slowing, and is reset to 100 when the wheel lands.
     */
    private int spinDelay = 100;
    /**
     * Index of the next cell to highlight, kept in 0-11; after a step it points one past the cell
     * just lit.
     */
    private int spinPosition = 0;
    private final int stateStopped = 0;
    private final int stateSpinning = 1;
    /**
     * 0 stops spin and response handling (set in onDestroy), 1 keeps the wheel at full speed, and
     * the literal 2, set by resultHandler, makes each step hand over to onSpinTick for slowing.
     */
    private int drawState = stateSpinning;
    private LuckyDraw drawResult;
    private ImageLoader imageLoader;
    private LuckyDrawLog drawLog;
    /**
     * Cleared when a draw request is sent and set again on every failure, on the share prompt and
     * on the final result, so taps on the button or the record link are ignored while a draw is in
     * flight.
     */
    private boolean canDraw = true;
    private SoundPool soundPool;
    private HashMap<Object, Object> soundIds;
    private AlertDialog.Builder dialogBuilder;
    private AlertDialog resultDialog;
    /**
     * Position in the win list of the cell the wheel must stop on, chosen in logHandler.
     */
    private int winIndex;
    /**
     * Receives the prize list from getLuckyDrawIndex; message 1 carries a LuckyDraw under
     * Constants.applyAction.
     */
    private Handler drawHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // isDestroyed comes from BaseActivity; the loading dialog shown in initViews is
            // dismissed for any reply that arrives before that.
            if (!isDestroyed) {
                loadingDialog.dismiss();
                switch (msg.what) {
                    case 1:
                        if (drawState != stateStopped) {
                            drawResult = (LuckyDraw) msg.getData().getSerializable(Constants.applyAction);
                            // At least 12 wins are needed because the loop below reads one entry
                            // per cell, indices 0 to 11; with fewer, the grid stays hidden.
                            if (drawResult != null && drawResult.getLuckyDrawWins().size() >= 12) {
                                messageText.setText(drawResult.getMsg());
                                for (int i = 0; i < fruitViews.length; i++) {
                                    if (drawResult.getLuckyDrawWins().get(i).getImgUrl() != null) {
                                        // Relative image paths are joined to the static host;
                                        // entries without an image show the thank-you drawable
                                        // instead.
                                        imageLoader.display(fruitViews[i], "http://static.example" + drawResult.getLuckyDrawWins().get(i).getImgUrl());
                                    } else {
                                        fruitViews[i].setImageResource(R.drawable.cjbj_thankyou);
                                    }
                                }
                                scrollView.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    default:
                        // Any reply code other than 1 counts as a network failure.
                        if (drawState != stateStopped) {
                            MessageUtils2.showToast(getString(com.jalvatro.yipaiplay.R.string.network_err), LuckyDrawActivity.this);
                        }
                }
            }
        }
    };
    /**
     * Receives the draw log from getLuckyDrawLog; message 1 carries a LuckyDrawLog, and 0 means
     * the request failed.
     */
    private Handler logHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // Replies arriving after onDestroy are dropped.
            if (drawState != stateStopped) {
                switch (msg.what) {
                    case 1:
                        drawLog = (LuckyDrawLog) msg.getData().getSerializable(Constants.applyAction);
                        if (drawLog != null) {
                            // A log id of -1 takes the share branch instead of spinning: canDraw
                            // is released at once and the dialog's button opens showShareDialog.
                            if (drawLog.getLuckyDrawLogId() == -1) {
                                canDraw = true;
                                View dialogContent = LayoutInflater.from(LuckyDrawActivity.this).inflate(R.layout.lucky_draw_dialog, null);
                                dialogBuilder = new AlertDialog.Builder(LuckyDrawActivity.this, R.style.AlertDialog)
                                        .setView(dialogContent);
                                TextView title = (TextView) dialogContent.findViewById(R.id.text);
                                Button shareButton = (Button) dialogContent.findViewById(R.id.button);
                                title.setText(getString(R.string.fxhqjh));
                                shareButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showShareDialog();
                                    }
                                });
                                resultDialog = dialogBuilder.create();
                                resultDialog.show();
                            } else {
                                // Clearing every cell removes the highlight left on the previous
                                // landing cell, because onSpinTick resets spinPosition to 0 and
                                // advanceSpin would otherwise clear only cell 11.
                                for (int i = 0; i < fruitViews.length; i++) {
                                    fruitViews[i].setBackgroundResource(R.drawable.chouj_bjone);
                                }
                                // winIndex becomes the first list entry whose id equals the log's
                                // win id; a null win id instead lands on the first entry that has
                                // no id.
                                if (drawLog.getLuckyDrawWinId() != null) {
                                    for (int i = 0; i < drawResult.getLuckyDrawWins().size(); i++) {
                                        if (drawResult.getLuckyDrawWins().get(i).getLuckyDrawWinId() != null) {
                                            if (drawResult.getLuckyDrawWins().get(i).getLuckyDrawWinId().equals(drawLog.getLuckyDrawWinId())) {
                                                winIndex = i;
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    for (int i = 0; i < drawResult.getLuckyDrawWins().size(); i++) {
                                        if (drawResult.getLuckyDrawWins().get(i).getLuckyDrawWinId() == null) {
                                            winIndex = i;
                                            break;
                                        }
                                    }
                                }

                                // The wheel runs at full speed for 2000 ms, then resultHandler's
                                // message 1 sets drawState to 2 and the next step starts slowing.
                                spinHandler.sendEmptyMessageDelayed(0, spinDelay);
                                resultHandler.sendEmptyMessageDelayed(1, 2000);
                            }
                        } else {
                            canDraw = true;
                            MessageUtils2.showToast(getString(R.string.network_err), LuckyDrawActivity.this);
                        }
                        break;
                    case 0:
                        canDraw = true;
                        MessageUtils2.showToast(getString(com.jalvatro.yipaiplay.R.string.network_err), LuckyDrawActivity.this);
                        break;
                }
            }
        }
    };//请求抽奖

    /**
     * Receives the reply of useLuckyDrawRight after a share.
     */
    private Handler shareHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    // resultDialog is the share-prompt dialog built in logHandler; it is replaced
                    // by a dialog reporting the share outcome.
                    if (resultDialog.isShowing()) {
                        resultDialog.dismiss();
                    }
                    View dialogContent = LayoutInflater.from(LuckyDrawActivity.this).inflate(R.layout.lucky_draw_dialog, null);
                    dialogBuilder = new AlertDialog.Builder(LuckyDrawActivity.this, R.style.AlertDialog)
                            .setView(dialogContent);
                    TextView title = (TextView) dialogContent.findViewById(R.id.text);
                    Button shareButton = (Button) dialogContent.findViewById(R.id.button);
                    String result = msg.getData().getString(Constants.applyAction);
                    // Result codes 1 and -1 select two different share messages and 0 shows the
                    // network error; any other code leaves the layout's own text.
                    if (result.equals("1")) {
                        title.setText(getString(R.string.fengx_mes));
                    }else if(result.equals("-1")){
                        title.setText(getString(R.string.fengx_mes2));
                    }else if(result.equals("0")){
                        title.setText(getString(R.string.network_err));
                    }
                    shareButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            resultDialog.dismiss();
                        }
                    });
                    resultDialog = dialogBuilder.create();
                    resultDialog.show();
                    break;
                case 0:
                    // Exceptions from showing the toast are swallowed.
                    try {
                        MessageUtils2.showToast(getString(com.jalvatro.yipaiplay.R.string.network_err), LuckyDrawActivity.this);
                    } catch (Exception e) {

                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Drives the two timed steps of a draw: message 1 starts slowing and message 2 shows the
     * outcome.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The spin sequence reads this on its next step and switches to onSpinTick.
                    drawState = 2;
                    break;
                case 2:
                    // Message 2 comes from onSpinTick 800 ms after the wheel lands; a win opens
                    // the prize page with the win and log ids as strings, otherwise a no-win toast
                    // is shown.
                    canDraw = true;
                    if (drawLog.getLuckyDrawWinId() != null) {
                        Intent intent = new Intent(LuckyDrawActivity.this, MyLotteryInfoShowActivity.class);
                        intent.putExtra("luckyDrawWinId", drawLog.getLuckyDrawWinId().toString());
                        intent.putExtra("luckyDrawLogId", drawLog.getLuckyDrawLogId().toString());
                        startActivity(intent);
                    } else {
                        MessageUtils2.showToast(getString(R.string.meiyouzj), LuckyDrawActivity.this);
                    }
                    break;
            }
        }
    };
    private ScrollView scrollView;
    /**
     * Message 0 advances one cell; message 1 runs a slowing tick, which schedules any further
     * steps.
     */
    private Handler spinHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    advanceSpin(spinDelay);
                    break;
                case 1:
                    onSpinTick();
                    break;
            }
        }
    };
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.button:
                    // A null login user id sends the user to the login screen instead of drawing.
                    if(drawApi.getLoginUserId()!=null) {
                        if (canDraw == true) {
                            canDraw = false;
                            drawApi.getLuckyDrawLog(luckyDrawId, logHandler);
                        }
                    }else{
                        Intent intent2=new Intent(LuckyDrawActivity.this,LoginThirdActivity.class);
                        startActivity(intent2);
                    }
                    break;
                case R.id.ckcjjl:
                    // The record list opens only while no draw is running.
                    if (canDraw == true) {
                        startActivity(new Intent(LuckyDrawActivity.this, MyLotteryListViewActivity.class));
                    }
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_lucky_draw);
        // luckyDrawId comes from the launching intent and is passed to every API call and share
        // link.
        luckyDrawId = super.getIntent().getStringExtra("luckyDrawId");
        initViews();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        confirmButton = (Button) findViewById(R.id.button);
        fruitViews[0] = (ImageView) findViewById(R.id.fruit_1);
        fruitViews[1] = (ImageView) findViewById(R.id.fruit_2);
        fruitViews[2] = (ImageView) findViewById(R.id.fruit_3);
        fruitViews[3] = (ImageView) findViewById(R.id.fruit_4);
        fruitViews[4] = (ImageView) findViewById(R.id.fruit_5);
        fruitViews[5] = (ImageView) findViewById(R.id.fruit_6);
        fruitViews[6] = (ImageView) findViewById(R.id.fruit_7);
        fruitViews[7] = (ImageView) findViewById(R.id.fruit_8);
        fruitViews[8] = (ImageView) findViewById(R.id.fruit_9);
        fruitViews[9] = (ImageView) findViewById(R.id.fruit_10);
        fruitViews[10] = (ImageView) findViewById(R.id.fruit_11);
        fruitViews[11] = (ImageView) findViewById(R.id.fruit_12);
        recordLink = (TextView) findViewById(R.id.ckcjjl);
        messageText = (TextView) findViewById(R.id.neirong);
        backButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
        recordLink.setOnClickListener(clickListener);
        imageLoader = new ImageLoader(this);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // Hidden until drawHandler has filled all twelve cells.
        scrollView.setVisibility(View.GONE);
        recordLink.getPaint().setFlags(android.graphics.Paint.UNDERLINE_TEXT_FLAG);
        recordLink.getPaint().setAntiAlias(true);//抗锯齿
        loadSounds();
        drawApi = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);
        loadingDialog = LoadingDialog.show(this);
        // Not cancelable, so key presses reach the listener below; any key event while loading
        // finishes the activity, and returning false lets the dialog continue its own key
        // handling.
        loadingDialog.setCancelable(false);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                finish();
                return false;
            }
        });
        loadingDialog.show();
        // The reply lands in drawHandler.
        drawApi.getLuckyDrawIndex(luckyDrawId, drawHandler);
    }

    /**
     * Moves the highlight one cell forward: cell spinPosition-1 (cell 11 when spinPosition is 0)
     * loses it and cell spinPosition gains it. Example: spinPosition 11 lights cell 11, clears
     * cell 10 and wraps to 0.
     */
    private void advanceSpin(int delay) {//开始转动
        if (spinPosition == 0) {
            fruitViews[11].setBackgroundResource(R.drawable.chouj_bjone);
        } else {
            fruitViews[spinPosition - 1].setBackgroundResource(R.drawable.chouj_bjone);
        }
        fruitViews[spinPosition].setBackgroundResource(R.drawable.chouj_bjtwo);
        spinPosition++;
        if (spinPosition == 12) {
            spinPosition = 0;
        }
        // The tick sound plays on every step.
        playSound(1, 0);
        // State 1 schedules another plain step, state 2 routes the next call through onSpinTick,
        // and state 0 schedules nothing, which ends the chain.
        if (drawState == stateSpinning) {
            spinHandler.sendEmptyMessageDelayed(0, delay);
        } else if (drawState == 2) {
            spinHandler.sendEmptyMessageDelayed(1, delay);
        }
    }

    /**
     * Each tick adds 10 ms, so from 100 ms the steps at 110 through 180 (eight steps) run
     * unconditionally; after that the wheel keeps stepping, still slowing, until it reaches the
     * win cell.
     */
    private void onSpinTick() {
        if (drawState != stateStopped) {
            spinDelay += 10;
            if (spinDelay <= 180) {
                spinHandler.sendEmptyMessageDelayed(0, spinDelay);
            } else {
                // spinPosition is already one past the cell just lit, so the target is winIndex +
                // 1, wrapping to 0; for winIndex 11 the wheel stops when spinPosition returns to 0
                // after lighting cell 11.
                if (spinPosition == (winIndex + 1 > 11 ? 0 : winIndex + 1)) {
                    playSound(2, 0);
                    // Restores the starting values for the next draw; no step is scheduled here,
                    // so the wheel stays still with the win cell lit.
                    drawState = stateSpinning;
                    spinDelay = 100;
                    spinPosition = 0;
                    resultHandler.sendEmptyMessageDelayed(2, 800);
                } else {
                    spinHandler.sendEmptyMessageDelayed(0, spinDelay);
                }
            }
        }
    }

    public void loadSounds() {
        // Up to five streams at once on the music stream; keys 1 and 2 in soundIds map to the tick
        // and completion samples that playSound looks up.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundIds = new HashMap<Object, Object>();
        soundIds.put(1, soundPool.load(this, R.raw.ogg4956_2, 1));
        soundIds.put(2, soundPool.load(this, R.raw.complete, 1));
    }

    /**
     * Plays a sample at the music stream's current volume ratio, for example 7 of 15 gives about
     * 0.47 on both channels; id must be a key loaded in loadSounds.
     */
    public void playSound(int id, int loop) {
        AudioManager am = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

        float audioMaxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float volumnCurrent = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        float volume = volumnCurrent / audioMaxVolume;

        soundPool.play((Integer) soundIds.get(id), volume, volume, 1, loop, 1.0f);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // drawHandler, logHandler, advanceSpin and onSpinTick check this value, so their pending
        // messages do no work once the screen is gone.
        drawState = stateStopped;
    }

    /**
     * Opens the share picker; ShareContentCustomizer fills per-platform content, and a completed
     * share calls useLuckyDrawRight, whose reply arrives in shareHandler. drawResult must already
     * be loaded, since the image path comes from it.
     */
    public void showShareDialog() {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();

        oks.setShareContentCustomizeCallback(new ShareContentCustomizer());
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
                drawApi.useLuckyDrawRight(shareHandler,luckyDrawId);
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        oks.setImageUrl("http://static.example"+drawResult.getPicUrl());
        oks.setUrl("http://mobile.example/phoneLuckyDraw/luckyDrawWeChatShare?luckyDrawId="+luckyDrawId);
        oks.setText(getString(R.string.czlpmfs_leir));
        oks.setTitle(getString(R.string.czlpmfs));
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * Fills the share content per platform before sending.
     */
    public  class ShareContentCustomizer implements ShareContentCustomizeCallback {

        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            // For Facebook, the Facebook SDK ShareDialog shows a link share, and useLuckyDrawRight
            // is called right after the dialog opens rather than from onComplete.
            if(Facebook.NAME.equals(platform.getName())) {
                ShareDialog shareDialog = new ShareDialog(LuckyDrawActivity.this);
                ShareLinkContent.Builder builder = new com.facebook.share.model.ShareLinkContent.Builder();
                // 设置一些简单的信息
                builder.setContentTitle(getString(R.string.czlpmfs));// shareTitle
                builder.setContentDescription(getString(R.string.czlpmfs_leir));// shareContent
                builder.setContentUrl(Uri.parse("http://mobile.example/phoneLuckyDraw/luckyDrawWeChatShare?luckyDrawId="+luckyDrawId)); // 分享的链接
                builder.setImageUrl(Uri.parse("http://static.example"+drawResult.getPicUrl()));// 分享的图片url
                // 使用ShareDialog控件
                shareDialog.show(builder.build());
                drawApi.useLuckyDrawRight(shareHandler,luckyDrawId);
            }else if (Line.NAME.equals(platform.getName())) {// 判断是否是Line
                paramsToShare.setText(getString(R.string.czlpmfs_leir)+" http://mobile.example/phoneLuckyDraw/luckyDrawWeChatShare?luckyDrawId="+luckyDrawId);// 设置分享文本
                paramsToShare.setImageUrl("http://static.example" + drawResult.getPicUrl());// 设置网络图片的url
                paramsToShare.setTitle(getString(R.string.czlpmfs));// 设置title
                paramsToShare.setUrl("http://mobile.example/phoneLuckyDraw/luckyDrawWeChatShare?luckyDrawId="+luckyDrawId);// 设置链接
                paramsToShare.setTitleUrl("http://mobile.example/phoneLuckyDraw/luckyDrawWeChatShare?luckyDrawId="+luckyDrawId);
            } else{
                paramsToShare.setText(getString(R.string.czlpmfs_leir));// 设置分享文本
                paramsToShare.setImageUrl("http://static.example" + drawResult.getPicUrl());// 设置网络图片的url
                paramsToShare.setTitle(getString(R.string.czlpmfs));// 设置title
                paramsToShare.setUrl("http://mobile.example/phoneLuckyDraw/luckyDrawWeChatShare?luckyDrawId="+luckyDrawId);// 设置链接
            }
        }
    }

}

/*
 * Runs a lucky-draw screen in which eight prize tiles are loaded from the server, a highlight is
 * spun around them, and the result is shown. `dataHandler` receives the index data and fills the
 * tiles, ads, chance count and description. The start button asks for a draw result through
 * `startHandler`, which picks the winning tile and starts the spin. `spinHandler`,
 * `advanceHighlight` and `spinStep` then pass messages back and forth, moving and slowing the
 * highlight until it stops on that tile. `resultHandler` then opens the prize details or shows a
 * no-win dialog. Sharing goes through ShareSDK, and a Facebook share asks the server for an extra
 * chance, reported via `shareResultHandler`.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.line.Line;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.entity.Advertisement;
import com.jalvatro.yipaiplay.ui.utils.ImageCycleView;
import com.jalvatro.yipaiplay.ui.utils.LoadingDialog;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.DateUtils;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.ImageLoader;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.SerialCodeGenerator;
import com.jalvatro.yipaiplay.utils.bean.LuckyDrawIndexBean;
import com.jalvatro.yipaiplay.utils.bean.LuckyDrawWinBean;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * All handlers are created on the activity's thread, so the spin state fields below are only read
 * and written from the main looper and need no locking.
 */
public class LuckyDrawIndexActivity extends BaseActivity {

    private LinearLayout bgLayout;
    private ImageView backView;
    private TextView startView;
    private TextView chanceText;
    /**
     * The eight prize tiles, indexed 0 to 7 in the order bound in `initViews`; the highlight walks
     * this array and wraps from 7 back to 0.
     */
    private ImageView[] fruitViews = new ImageView[8];
    private SysConfigApi apiService;
    private TextView drawCountText;
    private Button shareButton;
    private ScrollView scrollView;
    private Button myPrizeButton;
    private TextView descText;
    private ImageLoader imageLoader;

    private String luckyDrawId;
    private String categoryId;
    private AlertDialog.Builder dialogBuilder;
    private AlertDialog resultDialog;


    // 转动间隔（毫秒）
    private int spinDelay = 100;
    /**
     * Index of the tile the next `advanceHighlight` call will light up, not the tile currently
     * lit; the stop test in `spinStep` relies on this one-ahead offset.
     */
    private int highlightIndex = 0;

    /**
     * Position in `indexBean.getLuckyDrawWins()` of the tile the spin must stop on, set by
     * `startHandler`; it keeps its previous value (initially 0) when no entry matches.
     */
    private int winIndex;

    // 转动目前的状态
    private int spinState = 1;
    /**
     * `spinState` uses 0 only after `onDestroy` so that every handler stops; 1 (`startState`) is
     * both the resting state and the fast-spin phase, and the literal 2 marks the slow-down phase
     * set by `resultHandler`.
     */
    private final int idleState = 0;
    private final int startState = 1;

    /**
     * Cleared when a draw request is sent and set again on failure, on the no-chance reply or when
     * the result is handled, so a second tap cannot start an overlapping spin.
     */
    private boolean canStart = true;

    private LoadingDialog loadingDialog;
    private LuckyDrawIndexBean indexBean;
    private LuckyDrawWinBean winBean;

    private SoundPool soundPool;
    /**
     * Maps 1 to the tick sound played on every tile step and 2 to the completion sound, both
     * loaded in `initSound`.
     */
    private HashMap<Object, Object> soundIds;
    private ImageCycleView adView;

    /**
     * Receives the lucky-draw index data; the `isDestroyed` check keeps it from touching views
     * after the activity is gone, and the loading dialog from `onResume` is dismissed first on
     * every outcome.
     */
    private Handler dataHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            if (!isDestroyed) {
                if (loadingDialog != null & loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                switch (msg.what) {
                    case 1:
                        // The payload travels in the message bundle under the key
                        // `Constants.applyAction`; any `msg.what` other than 1, or a null bean,
                        // shows the network error toast.
                        indexBean = (LuckyDrawIndexBean) msg.getData().getSerializable(Constants.applyAction);
                        if (indexBean != null) {
                            // The id returned by the server replaces the one read from the intent,
                            // and later draw, reload and share requests use this value.
                            luckyDrawId = indexBean.getLuckyDrawId().toString();
                            if (indexBean.getAdvertisements() != null && indexBean.getAdvertisements().size() > 0) {
                                ArrayList<String> infos = new ArrayList<>();
                                for (Advertisement advertisement : indexBean.getAdvertisements()) {
                                    if (advertisement.getUrl() != null) {
                                        // Only ads with a relative image URL are shown, prefixed
                                        // with the image host; if none remain, or the list is
                                        // empty or null, the ad carousel is hidden.
                                        infos.add("http://img.example" + advertisement.getUrl());
                                    }
                                }
                                if (infos.size() != 0) {
                                    adView.setImages(infos, adClickListener, 1);
                                } else {
                                    adView.setVisibility(View.GONE);
                                }
                            } else {
                                adView.setVisibility(View.GONE);
                            }
                            // A missing chance count is shown as "0" rather than left blank
                            // because `startHandler` and `shareResultHandler` later parse this
                            // text with `Integer.parseInt`.
                            if (indexBean.getCjjh() != null) {
                                chanceText.setText(indexBean.getCjjh().toString());
                            } else {
                                chanceText.setText("0");
                            }
                            if (indexBean.getDrawCount() != null) {
                                drawCountText.setText(getString(R.string.canyurs) + " : " + indexBean.getDrawCount());
                            }
                            descText.setText(indexBean.getDrawDesc());
                            // Prizes past the eighth are ignored since there are only eight tiles;
                            // a prize with no image gets the thank-you picture, and every tile's
                            // background is reset to the unlit frame.
                            for (int i = 0; i < indexBean.getLuckyDrawWins().size(); i++) {
                                if (i < fruitViews.length) {
                                    if (indexBean.getLuckyDrawWins().get(i).getImgUrl() != null) {
                                        imageLoader.display(fruitViews[i], "http://img.example" + indexBean.getLuckyDrawWins().get(i).getImgUrl());
                                    } else {
                                        fruitViews[i].setImageResource(R.drawable.cjbj_thankyou);
                                    }
                                    fruitViews[i].setBackgroundResource(R.drawable.morenjpys);
                                }
                            }
                            // The content stays hidden from `initViews` until the first successful
                            // load, so the user never sees empty tiles.
                            scrollView.setVisibility(View.VISIBLE);
                        } else {
                            MessageUtils2.showToast(getString(R.string.network_err), LuckyDrawIndexActivity.this);
                        }
                        break;
                    default:
                        MessageUtils2.showToast(getString(R.string.network_err), LuckyDrawIndexActivity.this);
                        break;
                }
            }
        }
    };

    /**
     * Routes taps on back, share, start and my-prizes; start and my-prizes are both ignored while
     * a draw is in progress.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.share:
                    share();
                    break;
                case R.id.start:
                    if (canStart) {
                        // Cleared before the request so repeated taps during the network call send
                        // only one draw request; `startHandler` or `resultHandler` set it back.
                        canStart = false;
                        apiService.getLuckyDrawWinBean(startHandler, luckyDrawId, null);
                    }
                    break;
                case R.id.myjiangp:
                    if (canStart) {
                        startActivity(new Intent(LuckyDrawIndexActivity.this, MyLotteryListViewActivity.class));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handles the draw reply: 0 means the request failed; 1 carries a `LuckyDrawWinBean` that
     * either says no chances are left or names the prize to spin to.
     */
    private Handler startHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            // Stops here once `onDestroy` has set the idle state, so a late reply cannot start a
            // spin on a dead activity.
            if (spinState == idleState) {
                return;
            }
            switch (msg.what) {
                case 0:
                    canStart = true;
                    MessageUtils2.showToast(getString(R.string.network_err), LuckyDrawIndexActivity.this);
                    break;
                case 1:
                    winBean = (LuckyDrawWinBean) msg.getData().getSerializable(Constants.applyAction);
                    if (winBean != null) {
                        // A log id of -1 means no draw took place; the user is offered a share
                        // dialog instead, and the chance count and tiles are left unchanged.
                        if (winBean.getLuckyDrawLogId() == -1) {//分享后获取次数
                            canStart = true;
                            View contentView = LayoutInflater.from(LuckyDrawIndexActivity.this).inflate(R.layout.lucky_draw_dialog, null);
                            dialogBuilder = new AlertDialog.Builder(LuckyDrawIndexActivity.this, R.style.AlertDialog).setView(contentView);
                            TextView text = (TextView) contentView.findViewById(R.id.text);
                            Button button = (Button) contentView.findViewById(R.id.button);
                            button.setText(getString(R.string.fengxainghy));
                            text.setText(getString(R.string.fxhqjh));
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    share();
                                }
                            });
                            resultDialog = dialogBuilder.create();
                            resultDialog.show();
                            return;
                        }
                        // Clears the lit tile left over from the previous spin, since `spinStep`
                        // resets `highlightIndex` but not the tile backgrounds.
                        for (int i = 0; i < fruitViews.length; i++) {
                            fruitViews[i].setBackgroundResource(R.drawable.morenjpys);
                        }
                        // A non-null prize id is matched by `equals` against the loaded prizes; a
                        // null id means no prize, and the spin then targets the first tile whose
                        // prize id is also null.
                        if (winBean.getLuckyDrawWinId() != null) {
                            for (int i = 0; i < indexBean.getLuckyDrawWins().size(); i++) {
                                if ((indexBean.getLuckyDrawWins().get(i).getLuckyDrawWinId() != null) && indexBean.getLuckyDrawWins().get(i).getLuckyDrawWinId().equals(winBean.getLuckyDrawWinId())) {
                                    winIndex = i;
                                    break;
                                }
                            }
                        } else {
                            // Example: with tile 3 being the only entry without an id, a losing
                            // draw sets `winIndex` to 3.
                            for (int i = 0; i < indexBean.getLuckyDrawWins().size(); i++) {
                                if ((indexBean.getLuckyDrawWins().get(i).getLuckyDrawWinId() == null)) {
                                    winIndex = i;
                                    break;
                                }
                            }
                        }
                        // The fast spin starts 100 ms later and runs at a fixed 100 ms per tile.
                        // After 2000 ms `resultHandler` switches to state 2, which hands each step
                        // to `spinStep` to slow it down.
                        spinHandler.sendEmptyMessageDelayed(0, spinDelay);
                        resultHandler.sendEmptyMessageDelayed(1, 2000);
                        // The displayed count is lowered locally by one without a reload; for
                        // example "3" becomes "2". The server is asked again only after a losing
                        // spin.
                        chanceText.setText((Integer.parseInt(chanceText.getText().toString()) - 1) + "");//抽奖后减次数
                    } else {
                        canStart = true;
                        MessageUtils2.showToast(getString(R.string.network_err), LuckyDrawIndexActivity.this);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Message 1 switches the running spin into its slow-down phase. Message 2, sent by `spinStep`
     * 800 ms after the stop, shows the outcome.
     */
    private Handler resultHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            if (spinState == idleState) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // `advanceHighlight` checks this value on its next step and from then on posts
                    // message 1 to `spinHandler`, so `spinStep` takes over the scheduling.
                    spinState = 2;
                    break;
                case 2:
                    // Draws are allowed again before any screen or dialog is shown, so they are
                    // possible on return from the details screen or after the dialog closes.
                    canStart = true;
                    if (winBean.getLuckyDrawWinId() != null) {
                        Intent intent = new Intent(LuckyDrawIndexActivity.this, MyLotteryInfoLuckyShowActivity.class);
                        intent.putExtra("luckyDrawWinId", winBean.getLuckyDrawWinId().toString());
                        intent.putExtra("luckyDrawLogId", winBean.getLuckyDrawLogId().toString());
                        intent.putExtra("luckyDrawIndex", "1");
                        startActivity(intent);
                    } else {
                        // After a losing spin the index data is reloaded so the chance count and
                        // participant total come from the server again.
                        apiService.getLuckyDrawIndexBean(dataHandler, luckyDrawId, categoryId);
                        View contentView = LayoutInflater.from(LuckyDrawIndexActivity.this).inflate(R.layout.lucky_draw_dialog, null);
                        dialogBuilder = new AlertDialog.Builder(LuckyDrawIndexActivity.this, R.style.AlertDialog).setView(contentView);
                        TextView text = (TextView) contentView.findViewById(R.id.text);
                        Button button = (Button) contentView.findViewById(R.id.button);
                        String result = msg.getData().getString(Constants.applyAction);
                        text.setText(getString(R.string.meiyouzj));
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                resultDialog.dismiss();
                            }
                        });
                        resultDialog = dialogBuilder.create();
                        resultDialog.show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The parameter hides the field of the same name, but every caller passes the field itself, so
     * the current delay is used for the next step.
     */
    private void advanceHighlight(int spinDelay) {
        // Unlights the tile lit on the previous step; at index 0 that is tile 7, which closes the
        // ring.
        if (highlightIndex == 0) {
            fruitViews[7].setBackgroundResource(R.drawable.morenjpys);
        } else {
            fruitViews[highlightIndex - 1].setBackgroundResource(R.drawable.morenjpys);
        }
        fruitViews[highlightIndex].setBackgroundResource(R.drawable.morenjpysdd);
        // Moves the index ahead and wraps 8 back to 0, so after lighting tile 7 `highlightIndex`
        // is 0.
        highlightIndex++;
        if (highlightIndex == 8) {
            highlightIndex = 0;
        }
        playSound(1, 0);
        // State 1 keeps the fixed fast loop going. State 2 hands over to `spinStep`. In the idle
        // state nothing is posted, and the chain ends there.
        if (spinState == startState) {
            spinHandler.sendEmptyMessageDelayed(0, spinDelay);
        } else if (spinState == 2) {
            spinHandler.sendEmptyMessageDelayed(1, spinDelay);
        }
    }

    /**
     * Message 0 moves the highlight one tile and message 1 runs the slow-down and stop check;
     * during slow-down the two alternate, so each tile costs two delays.
     */
    private Handler spinHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 0:
                    advanceHighlight(spinDelay);
                    break;
                case 1:
                    spinStep();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Must run after `setContentView` because it binds views from the draw layout; it also wires
     * the click listener, creates the API service and the image loader, and hides the content
     * until the data arrives.
     */
    private void initViews() {
        backView = (ImageView) findViewById(R.id.back);
        startView = (TextView) findViewById(R.id.start);
        chanceText = (TextView) findViewById(R.id.chishu);
        drawCountText = (TextView) findViewById(R.id.num);
        descText = (TextView) findViewById(R.id.desc);
        shareButton = (Button) findViewById(R.id.share);
        myPrizeButton = (Button) findViewById(R.id.myjiangp);
        bgLayout = (LinearLayout) findViewById(R.id.bj_lay);
        adView = (ImageCycleView) findViewById(R.id.ad_view);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // 8个奖品格子
        fruitViews[0] = (ImageView) findViewById(R.id.fruit_1);
        fruitViews[1] = (ImageView) findViewById(R.id.fruit_2);
        fruitViews[2] = (ImageView) findViewById(R.id.fruit_3);
        fruitViews[3] = (ImageView) findViewById(R.id.fruit_4);
        fruitViews[4] = (ImageView) findViewById(R.id.fruit_5);
        fruitViews[5] = (ImageView) findViewById(R.id.fruit_6);
        fruitViews[6] = (ImageView) findViewById(R.id.fruit_7);
        fruitViews[7] = (ImageView) findViewById(R.id.fruit_8);

        bgLayout.setBackgroundResource( R.drawable.chouj_bj );
        shareButton.setOnClickListener(clickListener);
        myPrizeButton.setOnClickListener(clickListener);
        backView.setOnClickListener(clickListener);
        startView.setOnClickListener(clickListener);
        // The API object is picked by the key "SysConfig" from `DaoFactory` and cast; every
        // network call in this screen goes through it with one of the handlers above as callback.
        apiService = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);
        imageLoader = new ImageLoader(this);
        scrollView.setVisibility(View.GONE);
    }

    /**
     * Runs only in state 2, right after each `advanceHighlight`, adding 10 ms per step so the ring
     * slows down step by step.
     */
    private void spinStep() {
        // 页面已销毁时中断转动
        if (spinState == idleState) {
            return;
        }
        // 每次延迟都增加一点，时间窗口加大
        spinDelay += 10;
        // 当延迟超过某个值，并且高亮和中奖格子重合，这时候转动过程结束
        if (spinDelay > 180 && highlightIndex == (winIndex + 1 > 7 ? 0 : winIndex + 1)) {
            playSound(2, 0);
            // The spin fields are set back to their starting values for the next draw, but the
            // winning tile keeps its lit background until `startHandler` clears it.
            spinState = startState;
            spinDelay = 100;
            highlightIndex = 0;
            // The 800 ms pause lets the completion sound play and leaves the lit tile on screen
            // before the result screen or dialog appears.
            resultHandler.sendEmptyMessageDelayed(2, 800);
        } else {
            // The next tile is scheduled with the longer delay, and the chain continues through
            // `advanceHighlight`.
            spinHandler.sendEmptyMessageDelayed(0, spinDelay);
        }
    }

    /**
     * The pool allows at most five overlapping streams on the music stream. The loaded sample ids
     * are stored under keys 1 and 2 so `playSound` can look them up.
     */
    public void initSound() {
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundIds = new HashMap<Object, Object>();
        soundIds.put(1, soundPool.load(this, R.raw.ogg4956_2, 1));
        soundIds.put(2, soundPool.load(this, R.raw.complete, 1));
    }

    /**
     * The volume is the music stream's current level divided by its maximum; for example 6 of 15
     * plays at 0.4 on both channels. `number` is the loop count, and every call here passes 0,
     * which plays once.
     */
    public void playSound(int sound, int number) {
        AudioManager mgr = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float volume = streamVolumeCurrent / streamVolumeMax;
        soundPool.play((Integer) soundIds.get(sound), volume, volume, 1, number, 1f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature must be requested before `setContentView`. Sounds are loaded before
        // the views are wired, so a spin can never call `playSound` with an empty pool.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_luckydraw_index);
        // The intent extras are "luckyDrawId" and "categoryid"; both go to the first index
        // request, and the id is then replaced by the server's value.
        luckyDrawId = super.getIntent().getStringExtra("luckyDrawId");
        categoryId = super.getIntent().getStringExtra("categoryid");
        initSound();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Switching to idle makes the spin, start and result handlers ignore any messages still
        // queued, so the delayed spin chain stops after onDestroy.
        spinState = idleState;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // `&&` binds tighter than `||`, so the first resume always loads. Later resumes reload
        // only when the loading dialog is not showing and no draw is running. This keeps a return
        // from the prize screen from cutting into a spin.
        if (loadingDialog == null || !loadingDialog.isShowing() && canStart) {
            loadingDialog = LoadingDialog.show(this);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            apiService.getLuckyDrawIndexBean(dataHandler, luckyDrawId, categoryId);
        }
    }

    /**
     * `position` indexes the full advertisement list from the index data, and the redirect prefix
     * picks the screen to open.
     */
    private ImageCycleView.OnItemClickListener adClickListener = new ImageCycleView.OnItemClickListener() {
        @Override
        public void onItemClick(int position, View imageView) {
            String redirecturl = indexBean.getAdvertisements().get(position).getRedirecturl();
            Intent intent = new Intent();
            // A seller link holds at least two parts separated by `&`. The seller id is the text
            // after the first '=' in the first part, and the value after '=' in the second part
            // picks the branch.
            if (redirecturl.startsWith("sellersId=")) {
                String[] conds = redirecturl.split("&");
                // Example: "sellersId=42&type=1.3x" gives `condsArr` "1.3x", which takes the first
                // branch with sellersId "42".
                String condsArr = conds[1].substring(conds[1].indexOf("=") + 1, conds[1].length());
                if (condsArr.startsWith("1.3")) {
                    intent = new Intent( LuckyDrawIndexActivity.this, BusinessFoodInFoShowActivity.class);
                    intent.putExtra("sellersId", conds[0].substring(conds[0].indexOf("=") + 1, conds[0].length()));
                    startActivity(intent);
                } else {
                    intent = new Intent( LuckyDrawIndexActivity.this, BusinessFoodInFoShowActivity.class);
                    intent.putExtra("sellersId", conds[0].substring(conds[0].indexOf("=") + 1, conds[0].length()));
                    startActivity(intent);
                }
            } else if (redirecturl.startsWith("productId=")) {
                intent.setClass(LuckyDrawIndexActivity.this, ProductInfoShowActivity.class);
                String parameter = redirecturl.substring(redirecturl.indexOf("=") + 1, redirecturl.length());
                intent.putExtra("productId", parameter);
                startActivity(intent);
            } else if (redirecturl.startsWith("zpJobId=")) {
                intent.setClass(LuckyDrawIndexActivity.this, ZpJobInfoShowActivity.class);
                String parameter = redirecturl.substring(redirecturl.indexOf("=") + 1, redirecturl.length());
                intent.putExtra("zpJobId", parameter);
                startActivity(intent);
            } else if (redirecturl.startsWith("electionId=")) {// 我的美选
                intent.setClass(LuckyDrawIndexActivity.this, BeautyActivity.class);
                String parameter = redirecturl.substring(redirecturl.indexOf("=") + 1, redirecturl.length());
                intent.putExtra("electionId", parameter);
                startActivity(intent);
            } else if (redirecturl.startsWith("erShouIndex")) {// 二手
                intent.setClass(LuckyDrawIndexActivity.this, SecondHandIndexActivity.class);
                startActivity(intent);
            } else if (redirecturl.startsWith("luckyDrawId")) {// 幸运大转盘
                intent.setClass(LuckyDrawIndexActivity.this, LuckyDrawIndexActivity.class);
                String parameter = redirecturl.substring(redirecturl.indexOf("=") + 1, redirecturl.length());
                intent.putExtra("luckyDrawId", parameter);
                startActivity(intent);
            } else if (redirecturl.startsWith("http:")) {// H5
                intent.setClass(LuckyDrawIndexActivity.this, WebViewActivity.class);
                intent.putExtra("isTitle", true);
                String localeVal = null;
                switch (Constants.appParam) {
                    case "zh":
                        localeVal = "&locale=" + "zh_CN";
                        break;
                    case "en":
                        localeVal = "&locale=" + "en_US";
                        break;
                    default:
                        localeVal = "&locale=" + "my_MM";
                        break;
                }
                // The URL gets the locale, reqFrom=2 and the login user id when one exists, then
                // `Constants.rightResParam` and a code built from the current hour key. The order
                // of these steps determines the final string.
                intent.putExtra("webUrl", redirecturl + localeVal + "&reqFrom=2"  + (apiService.getLoginUserId() != null ?("&jalvatroVw="+apiService.getLoginUserId()) : "") + Constants.rightResParam + SerialCodeGenerator.getInstance().buildCode(DateUtils.formatHourKey(new Date())));
                startActivity(intent);

            }
        }
    };
    /**
     * Reports the reply from `useLuckyDrawRight`, sent after a Facebook share. Result "1" adds a
     * chance, "-1" and "0" only show their messages in the dialog.
     */
    private Handler shareResultHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        MessageUtils2.showToast(getString(R.string.network_err), LuckyDrawIndexActivity.this);
                    } catch (Exception e) {
                    }
                    break;
                case 1:
                    // Any open dialog, such as the no-chance share prompt, is closed first so that
                    // only one result dialog is ever shown.
                    if (resultDialog != null && resultDialog.isShowing()) {
                        resultDialog.dismiss();
                    }
                    View contentView = LayoutInflater.from(LuckyDrawIndexActivity.this).inflate(R.layout.lucky_draw_dialog, null);
                    dialogBuilder = new AlertDialog.Builder(LuckyDrawIndexActivity.this, R.style.AlertDialog).setView(contentView);
                    TextView text = (TextView) contentView.findViewById(R.id.text);
                    Button button = (Button) contentView.findViewById(R.id.button);
                    String result = msg.getData().getString(Constants.applyAction);
                    // The shown count is raised by one on the screen, so "0" becomes "1" and the
                    // next start tap can send a draw request.
                    if (result.equals("1")) {
                        chanceText.setText((Integer.parseInt(chanceText.getText().toString()) + 1) + "");
                        text.setText(getString(R.string.fengx_mes));
                    } else if (result.equals("-1")) {
                        text.setText(getString(R.string.fengx_mes2));
                    } else if (result.equals("0")) {
                        text.setText(getString(R.string.network_err));
                    }
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            resultDialog.dismiss();
                        }
                    });
                    resultDialog = dialogBuilder.create();
                    resultDialog.show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds a one-click share panel whose link carries the current `luckyDrawId` and locale.
     * Platform-specific content is then filled in by `ShareCallback`. It reads `indexBean`, so it
     * needs a loaded index.
     */
    public void share() {
        String localeVal = null;
        // "zh" maps to zh_CN, "en" to en_US, and any other app language falls back to my_MM, using
        // the same mapping as the web-link branch above.
        switch (Constants.appParam) {
            case "zh":
                localeVal = "&locale=" + "zh_CN";
                break;
            case "en":
                localeVal = "&locale=" + "en_US";
                break;
            default:
                localeVal = "&locale=" + "my_MM";
                break;
        }
        // ShareSDK is initialised on every call, right before the panel is built.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.setShareContentCustomizeCallback(new ShareCallback(localeVal));
        Log.e("share", "http://img.example" + indexBean.getPicUrl());
        oks.setUrl("http://m.example/phoneLuckyDraw/luckyDrawWeChatShare?luckyDrawId=" + luckyDrawId + localeVal);
        Log.e("share", "http://m.example/phoneLuckyDraw/luckyDrawWeChatShare?luckyDrawId=" + luckyDrawId + localeVal);
        oks.setText(getString(R.string.czlpmfs_leir));
        oks.setTitle(getString(R.string.czlpmfs));
        oks.show(this);
    }

    /**
     * Called by ShareSDK for the platform the user picks; it holds the locale suffix so every
     * share link matches the app language.
     */
    public class ShareCallback implements ShareContentCustomizeCallback {
        String localeVal;

        public ShareCallback(String localeVal) {
            this.localeVal = localeVal;
        }

        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            // Facebook does not use ShareSDK's parameters here; a Facebook `ShareDialog` is shown
            // with a link, title, description and picture.
            if (Facebook.NAME.equals(platform.getName())) {
                ShareDialog shareDialog = new ShareDialog(LuckyDrawIndexActivity.this);
                ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
                builder.setContentTitle(getString(R.string.czlpmfs));
                builder.setContentDescription(getString(R.string.czlpmfs_leir));
                builder.setContentUrl(Uri.parse("http://m.example/phoneLuckyDraw/luckyDrawWeChatShare?luckyDrawId=" + luckyDrawId + localeVal));
                builder.setImageUrl(Uri.parse("http://img.example" + indexBean.getPicUrl()));
                ShareLinkContent content = builder.build();
                shareDialog.show(content);
                // The chance request goes out as soon as the dialog is shown, without waiting for
                // the share to finish. Facebook is the only branch that sends it, so the other
                // platforms never add a chance.
                apiService.useLuckyDrawRight(shareResultHandler, luckyDrawId);
            } else if (Line.NAME.equals(platform.getName())) {
                paramsToShare.setText(getString(R.string.czlpmfs_leir) + " http://m.example/phoneLuckyDraw/luckyDrawWeChatShare?luckyDrawId=" + luckyDrawId + localeVal);
                paramsToShare.setImageUrl("http://img.example" + indexBean.getPicUrl());
                paramsToShare.setTitle(getString(R.string.czlpmfs));
                paramsToShare.setUrl("http://m.example/phoneLuckyDraw/luckyDrawWeChatShare?luckyDrawId=" + luckyDrawId + localeVal);
                paramsToShare.setTitleUrl("http://m.example/phoneLuckyDraw/luckyDrawWeChatShare?luckyDrawId=" + luckyDrawId + localeVal);
            } else {
                paramsToShare.setText(getString(R.string.czlpmfs_leir));
                paramsToShare.setImageUrl("http://img.example" + indexBean.getPicUrl());
                paramsToShare.setTitle(getString(R.string.czlpmfs));
                paramsToShare.setUrl("http://m.example/phoneLuckyDraw/luckyDrawWeChatShare?luckyDrawId=" + luckyDrawId + localeVal);
            }
        }
    }
}

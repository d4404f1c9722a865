/*
 * Runs a one-to-one chat screen: it asks the SysConfig model for the conversation, turns the
 * returned ImBean records into MessageBean rows shown by MessageAdapter, and sends text, picture
 * and voice messages by starting ImService with the bean under the "messageBean" extra. The shared
 * messages list backs the adapter. Sends and incoming EventBus messages append to it through
 * MessageUtils.appendWithSeparator, and older pages are inserted at its front when the list is
 * scrolled to the top. Status updates and voice-download events from EventBus find their row by
 * contentCode. TakePhoto is hooked into the lifecycle, activity-result and permission callbacks so
 * gallery and camera picks end in takeSuccess. messageAdapter only exists after the first page has
 * arrived and initMessageList has run, and every send path calls notifyDataSetChanged on it.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.entity.MessageBean;
import com.jalvatro.yipaiplay.ui.utils.MessageAdapter;
import com.jalvatro.yipaiplay.ui.utils.popup.EmojiPopupWindow;
import com.jalvatro.yipaiplay.ui.utils.popup.RecordPopupWindow;
import com.jalvatro.yipaiplay.ui.utils.messagevoice.AudioPlayer;
import com.jalvatro.yipaiplay.ui.utils.messagevoice.AudioRecorderButton;
import com.jalvatro.yipaiplay.ui.utils.view.LoadingController;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DateUtils;
import com.jalvatro.yipaiplay.utils.EmojiFilter;
import com.jalvatro.yipaiplay.utils.ImService;
import com.jalvatro.yipaiplay.utils.KeyboardWatcher;
import com.jalvatro.yipaiplay.utils.MessageUtils;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.PhotoUtils;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.bean.ImBean;
import com.jalvatro.yipaiplay.utils.bean.ImWoneBean;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息窗口
 */
public class MessageWindowActivity extends BaseActivity implements PopupWindow.OnDismissListener, TakePhoto.TakeResultListener, InvokeListener {

    private ListView listView;
    private EditText inputEditText;
    private TextView titleTextView;
    /**
     * Backing data for MessageAdapter; initMessageList replaces it with the separator-filled list,
     * and all later appends and history inserts change that same instance in place so
     * notifyDataSetChanged shows them.
     */
    private List<MessageBean> messages = new ArrayList<MessageBean>();
    private ImageView voiceButton;
    private ImageView pictureButton;
    private ImageView cameraButton;
    private ImageView emojiButton;
    private ImageView backButton;
    /**
     * 键盘表情布局
     */
    private LinearLayout popLayout;
    /**
     * 发送
     */
    private Button sendButton;

    /* 消息窗口工具 */
    private MessageAdapter messageAdapter;

    /**
     * Taken from each new RecordPopupWindow in startVoiceRecord, so it is replaced on every
     * recording.
     */
    private AudioRecorderButton audioRecorderButton;    //录音按钮

    /**
     * Obtained from DaoFactory by the "SysConfig" key; it loads the first page of the conversation
     * and each older page.
     */
    private SysConfigApi imApi;

    /* 接收参数 */
    private ImWoneBean chatInfo;
    /* 联系人的userId */
    private Integer toAppUserId;
    /**
     * Shows a loading state over the list from initViews until the first page arrives in handler.
     */
    private LoadingController listHelper;
    /**
     * Read from the intent and passed unchanged to getImWithOneIndex; it stays null when the extra
     * is absent.
     */
    private String noReadCount;

    /* 是否可加载历史记录 */
    private boolean canLoadHistory = true;

    /**
     * The input bar is made visible only once the first page has loaded.
     */
    private RelativeLayout inputTextLayout;

    /**
     * 声音播放的动画view
     */
    private View playingAnimView;

    /**
     * 声音播放的面（0：自己发出去的，1：接收到的）
     */
    private int playingSide = 0;

    /**
     * Receives the reply to getImWithOneIndex; only what == 1 is handled, and the isDestroyed
     * check stops it from touching views after the activity has gone.
     */
    private Handler handler = new Handler() {
        public void dispatchMessage(android.os.Message msg) {
            super.dispatchMessage(msg);
            if (isDestroyed) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // The reply bundle carries the whole conversation as an ImWoneBean under
                    // Constants.applyAction; a null bean leaves the screen in its loading state.
                    chatInfo = (ImWoneBean) msg.getData().getSerializable(Constants.applyAction);
                    if (chatInfo != null) {
                        titleTextView.setText(chatInfo.getRefUserIdName());
                        // A fresh list is built for every load, and each ImBean field is copied
                        // into a MessageBean of its own.
                        messages = new ArrayList<MessageBean>();
                        if (chatInfo.getIms() != null) {
                            for (ImBean im : chatInfo.getIms()) {
                                MessageBean message = new MessageBean();
                                message.setContent(im.getContent());
                                message.setContentCode(im.getContentCode());
                                message.setToState(im.getToState());
                                message.setFromAppUserId(im.getFromUserId());
                                message.setToAppUserId(im.getToUserId());
                                message.setContentType(im.getContentType());
                                messages.add(message);
                            }
                        }
                        // The received order is reversed before display, the same way each history
                        // page is reversed before it goes to the front of the list.
                        Collections.reverse(messages);
                        // Adds time separators and creates messageAdapter; this must happen before
                        // any send path runs.
                        initMessageList();
                        listHelper.hideLoading();
                        inputTextLayout.setVisibility(View.VISIBLE);

                        //imwone服务所需id
                        Intent intent = new Intent(MessageWindowActivity.this, ImService.class);
                        // toAppUserId can't be null here because onCreate boxes the int from
                        // getIntExtra, which defaults to 0.
                        intent.putExtra("refUserId", toAppUserId.toString());
                        MessageWindowActivity.this.startService(intent);
                    }
                    break;
            }
        }
    };

    /**
     * Constants.loginUserId is static and can be lost when the process is recreated. It is saved
     * here and read back in onCreate, which falls back to 0 when the key is absent.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // TakePhoto saves its own pending-capture state into the same bundle it reads back in
        // onCreate.
        getTakePhoto().onSaveInstanceState(outState);
        outState.putInt("fromAppUserId", Constants.loginUserId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so TakePhoto can restore its saved state before anything
        // else uses it.
        getTakePhoto().onCreate(savedInstanceState);//初始化TakePhoto的Activity生命周期
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_message_window);
        if (savedInstanceState != null) {
            Constants.loginUserId = savedInstanceState.getInt("fromAppUserId", 0);
        }
        /* 获得参数 */
        toAppUserId = getIntent().getIntExtra("toAppUserId", 0);
        // Reading the extra before initViews matters, since initViews sends it straight into the
        // first request.
        noReadCount = getIntent().getStringExtra("noReadCount");
        initViews();
    }

    /**
     * Registers with EventBus, binds the views and listeners, shows the loading state and sends
     * the first-page request, whose reply lands in handler.
     */
    private void initViews() {
        // Paired with the unregister in onDestroy; the three onMainEventBus subscribers receive
        // events from here on.
        EventBus.getDefault().register(this);

        //初始化用户相关接口
        imApi = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);

        inputTextLayout = (RelativeLayout) findViewById(R.id.inputText);
        voiceButton = (ImageView) findViewById(R.id.yuying);
        pictureButton = (ImageView) findViewById(R.id.zhaopian);
        cameraButton = (ImageView) findViewById(R.id.paizhao);
        emojiButton = (ImageView) findViewById(R.id.biaoqing);
        backButton = (ImageView) findViewById(R.id.back);
        inputEditText = (EditText) findViewById(R.id.editText);
        titleTextView = (TextView) findViewById(R.id.textView);
        popLayout = (LinearLayout) findViewById(R.id.popLay);
        sendButton = (Button) findViewById(R.id.button);
        listView = (ListView) findViewById(R.id.listView);
        voiceButton.setOnClickListener(clickListener);
        emojiButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        pictureButton.setOnClickListener(clickListener);
        cameraButton.setOnClickListener(clickListener);
        listHelper = new LoadingController(listView);
        listHelper.showLoading("");
        // The null branch is never taken, because toAppUserId is always set in onCreate before
        // this runs.
        imApi.getImWithOneIndex(handler, toAppUserId != null ? toAppUserId.toString() : null, noReadCount);

        // Holds the EmojiFilter, which is applied only for the moment the emoji click handler
        // calls setText.
        inputFilters = new InputFilter[1];
        inputFilters[0] = new EmojiFilter(this);
        // The edit text otherwise runs with an empty filter array, so typed input passes
        // unfiltered.
        inputEditText.setFilters(new InputFilter[0]);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text that is empty or only whitespace is ignored, but non-empty text is sent
                // untrimmed.
                if (TextUtils.isEmpty(inputEditText.getText().toString().trim()) == false) {
                    Log.i("sendCon:", inputEditText.getText().toString());
                    MessageBean bean = new MessageBean();
                    // Content types used here: 1 is text, 2 is a picture (takeSuccess) and 3 is
                    // voice (startVoiceRecord).
                    bean.setContentType((short) 1);
                    bean.setToAppUserId(toAppUserId);
                    bean.setFromAppUserId(Constants.loginUserId);
                    bean.setContent(inputEditText.getText().toString());
                    // The formatted send time becomes the contentCode, which later status events,
                    // download events and resend clicks use to find this row; when two rows share
                    // a code, only the first matching row is updated.
                    bean.setContentCode(DateUtils.formatTimestamp(new Date()));
                    bean.setToState((short) -1);
                    // The row ends with a null toState until a String[] status event from
                    // ImService sets it.
                    bean.setToState(null);
                    // Adds the bean to the end of the list, with a time separator when
                    // appendWithSeparator decides one is needed.
                    MessageUtils.appendWithSeparator(messages, bean);
                    //更新消息列表
                    messageAdapter.notifyDataSetChanged();
                    listView.setSelection(listView.getBottom());
                    Intent intent = new Intent(MessageWindowActivity.this, ImService.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("messageBean", bean);
                    intent.putExtras(bundle);
                    // ImService receives the bean under "messageBean" and does the actual sending.
                    MessageWindowActivity.this.startService(intent);
                    // The field is cleared only after the send has been queued.
                    inputEditText.setText(null);
                }
            }
        });
        //输入框不被遮挡监听器
        KeyboardWatcher watcher = new KeyboardWatcher(this);
        watcher.setOnKeyboardChangeListener(new KeyboardWatcher.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardChanged(boolean isShow, int keyboardheight) {
                // Scrolls the list toward its end whenever the keyboard opens, so the newest rows
                // are not covered.
                if (isShow == true) {
                    listView.setSelection(listView.getBottom());
                }
            }
        });
    }

    /**
     * 初始化聊天记录列表
     */
    private void initMessageList() {
        // insertTimeSeparators returns the list that replaces messages, and the adapter is built
        // on that same instance.
        messages = MessageUtils.insertTimeSeparators(messages);
        messageAdapter = new MessageAdapter(this, messages, chatInfo);
        listView.setAdapter(messageAdapter);
        // Jumps to the last row; for an empty conversation the count is 0 and the position passed
        // is -1.
        listView.setSelection(messageAdapter.getCount() - 1);
        //重发消息点击事件
        messageAdapter.setStateClickListener(new MessageAdapter.StateClickListener() {
            // Resend click: finds the row by contentCode. A text message (type 1) gets its state
            // reset and is sent again, and the loop stops at the first match. A voice message
            // (type 3) repeats this for every row with that code because that branch has no break.
            // Other types do nothing.
            @Override
            public void onStateClick(MessageBean message, View statusView) {
                for (int i = 0, j = messages.size(); i < j; i++) {
                    try {
                        // A null contentCode throws here; the exception is printed and the loop
                        // goes on to the next row.
                        if (message.getContentCode().equals(messages.get(i).getContentCode())
                                && message.getContentType() == 1) {
                            // A null toState puts the row back into its pending state before it is
                            // sent again.
                            messages.get(i).setToState(null);
                            //更新消息列表
                            messageAdapter.notifyDataSetChanged();
                            Intent intent = new Intent(MessageWindowActivity.this, ImService.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("messageBean", message);
                            intent.putExtras(bundle);
                            MessageWindowActivity.this.startService(intent);
                            break;
                        } else if (message.getContentCode().equals(messages.get(i).getContentCode()) && message.getContentType() == 3) {
                            messages.get(i).setToState(null);
                            //更新消息列表
                            messageAdapter.notifyDataSetChanged();
                            Intent intent = new Intent(MessageWindowActivity.this, ImService.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("messageBean", message);
                            intent.putExtras(bundle);
                            MessageWindowActivity.this.startService(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Voice click: a message sent by the logged-in user plays with play_anim and goes back to
        // adj, and any other message uses play_anim2 and adjz. playingSide remembers which idle
        // drawable the previously playing view needs.
        messageAdapter.setVoiceClickListener(new MessageAdapter.VoiceClickListener() {
            @Override
            public void onVoiceClick(MessageBean message, View statusView) {
                // intValue unboxes loginUserId, so the sender ids are compared by value rather
                // than by Integer identity.
                if (message.getFromAppUserId() != null && message.getFromAppUserId() == Constants.loginUserId.intValue()) {
                    // The view that was playing before is reset to its idle drawable before the
                    // new one starts.
                    if (playingAnimView != null) {
                        //更新上一个点击过的语音
                        if (playingSide == 0) {
                            playingAnimView.setBackgroundResource(R.drawable.adj);
                        } else {
                            playingAnimView.setBackgroundResource(R.drawable.adjz);
                        }
                        playingAnimView = null;
                    }
                    //播放该view
                    playingAnimView = statusView.findViewById(R.id.id_recoder_anim);
                    playingAnimView.setBackgroundResource(R.drawable.play_anim);
                    ((AnimationDrawable) playingAnimView.getBackground()).start();
                    //设置面
                    playingSide = 0;
                    //播放完成间听
                    AudioPlayer.play(message.getFilePath(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            playingAnimView.setBackgroundResource(R.drawable.adj);
                        }
                    });
                } else {
                    if (playingAnimView != null) {
                        //更新上一个点击过的语音
                        if (playingSide == 0) {
                            playingAnimView.setBackgroundResource(R.drawable.adj);
                        } else {
                            playingAnimView.setBackgroundResource(R.drawable.adjz);
                        }
                        playingAnimView = null;
                    }
                    //播放该view
                    playingAnimView = statusView.findViewById(R.id.id_recoder_anim);
                    playingAnimView.setBackgroundResource(R.drawable.play_anim2);
                    ((AnimationDrawable) playingAnimView.getBackground()).start();
                    //设置面
                    playingSide = 1;
                    //播放完成间听
                    AudioPlayer.play(message.getFilePath(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            playingAnimView.setBackgroundResource(R.drawable.adjz);
                        }
                    });
                }
            }
        });

        //点击图片事件
        messageAdapter.setContentClickListener(new MessageAdapter.ContentClickListener() {
            // Image click: opens CommentImageInfoShow with a one-item list under "iamgePath" and
            // the flag message=true; for pictures the content holds the compressed image path set
            // in takeSuccess.
            @Override
            public void onContentClick(MessageBean message, View view) {
                final ArrayList<String> imageList = new ArrayList<String>();
                imageList.add(message.getContent());
                Intent intent = new Intent(MessageWindowActivity.this, CommentImageInfoShow.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("iamgePath", imageList);    //图片路径
                bundle.putBoolean("message", true);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        //监听下拉刷新事件
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // When scrolling stops with the first row visible and no load is in progress,
            // canLoadHistory is cleared and the next older page is requested.
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {// 当不滚动时  
                    // 判断滚动到顶部  
                    if (view.getFirstVisiblePosition() == 0 && canLoadHistory == true) {
                        //更新状态，防止重复刷新
                        canLoadHistory = false;
                        //获取已读消息条数
                        int readSize = 0;
                        // Counts rows whose toState is null or anything but -10 and sends that
                        // count as the paging offset; with 20 rows of which 3 are -10, "17" is
                        // sent.
                        for (MessageBean item : messages) {
                            if (item.getToState() == null || item.getToState() != -10) {
                                readSize++;
                            }
                        }
                        // The reply is handled on a separate Handler, and canLoadHistory is reset
                        // at its end.
                        imApi.getImWithOneNext(new Handler() {
                            public void dispatchMessage(android.os.Message msg) {
                                super.dispatchMessage(msg);
                                @SuppressWarnings("unchecked")
                                List<ImBean> list = (List) msg.getData().getSerializable(
                                        Constants.applyAction);
                                switch (msg.what) {
                                    case 1:
                                        if (list != null && list.size() > 0) {
                                            // Each page is reversed so that its rows join the
                                            // front of the list in display order.
                                            Collections.reverse(list);
                                            List<MessageBean> sources = new ArrayList<MessageBean>();
                                            for (ImBean item : list) {
                                                MessageBean bean = new MessageBean();
                                                bean.setContent(item.getContent());
                                                bean.setContentCode(item.getContentCode());
                                                bean.setToState(item.getToState());
                                                bean.setFromAppUserId(item.getFromUserId());
                                                bean.setToAppUserId(item.getToUserId());
                                                bean.setContentType(item.getContentType());
                                                sources.add(bean);
                                            }
                                            //处理时间间隔信息
                                            MessageUtils.insertTimeSeparators(sources);
                                            // Older rows go in at index 0, ahead of everything
                                            // already shown.
                                            messages.addAll(0, sources);
                                            messageAdapter.notifyDataSetChanged();
                                            // Keeps the previously first row in view: after
                                            // inserting 10 rows, position 10 is the row that was
                                            // at index 0.
                                            listView.setSelection(sources.size());
                                        }
                                        break;
                                }
                                // Runs for every reply, successful or not, so the next scroll to
                                // the top can load again.
                                canLoadHistory = true;
                            }
                        }, toAppUserId.toString(), readSize + "");
                    }
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * Created in initViews with one EmojiFilter entry.
     */
    private InputFilter inputFilters[];

    /**
     * Hides the keyboard and shows RecordPopupWindow at the bottom of main_view. Its finish
     * callback turns each recording into a type-3 message, appends it and hands it to ImService.
     */
    public void startVoiceRecord() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
        RecordPopupWindow popupWindow = new RecordPopupWindow(this);
        audioRecorderButton = popupWindow.getRecorderButton();

        audioRecorderButton.setFinishRecorderCallBack(new AudioRecorderButton.FinishListener() {
            @Override
            public void onFinished(float seconds, String filePath) {
                // The formatted finish time is stored as the message's send time.
                String sendTime = DateUtils.formatTimestamp(new Date());
                MessageBean message = new MessageBean(seconds, null, toAppUserId,
                        Constants.loginUserId,
                        filePath, (short) 3, sendTime);
                // The voice row starts with a null toState, the same as a new text message.
                message.setToState(null);
                MessageUtils.appendWithSeparator(messages, message);
                messageAdapter.notifyDataSetChanged();
                listView.setSelection(messageAdapter.getCount() - 1);
                Intent intent = new Intent(MessageWindowActivity.this, ImService.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("messageBean", message);
                intent.putExtras(bundle);
                MessageWindowActivity.this.startService(intent);
            }
        });
        // Dismissing the popup runs onDismiss, which hides popLayout again.
        popupWindow.setOnDismissListener(this);
        popupWindow.showAtLocation((View) findViewById(R.id.main_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popLayout.setVisibility(View.VISIBLE);
    }

    /**
     * One listener serves the picture, camera, voice, emoji and back buttons, and it dispatches on
     * the view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.zhaopian:
                    // Compression limits are 100 * 1024 = 102400 bytes and 800 pixels; the
                    // takePhoto field is non-null here because onCreate already called
                    // getTakePhoto.
                    CompressConfig config = new CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).create();
                    takePhoto.onEnableCompress(config, true);
                    getTakePhoto().onPickFromGallery();
                    break;
                case R.id.paizhao:
                    config = new CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).create();
                    takePhoto.onEnableCompress(config, true);
                    // The capture is written to the output URI that PhotoUtils provides, and the
                    // result arrives through onActivityResult and takeSuccess.
                    getTakePhoto().onPickFromCapture(PhotoUtils.getImageOutputUri(MessageWindowActivity.this));
                    break;
                case R.id.yuying:
                    // On API 23 and above the record permission is checked at runtime; request
                    // code 1 is answered in onRequestPermissionsResult, which starts recording
                    // when access is granted.
                    if (Build.VERSION.SDK_INT >= 23) {
                        int i = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
                        if (i != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                        } else {
                            startVoiceRecord();
                        }
                    } else {
                        startVoiceRecord();
                    }
                    break;
                case R.id.biaoqing:
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden first so that the emoji popup takes its place at the
                    // bottom.
                    imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
                    EmojiPopupWindow popupWindow = new EmojiPopupWindow(MessageWindowActivity.this, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Editable editable = inputEditText.getText();
                            // The cursor lands just after the inserted code; with the cursor at 3
                            // and a 4-character code, start is 7.
                            int start = inputEditText.getSelectionStart() + EmojiFilter.EMOJI_CODES[position].length();
                            // The current selection is replaced by the emoji code, and the text on
                            // both sides is kept.
                            String content = editable.subSequence(0, inputEditText.getSelectionStart())
                                    + EmojiFilter.EMOJI_CODES[position]
                                    + inputEditText.getText().subSequence(inputEditText.getSelectionEnd(), editable.length());
                            // EmojiFilter is applied only around this setText and removed straight
                            // after, so it never runs on typed input.
                            inputEditText.setFilters(inputFilters);
                            inputEditText.setText(content);
                            inputEditText.setSelection(start);
                            inputEditText.setFilters(new InputFilter[0]);
                        }
                    });
                    popupWindow.setOnDismissListener(MessageWindowActivity.this);
                    popupWindow.showAtLocation((View) findViewById(R.id.main_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    popLayout.setVisibility(View.VISIBLE);
                    break;
                case R.id.back:
                    finish();
                    break;
            }
        }
    };

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        // Built lazily as a proxy through TakePhotoInvocationHandler, so TakePhoto's permission
        // checks go through invoke; the options are set again on every call.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        TakePhotoOptions options = new TakePhotoOptions.Builder()
                .setWithOwnGallery(true)
                .setCorrectImage(true)
                .create();
        takePhoto.setTakePhotoOptions(options);
        return takePhoto;
    }

    /**
     * TakePhoto调用了InvokeListener的invoke(InvokeParam invokeParam)方法，让我们决定哪种权限校验方式
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a permission request is still pending; invokeParam is kept so
        // onRequestPermissionsResult can resume the call.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Forwarding the result to TakePhoto is what leads to takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    private TakePhoto takePhoto;
    /**
     * Set only in invoke, and read in onRequestPermissionsResult.
     */
    private InvokeParam invokeParam;

    @Override
    public void takeSuccess(TResult result) {
        // Builds a picture message (type 2) whose content is the compressed image path. ImService
        // is started while the bean's toState is -1. Afterwards toState is set to null, and the
        // row is appended and shown.
        MessageBean message = new MessageBean();
        message.setContentType((short) 2);
        message.setToAppUserId(toAppUserId);
        message.setFromAppUserId(Constants.loginUserId);
        message.setContent(result.getImage().getCompressPath());
        message.setContentCode(DateUtils.formatTimestamp(new Date()));
        message.setToState((short) -1);
        //发送消息
        Intent intent = new Intent(MessageWindowActivity.this, ImService.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("messageBean", message);
        intent.putExtras(bundle);
        MessageWindowActivity.this.startService(intent);
        message.setToState(null);
        MessageUtils.appendWithSeparator(messages, message);
        //更新消息列表
        messageAdapter.notifyDataSetChanged();
        listView.setSelection(messageAdapter.getCount() - 1);
        Log.i("wang", "takeSuccess：" + result.getImage().getCompressPath());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Failures are only logged; no row is added.
        Log.i("wang", "takeFail:" + msg);
    }
    @Override
    public void takeCancel() {
    }

    @Override
    protected void onDestroy() {
        // ImService is told through "refUserIdDes" that this conversation has closed. EventBus is
        // then unregistered and audio playback stops.
        super.onDestroy();
        /* 通知消息服务 */
        Intent intent = new Intent(MessageWindowActivity.this, ImService.class);
        intent.putExtra("refUserIdDes", true);
        MessageWindowActivity.this.startService(intent);
        //注销eventBus
        EventBus.getDefault().unregister(this);
        AudioPlayer.stop();
    }

    @Override
    public void onDismiss() {
        // Shared by the record and emoji popups; popLayout is shown when either opens and hidden
        // here.
        popLayout.setVisibility(View.GONE);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * EventBus订阅
     *
     * @param messages 收到的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void onMainEventBus(List<ImBean> messages) {
        // Incoming messages, delivered at priority 100 on the main thread; each ImBean is copied
        // into a MessageBean and appended with separators, and then the list scrolls to its end.
        for (ImBean item : messages) {
            MessageBean bean = new MessageBean();
            bean.setContent(item.getContent());
            bean.setContentCode(item.getContentCode());
            bean.setToState(item.getToState());
            bean.setFromAppUserId(item.getFromUserId());
            bean.setToAppUserId(item.getToUserId());
            bean.setContentType(item.getContentType());
            // this.messages is needed here because the parameter has the same name as the field.
            MessageUtils.appendWithSeparator(this.messages, bean);
        }
        messageAdapter.notifyDataSetChanged();
        listView.setSelection(messageAdapter.getCount() - 1);
        EventBus.getDefault().cancelEventDelivery(messages);
    }

    /**
     * EventBus订阅发送成功消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(String[] sendingMessage) {
        // Status update from ImService: element 0 is a contentCode and element 1 the new state as
        // text, e.g. {code, "1"} sets toState 1. Only the first row with that code whose state is
        // null or not -10 changes. A bad number or a missing element is caught and printed.
        try {
            for (int i = 0, j = messages.size(); i < j; i++) {
                if (messages.get(i).getContentCode().equals(sendingMessage[0]) &&
                        (messages.get(i).getToState() == null || messages.get(i).getToState() != -10)) {
                    messages.get(i).setToState(Short.parseShort(sendingMessage[1]));
                    //更新消息列表
                    messageAdapter.notifyDataSetChanged();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onMainEventBus(String eventBus) {
        // Voice download events have the form "downloadYuying#<contentCode>#<path>". Splitting on
        // '#' gives the code at index 1 and the local file path at index 2. The first row with
        // that code and non-null content is marked loaded with that path. A short array throws,
        // and the exception is caught below.
        if (eventBus.startsWith("downloadYuying")) {
            String[] arr = eventBus.split("#");
            try {
                for (int i = 0, j = messages.size(); i < j; i++) {
                    if (messages.get(i).getContentCode().equals(arr[1]) && messages.get(i).getContent() != null) {
                        messages.get(i).setIsload(1);
                        messages.get(i).setFilePath(arr[2]);
                        messageAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses with the activity and resumes in onResume.
        AudioPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AudioPlayer.resume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // TakePhoto's permission result is handled first, using the invokeParam saved in invoke;
        // the voice request with code 1 is handled below.
        PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), invokeParam, this);
        //获取权限返回
        switch (requestCode) {
            case 1:
                // An empty grantResults, as when the request is cancelled, is treated as a denial
                // and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startVoiceRecord();
                } else {
                    MessageUtils2.showToast(getString(R.string.geiyuyuyingyuanx), this);
                }
                break;
        }
    }
}

/*
 * Collects a refund request for one order sale and sends it through SysConfigApi. The request
 * holds a goods state, a reason, an amount capped by an intent extra, and up to two photos. The
 * state comes back from MyShoppingOrderTuiKuanTypeActivity through onActivityResult, and photos
 * arrive from TakePhoto in takeSuccess, which adds them to imagePaths for refreshPhotos to draw.
 * The submit branch of the click listener checks every input, shows a progress dialog and hands
 * the shared handler to saveOrderSalesTk. The handler closes that dialog and either finishes with
 * result 105 or shows an error. Unread-message state lives in hasNewMessage and the more-button
 * icon; onResume and two EventBus subscribers refresh it, and the more popup reads it.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.MainActivity;
import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.MessageBeanDao;
import com.jalvatro.yipaiplay.dao.entity.MessageBean;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.ImageLoader;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.PhotoUtils;
import com.jalvatro.yipaiplay.utils.ScreenUtils;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * TakeResultListener lets TakePhoto deliver picked or captured images to takeSuccess, and
 * InvokeListener lets the TakePhoto proxy ask invoke for permission before any call that needs
 * one.
 */
public class MyShoppingOrderTuiKuanInfoActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {
    private ImageView backButton, moreButton, photoView1, photoView2, photoView3, photoView4, deleteButton1, deleteButton2, deleteButton3, deleteButton4;
    private TextView stateText, refundText, submitButton;
    private RelativeLayout stateLayout;
    private EditText infoEdit, numEdit;
    /**
     * Read from the intent in onCreate and sent unchanged with the refund request; it stays null
     * if the extra is absent.
     */
    private String orderSalesId;
    /**
     * Limit taken from the "tkJe" extra, cents included. Entered amounts are parsed as BigDecimal
     * and compared against it.
     */
    private BigDecimal refundMaxAmount;
    private int refundState = 0;//0 未选择；1 未收到货；2 已收到货
    /**
     * Compressed image paths in pick order, kept between zero and two entries. Only takeSuccess
     * appends, and the delete buttons remove only the last entry. The whole list goes out with the
     * request.
     */
    private List<String> imagePaths = new ArrayList<String>();
    private ImageLoader imageLoader;
    private LinearLayout messageLayout, homeLayout;
    private PopupWindow morePopup;
    /**
     * Set by onResume and the EventBus subscribers, and read each time the more popup is built to
     * show or hide its dot.
     */
    private boolean hasNewMessage;
    private ProgressDialog progressDialog;
    private SysConfigApi sysConfigService;
    private MessageBeanDao messageDao;
    private TakePhoto takePhoto;
    /**
     * Holds the TakePhoto call that was waiting on a permission prompt, so
     * onRequestPermissionsResult can pass it back to PermissionManager.
     */
    private InvokeParam pendingInvokeParam;

    /**
     * One listener serves the screen's views and the rows of the more popup, so each case
     * dismisses the popup itself where needed.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.more:
                    // The popup is inflated fresh on every tap, at 130 by 132 dp. Its fenxRe row
                    // and fxx divider are always hidden.
                    View contentView = getLayoutInflater().inflate(R.layout.shopping_product_info_popview_item, null, false);
                    morePopup = new PopupWindow(contentView, ScreenUtils.dpToPx(130.0F, MyShoppingOrderTuiKuanInfoActivity.this), ScreenUtils.dpToPx(132.0F, MyShoppingOrderTuiKuanInfoActivity.this));
                    ImageView dianView = (ImageView) contentView.findViewById(R.id.dian);
                    RelativeLayout messageReLayout = (RelativeLayout) contentView.findViewById(R.id.fenxRe);
                    View fenxView = contentView.findViewById(R.id.fxx);
                    messageReLayout.setVisibility(View.GONE);
                    fenxView.setVisibility(View.GONE);
                    if (hasNewMessage) {
                        dianView.setVisibility(View.VISIBLE);
                    } else
                        dianView.setVisibility(View.GONE);
                    messageLayout = (LinearLayout) contentView.findViewById(R.id.xioaixLay);
                    homeLayout = (LinearLayout) contentView.findViewById(R.id.homeLay);
                    messageLayout.setOnClickListener(clickListener);
                    homeLayout.setOnClickListener(clickListener);
                    morePopup.setOutsideTouchable(true);
                    morePopup.setFocusable(true);
                    // Any touch on the popup body dismisses it and clears the field. Returning
                    // false leaves the event unconsumed.
                    contentView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            if (morePopup != null && morePopup.isShowing()) {
                                morePopup.dismiss();
                                morePopup = null;
                            }
                            return false;
                        }
                    });
                    morePopup.showAsDropDown(view, 0, 0);
                    break;
                case R.id.state_lay:
                    Intent intent = new Intent(MyShoppingOrderTuiKuanInfoActivity.this, MyShoppingOrderTuiKuanTypeActivity.class);
                    // Passes the current state so the chooser can show it. The choice returns
                    // under request code 101 in onActivityResult.
                    intent.putExtra("type", refundState);
                    startActivityForResult(intent, 101);
                    break;
                case R.id.image1:
                    // image1 acts as the add button only while no photo is held. Once it shows a
                    // photo, taps on it do nothing.
                    if (imagePaths.size() == 0) {
                        showPhotoPicker();
                    }
                    break;
                case R.id.guanbi1:
                    // guanbi1 is only made visible when exactly one photo is held, and this size
                    // check enforces the same rule.
                    if (imagePaths.size() == 1) {
                        imagePaths.remove(0);
                        refreshPhotos();
                    }
                    break;
                case R.id.image2:
                    if (imagePaths.size() == 1) {
                        showPhotoPicker();
                    }
                    break;
                case R.id.guanbi2:
                    // Removes the second photo. The first photo can then be deleted through
                    // guanbi1.
                    if (imagePaths.size() == 2) {
                        imagePaths.remove(1);
                        refreshPhotos();
                    }
                    break;
                case R.id.button:
                    // Checks run in order (state, then reason, then amount), and only the first
                    // failure is reported.
                    if (refundState == 0) {
                        MessageUtils2.showToast(getString(R.string.qingxuanzhwzt), MyShoppingOrderTuiKuanInfoActivity.this);
                    } else {
                        if (TextUtils.isEmpty(infoEdit.getText().toString().trim())) {
                            MessageUtils2.showToast(getString(R.string.qingshurutkyy), MyShoppingOrderTuiKuanInfoActivity.this);
                        } else {
                            if (TextUtils.isEmpty(infoEdit.getText().toString().trim())) {
                                MessageUtils2.showToast(getString(R.string.qingshurutkje), MyShoppingOrderTuiKuanInfoActivity.this);
                            } else {
                                // Non-numeric, zero and negative input all fall through to the
                                // same prompt to enter an amount.
                                BigDecimal num = null;
                                try {
                                    num = new BigDecimal(numEdit.getText().toString().trim());
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                // For example, "abc" leaves num null, and "0" or "-5" fail the
                                // sign test, so each of them reaches the enter-amount toast below.
                                if (num != null && num.compareTo(BigDecimal.ZERO) > 0) {
                                    // compareTo ignores scale, so "12.50" against a limit of
                                    // "12.5" counts as equal and is accepted, while "12.51" is
                                    // rejected.
                                    if (num.compareTo(refundMaxAmount) > 0) {
                                        MessageUtils2.showToast(getString(R.string.tuikuanjedayu), MyShoppingOrderTuiKuanInfoActivity.this);
                                    } else {
                                        // The dialog cannot be cancelled by the user. The handler
                                        // closes it when any message arrives.
                                        progressDialog = new ProgressDialog(MyShoppingOrderTuiKuanInfoActivity.this);
                                        progressDialog.setMessage(getResources().getString(R.string.czz));
                                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                        progressDialog.setIndeterminate(false);
                                        progressDialog.setCancelable(false);
                                        progressDialog.show();
                                        // The state goes out shifted down by one, so 1 is sent as
                                        // "0" and 2 as "1". The amount is sent as the parsed
                                        // number, so "007" goes out as "7" and "99.90" as "99.90".
                                        sysConfigService.saveOrderSalesTk(handler, orderSalesId, null, infoEdit.getText().toString().trim(), (refundState - 1) + "", num.toString(), imagePaths);
                                    }
                                } else {
                                    MessageUtils2.showToast(getString(R.string.qingshurutkje), MyShoppingOrderTuiKuanInfoActivity.this);
                                }
                            }
                        }
                    }
                    break;
                case R.id.xioaixLay:
                    if (morePopup != null && morePopup.isShowing()) {
                        morePopup.dismiss();
                        morePopup = null;
                    }
                    // A null login user id sends the user to LoginThirdActivity instead of the
                    // message list.
                    if (sysConfigService.getLoginUserId() != null)
                        startActivity(new Intent(MyShoppingOrderTuiKuanInfoActivity.this, MyMessageMainActivity.class));
                    else
                        startActivity(new Intent(MyShoppingOrderTuiKuanInfoActivity.this, LoginThirdActivity.class));
                    break;
                case R.id.homeLay:
                    if (morePopup != null && morePopup.isShowing()) {
                        morePopup.dismiss();
                        morePopup = null;
                    }
                    startActivity(new Intent(MyShoppingOrderTuiKuanInfoActivity.this, MainActivity.class));
                    break;
            }
        }
    };

    /**
     * Must run after setContentView, because every findViewById here needs the inflated layout. It
     * also fetches the DAO and API objects that later handlers use.
     */
    void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        moreButton = (ImageView) findViewById(R.id.more);
        photoView1 = (ImageView) findViewById(R.id.image1);
        photoView2 = (ImageView) findViewById(R.id.image2);
        photoView3 = (ImageView) findViewById(R.id.image3);
        photoView4 = (ImageView) findViewById(R.id.image4);
        deleteButton1 = (ImageView) findViewById(R.id.guanbi1);
        deleteButton2 = (ImageView) findViewById(R.id.guanbi2);
        deleteButton3 = (ImageView) findViewById(R.id.guanbi3);
        deleteButton4 = (ImageView) findViewById(R.id.guanbi4);
        stateText = (TextView) findViewById(R.id.state);
        refundText = (TextView) findViewById(R.id.tuikuan);
        stateLayout = (RelativeLayout) findViewById(R.id.state_lay);
        infoEdit = (EditText) findViewById(R.id.info);
        numEdit = (EditText) findViewById(R.id.num);
        submitButton = (TextView) findViewById(R.id.button);
        // Both objects are looked up from DaoFactory by string key, and the casts depend on those
        // keys matching these types.
        messageDao = (MessageBeanDao) DaoFactory.selectDao("MessageBean", this);
        sysConfigService = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);
        imageLoader = new ImageLoader(this);

        backButton.setOnClickListener(clickListener);
        moreButton.setOnClickListener(clickListener);
        stateLayout.setOnClickListener(clickListener);
        photoView1.setOnClickListener(clickListener);
        photoView2.setOnClickListener(clickListener);
        photoView3.setOnClickListener(clickListener);
        deleteButton1.setOnClickListener(clickListener);
        deleteButton2.setOnClickListener(clickListener);
        deleteButton3.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);

        // Matches the empty-list layout of refreshPhotos: only image1 stays visible, with no
        // delete button.
        photoView2.setVisibility(View.GONE);
        deleteButton2.setVisibility(View.GONE);
        photoView3.setVisibility(View.GONE);
        deleteButton3.setVisibility(View.GONE);
        deleteButton1.setVisibility(View.GONE);

        // The refund amount label is formatted with the app-wide currency symbol.
        refundText.setText(getString(R.string.tuikje, Constants.currencySymbol));
    }

    /**
     * Maps the list size onto the two slots. With 0 photos, image1 shows the add icon. With 1,
     * image1 shows the photo and image2 becomes the add button. With 2, both slots show photos
     * with delete buttons.
     */
    void refreshPhotos() {
        if (imagePaths.size() == 0) {
            photoView2.setVisibility(View.GONE);
            deleteButton2.setVisibility(View.GONE);
            deleteButton1.setVisibility(View.GONE);
            photoView1.setImageResource(R.drawable.pladd);
            photoView1.setVisibility(View.VISIBLE);
        } else if (imagePaths.size() == 1) {
            deleteButton2.setVisibility(View.GONE);
            deleteButton1.setVisibility(View.VISIBLE);
            photoView2.setVisibility(View.VISIBLE);
            photoView1.setVisibility(View.VISIBLE);
            photoView2.setImageResource(R.drawable.pladd);
            imageLoader.display(photoView1, imagePaths.get(0));
        } else if (imagePaths.size() == 2) {
            imageLoader.display(photoView1, imagePaths.get(0));
            imageLoader.display(photoView2, imagePaths.get(1));
            photoView1.setVisibility(View.VISIBLE);
            photoView2.setVisibility(View.VISIBLE);
            deleteButton1.setVisibility(View.VISIBLE);
            deleteButton2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Item 0 captures with the camera and item 1 picks from the gallery. Both enable compression
     * to 50 * 1024 = 51200 bytes and 800 pixels before the pick starts.
     */
    public void showPhotoPicker() {
        String title = getResources().getString(R.string.get_image);
        String[] choices = new String[]{getResources().getString(R.string.pictures),
                getResources().getString(R.string.from_phone)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(title)
                .setItems(choices, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        switch (which) {
                            case 0:
                                // Calls the takePhoto field directly, so it relies on onCreate
                                // having already built it through getTakePhoto.
                                takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(800).create(), true);
                                Uri imageUri = PhotoUtils.getImageOutputUri(MyShoppingOrderTuiKuanInfoActivity.this);
                                getTakePhoto().onPickFromCapture(imageUri);
                                break;
                            case 1:
                                takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(800).create(), true);
                                // Asks only for the slots still free: with one photo held, 2 - 1
                                // allows one more pick.
                                getTakePhoto().onPickMultiple(2 - imagePaths.size());
                                break;
                        }
                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.back),
                null);
        builder.show();
    }

    /**
     * Creates the TakePhoto instance once, wrapped by TakePhotoInvocationHandler so that
     * permission checks reach invoke. The options (own gallery, image correction) are set again on
     * every call.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
        return takePhoto;
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // A WAIT result means a permission prompt is pending, so the call is stored for
        // onRequestPermissionsResult to resume.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.pendingInvokeParam = invokeParam;
        }
        return type;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Forwarded first, so camera and gallery results reach takeSuccess no matter what request
        // code they carry.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // The chooser replies 201 or 202 under request code 101. Any other result, such as a back
        // press, leaves the state unchanged.
        if (requestCode == 101 && resultCode == 201) {
            refundState = 1;
            stateText.setText(R.string.weishoudaow);
        } else if (requestCode == 101 && resultCode == 202) {
            refundState = 2;
            stateText.setText(R.string.yishoudaohuo);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so both subscribers stay active for the
        // activity's whole life.
        EventBus.getDefault().register(this);
        // Restores TakePhoto's saved state before the layout is built.
        getTakePhoto().onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_shopping_order_tuikuan_info);
        orderSalesId = super.getIntent().getStringExtra("orderSalesId");
        // A missing tkJe gives a limit of "0". Any positive amount then exceeds it, so every
        // submit shows the over-limit toast.
        refundMaxAmount = new BigDecimal(super.getIntent().hasExtra("tkJe") ? super.getIntent().getStringExtra("tkJe") : "0");
        initViews();
    }

    /**
     * Receives the outcome of saveOrderSalesTk. what 1 carries the server reply under
     * Constants.applyAction, and any other value is treated as a network error.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // The progress dialog is closed on every message, before the outcome is checked, so no
            // outcome leaves the spinner up.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            switch (msg.what) {
                case 1:
                    String applyAction = msg.getData().getString(Constants.applyAction);
                    // A reply of "1" means success: the activity returns result code 105 to its
                    // caller and closes.
                    if (applyAction != null && applyAction.equals("1")) {
                        MessageUtils2.showToast(getString(R.string.save_ress), MyShoppingOrderTuiKuanInfoActivity.this);
                        setResult(105);
                        finish();
                    } else if (applyAction != null && applyAction.startsWith("ErrorMsg")) {
                        MessageUtils2.showErrorDialog(applyAction.replace("ErrorMsg", ""), MyShoppingOrderTuiKuanInfoActivity.this, null);
                    } else {
                        MessageUtils2.showToast(getString(R.string.save_err), MyShoppingOrderTuiKuanInfoActivity.this);
                    }
                    break;
                default:
                    MessageUtils2.showToast(getString(R.string.network_err), MyShoppingOrderTuiKuanInfoActivity.this);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in onCreate, so the bus stops calling this
        // instance.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionManager works out the outcome from the grant results, then resumes or drops
        // the pending call through this listener.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, pendingInvokeParam, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recounts unread messages each time the screen returns, so the icon and flag reflect
        // reads made on other screens.
        if (messageDao.getUnreadCount() > 0) {
            moreButton.setImageResource(R.drawable.more_shopping2_dian);
            hasNewMessage = true;
        } else {
            moreButton.setImageResource(R.drawable.more_shopping2);
            hasNewMessage = false;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        // Saves the camera output URI kept in PhotoUtils, so a capture still in progress keeps its
        // target across recreation.
        if (PhotoUtils.cameraUri != null)
            outState.putParcelable("uri", PhotoUtils.cameraUri);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void takeSuccess(TResult result) {
        // Each image's compressed path is appended. The picker only offers capture with fewer than
        // two photos and limits gallery picks to the free slots, which keeps the list at two at
        // most.
        for (TImage image : result.getImages()) {
            imagePaths.add(image.getCompressPath());
        }
        refreshPhotos();
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onMainEventBus(MessageBean message) {
        // With no logged-in user every message sets the dot. Otherwise only messages from another
        // user set it, and nothing here clears it.
        if (Constants.loginUserId == null || !message.getFromAppUserId().equals(Constants.loginUserId)) {
            moreButton.setImageResource(R.drawable.more_shopping2_dian);
            hasNewMessage = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(String message) {
        // Only "appGetMyMsg#1" triggers a recount from the DAO, which can set or clear the dot.
        if (message.startsWith("appGetMyMsg#") && message.split("#")[1].equals("1")) {
            if (messageDao.getUnreadCount() > 0) {
                moreButton.setImageResource(R.drawable.more_shopping2_dian);
                hasNewMessage = true;
            } else {
                moreButton.setImageResource(R.drawable.more_shopping2);
                hasNewMessage = false;
            }
        }
    }
}

/*
 * Lets the user write a rated comment on a seller, attach up to three photos and submit it. Typed
 * text is capped at 200 characters with a live counter, and four rating bars are read, of which
 * the level3 bar must be non-zero. Photos come from the camera or the gallery through a TakePhoto
 * proxy whose permission checks route back into invoke() and onRequestPermissionsResult().
 * Submission goes through SellersApi with resultHandler as the callback; on success the activity
 * finishes with result code 102, returning the saved comment when its state is "1".
 * removeImageHandler lets the image adapter drop entries from imagePaths.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.AppUserApi;
import com.jalvatro.yipaiplay.api.SellersApi;
import com.jalvatro.yipaiplay.dao.pojo.SellerComment;
import com.jalvatro.yipaiplay.ui.utils.CommentImageAdapter;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.PhotoUtils;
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

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {
    private ImageView backButton;
    private TextView sellerNameView;
    private TextView addImageButton;
    private TextView publishButton;
    private EditText commentEdit;
    /**
     * Upper bound on comment characters, enforced by the text watcher and used for the
     * remaining-count label.
     */
    final int maxTextLength = 200;
    private TextView numText;
    private GridView imageGrid;
    private LinearLayout imagesLayout;
    /**
     * Paths of the compressed images picked so far; kept at three or fewer by chooseImage, and
     * sent with the comment on submit.
     */
    private List<String> imagePaths = new ArrayList<String>();
    private CommentImageAdapter imageAdapter;
    private RatingBar ratingPz, ratingHj, ratingZh, ratingFw;
    private SellersApi sellerService;
    private AppUserApi appUserService;
    private ProgressDialog progressDialog;
    /**
     * Filled from the launching intent's extras in onCreate and passed to saveSellerComment; also
     * written to the saved state while a camera URI is pending.
     */
    private Long obId = null;
    private Integer sellersId = null;
    private Integer type = null;
    private TakePhoto takePhoto;
    /**
     * Holds the call that the permission manager answered with WAIT, so onRequestPermissionsResult
     * can resume it once the user responds.
     */
    private InvokeParam invokeParam;

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        sellerNameView = (TextView) findViewById(R.id.sellerName);
        addImageButton = (TextView) findViewById(R.id.add_iamge);
        publishButton = (TextView) findViewById(R.id.publish);
        commentEdit = (EditText) findViewById(R.id.editText);
        numText = (TextView) findViewById(R.id.num);
        imagesLayout = (LinearLayout) findViewById(R.id.iamges);
        imageGrid = (GridView) findViewById(R.id.gridView);
        ratingPz = (RatingBar) findViewById(R.id.level);
        ratingHj = (RatingBar) findViewById(R.id.level2);
        ratingZh = (RatingBar) findViewById(R.id.level3);
        ratingFw = (RatingBar) findViewById(R.id.level4);
        // The adapter gets removeImageHandler so a remove action in a grid cell can post the index
        // of the image to drop.
        imageAdapter = new CommentImageAdapter(imagePaths, this, removeImageHandler);
        imageGrid.setAdapter(imageAdapter);
        backButton.setOnClickListener(clickListener);
        addImageButton.setOnClickListener(clickListener);
        publishButton.setOnClickListener(clickListener);
        // Both services are looked up by name through DaoFactory and cast to their API interfaces.
        sellerService = (SellersApi) DaoFactory.selectModel("Sellers", this);
        appUserService = (AppUserApi) DaoFactory.selectModel("AppUser", this);

        // Enforces the length cap: onTextChanged records the new text and its length, and
        // afterTextChanged cuts it back if it is too long.
        commentEdit.addTextChangedListener(new TextWatcher() {
            private CharSequence text;
            private int textLength = 0;

            @Override
            public void afterTextChanged(Editable s) {
                // Truncates to the first 200 characters and puts the cursor at the end. The
                // setText call re-enters this watcher with exactly 200 characters, so no second
                // truncation happens.
                if (textLength > maxTextLength) {
                    text = text.subSequence(0, maxTextLength);
                    commentEdit.setText(text.toString());
                    commentEdit.setSelection(maxTextLength);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                textLength = s.length();
                text = s;
                // Shows how many characters are left, for example 150 typed gives 200 - 150 = 50.
                numText.setText(getResources().getString(R.string.enter_max_num) + (maxTextLength - textLength) + getResources().getString(R.string.zhi));
            }
        });
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    CommentActivity.this.finish();
                    break;
                case R.id.add_iamge:
                    chooseImage();
                    break;
                case R.id.publish:
                    submitComment();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives the save result: what == 1 means success, and any other code shows the error toast.
     * The progress dialog is dismissed in both branches.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    SellerComment comment = (SellerComment) msg.getData().getSerializable(Constants.applyAction);
                    Intent intent = new Intent();
                    // The saved comment is returned to the caller only when its state is "1".
                    // Otherwise the caller still gets code 102, but with an empty intent.
                    if (comment != null && comment.getState().equals("1")) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("sellerComment", comment);
                        intent.putExtras(bundle);
                        intent.putExtra("isSellerComment", true);
                    }
                    // Result code 102 tells the launching screen that a comment was submitted.
                    setResult(102, intent);
                    finish();
                    Toast.makeText(CommentActivity.this, getResources().getString(R.string.comment_success), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(CommentActivity.this, getResources().getString(R.string.comment_err), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    /**
     * msg.what carries the index of the image to remove, not a message code.
     */
    private Handler removeImageHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // List.remove(int) removes by position here, so msg.what must be a valid index into
            // imagePaths. The image section is hidden once the list becomes empty.
            imagePaths.remove(msg.what);
            imageAdapter.notifyDataSetChanged();
            if (imagePaths.size() == 0) {
                imagesLayout.setVisibility(View.GONE);
            }
        }
    };

    private void submitComment() {
        // The check uses the trimmed text with newlines removed, so input made only of spaces and
        // line breaks, such as "  \n ", counts as empty.
        String text = commentEdit.getText().toString().trim().replace("\n", "");
        if (TextUtils.isEmpty(text)) {
            MessageUtils2.showToast(getString(R.string.comment_isen), this);
        } else {
            // The level3 rating is the only one required; the other three may stay at zero.
            if (ratingZh.getRating() == 0) {
                MessageUtils2.showToast(getString(R.string.zhishao_xin), this);
            } else {
                SellerComment comment = new SellerComment();
                // The stored comment drops newlines but keeps leading and trailing spaces, unlike
                // the text checked above.
                comment.setComment(commentEdit.getText().toString().replace("\n", ""));
                // Ratings are float star values truncated to whole numbers and converted through a
                // string into Short, for example 3.5 becomes 3.
                comment.setPointFw(Short.valueOf(((int) ratingFw.getRating()) + ""));
                comment.setPointHj(Short.valueOf(((int) ratingHj.getRating()) + ""));
                comment.setPointPz(Short.valueOf(((int) ratingPz.getRating()) + ""));
                comment.setPointZh(Short.valueOf(((int) ratingZh.getRating()) + ""));
                comment.setSellersId(sellersId);
                // isImg is 1 when at least one image is attached, otherwise 0.
                if (imagePaths.size() > 0) {
                    comment.setIsImg(Short.valueOf("1"));
                } else {
                    comment.setIsImg(Short.valueOf("0"));
                }
                comment.setAppUserId(appUserService.currentUser().getAppUserId());
                // obId is narrowed from long to int here. The outcome arrives later through
                // resultHandler.
                sellerService.saveSellerComment(comment, imagePaths, Integer.valueOf(obId.intValue()), sellersId.toString(), type.intValue(), resultHandler);

                // A non-cancelable spinner covers the screen until resultHandler dismisses it.
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getResources().getString(R.string.czz));
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(false);
                progressDialog.show();

                // Any key press dismisses the spinner, although the save request keeps running.
                // Returning false lets the key event continue.
                progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        dialog.dismiss();
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Creates the TakePhoto instance once, wrapped by TakePhotoInvocationHandler so that
     * permission-guarded calls go through invoke(). The options are rebuilt on every call: the
     * library's own gallery, with image orientation correction.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        TakePhotoOptions takePhotoOptions = new TakePhotoOptions.Builder().setWithOwnGallery(true).setCorrectImage(true).create();
        takePhoto.setTakePhotoOptions(takePhotoOptions);
        return takePhoto;
    }

    public void chooseImage() {
        // At most three images per comment; at three, the dialog is not opened.
        if (imagePaths.size() >= 3) {
            Toast.makeText(this, getResources().getString(R.string.max_image_mun), Toast.LENGTH_SHORT).show();
        } else {
            String title = getResources().getString(R.string.get_image);
            String[] items = new String[]{getResources().getString(R.string.pictures), getResources().getString(R.string.from_phone)};
            new AlertDialog.Builder(this)
                    .setTitle(title)
                    .setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            switch (which) {
                                case 0:
                                    // Each pick enables compression to at most 1024 * 300 = 307200
                                    // bytes and 1000 pixels, with a progress display. The result
                                    // is delivered to takeSuccess.
                                    takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(1024 * 300).setMaxPixel(1000).create(), true);
                                    getTakePhoto().onPickFromCapture(PhotoUtils.getImageOutputUri(CommentActivity.this));
                                    break;
                                case 1:
                                    //从手机选择
                                    takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(1024 * 300).setMaxPixel(1000).create(), true);
                                    // Allows only the remaining slots, for example one image
                                    // already attached allows 3 - 1 = 2 more.
                                    getTakePhoto().onPickMultiple(3 - imagePaths.size());
                                    break;
                            }
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.back), null)
                    .show();
        }

    }


    /**
     * Called by the TakePhoto proxy before a guarded action. A WAIT result means a permission
     * request is pending, so the parameters are stored for onRequestPermissionsResult.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void takeSuccess(TResult result) {
        imagesLayout.setVisibility(View.VISIBLE);
        // Appends the compressed path of every returned image and makes the image section visible.
        for (TImage image : result.getImages()) {
            imagePaths.add(image.getCompressPath());
        }
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Failure and cancellation leave imagePaths and the grid unchanged.
     */
    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Camera and gallery results must be forwarded to TakePhoto, or takeSuccess would never be
        // called.
        getTakePhoto().onActivityResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_comment);
        // TakePhoto is created and restored before initViews, so chooseImage can use the takePhoto
        // field directly.
        getTakePhoto().onCreate(savedInstanceState);
        initViews();
        sellerNameView.setText(super.getIntent().getExtras().getString("sellerName"));
        // The launcher must supply sellerName, obId as a long, sellersId and type in the intent
        // extras.
        obId = super.getIntent().getExtras().getLong("obId");
        sellersId = super.getIntent().getExtras().getInt("sellersId");
        type = super.getIntent().getExtras().getInt("type");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Converts the grant results into a permission type and lets the manager resume or abandon
        // the stored invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        // The ids and the camera URI are saved only while PhotoUtils.cameraUri is set, meaning a
        // capture may be in progress.
        if (PhotoUtils.cameraUri != null) {
            outState.putBoolean("getpic", true);
            outState.putLong("obId", obId);
            outState.putInt("sellersId", sellersId);
            outState.putInt("type", type);
            outState.putParcelable("uri", PhotoUtils.cameraUri);
        }
        super.onSaveInstanceState(outState);
    }
}

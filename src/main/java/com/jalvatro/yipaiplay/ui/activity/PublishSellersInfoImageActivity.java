/*
 * Manages the pictures of one seller, whose id comes from the launching intent. It loads the
 * seller's image list, shows the cover in its own view and the other images in a grid, and adds
 * images from camera or gallery through TakePhoto. Each successful upload (uploadHandler) or
 * delete (saveHandler) asks the service for the list again, and that reply goes to loadHandler,
 * which closes any open dialog and rebuilds the grid. TakePhoto needs onCreate,
 * onSaveInstanceState and onActivityResult forwarded to it. Its permission checks go through
 * invoke and onRequestPermissionsResult, with invokeParam held in between. The save button returns
 * result 102 to the previous screen.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.entity.SellerImg;
import com.jalvatro.yipaiplay.ui.utils.ImagePathAdapter;
import com.jalvatro.yipaiplay.ui.utils.LoadingDialog;
import com.jalvatro.yipaiplay.ui.utils.MyGridView;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.ImageLoader;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.PhotoUtils;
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
import java.util.List;

public class PublishSellersInfoImageActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Created lazily by getTakePhoto and wrapped by TakePhotoInvocationHandler, so calls pass
     * through invoke for permission checks. showImageSourceDialog reads this field directly, which
     * relies on onCreate having already called getTakePhoto.
     */
    private TakePhoto takePhoto;
    /**
     * Stored only when a permission check answers WAIT, then handed back in
     * onRequestPermissionsResult so the pending pick can continue.
     */
    private InvokeParam invokeParam;
    private TextView titleText;
    private TextView coverButton;
    private TextView updateTitleText;
    private Button saveButton;
    private ImageView backButton;
    private ImageView coverImage;
    private ImageView addButton;
    private MyGridView imageGrid;
    private SysConfigApi sellerService;
    private LoadingDialog loadingDialog;
    private ProgressDialog progressDialog;
    private ImageLoader imageLoader;
    private String sellersId;

    /**
     * 1 for the cover button and 0 for the add button. showImageSourceDialog sets it, and
     * takeSuccess reads it to choose the media type sent with the upload.
     */
    private int selectType;
    private ImagePathAdapter gridAdapter;
    /**
     * Holds the non-cover image URLs in server order. Grid positions index this list, which lets
     * the delete dialog map a tapped cell back to its SellerImg.
     */
    private List<String> imageUrls = new ArrayList<>();
    private List<SellerImg> sellerImages;

    /**
     * Shared by the first load and by every reload after an upload or delete. Either dialog may be
     * open or never created, so each one is null-checked and dismissed only if showing.
     */
    Handler loadHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (!isDestroyed) {

                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                switch (msg.what) {
                    case 1:
                        // A null list leaves the grid and cover as they were.
                        sellerImages = (List<SellerImg>) msg.getData().getSerializable(Constants.applyAction);
                        if (sellerImages != null) {
                            // Clearing first keeps a reload from appending duplicates.
                            imageUrls.clear();
                            for (SellerImg img : sellerImages) {
                                // media type -1 marks the cover image
                                if (img.getMediaType().toString().equals("-1")) {
                                    imageLoader.display(coverImage, "http://media.example" + img.getImgUrl());
                                } else {
                                    imageUrls.add(img.getImgUrl());
                                }
                            }
                            // A new adapter and click listener are attached on every reload, built
                            // over the refreshed list.
                            gridAdapter = new ImagePathAdapter(PublishSellersInfoImageActivity.this, imageUrls);
                            imageGrid.setAdapter(gridAdapter);
                            imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                    // The positive button carries the cancel label and does
                                    // nothing. The negative button, labelled enter, performs the
                                    // delete.
                                    new AlertDialog.Builder(PublishSellersInfoImageActivity.this).setTitle(getResources().getString(R.string.del_qued)).setPositiveButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).setNegativeButton(getResources().getString(R.string.enter), new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            // Sends a delete for the first loaded image whose URL
                                            // equals the tapped one. If none matches, no request
                                            // is sent and no progress dialog is opened.
                                            for (SellerImg img : sellerImages) {
                                                if (img.getImgUrl().equals(imageUrls.get(position))) {
                                                    progressDialog = new ProgressDialog(PublishSellersInfoImageActivity.this);
                                                    progressDialog.setIndeterminate(false);
                                                    progressDialog.setCancelable(false);
                                                    progressDialog.setMessage(getResources().getString(R.string.czz));
                                                    progressDialog.show();
                                                    sellerService.deleteSellerImg(saveHandler, sellersId, img.getSellerImgId().toString());
                                                    break;
                                                }
                                            }
                                        }
                                    }).show();

                                }
                            });
                        }


                        break;
                    // Any failed load ends the screen, including a reload after an upload or
                    // delete that had succeeded.
                    default:
                        //信息加载失败，直接退出
                        MessageUtils2.showToast(getString(R.string.network_err), PublishSellersInfoImageActivity.this);
                        PublishSellersInfoImageActivity.this.finish();
                        break;
                }
            }
        }
    };

    /**
     * Handles the upload reply. Null or "0" means failure and closes the progress dialog here. Any
     * other value starts a reload, and the dialog stays open until loadHandler dismisses it.
     */
    Handler uploadHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (!isDestroyed) {
                switch (msg.what) {
                    case 1:
                        String result = msg.getData().getString(Constants.applyAction);
                        if (result == null || result.equals("0")) {
                            progressDialog.dismiss();
                            MessageUtils2.showToast(getString(R.string.save_err), PublishSellersInfoImageActivity.this);
                        } else {
                            sellerService.getSellerGraph(loadHandler, sellersId);
                        }
                        break;
                    default:
                        progressDialog.dismiss();
                        MessageUtils2.showToast(getString(R.string.save_err), PublishSellersInfoImageActivity.this);
                        break;
                }
            }
        }
    };
    /**
     * Handles the delete reply. Only "1" counts as success: it shows a toast and reloads, leaving
     * the progress dialog to loadHandler. Anything else closes the dialog with an error.
     */
    Handler saveHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (!isDestroyed) {
                switch (msg.what) {
                    case 1:
                        String result = msg.getData().getString(Constants.applyAction);
                        if (result != null && result.equals("1")) {
                            MessageUtils2.showToast(getString(R.string.save_ress), PublishSellersInfoImageActivity.this);
                            sellerService.getSellerGraph(loadHandler, sellersId);
                        } else {
                            progressDialog.dismiss();
                            MessageUtils2.showToast(getString(R.string.save_err), PublishSellersInfoImageActivity.this);
                        }
                        break;
                    default:
                        progressDialog.dismiss();
                        MessageUtils2.showToast(getString(R.string.save_err), PublishSellersInfoImageActivity.this);
                        break;
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto is created and given the saved state before the activity's own onCreate runs.
        // This call is also what creates the instance the rest of the class uses.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_second_hand_image);
        // Read as a string, matching the "sellersId" extra put by PublishSellersInfoActivity.
        // Every service call here passes it.
        sellersId = super.getIntent().getStringExtra("sellersId");
        initViews();

    }

    void initViews() {
        titleText = (TextView) findViewById(R.id.title);
        coverButton = (TextView) findViewById(R.id.fengmian_button);
        updateTitleText = (TextView) findViewById(R.id.updateTiele);
        saveButton = (Button) findViewById(R.id.button);
        backButton = (ImageView) findViewById(R.id.back);

        coverImage = (ImageView) findViewById(R.id.fengmian);
        addButton = (ImageView) findViewById(R.id.add);
        imageGrid = (MyGridView) findViewById(R.id.gridView);

        backButton.setOnClickListener(clickListener);
        coverButton.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);
        addButton.setOnClickListener(clickListener);


        titleText.setText(getString(R.string.shangctp));
        updateTitleText.setText(getString(R.string.shangcdptp));
        saveButton.setText(getString(R.string.save));


        sellerService = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);
        imageLoader = new ImageLoader(this);

        loadingDialog = LoadingDialog.show(this);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        // Any key, including back, finishes the activity, because the loading dialog cannot be
        // cancelled.
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                PublishSellersInfoImageActivity.this.finish();
                return false;
            }
        });
        sellerService.getSellerGraph(loadHandler, sellersId);
    }

    /**
     * Item 0 uses the camera and item 1 the gallery. The cover (type 1) is compressed to a size
     * limit of 20 * 1024 = 20480 and at most 400 pixels, and cropped with getCropOptions(4, 3,
     * 400, 300). A grid image (type 0) uses 300 * 1024 = 307200 and 1000 pixels, with no crop. The
     * result arrives in takeSuccess, takeFail or takeCancel.
     */
    public void showImageSourceDialog(final int type) {
        String title = getResources().getString(R.string.get_image);
        String[] items = {getResources().getString(R.string.pictures), getResources().getString(R.string.from_phone)};
        selectType = type;

        new AlertDialog.Builder(this).setTitle(title).setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                switch (which) {
                    case 0:
                        if (type == 1) {
                            takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(20 * 1024).setMaxPixel(400).create(), true);
                            getTakePhoto().onPickFromCaptureWithCrop(PhotoUtils.getImageOutputUri(PublishSellersInfoImageActivity.this), PhotoUtils.getCropOptions(4, 3, 400, 300));
                        } else if (type == 0) {
                            takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(300 * 1024).setMaxPixel(1000).create(), true);
                            getTakePhoto().onPickFromCapture(PhotoUtils.getImageOutputUri(PublishSellersInfoImageActivity.this));
                        }
                        break;
                    case 1:
                        if (type == 1) {
                            takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(20 * 1024).setMaxPixel(400).create(), true);
                            getTakePhoto().onPickFromGalleryWithCrop(PhotoUtils.getImageOutputUri(PublishSellersInfoImageActivity.this), PhotoUtils.getCropOptions(4, 3, 400, 300));
                        } else if (type == 0) {
                            takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(300 * 1024).setMaxPixel(1000).create(), true);
                            getTakePhoto().onPickFromGallery();
                        }
                        break;
                    default:
                        break;
                }
            }
        }).setNegativeButton(getResources().getString(R.string.back), null).show();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.add:
                case R.id.fengmian_button:
                    // The add and cover buttons share one path; the clicked view's id chooses type
                    // 1 or 0.
                    showImageSourceDialog(v.getId() == R.id.fengmian_button ? 1 : 0);
                    break;
                case R.id.back:
                    PublishSellersInfoImageActivity.this.finish();
                    break;
                // Returns 102, which makes PublishSellersInfoActivity finish as well. The back
                // button closes without setting a result.
                case R.id.button:
                    setResult(102);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };


    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        // The options are reapplied on every call: no built-in gallery and no image correction.
        takePhoto.setTakePhotoOptions(new TakePhotoOptions.Builder().setWithOwnGallery(false).setCorrectImage(false).create());
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        Log.i("wang", "takeSuccess：" + result.getImage().getCompressPath());

        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.czz));
        progressDialog.show();
        // The cover is uploaded with media type "-1", the value loadHandler checks for to show the
        // cover. Grid images use "2". selectType is only ever set to 0 or 1 by the click listener.
        if (selectType == 1) {
            sellerService.saveDjGraph(uploadHandler, sellersId, result.getImage().getCompressPath(), "-1");
        } else if (selectType == 0) {
            sellerService.saveDjGraph(uploadHandler, sellersId, result.getImage().getCompressPath(), "2");
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // No progress dialog has been opened yet at this point, so a failure only needs logging.
        Log.i("wang", "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {


    }


    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means the system is now asking the user, so the parameters are kept to resume the
        // call once the answer arrives.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes or abandons the pending TakePhoto call stored in invokeParam, based on the
        // user's answer.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // TakePhoto saves its pending-pick state alongside the activity's, so a capture can
        // survive the activity being recreated.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera, gallery and crop results are passed to TakePhoto, which reports back through
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}

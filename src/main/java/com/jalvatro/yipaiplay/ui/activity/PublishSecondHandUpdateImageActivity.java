/*
 * Lets the user edit the images of an existing second-hand product. On creation it fetches the
 * product's media list and shows a cover image and a grid of extra images, and the user can
 * capture or pick new photos or delete existing ones. Photos come back from the TakePhoto library
 * through takeSuccess, which uploads the compressed file. uploadHandler then puts the returned
 * path into the cover or the grid, depending on the shared pickTarget field. Deletions finish in
 * deleteHandler, and the submit button goes to an attribute web page or the management screen
 * depending on the published flag.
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

/**
 * Implements TakeResultListener so photo results arrive in takeSuccess, takeFail and takeCancel,
 * and InvokeListener so the TakePhoto proxy can check runtime permissions before an action runs.
 */
public class PublishSecondHandUpdateImageActivity extends BaseActivity implements TakePhoto.TakeResultListener,InvokeListener {
    private SysConfigApi sysConfig;
    private String productId;
    /**
     * Relative server paths of the non-cover images, in display order. ImagePathAdapter is built
     * on this same list, so it is changed in place and followed by notifyDataSetChanged.
     */
    private List<String> imageUrls = new ArrayList<String>();
    private ImageView backView,coverImage,addImage;
    private TextView coverButton;
    private MyGridView gridView;
    private Button submitButton;
    private ImagePathAdapter adapter;
    private TakePhoto takePhoto;
    /**
     * TakePhoto call held while a permission request is pending (set in invoke), then handed back
     * in onRequestPermissionsResult.
     */
    private InvokeParam invokeParam;
    private String productType;
    private ImageLoader imageLoader;
    private LoadingDialog loadingDialog;
    private ProgressDialog progressDialog;

    /**
     * Rows from getProductMedias, where element [1] of each row carries the value: row 0 the
     * published flag, row 1 the cover path, and rows 2 onward the extra image paths.
     */
    private List<String[]> resultList;
    private boolean published;

    /**
     * Relative path of the current cover. It is null until one is loaded or uploaded, and submit
     * will not continue while it is null.
     */
    private String coverUrl;

    /**
     * Which slot a pending pick fills: 1 for the cover, 0 for the grid. It is set in
     * showPickDialog and read later in takeSuccess and uploadHandler.
     */
    private int pickTarget;
    /**
     * Index of the grid item whose deletion is in flight, read back in deleteHandler once the
     * server answers.
     */
    private int deletePosition;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.back:
                    // Each upload or deletion is sent to the server when it happens, so going back
                    // sends no further request.
                    MessageUtils2.showToast(getString(R.string.save_ress),PublishSecondHandUpdateImageActivity.this);
                    finish();
                    break;
                case R.id.fengmian_button:
                    showPickDialog(1);
                    break;
                case R.id.button:
                    // A cover is required before leaving through submit; extra images are
                    // optional.
                    if (coverUrl == null){
                        MessageUtils2.showToast(getString(R.string.shangcfmian),PublishSecondHandUpdateImageActivity.this);
                    }else{
                        if (published){
                            Intent intent = new Intent(PublishSecondHandUpdateImageActivity.this, WebViewActivity.class);
                            String url = "";
                            // languageId picks the locale parameter: 1 gives zh_CN, 2 gives en_US
                            // and 3 gives my_MM. Any other value leaves url empty. The product id
                            // and the logged-in user id are appended to the query.
                            switch (languageId){
                                case 1:
                                    url = "http://mm.shop.example/phoneProduct/toEditAtt?reqFrom=2&productId="+productId+"&locale=zh_CN&sdfsdy="+sysConfig.getLoginUserId();
                                    break;
                                case 2:
                                    url = "http://mm.shop.example/phoneProduct/toEditAtt?reqFrom=2&productId="+productId+"&locale=en_US&sdfsdy="+sysConfig.getLoginUserId();
                                    break;
                                case 3:
                                    url = "http://mm.shop.example/phoneProduct/toEditAtt?reqFrom=2&productId="+productId+"&locale=my_MM&sdfsdy="+sysConfig.getLoginUserId();
                                    break;
                            }
                            intent.putExtra("titleName", getString(R.string.peizhisx));
                            intent.putExtra("webUrl", url);
                            startActivity(intent);
                            finish();
                        }else {
                            // An unpublished product goes back to the management screen, passing
                            // on the product type it arrived with.
                            Intent intent = new Intent(PublishSecondHandUpdateImageActivity.this,SecondHandManageActivity.class);
                            intent.putExtra("proType",productType);
                            startActivity(intent);
                            finish();
                        }
                    }
                    break;
                case R.id.add:
                    // Eight images is the limit: with 7 in the list the picker opens, with 8 a
                    // toast is shown instead.
                    if (imageUrls.size() < 8){
                        showPickDialog(0);
                    }else{
                        MessageUtils2.showToast(getString(R.string.zuoduo8zhang),PublishSecondHandUpdateImageActivity.this);
                    }
                    break;
            }
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto store its pending state in the same bundle that it reads back in
        // onCreate.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Receives the media list. A what of 1 means success, with the list under
     * Constants.applyAction; any other value is shown as a network error. The isDestroyed check
     * avoids touching views after the activity is gone.
     */
    private Handler listHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            if (!isDestroyed){
                loadingDialog.dismiss();
                switch (msg.what) {
                    case 1:
                        resultList = (List<String[]>) msg.getData().getSerializable(Constants.applyAction);
                        if (resultList != null && resultList.size() > 0){
                            // Row 0 with element [1] equal to "1" marks the product published.
                            // Otherwise the button text becomes Save, and submit leads to the
                            // management screen. A row with only one element also counts as
                            // unpublished.
                            if (resultList.get(0).length > 1  && resultList.get(0)[1].equals("1")){
                                published = true;
                            }else{
                                submitButton.setText(getString(R.string.save));
                                published = false;
                            }

                            // The host prefix is added only for display, while coverUrl keeps the
                            // relative path that the server returned.
                            if (resultList.size() > 1 && resultList.get(1)[1] != null && !resultList.get(1)[1].equals("")){
                                imageLoader.display(coverImage,"http://mmm.shop.example" + resultList.get(1)[1]);
                                coverUrl = resultList.get(1)[1];
                            }

                            // For a list of 5 rows, rows 2, 3 and 4 become imageUrls entries 0, 1
                            // and 2. With 2 or fewer rows no adapter is created here, and
                            // uploadHandler creates it on the first grid upload.
                            if (resultList.size() > 2){
                                for (int i = 2;i < resultList.size();i ++){
                                    imageUrls.add(resultList.get(i)[1]);
                                }
                                adapter = new ImagePathAdapter(PublishSecondHandUpdateImageActivity.this, imageUrls);
                                gridView.setAdapter(adapter);
                            }

                            // Tapping a grid item asks for confirmation. Only the negative button,
                            // labelled with the enter string, starts the deletion; the positive
                            // button does nothing.
                            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                    new AlertDialog.Builder(PublishSecondHandUpdateImageActivity.this)
                                            .setTitle(getResources().getString(R.string.del_qued))
                                            .setPositiveButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            })
                                            .setNegativeButton(getResources().getString(R.string.enter), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    progressDialog = new ProgressDialog(PublishSecondHandUpdateImageActivity.this);
                                                    progressDialog.setIndeterminate(false);
                                                    progressDialog.setCancelable(false);
                                                    progressDialog.setMessage(getResources().getString(R.string.czz));
                                                    progressDialog.show();
                                                    // The position is stored so that deleteHandler
                                                    // removes the same index the server was asked to
                                                    // delete. The path sent is the relative entry from
                                                    // imageUrls.
                                                    deletePosition = position;
                                                    sysConfig.deleteProImg(deleteHandler,imageUrls.get(position),productId);
                                                }
                                            })
                                            .show();
                                }
                            });
                        }else {
                            // An empty or missing list is reported the same way as a failed
                            // request.
                            MessageUtils2.showToast(getString(R.string.network_err), PublishSecondHandUpdateImageActivity.this);
                        }
                        break;
                    default:
                        MessageUtils2.showToast(getString(R.string.network_err), PublishSecondHandUpdateImageActivity.this);
                        break;
                }
            }
        }
    };

    /**
     * Result of deleteProImg. The local entry at deletePosition is dropped and the grid refreshed
     * only when the status under applyAction is "1".
     */
    private Handler deleteHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            if (!isDestroyed){
                if (progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                switch (msg.what){
                    case 1:
                        String sta = msg.getData().getString(Constants.applyAction);
                        if (sta != null && sta.equals("1")){
                            imageUrls.remove(deletePosition);
                            adapter.notifyDataSetChanged();
                            MessageUtils2.showToast(getString(R.string.del_ress),PublishSecondHandUpdateImageActivity.this);
                        }else{
                            MessageUtils2.showToast(getString(R.string.del_err),PublishSecondHandUpdateImageActivity.this);
                        }
                        break;
                    default:
                        MessageUtils2.showToast(getString(R.string.network_err),PublishSecondHandUpdateImageActivity.this);
                        break;
                }
            }
        }
    };

    /**
     * Result of saveProImg. A non-null value other than "0" is the stored image's relative path.
     * pickTarget decides where it goes: 1 replaces the cover and coverUrl, 0 appends it to
     * imageUrls.
     */
    private Handler uploadHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            if (!isDestroyed){
                progressDialog.dismiss();
                switch (msg.what){
                    case 1:
                        String result = msg.getData().getString(Constants.applyAction);
                        // A result of null or "0" is dropped silently; only a what other than 1
                        // shows the network error toast.
                        if (result != null && !result.equals("0")) {
                            if (pickTarget == 1){
                                imageLoader.display(coverImage,"http://mmm.shop.example"+result);
                                coverUrl = result;
                            }else if (pickTarget == 0){
                                imageUrls.add(result);
                                // adapter is still null when the initial list had no extra images,
                                // so the first grid upload creates it and attaches it to the grid.
                                if (adapter == null){
                                    adapter = new ImagePathAdapter(PublishSecondHandUpdateImageActivity.this, imageUrls);
                                    gridView.setAdapter(adapter);
                                }else{
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                        break;
                    default:
                        MessageUtils2.showToast(getString(R.string.network_err),PublishSecondHandUpdateImageActivity.this);
                }
            }
        }
    };

    /**
     * Binds views, creates the API object, shows a non-cancelable loading dialog and then requests
     * the media list. productId must already be set, which onCreate does before calling this.
     * listHandler dismisses the dialog.
     */
    private void initViews(){
        backView  = (ImageView) findViewById(R.id.back);
        coverImage = (ImageView) findViewById(R.id.fengmian);
        addImage = (ImageView) findViewById(R.id.add);
        coverButton = (TextView) findViewById(R.id.fengmian_button);
        gridView = (MyGridView) findViewById(R.id.gridView);
        submitButton = (Button) findViewById(R.id.button);

        coverButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        backView.setOnClickListener(clickListener);
        addImage.setOnClickListener(clickListener);

        imageLoader = new ImageLoader(this);
        sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig",this);

        loadingDialog = LoadingDialog.show(this);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        // Returning false leaves key events to default handling; with setCancelable(false), back
        // does not close the dialog.
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return false;
            }
        });
        sysConfig.getProductMedias(listHandler, productId);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Converts the grant result into a permission type and passes the saved invokeParam to
        // PermissionManager, so the call that waited on permission can be handled.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode,
                permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * Creates the TakePhoto instance once, bound through TakePhotoInvocationHandler so calls are
     * routed to invoke for permission checks. The options (own gallery, image correction) are set
     * again on every call.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new
                    TakePhotoImpl(this, this));
        }
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);

        takePhoto.setTakePhotoOptions(builder.create());
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        Log.i("PickImage", "takeSuccess：" + result.getImage().getCompressPath());
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.czz));
        progressDialog.show();
        // The trailing "1" or "0" tells saveProImg whether the file is the cover, matching
        // pickTarget.
        if (pickTarget == 1){
            sysConfig.saveProImg(uploadHandler,result.getImage().getCompressPath(),productId,"1");
        }else if (pickTarget == 0){
            sysConfig.saveProImg(uploadHandler,result.getImage().getCompressPath(),productId,"0");
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // A failed pick only logs; no progress dialog was opened yet, so nothing needs dismissing.
        Log.i("PickImage", "takeFail:" + msg);
    }

    /**
     * Nothing happens on cancel; pickTarget keeps its value until the next dialog sets it again.
     */
    @Override
    public void takeCancel() {
    }

    /**
     * target is stored in pickTarget before the dialog shows, so the later callbacks know which
     * slot the photo fills. Choice 0 captures with the camera and choice 1 picks from the gallery.
     */
    public void showPickDialog(final int target) {
        String title = getResources().getString(R.string.get_image);
        String[] items = new String[]{getResources().getString(R.string.pictures), getResources().getString(R.string.from_phone)};
        pickTarget = target;
        new AlertDialog.Builder(PublishSecondHandUpdateImageActivity.this)
                .setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        switch (which) {
                            case 0:
                                if (target == 1){
                                    // Cover photos use a max size of 1024 * 20 = 20480 and a max
                                    // pixel of 800 / 2 = 400, and are cropped to 4:3 at 400 by
                                    // 300. takePhoto is used directly because onCreate has already
                                    // built it through getTakePhoto.
                                    takePhoto.onEnableCompress(new CompressConfig.Builder()
                                            .setMaxSize(1024 * 20).setMaxPixel(800 / 2).create(), true);
                                    getTakePhoto().onPickFromCaptureWithCrop(PhotoUtils.getImageOutputUri
                                            (PublishSecondHandUpdateImageActivity.this),PhotoUtils.getCropOptions(4,3,400,300));
                                }else if (target ==0 ){
                                    // Grid photos allow a max size of 1024 * 300 = 307200 and a
                                    // max pixel of 1000, and are taken without cropping.
                                    takePhoto.onEnableCompress(new CompressConfig.Builder()
                                            .setMaxSize(1024 * 300).setMaxPixel(1000).create(), true);
                                    getTakePhoto().onPickFromCapture(PhotoUtils.getImageOutputUri
                                            (PublishSecondHandUpdateImageActivity.this));
                                }
                                break;
                            case 1:
                                if (target == 1){
                                    takePhoto.onEnableCompress(new CompressConfig.Builder()
                                            .setMaxSize(1024 * 20).setMaxPixel(800 / 2).create(), true);
                                    getTakePhoto().onPickFromGalleryWithCrop(PhotoUtils.getImageOutputUri
                                            (PublishSecondHandUpdateImageActivity.this), PhotoUtils.getCropOptions(4,3,400,300));
                                }else if (target ==0 ){
                                    takePhoto.onEnableCompress(new CompressConfig.Builder()
                                            .setMaxSize(1024 * 300).setMaxPixel(1000).create(), true);
                                    // The uncropped gallery pick needs no output URI.
                                    getTakePhoto().onPickFromGallery();
                                }
                                break;
                        }
                    }
                })
                .setNegativeButton(getResources().getString(R.string.back), null)
                .show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getTakePhoto runs first so the instance exists and can read any state saved in
        // onSaveInstanceState.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_second_hand_image);
        // productId is needed by every server call here; proType is only passed on to the
        // management screen.
        productId = super.getIntent().getStringExtra("productId");
        productType = super.getIntent().getStringExtra("proType");
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded so camera and gallery results reach TakePhoto, which then reports through
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Checks the permission needed by the TakePhoto method about to run. On WAIT the call is
        // kept so onRequestPermissionsResult can complete it.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }
}

/*
 * Collects a buyer's review of one order: three star ratings for the seller, plus text and up to
 * four photos for each product in the prodRatings list passed in the Intent. onCreate reads that
 * list and the seller and order ids, then initViews wires the rating bars, the list adapter and
 * the buttons. The adapter's image callbacks open showPhotoPicker, and TakePhoto delivers the
 * chosen images to takeSuccess. submitComment validates the form and sends the seller rating;
 * resultHandler then uploads one product review per successful reply. currentIndex is shared by
 * photo picking and by upload chaining, so its value depends on which of the two last used it.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.pojo.ProdRating;
import com.jalvatro.yipaiplay.ui.utils.ProductCommentAdapter;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.ListViewUtils;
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

import java.util.List;

/**
 * 订单评论
 *
 */
public class ShoppingOrderCommentActivity  extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    private RatingBar ratingBar;
    private RatingBar ratingBar2;
    private RatingBar ratingBar3;
    private ListView listView;
    private CheckBox checkBox;
    private ProductCommentAdapter adapter;
    private TextView levelText1,levelText2,levelText3;
    /**
     * Read from the Intent in onCreate and passed unchanged to orderSellerComment.
     */
    private String sellersId;
    private String orderSalesId;
    private ImageView backView;
    private Button submitButton;
    private SysConfigApi sysConfig;
    private ProgressDialog progressDialog;


    /**
     * Created lazily by getTakePhoto, which onCreate calls, so showPhotoPicker can use the field
     * directly after creation.
     */
    private TakePhoto takePhoto;   //相册处理通用类
    /**
     * Held only when a permission check returns WAIT, then replayed by handlePermissionsResult
     * once the user answers.
     */
    private InvokeParam invokeParam;

    //确定上传
    android.view.View.OnClickListener clickListener = new View.OnClickListener(){

        @Override
        public void onClick(View view) {
            // The submit button starts validation and upload; the back button closes the screen
            // without sending anything.
            switch (view.getId()){
                case R.id.button:
                    ShoppingOrderCommentActivity.this.submitComment();  //提交评论
                    break;
                case R.id.back:
                    ShoppingOrderCommentActivity.this.finish();
                    break;
                default:
                    break;
            }
        }
    };

    //是否匿名评价
    private Short anonymousFlag = (short)0;

    /**
     * One entry per product; the adapter is built on this same list, so photo paths added or
     * removed here show up after notifyDataSetChanged.
     */
    private List<ProdRating> prodRatings; //评论对象

    /**
     * 初始化视图
     */
    void initViews(){

        backView = (ImageView) findViewById(R.id.back);
        listView = (ListView) findViewById(R.id.listView);
        checkBox = (CheckBox)findViewById(R.id.checkBox);

        ratingBar = (RatingBar)findViewById(R.id.level);
        ratingBar2 = (RatingBar)findViewById(R.id.level2);
        ratingBar3 = (RatingBar)findViewById(R.id.level3);
        levelText1 = (TextView)findViewById(R.id.levelText1);
        levelText2 = (TextView)findViewById(R.id.levelText2);
        levelText3 = (TextView)findViewById(R.id.levelText3);
        submitButton = (Button)findViewById(R.id.button);

        backView.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);

        //初始化接口
        sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);


        // All three bars share one behaviour: a rating of 0 is pushed back to 1, and every other
        // whole value sets the matching label text.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The float is truncated, so 3.5 stars falls into case 3 and shows the yib text.
                switch ((int) rating){
                    case 0:
                        // Setting 1 fires this listener again with rating 1, which then sets
                        // levelText1 to the feicc text, so the bar never rests at 0 after a
                        // change.
                        ShoppingOrderCommentActivity.this.ratingBar.setRating(1);
                        break;
                    case 1:
                        levelText1.setText(getString(R.string.feicc));
                        break;
                    case 2:
                        levelText1.setText(getString(R.string.cha));
                        break;
                    case 3:
                        levelText1.setText(getString(R.string.yib));
                        break;
                    case 4:
                        levelText1.setText(getString(R.string.hao));
                        break;
                    case 5:
                        levelText1.setText(getString(R.string.fchao));
                        break;
                    default:
                        break;
                }
            }
        });

        // Same mapping as the first bar, but it writes to levelText2; its value is sent as the
        // first rating argument of orderSellerComment.
        ratingBar2.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                switch ((int) rating){
                    case 0:
                        ShoppingOrderCommentActivity.this.ratingBar2.setRating(1);
                        break;
                    case 1:
                        levelText2.setText(getString(R.string.feicc));
                        break;
                    case 2:
                        levelText2.setText(getString(R.string.cha));
                        break;
                    case 3:
                        levelText2.setText(getString(R.string.yib));
                        break;
                    case 4:
                        levelText2.setText(getString(R.string.hao));
                        break;
                    case 5:
                        levelText2.setText(getString(R.string.fchao));
                        break;
                    default:
                        break;
                }
            }
        });

        // Same mapping again for levelText3; this bar's value is sent as the second rating
        // argument.
        ratingBar3.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                switch ((int) rating){
                    case 0:
                        ShoppingOrderCommentActivity.this.ratingBar3.setRating(1);
                        break;
                    case 1:
                        levelText3.setText(getString(R.string.feicc));
                        break;
                    case 2:
                        levelText3.setText(getString(R.string.cha));
                        break;
                    case 3:
                        levelText3.setText(getString(R.string.yib));
                        break;
                    case 4:
                        levelText3.setText(getString(R.string.hao));
                        break;
                    case 5:
                        levelText3.setText(getString(R.string.fchao));
                        break;
                    default:
                        break;
                }
            }
        });

        // The list height is recalculated after the adapter is set, so every product row is laid
        // out in full.
        adapter = new ProductCommentAdapter(this,prodRatings);
        listView.setAdapter(adapter);
        ListViewUtils.setListViewHeight(listView);

        adapter.setImageListener(new ProductCommentAdapter.ImageClickListener() {
            @Override
            public void onImageClick(int index) {
                // The tapped row's index is stored so that takeSuccess, which receives no index,
                // knows which review gets the new images.
                currentIndex = index;   //当前选择项目
                showPhotoPicker(currentIndex);  //选择照片
            }
        });

        adapter.setRemoveImageListener(new ProductCommentAdapter.RemoveImageListener() {
            @Override
            public void onRemoveImage(int parentIndex, int index) {
                // A stale parent or image index would throw; it is printed and ignored, and the
                // list is refreshed anyway.
                try{
                    prodRatings.get(parentIndex).getFilePaths().remove(index);
                }catch (Exception e){
                    e.printStackTrace();
                }

                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Points at the review receiving photos while picking, and is used as the upload cursor once
     * submitComment resets it to 0.
     */
    private int currentIndex;   //当前选择图片的位置
    /**
     * 选择上传照片
     */
    public void showPhotoPicker(final int index){

        // Each review holds at most four photos; with four already attached, tapping does nothing
        // and no dialog appears.
        if (prodRatings.get(index).getFilePaths().size() < 4){

            String[] list;  //数据内容
            String title = getResources().getString(R.string.get_image);  //显示标题
            list = new String[]{getResources().getString(R.string.pictures) , getResources().getString(R.string.from_phone)};  //适用数据

            new AlertDialog.Builder(this)
                    .setTitle(title)
                    .setItems(list, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            dialogInterface.dismiss();   //确认关闭提示框

                            switch (i){

                                case 0:

                                    // Compression is enabled before either source is launched, so
                                    // takeSuccess always reads the compressed path of each image.
                                    CompressConfig config=new CompressConfig.Builder().setMaxSize(50*1024).setMaxPixel(800).create();
                                    takePhoto.onEnableCompress(config,true);

                                    // Option 0 captures one photo from the camera into the Uri
                                    // that PhotoUtils supplies.
                                    getTakePhoto().onPickFromCapture(PhotoUtils.getImageOutputUri((Context) ShoppingOrderCommentActivity.this));
                                    break;
                                case 1:
                                    CompressConfig config1=new CompressConfig.Builder().setMaxSize(50*1024).setMaxPixel(800).create();
                                    takePhoto.onEnableCompress(config1,true);
                                    // Option 1 lets the user pick only the remaining slots: with
                                    // one photo already attached, up to 4 - 1 = 3 more can be
                                    // chosen.
                                    getTakePhoto().onPickMultiple( 4 - prodRatings.get(index).getFilePaths().size());   //多图选择
                                    break;
                                default:
                                    break;
                            }
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.back) ,  null)
                    .show();
        }
    }

    /**
     * Receives each API reply in turn; a success reply of "1" either sends the next product review
     * or finishes, so a single submit becomes a chain of requests.
     */
    Handler resultHandler = new Handler(){

        @Override
        public void dispatchMessage(android.os.Message msg) {
            super.dispatchMessage(msg);
            // Replies that arrive after the activity is destroyed are ignored.
            if (!isDestroyed) {
                switch (msg.what) {
                    case 1:
                        String result = msg.getData().getString(Constants.applyAction);

                        if(result.equals("1")){   //上一步成功，逐个上传评论

                            // currentIndex equals the list size only after every review has been
                            // sent. With two products, the seller reply sends review 0, its reply
                            // sends review 1, and the third success reply reaches this branch.
                            if(currentIndex == prodRatings.size()){   //全部上传完成

                                // Result code 103 tells the calling screen that the whole review
                                // was stored.
                                setResult(103); //回传成功代码标示

                                ShoppingOrderCommentActivity.this.finish();
                                MessageUtils2.showToast(getString(R.string.comment_success), ShoppingOrderCommentActivity.this);
                                if( progressDialog !=null && progressDialog.isShowing()){
                                    progressDialog.dismiss();
                                }
                                return;
                            }

                            // Reviews with photos go through the upload call that carries the file
                            // list; the others go through the text-only call.
                            if(prodRatings.get(currentIndex).getFilePaths().size() > 0){
                                sysConfig.saveProductRating(resultHandler, prodRatings.get(currentIndex),prodRatings.get(currentIndex).getFilePaths() );  //上传图片
                            }else {
                                sysConfig.saveProductRatingNoFile(resultHandler, prodRatings.get(currentIndex));  //上传评论
                            }
                            // The index advances right after the request is sent, so the next
                            // reply selects the following review.
                            currentIndex ++;
                        }else {
                            // Any reply other than "1" stops the chain at the current review and
                            // shows the comment error.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            MessageUtils2.showToast(getString(R.string.comment_err), ShoppingOrderCommentActivity.this);
                        }
                        break;
                    default:
                        // A message code other than 1 is treated as a network failure.
                        if( progressDialog !=null && progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                        MessageUtils2.showToast(getString(R.string.network_err), ShoppingOrderCommentActivity.this);
                        break;
                }
            }
        };
    };

    /**
     * 提交评论，判定表单内容，提交评论内容
     */
    void submitComment(){

        // The checkbox is turned into a 0 or 1 flag, which is set on every review and sent as "0"
        // or "1" with the seller rating.
        if(checkBox.isChecked() == true){
            anonymousFlag = 1;
        }else {
            anonymousFlag = 0;
        }

        for(ProdRating prodRating : prodRatings){
            // A review with no text, or with fewer than 5 characters, stops the submit before
            // anything is sent. The same loop also refuses a zero rating on any of the three bars.
            if(prodRating.getProdMsg()==null || prodRating.getProdMsg().length() < 5){  //判定评论内容长度
                MessageUtils2.showToast(getString(R.string.plweixuewan), ShoppingOrderCommentActivity.this);
                return;
            }else if(ratingBar.getRating()==0 ||  ratingBar2.getRating()==0 || ratingBar3.getRating()==0){
                MessageUtils2.showToast(getString(R.string.getdianppf), ShoppingOrderCommentActivity.this);
                return;
            }
            // The flag is set only on reviews checked so far, but the method returns before
            // uploading if a later review fails.
            prodRating.setAnonymous(anonymousFlag);
        }

        // The dialog cannot be cancelled; the handler dismisses it on completion or on any error.
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.czz));
        progressDialog.show();

        // The cursor is reset here because photo picking may have left it pointing at another row.
        currentIndex = 0;
        // The seller rating goes first; its success reply starts the per-product uploads in
        // resultHandler.
        sysConfig.orderSellerComment(resultHandler,sellersId, orderSalesId, (int) ratingBar2.getRating()+"", (int) ratingBar3.getRating()+"", (int) ratingBar.getRating() +"", anonymousFlag.toString() );
    }

    public TakePhoto getTakePhoto(){
        if (takePhoto==null){
            // The same activity is passed as both the result listener and the context, and it is
            // bound to the permission handler, which reports checks through invoke.
            takePhoto= (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this,this));
        }
        // These options are applied again on every call, not only when the instance is first
        // created.
        takePhoto.setTakePhotoOptions(new TakePhotoOptions.Builder()
                .setWithOwnGallery(true)
                .setCorrectImage(true)
                .create());
        return takePhoto;
    }

    //选图成功，将压缩后的图片加入当前评论
    @Override
    public void takeSuccess(TResult result) {
        // Every returned image is appended to the review chosen by the last image tap.
        for(TImage image: result.getImages()){
            prodRatings.get(currentIndex).getFilePaths().add(image.getCompressPath());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    //检查权限，需等待授权时保存调用参数
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // A WAIT result means a system permission prompt is pending, so the call parameters are
        // kept for onRequestPermissionsResult.
        PermissionManager.TPermissionType type= PermissionManager.checkPermission(TContextWrap.of(this),invokeParam.getMethod());
        if(PermissionManager.TPermissionType.WAIT.equals(type)){
            this.invokeParam=invokeParam;
        }
        return type;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // TakePhoto has to see camera and gallery results in order to produce the TResult it hands
        // to takeSuccess.
        getTakePhoto().onActivityResult(requestCode,resultCode,intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android accepts requestWindowFeature only before content is added, so it has to come
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_shopping_order_comment);
        getTakePhoto().onCreate(savedInstanceState);

        //加载实例化数据
        prodRatings = (List<ProdRating>)super.getIntent().getExtras().getSerializable("prodRatings");
        // The products list and both ids must be loaded before initViews, because the adapter is
        // built on prodRatings.
        sellersId = super.getIntent().getStringExtra("sellersId");
        orderSalesId = super.getIntent().getStringExtra("orderSalesId");
        //初始化页面
        initViews();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //处理动态权限请求结果
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Uses the invokeParam saved by invoke to resume or abandon the pending photo action.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        // The camera output Uri is stored under "uri" only when PhotoUtils holds one, alongside
        // TakePhoto's own saved state.
        if(PhotoUtils.cameraUri!=null){
            outState.putParcelable("uri",PhotoUtils.cameraUri);
        }
        super.onSaveInstanceState(outState);
    }
}

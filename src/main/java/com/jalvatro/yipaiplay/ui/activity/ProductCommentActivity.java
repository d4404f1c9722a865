/*
 * Collects a buyer's rating for one order item: a required product comment, an optional service
 * comment, a good/medium/bad choice, two star bars and up to three images. onCreate reads the
 * Product and orderItemId extras before initViews, which needs the product to show its name. A
 * picked image goes through PhotoUtils (camera or gallery, then crop). onActivityResult appends
 * the cropped path to imagePaths and its Uri to selectedUris at the same index, and
 * CommentImageAdapter reports removals back through imageRemoveHandler. submitComment validates
 * the input, builds a ProdRating, passes it with imagePaths to ProductApi.rateProduct and shows a
 * blocking dialog. publishHandler closes that dialog when the reply arrives.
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
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.AppUserApi;
import com.jalvatro.yipaiplay.api.ProductApi;
import com.jalvatro.yipaiplay.dao.entity.AppUser;
import com.jalvatro.yipaiplay.dao.entity.Product;
import com.jalvatro.yipaiplay.dao.pojo.ProdRating;
import com.jalvatro.yipaiplay.ui.utils.CommentImageAdapter;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.PhotoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：商品评价页面
 */
public class ProductCommentActivity extends BaseActivity {
    private ImageView backButton;//返回按钮
    private TextView productNameView;//商品名称
    private TextView commentTab;//评价tab
    private TextView serviceTab;//服务tab
    private TextView wordCountView;//字数统计
    private TextView serviceWordCountView;//服务字数统计字数
    private TextView addImageButton;//添加图片按钮
    private TextView publishButton;//发表
    private RadioGroup ratingGroup;//评分组
    private RatingBar productRatingBar;//商品评价星级
    private RatingBar logisticsRatingBar;//物流评价星级
    private LinearLayout productCommentLayout;//商品评价页
    private LinearLayout serviceCommentLayout;//服务评价页
    private LinearLayout imagesLayout;//评价图片区
    private EditText productCommentEdit;//商品评价编辑框
    private EditText serviceCommentEdit;//服务评价编辑框
    private GridView imageGrid;//评价图片列表

    private Product product;//商品信息
    private String orderItemId;//订单子项id
    private CommentImageAdapter imageAdapter;//评论图片
    private ProgressDialog progressDialog;//发表dialog
    private ProductApi productService;//商品服务
    private AppUserApi appUserService;//用户服务
    /**
     * Kept parallel with imagePaths: every add and remove touches both lists at the same index, so
     * index i in each refers to the same picked image.
     */
    private List<Uri> selectedUris = new ArrayList<Uri>();//选中图片列表
    /**
     * This list object is given to CommentImageAdapter, and each change to it here is followed by
     * notifyDataSetChanged so the grid redraws.
     */
    private List<String> imagePaths = new ArrayList<String>();//图片路径列表

    /**
     * Both comment fields use this 200-character cap; their counters show how many characters are
     * left.
     */
    final int maxTextLength = 200;//最大字数


    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        productNameView = (TextView) findViewById(R.id.productName);
        commentTab = (TextView) findViewById(R.id.commentProduct);
        serviceTab = (TextView) findViewById(R.id.commentFw);
        wordCountView = (TextView) findViewById(R.id.num);
        serviceWordCountView = (TextView) findViewById(R.id.num_fuwu);
        addImageButton = (TextView) findViewById(R.id.add_iamge);
        publishButton = (TextView) findViewById(R.id.publish);
        imagesLayout = (LinearLayout) findViewById(R.id.iamges);

        ratingGroup = (RadioGroup) findViewById(R.id.pingji);
        productRatingBar = (RatingBar) findViewById(R.id.level);
        logisticsRatingBar = (RatingBar) findViewById(R.id.level3);
        productCommentLayout = (LinearLayout) findViewById(R.id.product_comm);
        serviceCommentLayout = (LinearLayout) findViewById(R.id.fuwu_comm);
        productCommentEdit = (EditText) findViewById(R.id.editText);
        serviceCommentEdit = (EditText) findViewById(R.id.editText_fuwu);
        imageGrid = (GridView) findViewById(R.id.gridView);

        productService = (ProductApi) DaoFactory.selectModel("Product", this);
        appUserService = (AppUserApi) DaoFactory.selectModel("AppUser", this);

        // The adapter gets imageRemoveHandler so it can post the position of an image to delete.
        imageAdapter = new CommentImageAdapter(imagePaths, this, imageRemoveHandler);
        imageGrid.setAdapter(imageAdapter);
        backButton.setOnClickListener(clickListener);
        commentTab.setOnClickListener(clickListener);
        serviceTab.setOnClickListener(clickListener);
        addImageButton.setOnClickListener(clickListener);
        publishButton.setOnClickListener(clickListener);

        // Constants.appParam selects which name field is shown: "zh" uses getProductName, "en"
        // uses getEnProductName, and any other value uses getBdProductName. This needs product to
        // be set already.
        switch (Constants.appParam){
            case "zh":
                productNameView.setText(product.getProductName());//商品名称
                break;
            case "en":
                productNameView.setText(product.getEnProductName());//商品名称
                break;
            default:
                productNameView.setText(product.getBdProductName());//商品名称
                break;
        }
        productCommentEdit.addTextChangedListener(new TextWatcher() {
            CharSequence temp;
            int length = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                length = s.length();
                temp = s;
                // The counter shows the cap minus the current length. For example, 150 characters
                // shows 50 left. Pasting 205 characters briefly shows -5 before afterTextChanged
                // trims the text.
                wordCountView.setText(getResources().getString(R.string.enter_max_num) + (maxTextLength - length) + getResources().getString(R.string.zhi));
            }

            @Override
            public void afterTextChanged(Editable s) {
                // When over the cap, the text is cut to its first 200 characters. setText runs
                // this watcher again with length 200, so no further trim happens, and the cursor
                // is moved to the end of the kept text.
                if (length > maxTextLength) {
                    temp = temp.subSequence(0, maxTextLength);
                    productCommentEdit.setText(temp.toString());
                    productCommentEdit.setSelection(maxTextLength);
                }
            }
        });

        // Same counting and trimming as the product comment watcher, but it drives the service
        // counter and edits the service field.
        serviceCommentEdit.addTextChangedListener(new TextWatcher() {
            CharSequence temp;
            int length = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                length = s.length();
                temp = s;
                serviceWordCountView.setText(getResources().getString(R.string.enter_max_num) + (maxTextLength - length) + getResources().getString(R.string.zhi));
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (length > maxTextLength) {
                    temp = temp.subSequence(0, maxTextLength);
                    serviceCommentEdit.setText(temp.toString());
                    serviceCommentEdit.setSelection(maxTextLength);
                }
            }
        });
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.back:
                    ProductCommentActivity.this.finish();
                    break;
                //商品评价
                case R.id.commentProduct:
                    // The two tab branches are mirror images: each shows one comment page, hides
                    // the other and swaps the zhushe and gray text colors.
                    productCommentLayout.setVisibility(View.VISIBLE);
                    serviceCommentLayout.setVisibility(View.GONE);
                    commentTab.setTextColor(getResources().getColor(R.color.zhushe));
                    serviceTab.setTextColor(getResources().getColor(R.color.gray));
                    break;
                //服务评价
                case R.id.commentFw:
                    productCommentLayout.setVisibility(View.GONE);
                    serviceCommentLayout.setVisibility(View.VISIBLE);
                    commentTab.setTextColor(getResources().getColor(R.color.gray));
                    serviceTab.setTextColor(getResources().getColor(R.color.zhushe));
                    break;
                case R.id.add_iamge:
                    pickImage();
                    break;
                case R.id.publish:
                    //提交评论
                    submitComment();
                    break;
                default:
                    break;
            }
        }
    };



    /**
     * 提交评论
     */
    private void submitComment() {
        // Only the product comment is required; an empty service comment is allowed and is sent as
        // null further down.
        if(TextUtils.isEmpty(productCommentEdit.getText().toString())){
            Toast.makeText(ProductCommentActivity.this, getResources().getString(R.string.comment_isen), 1000).show();
            return;
        }
        // RadioGroup reports -1 when no button is checked, so publishing is blocked until one of
        // the grade buttons is chosen.
        if(this.ratingGroup.getCheckedRadioButtonId() == -1){
            Toast.makeText(ProductCommentActivity.this, getResources().getString(R.string.no_commLevle), 1000).show();
            return;
        }
        // The rating is tied to the current user, the product passed in the intent and the order
        // item id from the intent.
        AppUser user = appUserService.currentUser();
        ProdRating prodRating = new ProdRating();
        prodRating.setProductId(product.getProductId());
        prodRating.setAppUserId(user.getAppUserId());
        // The orderItemId extra arrives as a String; a missing or non-numeric value makes
        // Long.parseLong throw NumberFormatException.
        prodRating.setOrderItemId(Long.parseLong(orderItemId));
        // haop maps to 1 and zhongp to 2; any other checked button maps to 3.
        switch (ratingGroup.getCheckedRadioButtonId()){
            case R.id.haop:
                prodRating.setRates((short) 1);
                break;
            case R.id.zhongp:
                prodRating.setRates((short) 2);
                break;
            default:
                prodRating.setRates((short) 3);
                break;
        }
        prodRating.setProdMsg(productCommentEdit.getText().toString());
        prodRating.setServiceMsg(TextUtils.isEmpty(serviceCommentEdit.getText().toString())? null : serviceCommentEdit.getText().toString());
        // getRating returns a float and the short cast drops the fraction, for example 3.5 stars
        // is sent as 3.
        prodRating.setProdPoint((short) productRatingBar.getRating());
        prodRating.setLogisPoint((short) logisticsRatingBar.getRating());
        // hasImg is 1 when at least one image path is attached and 0 otherwise, e.g. two images
        // give 1.
        if (imagePaths.size() > 0) {
            prodRating.setHasImg((short) 1);
        } else {
            prodRating.setHasImg((short) 0);
        }

        // The request is started before the dialog is built. Its outcome reaches publishHandler,
        // which decides whether this screen closes.
        productService.rateProduct(prodRating, imagePaths, publishHandler);
        progressDialog = new ProgressDialog(this);//dialog for comment loading
        progressDialog.setMessage(getResources().getString(R.string.czz));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        // The dialog cannot be cancelled the usual way, but the key listener below dismisses it on
        // any key event. Because it returns false, the key event is not consumed.
        progressDialog.setCancelable(false);
        progressDialog.show();
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                dialogInterface.dismiss();
                return false;
            }
        });
    }

    /**
     * what 1 means the rating was accepted; any other value is treated as a network error. In that
     * case the screen stays open with its input intact, so the user can publish again.
     */
    private Handler publishHandler = new Handler() {
        @Override
        public void dispatchMessage(Message s) {
            switch (s.what) {
                case 1:
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    // Result code 101 is set before finish so the calling screen receives it in
                    // its own onActivityResult.
                    ProductCommentActivity.this.setResult(101);
                    ProductCommentActivity.this.finish();
                    Toast.makeText(ProductCommentActivity.this, getResources().getString(R.string.comment_success), 1000).show();
                    break;
                default:
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                    Toast.makeText(ProductCommentActivity.this, getResources().getString(R.string.network_err), 1000).show();
                    break;
            }
        }
    };

    /**
     * what carries the index of the image to drop from imagePaths and selectedUris, and the grid
     * shows what is left. Once selectedUris is empty, all paths are cleared and the image area is
     * hidden.
     */
    private Handler imageRemoveHandler = new Handler() {
        @Override
        public void dispatchMessage(Message s) {
            if(selectedUris.size() == 0){
                imagesLayout.setVisibility(View.GONE);
                imagePaths.clear();
            }else{
                // s.what is an int, so List.remove(int) removes by position rather than by value,
                // keeping the two lists aligned.
                imagePaths.remove(s.what);
                selectedUris.remove(s.what);
            }
            imageAdapter.notifyDataSetChanged();
        }
    };

    /**
     * The three-image limit is checked against selectedUris. In the chooser, item 0 opens the
     * camera, item 1 the gallery, and the negative button just closes the dialog.
     */
    public void pickImage() {
        if(selectedUris.size() == 3){
            Toast.makeText(this, getResources().getString(R.string.max_image_mun), 1000).show();
        }else{
            String[] modes = {getResources().getString(R.string.pictures), getResources().getString(R.string.from_phone)};
            new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.get_image)).setItems(modes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    arg0.dismiss();
                    switch (arg1) {
                        case 0:
                            PhotoUtils.takePhoto(ProductCommentActivity.this);
                            break;
                        case 1:
                            PhotoUtils.pickFromGallery(ProductCommentActivity.this);
                            break;
                    }
                }
            }).setNegativeButton(getResources().getString(R.string.back), null).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as the user backing out of the camera or gallery,
        // changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Camera and gallery results are not stored directly; each is sent to the crop step,
            // and only the crop result adds an image.
            case PhotoUtils.REQUEST_CAMERA:
                if (PhotoUtils.cameraUri != null) {
                    PhotoUtils.cropImage(this, PhotoUtils.cameraUri, 640);
                }
                break;
            case PhotoUtils.REQUEST_GALLERY:
                if (data != null && data.getData() != null) {
                    PhotoUtils.cropImage(this, data.getData(), 640);
                }
                break;
            // The cropped image's file path and Uri are appended together so their indices match,
            // and the image area is made visible for the first image.
            case PhotoUtils.REQUEST_CROP:
                if (PhotoUtils.cropImageUri != null) {
                    PhotoUtils.getRealPathFromUri(this, PhotoUtils.cropImageUri);
                    imagesLayout.setVisibility(View.VISIBLE);
                    imagePaths.add(PhotoUtils.getRealPathFromUri(this, PhotoUtils.cropImageUri));
                    selectedUris.add(PhotoUtils.cropImageUri);
                    imageAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, as in the other screens.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_product_comment);
        // Both extras are read before initViews because initViews reads product when it sets the
        // name label.
        product = (Product) super.getIntent().getExtras().getSerializable("product");//商品信息
        orderItemId = super.getIntent().getExtras().getString("orderItemId");//订单子项id
        initViews();
    }
}

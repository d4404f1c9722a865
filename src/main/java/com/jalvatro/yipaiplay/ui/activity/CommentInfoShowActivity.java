/*
 * Shows one submitted seller comment read-only: its four ratings, the text, the image count with a
 * first-image thumbnail, and a pending label when its state is not "1". A loading dialog covers
 * the hidden body until the comment is fetched. The fetch uses an int obId with type, or a string
 * obId through another service call. resultHandler then binds the result, and tapping the
 * thumbnail opens CommentImageInfoShow with all image URLs.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SellerCommentApi;
import com.jalvatro.yipaiplay.dao.pojo.SellerComment;
import com.jalvatro.yipaiplay.dao.pojo.SellerCommentImg;
import com.jalvatro.yipaiplay.ui.utils.LoadingDialog;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;

public class CommentInfoShowActivity extends BaseActivity {

    private ImageView backButton;
    private TextView sellerNameView;
    private TextView commentText;
    private TextView numText;
    private TextView statusText;
    private RatingBar ratingPz, ratingHj, ratingZh, ratingFw;
    private RelativeLayout imagesLayout;
    private LoadingDialog loadingDialog;
    private SellerComment sellerComment;
    /**
     * Used for the int-id lookup; obIdText holds the id when it arrives as a string.
     */
    private int obId, type;
    private String obIdText;
    private SellerCommentApi commentService;
    private SmartImageView imageView;
    private LinearLayout bodyLayout;

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        sellerNameView = (TextView) findViewById(R.id.sellerName);
        commentText = (TextView) findViewById(R.id.comment);
        numText = (TextView) findViewById(R.id.num);
        statusText = (TextView) findViewById(R.id.y_comment);
        ratingPz = (RatingBar) findViewById(R.id.level);
        ratingHj = (RatingBar) findViewById(R.id.level2);
        ratingZh = (RatingBar) findViewById(R.id.level3);
        ratingFw = (RatingBar) findViewById(R.id.level4);
        imagesLayout = (RelativeLayout) findViewById(R.id.images);
        imageView = (SmartImageView) findViewById(R.id.imageView);
        bodyLayout = (LinearLayout) findViewById(R.id.body);
        // The body stays hidden until bindComment fills it.
        bodyLayout.setVisibility(View.GONE);
        loadingDialog = LoadingDialog.show(this);
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        // Any key on the loading dialog closes both the dialog and the activity, so back during
        // loading leaves the screen.
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                loadingDialog.dismiss();
                finish();
                return false;
            }
        });
        imageView.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        commentService = (SellerCommentApi) DaoFactory.selectModel("SellerComment", this);
    }

    private void bindComment() {
        // The four stored Short points map one-to-one onto the rating bars.
        ratingPz.setRating(sellerComment.getPointPz());
        ratingHj.setRating(sellerComment.getPointHj());
        ratingZh.setRating(sellerComment.getPointZh());
        ratingFw.setRating(sellerComment.getPointFw());
        commentText.setText(sellerComment.getComment());
        // The thumbnail URL is built from the first image's path plus an "_s.jpg" suffix; the
        // ic_stub drawable is shown while it loads and if it fails.
        if (sellerComment.getSellerCommentImgs() != null && sellerComment.getSellerCommentImgs().size() > 0) {
            numText.setText(sellerComment.getSellerCommentImgs().size() + "");
            imageView.setImageUrl("http://media.example" + sellerComment.getSellerCommentImgs().get(0).getImgUrl() + "_s.jpg", R.drawable.ic_stub, R.drawable.ic_stub);
            imagesLayout.setVisibility(View.VISIBLE);
        } else {
            imagesLayout.setVisibility(View.GONE);
        }
        // State "1" leaves the layout's default status text; any other state shows the she_dai
        // string.
        if (!sellerComment.getState().equals("1")) {
            statusText.setText(getString(R.string.she_dai));
        }
        bodyLayout.setVisibility(View.VISIBLE);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.imageView:
                    Intent intent = new Intent(CommentInfoShowActivity.this, CommentImageInfoShow.class);
                    Bundle bundle = new Bundle();
                    ArrayList<String> list = new ArrayList<String>();
                    // Passes the raw image paths with no host prefix. No "pos" or "message" extra
                    // is set, so the preview starts at the first image with its title visible.
                    for (SellerCommentImg img : sellerComment.getSellerCommentImgs()) {
                        list.add(img.getImgUrl());
                    }
                    bundle.putStringArrayList("iamgePath", list);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    private Handler resultHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // Only what == 1 is handled; other codes leave the loading dialog showing. A null
            // comment shows a network error, and the body stays hidden.
            switch (msg.what) {
                case 1:
                    loadingDialog.dismiss();
                    sellerComment = (SellerComment) msg.getData().getSerializable(Constants.applyAction);
                    if (sellerComment != null) {
                        bindComment();
                    } else {
                        Toast.makeText(CommentInfoShowActivity.this, getResources().getString(R.string.network_err), 1000).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_comment_info_show);
        initViews();

        // Bundle.getInt returns 0 when "obId" is missing or not an int, so a string id takes the
        // else branch.
        if (super.getIntent().getExtras().getInt("obId") != 0) {// obId passed as an int
            sellerNameView.setText(super.getIntent().getExtras().getString("sellerName"));
            obId = super.getIntent().getExtras().getInt("obId");
            type = super.getIntent().getExtras().getInt("type");
            // The type is sent as a string, for example 2 becomes "2".
            commentService.loadSellerComments(resultHandler, obId, type + "");
        } else {// obId passed as a string
            sellerNameView.setText(super.getIntent().getStringExtra("sellerName"));
            obIdText = super.getIntent().getStringExtra("obId");
            commentService.loadSellerComment(resultHandler, obIdText);
        }
    }

}

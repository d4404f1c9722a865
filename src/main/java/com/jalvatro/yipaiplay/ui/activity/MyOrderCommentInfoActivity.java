package com.jalvatro.yipaiplay.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.pojo.ProdRating;
import com.jalvatro.yipaiplay.dao.pojo.ProdRatingImg;
import com.jalvatro.yipaiplay.ui.utils.ProdRatingAdapter;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.bean.OrderComBean;

import java.util.ArrayList;

/**
 * Shows the review of one order: the service, environment and quality points and one row per
 * product rating. With "orderSalesId" and "orderItemIds" the review is loaded; otherwise the
 * "orderComBean" extra is shown as passed. A deleted rating leaves result 103, so the order list
 * reloads.
 */
public class MyOrderCommentInfoActivity extends BaseActivity {
    private ImageView backButton;
    private RatingBar ratingFw, ratingHj, ratingPz;
    private ListView listView;
    private ProgressDialog progressDialog;
    private SysConfigApi sysConfig;
    private OrderComBean orderComBean;
    private ProdRatingAdapter adapter;
    private int deletePosition;

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        ratingPz = (RatingBar) findViewById(R.id.level);
        ratingHj = (RatingBar) findViewById(R.id.level2);
        ratingFw = (RatingBar) findViewById(R.id.level4);
        listView = (ListView) findViewById(R.id.listView);
        sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showComment() {
        if (orderComBean.getPointPz() != null) ratingPz.setRating(orderComBean.getPointPz());
        if (orderComBean.getPointHj() != null) ratingHj.setRating(orderComBean.getPointHj());
        if (orderComBean.getPointFw() != null) ratingFw.setRating(orderComBean.getPointFw());
        adapter = new ProdRatingAdapter(this, orderComBean.getProdRatings());
        adapter.setOnDeleteListener(new ProdRatingAdapter.OnDeleteListener() {
            @Override
            public void onDelete(final int position) {
                final ProdRating rating = orderComBean.getProdRatings().get(position);
                if (rating.getProdRatingId() == null) return;
                new AlertDialog.Builder(MyOrderCommentInfoActivity.this)
                        .setMessage(getString(R.string.del_qued))
                        .setPositiveButton(getString(R.string.cancel), null)
                        .setNegativeButton(getString(R.string.enter), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deletePosition = position;
                                progressDialog = new ProgressDialog(MyOrderCommentInfoActivity.this);
                                progressDialog.setMessage(getString(R.string.czz));
                                progressDialog.setCancelable(false);
                                progressDialog.show();
                                sysConfig.deleteOrderComment(deleteHandler, rating.getProdRatingId().toString());
                            }
                        }).show();
            }
        });
        adapter.setOnImageClickListener(new ProdRatingAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int position, int index) {
                ArrayList<String> list = new ArrayList<String>();
                for (ProdRatingImg img : orderComBean.getProdRatings().get(position).getProdRatingImgs()) {
                    list.add(img.getImgUrl());
                }
                Intent intent = new Intent(MyOrderCommentInfoActivity.this, CommentImageInfoShow.class);
                intent.putExtra("pos", index);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("iamgePath", list);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        listView.setAdapter(adapter);
    }

    private Handler loadHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (isDestroyed) return;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            orderComBean = msg.what == 1 ? (OrderComBean) msg.getData().getSerializable(Constants.applyAction) : null;
            if (orderComBean != null) {
                showComment();
            } else {
                MessageUtils2.showToast(getString(R.string.network_err), MyOrderCommentInfoActivity.this);
            }
        }
    };

    private Handler deleteHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (isDestroyed) return;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            String result = msg.what == 1 ? msg.getData().getString(Constants.applyAction) : null;
            // Only "1" means the rating was deleted.
            if (result != null && result.equals("1")) {
                MessageUtils2.showToast(getString(R.string.del_ress), MyOrderCommentInfoActivity.this);
                orderComBean.getProdRatings().remove(deletePosition);
                adapter.notifyDataSetChanged();
                setResult(103);
            } else if (msg.what == 1) {
                MessageUtils2.showToast(getString(R.string.del_err), MyOrderCommentInfoActivity.this);
            } else {
                MessageUtils2.showToast(getString(R.string.network_err), MyOrderCommentInfoActivity.this);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_order_comment_info);
        initViews();
        String orderSalesId = super.getIntent().getStringExtra("orderSalesId");
        if (orderSalesId != null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.czz));
            progressDialog.show();
            sysConfig.getMyOrderComment(loadHandler, orderSalesId, super.getIntent().getStringExtra("orderItemIds"));
        } else {
            orderComBean = (OrderComBean) super.getIntent().getExtras().getSerializable("orderComBean");
            showComment();
        }
    }
}

/*
 * Shows a 400 by 400 QR code built from the intent's "key" extra, together with that key and the
 * "desc" text. onCreate removes the title bar, sets the layout, binds the views, then chooses the
 * encoded text from the "type" extra; the back button finishes the activity.
 */
package com.jalvatro.yipaiplay.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.ui.activity.BaseActivity;
import com.jalvatro.yipaiplay.utils.QrCodeUtils;

public class MyCouponsTowDcodeShow extends BaseActivity {
    private ImageView qrImage; //二维码图片
    private TextView numText; //编号
    private ImageView backButton; //左上角的返回键
    private TextView descText;//描述

    private View.OnClickListener backClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    MyCouponsTowDcodeShow.this.finish();
                    break;
            }
        }
    };

    private void initViews() {
        qrImage = (ImageView) findViewById(R.id.imageView);
        numText = (TextView) findViewById(R.id.num);
        backButton = (ImageView) findViewById(R.id.back);
        descText = (TextView) findViewById(R.id.desc);
        backButton.setOnClickListener(backClickListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws when
        // adding them.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_coupons_towdcode_show);
        initViews();
        String key = super.getIntent().getStringExtra("key");
        int type = super.getIntent().getIntExtra("type", 0);
        String desc = super.getIntent().getStringExtra("desc");
        descText.setText(desc);
        // Type 1 prefixes "coup", type 2 prefixes "orde", and any other value, including a missing
        // extra read as 0, encodes the key alone; for key "123" and type 1 the code holds
        // "coup123".
        switch (type) {
            case 1:
                qrImage.setImageBitmap(QrCodeUtils.createQrBitmap("coup" + key, 400, 400));
                break;
            case 2:
                qrImage.setImageBitmap(QrCodeUtils.createQrBitmap("orde" + key, 400, 400));
                break;
            default:
                qrImage.setImageBitmap(QrCodeUtils.createQrBitmap(key, 400, 400));
                break;
        }
        // The number text shows the bare key, without the prefix added to the QR content.
        numText.setText(key);

    }
}

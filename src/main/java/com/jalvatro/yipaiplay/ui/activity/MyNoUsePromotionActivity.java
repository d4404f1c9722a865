/*
 * Shows one promotion image, loaded with a fade-in from the path in the "imageUrl" extra. The
 * close button just finishes the activity. Tapping the image opens MyCouponsActivity and finishes
 * this screen, so Back does not return to it.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.utils.ImageLoader2;

public class MyNoUsePromotionActivity extends BaseActivity {

    private String imageUrl;
    private ImageView imageView,closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_no_use_pro);

        imageUrl = super.getIntent().getStringExtra("imageUrl");

        imageView = (ImageView)findViewById(R.id.imageView);
        closeButton = (ImageView)findViewById(R.id.close);

        // The extra is appended to the host as a path. If the extra is missing, the concatenation
        // inserts the text "null".
        ImageLoader2.bindWithFadeInCenter(imageView, "http://mmm.shop.example"+imageUrl);

        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MyNoUsePromotionActivity.this.finish();
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(MyNoUsePromotionActivity.this, MyCouponsActivity.class));
                MyNoUsePromotionActivity.this.finish();
            }
        });

    }

}

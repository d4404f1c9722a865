package com.jalvatro.yipaiplay.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.jalvatro.yipaiplay.R;

/**
 * Picks the state of the goods for a refund request. The "type" extra is the current choice (0 none,
 * 1 not received, 2 received). A pick returns 201 for not received or 202 for received; back returns
 * no result, so the form keeps its choice.
 */
public class MyShoppingOrderTuiKuanTypeActivity extends BaseActivity {
    private ImageView backButton;
    private RadioButton notReceivedButton, receivedButton;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.weishoudao:
                    setResult(201);
                    finish();
                    break;
                case R.id.yishoudao:
                    setResult(202);
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_shopping_order_tuikuan_type);
        backButton = (ImageView) findViewById(R.id.back);
        notReceivedButton = (RadioButton) findViewById(R.id.weishoudao);
        receivedButton = (RadioButton) findViewById(R.id.yishoudao);
        int type = super.getIntent().getIntExtra("type", 0);
        notReceivedButton.setChecked(type == 1);
        receivedButton.setChecked(type == 2);
        backButton.setOnClickListener(clickListener);
        notReceivedButton.setOnClickListener(clickListener);
        receivedButton.setOnClickListener(clickListener);
    }
}

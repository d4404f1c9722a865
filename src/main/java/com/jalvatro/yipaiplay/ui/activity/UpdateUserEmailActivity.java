/*
 * Lets the user edit their email address and save it on the server. onCreate reads the current
 * address and user id from the launching Intent, prefills the field, and hands the confirm button
 * and the back image to one shared click listener. On confirm, a non-empty field is sent through
 * AppUserApi.updateUser together with the handler, and the handler then reports the outcome. On
 * code 1 it sets result code 101 and closes, so the caller can tell that a change was saved.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.AppUserApi;
import com.jalvatro.yipaiplay.ui.utils.ClearEditText;
import com.jalvatro.yipaiplay.utils.DaoFactory;

/**
 * 更新用户邮箱
 *
 */
public class UpdateUserEmailActivity extends BaseActivity {

    /**
     * Input field, prefilled in onCreate with the address passed in as the "useremail" extra.
     */
    private ClearEditText email;

    private Button enter;

    private ImageView brack;

    /**
     * Address the screen opened with; the confirm click compares it with the field text.
     */
    private String emailname;

    private String userID;


    private OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.enter) {
                if (emailname.equals(email.getText().toString())) {
                    finish();
                }
                // Empty text is never sent. updateUser receives the address as its seventh
                // argument, nulls for the other fields, and the handler for the reply.
                if (!TextUtils.isEmpty(email.getText().toString())) {
                    AppUserApi appUserApi = (AppUserApi)DaoFactory.selectModel("AppUser",UpdateUserEmailActivity.this);
                    appUserApi.updateUser(userID, null, null, null, null, null, email.getText().toString(), handler);
                }

            }
            if (v.getId() == R.id.brack) {
                finish();
            }
        }
    };

    /**
     * Results from updateUser: 1 means success. 0 and -1 both show the network error toast
     * and leave the screen open for another try.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(UpdateUserEmailActivity.this, getResources().getString(R.string.update_success), 1000).show();
                    setResult(101);
                    finish();
                    break;
                case 0:
                    Toast.makeText(UpdateUserEmailActivity.this, getResources().getString(R.string.network_err), 1000).show();
                    break;
                case -1:
                    Toast.makeText(UpdateUserEmailActivity.this, getResources().getString(R.string.network_err), 1000).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_update_useremail);
        email = (ClearEditText) findViewById(R.id.useremail);
        enter = (Button) findViewById(R.id.enter);
        brack = (ImageView) findViewById(R.id.brack);
        // Both extras are read once here. emailname must be non-null, because every confirm click
        // calls equals on it.
        Intent intent2 = super.getIntent();
        emailname = intent2.getStringExtra("useremail");
        userID = intent2.getStringExtra("userID");
        email.setText(emailname);

        enter.setOnClickListener(listener);
        brack.setOnClickListener(listener);

    }
}

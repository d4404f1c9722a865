/*
 * Lets the user edit their display name and save it on the server. onCreate takes the current name
 * and user id from the launching Intent and prefills the field, and one click listener serves both
 * the confirm button and the back image. Confirm ignores blank input, then sends the trimmed name
 * as the fourth argument of AppUserApi.updateUser, with nulls for the other fields. The handler
 * gets the reply: code 1 shows a success toast, sets result code 101 and closes, while 0 and -1
 * show a network error toast and leave the screen open.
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
 * 更新用户名称
 *
 */
public class UpdateUserNameActivity extends BaseActivity {

    private ClearEditText name;

    private Button enter;

    private ImageView brack;

    private String userName;

    private String UserID;

    private OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.enter) {
                // Only spaces are stripped before the emptiness test, so "   " counts as empty and
                // the click does nothing, but a tab or other whitespace does not.
                if (TextUtils.isEmpty(name.getText().toString().replace(" ", ""))) {
                    return;
                }

                // This compares the untrimmed text, so " abc " is not equal to an original "abc".
                if (userName.equals(name.getText().toString())) {
                    finish();
                }

                if (!TextUtils.isEmpty(name.getText().toString())) {
                    AppUserApi appUserApi = (AppUserApi) DaoFactory.selectModel("AppUser", UpdateUserNameActivity.this);
                    // trim() removes outer whitespace before sending, so " abc " is saved as
                    // "abc".
                    appUserApi.updateUser(UserID, null, null, name.getText().toString().trim(), null, null, null, handler);

                }

            }
            if (v.getId() == R.id.brack) {
                finish();
            }
        }
    };

    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(UpdateUserNameActivity.this, getResources().getString(R.string.update_success), 1000).show();
                    setResult(101);
                    finish();
                    break;
                case 0:
                    Toast.makeText(UpdateUserNameActivity.this, getResources().getString(R.string.network_err), 1000).show();
                    break;
                case -1:
                    Toast.makeText(UpdateUserNameActivity.this, getResources().getString(R.string.network_err), 1000).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_update_username);
        name = (ClearEditText) findViewById(R.id.username);
        enter = (Button) findViewById(R.id.enter);
        Intent intent2 = super.getIntent();
        // The key here is "userName", while the email screen uses "useremail". userName must be
        // non-null, since confirm calls equals on it.
        userName = intent2.getStringExtra("userName");
        UserID = intent2.getStringExtra("userID");
        brack = (ImageView) findViewById(R.id.brack);
        name.setText(userName);

        enter.setOnClickListener(listener);
        brack.setOnClickListener(listener);

    }

}

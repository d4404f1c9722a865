/*
 * Shows a resume's education entries as a list of school names and opens
 * SelectUpdateResumeJiaoYuInfoActivity to edit a tapped entry or add a new one. onCreate reads
 * langpos, then initViews wires the listeners and sets the texts. When SysConfigApi holds a resume
 * id, initViews also starts listEducations behind a loading dialog while the list and button stay
 * hidden. The handler fills the adapter from educationList on message 1, and a result code 102
 * from the info screen triggers the same reload.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.ResumeApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.ui.utils.LoadingDialog;
import com.jalvatro.yipaiplay.ui.utils.StringListAdapter;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.bean.ZpResumeEducation;

import java.util.ArrayList;
import java.util.List;

public class SelectUpdateResumeJiaoYuActivity extends BaseActivity {

    /**
     * Language selector from the "langpos" extra: 1 keeps the layout texts and shows
     * getSchoolName, 2 uses setEnglishTexts and getEnSchoolName, and 3 uses setBurmeseTexts. Any
     * value other than 1 or 2 shows getBdSchoolName.
     */
    private int langPos = 1;
    private TextView titleView;
    private ListView listView;
    private Button addButton;
    private LoadingDialog loadingDialog;
    private ImageView backButton;
    /**
     * Shared between the load call and the handler: listEducations receives this list and the
     * handler reads it, so list positions line up with the adapter rows built from it.
     */
    private List<ZpResumeEducation> educationList = new ArrayList<ZpResumeEducation>();
    private ResumeApi zpResumeApi;
    private SysConfigApi sysConfig;

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        listView = (ListView) findViewById(R.id.listView);
        addButton = (Button) findViewById(R.id.button);
        backButton = (ImageView) findViewById(R.id.back);
        zpResumeApi = (ResumeApi) DaoFactory.selectModel("ZpResume", this);
        sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);
        backButton.setOnClickListener(clickListener);
        addButton.setOnClickListener(clickListener);
        listView.setOnItemClickListener(itemClickListener);
        switch (langPos) {
            case 2:
                setEnglishTexts();
                break;
            case 3:
                setBurmeseTexts();
                break;
        }
        // Both stay hidden until the handler reveals them, so no row or add tap can happen before
        // a load finishes.
        listView.setVisibility(View.GONE);
        addButton.setVisibility(View.GONE);
        if (sysConfig.getZpResumeId() != null) {
            loadingDialog = LoadingDialog.show(SelectUpdateResumeJiaoYuActivity.this);
            // Not cancelable, so during loading the only way out is the key listener set below.
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            // Any key press while loading closes the screen
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    loadingDialog.dismiss();
                    SelectUpdateResumeJiaoYuActivity.this.finish();
                    return false;
                }
            });
            zpResumeApi.listEducations(sysConfig.getZpResumeId(), educationList,
                    handler);
        } else {
            listView.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.VISIBLE);
        }
    }

    private void setEnglishTexts() {
        titleView.setText("Education experience");
        addButton.setText("Add Education Experience");
    }

    private void setBurmeseTexts() {
        titleView.setText("\u1015\u100a\u102c\u1031\u101b\u1038");
        addButton.setText("\u1015\u100a\u102c\u1031\u101b\u1038\u1011\u1015\u1039\u103b\u1016\u100a\u1039\u1037\u1019\u100a\u1039 ");
    }

    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // what 1 marks a finished load. Every other code is treated as a network failure and
            // only shows a toast, which leaves the list and button hidden on a first load.
            switch (msg.what) {
                case 1:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // One label per entry, in educationList order, so a row's position equals its
                    // list index for the item listener. Example: with langPos 2 and two entries,
                    // data holds their two getEnSchoolName values.
                    List<String> data = new ArrayList<String>();
                    for (ZpResumeEducation edu : educationList) {
                        switch (langPos) {
                            case 1:
                                data.add(edu.getSchoolName());
                                break;
                            case 2:
                                data.add(edu.getEnSchoolName());
                                break;
                            default:
                                data.add(edu.getBdSchoolName());
                                break;
                        }
                    }
                    listView.setAdapter(new StringListAdapter(SelectUpdateResumeJiaoYuActivity.this, data));
                    listView.setVisibility(View.VISIBLE);
                    addButton.setVisibility(View.VISIBLE);
                    break;
                default:
                    // A failing toast is caught and printed so the handler does not throw.
                    try {
                        MessageUtils2.showToast(
                                getString(R.string.network_err),
                                SelectUpdateResumeJiaoYuActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Intent intent = new Intent(SelectUpdateResumeJiaoYuActivity.this,
                    SelectUpdateResumeJiaoYuInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("langpos", langPos);
            // position indexes educationList directly, and the entry is passed as a Serializable
            // for the info screen to edit.
            bundle.putSerializable("zpResumeEducation", educationList.get(position));
            intent.putExtras(bundle);
            // Request code 101; onActivityResult ignores it and reacts only to result code 102.
            startActivityForResult(intent, 101);
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    SelectUpdateResumeJiaoYuActivity.this.finish();
                    break;
                case R.id.button:
                    Intent intent = new Intent(
                            SelectUpdateResumeJiaoYuActivity.this,
                            SelectUpdateResumeJiaoYuInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("langpos", langPos);
                    // A blank entry lets the same info screen serve for adding instead of editing.
                    bundle.putSerializable("zpResumeEducation", new ZpResumeEducation());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 101);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (resultCode) {
            case 102:
                // Reloads without the loading dialog; the handler rebuilds the adapter when
                // message 1 arrives.
                zpResumeApi.listEducations(sysConfig.getZpResumeId(), educationList,
                        handler);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_update_resume_jiaoyu);
        // Result 103 reaches the caller unless another code is set later.
        setResult(103);
        // Falls back to the field's initial 1 when the extra is absent. It must run before
        // initViews, which picks texts from langPos.
        langPos = super.getIntent().getIntExtra("langpos", langPos);
        initViews();
    }
}

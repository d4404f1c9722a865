/*
 * Loads one seller record, fills an editable form (name, phone, description, category) with it,
 * and saves it back through the SysConfig service. initViews hides the form and starts the load,
 * which reaches loadHandler; save sends the form to the service, whose reply reaches saveHandler.
 * A positive id from the save opens PublishSellersInfoImageActivity. The `seller` field is shared
 * state: loadHandler sets it, and both the category dialog and save read it, so both depend on a
 * load having delivered a seller.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.entity.Sellers;
import com.jalvatro.yipaiplay.ui.utils.LoadingDialog;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;

public class PublishSellersInfoActivity extends BaseActivity {

    private ImageView backButton;
    private RelativeLayout categoryLayout;
    private Sellers seller;
    private ScrollView scrollView;
    private SysConfigApi sellerService;
    private TextView categoryText;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText descEdit;

    private Button saveButton;

    private LoadingDialog loadingDialog;
    private ProgressDialog progressDialog;

    /**
     * Receives the load reply on the main thread. what 1 carries a Sellers under
     * Constants.applyAction, and any other what is shown as a network error. The isDestroyed check
     * keeps a late reply from touching views or dialogs after the activity is gone. A null field
     * on the seller leaves its input as the layout set it.
     */
    Handler loadHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (!isDestroyed) {
                loadingDialog.dismiss();
                switch (msg.what) {
                    case 1:
                        seller = (Sellers) msg.getData().get(Constants.applyAction);
                        if (seller != null) {
                            if (seller.getName() != null) {
                                nameEdit.setText(seller.getName());
                            }
                            if (seller.getPhone() != null) {
                                phoneEdit.setText(seller.getPhone());
                            }
                            if (seller.getShDesc() != null) {
                                descEdit.setText(seller.getShDesc());
                            }
                            if (seller.getCatName() != null) {
                                categoryText.setText(seller.getCatName());
                            }
                            // The form was set to GONE in initViews and appears only once a seller
                            // has arrived, so the inputs and save button cannot be used before
                            // then.
                            scrollView.setVisibility(View.VISIBLE);
                        } else {
                            MessageUtils2.showToast(getString(R.string.network_err), PublishSellersInfoActivity.this);
                        }
                        break;
                    default:
                        MessageUtils2.showToast(getString(R.string.network_err), PublishSellersInfoActivity.this);
                        break;
                }
            }
        }
    };

    /**
     * Handles the save reply. The returned string is parsed as an integer, and any positive value
     * counts as success. For example, "57" sets id 57 and passes "57" to the image screen. "0",
     * "-3" or "abc" leave resultInt at 0 or below and show the save-error toast.
     */
    Handler saveHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (!isDestroyed) {
                progressDialog.dismiss();
                switch (msg.what) {
                    case 1:
                        String result = msg.getData().getString(Constants.applyAction);

                        Integer resultInt = 0;
                        try {
                            resultInt = Integer.parseInt(result);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        if (resultInt > 0) {
                            // A later save from this screen then sends this id instead of null.
                            seller.setSellersId(resultInt);

                            Intent intent = new Intent(PublishSellersInfoActivity.this, PublishSellersInfoImageActivity.class);
                            intent.putExtra("sellersId", result);
                            // The result is set before launching, so the caller still receives 101
                            // if the user backs out of the image screen and then closes this one.
                            setResult(101);
                            startActivityForResult(intent, 101);
                        } else {
                            MessageUtils2.showToast(getString(R.string.save_err), PublishSellersInfoActivity.this);
                        }
                        break;
                    default:
                        MessageUtils2.showToast(getString(R.string.network_err), PublishSellersInfoActivity.this);
                        break;
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_publish_sellers_info);
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 102 is what the image screen returns from its save button. This screen then closes and
        // passes 101 on to its own caller.
        if (resultCode == 102) {
            setResult(101);
            this.finish();
        }
    }

    void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        categoryLayout = (RelativeLayout) findViewById(R.id.lanmuLay);
        scrollView = (ScrollView) findViewById(R.id.scroll);
        categoryText = (TextView) findViewById(R.id.lanmu);
        nameEdit = (EditText) findViewById(R.id.Name);
        phoneEdit = (EditText) findViewById(R.id.phoneNum);
        descEdit = (EditText) findViewById(R.id.desc);

        saveButton = (Button) findViewById(R.id.save);

        categoryLayout.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);

        sellerService = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);

        loadingDialog = LoadingDialog.show(this);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        // The dialog is not cancelable, so this listener is the only way out while loading. Any
        // key, including back, finishes the activity. Returning false leaves the key unconsumed.
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                PublishSellersInfoActivity.this.finish();
                return false;
            }
        });
        scrollView.setVisibility(View.GONE);
        // The reply arrives in loadHandler, which dismisses loadingDialog.
        sellerService.inDianJia(loadHandler, null);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.lanmuLay:
                    showCategoryDialog();
                    break;
                case R.id.save:
                    save();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The labels are built from getCategorySel() in list order, so `which` indexes both the array
     * and the list. -1 means nothing is preselected. A choice stores that entry's category path,
     * which save requires, and shows its label.
     */
    void showCategoryDialog() {
        final String[] items = new String[seller.getCategorySel().size()];
        for (int i = 0; i < seller.getCategorySel().size(); i++) {
            items[i] = seller.getCategorySel().get(i).getCategoryname();
        }
        new AlertDialog.Builder(this).setTitle(getString(R.string.please_select)).setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                seller.setCategoryPath(seller.getCategorySel().get(which).getCategorypath());
                categoryText.setText(items[which]);
                dialog.dismiss();
            }
        }).setNegativeButton(getString(R.string.cancel), null).show();
    }

    void save() {
        // Whitespace-only input counts as empty because each value is trimmed first. A seller that
        // was loaded with a category path passes this check without the dialog being opened.
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim()) || TextUtils.isEmpty(phoneEdit.getText().toString().trim()) || TextUtils.isEmpty(descEdit.getText().toString().trim())
                || seller.getCategoryPath() == null) {
            MessageUtils2.showToast(getString(R.string.please_enter_wangz), PublishSellersInfoActivity.this);
        } else {

            // The dialog is not cancelable; saveHandler dismisses it.
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getResources().getString(R.string.czz));
            progressDialog.show();

            // The id is sent as a string, or as null when the seller has none yet. All text values
            // are sent trimmed.
            sellerService.saveDianJia(saveHandler, seller.getSellersId() != null ? seller.getSellersId().toString() : null,
                    nameEdit.getText().toString().trim(), seller.getCategoryPath(), descEdit.getText().toString().trim(), phoneEdit.getText().toString().trim());
        }
    }
}

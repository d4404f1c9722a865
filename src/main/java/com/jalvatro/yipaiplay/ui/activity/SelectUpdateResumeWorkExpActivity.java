/*
 * Shows the work-experience entries of the current resume as a list and opens
 * SelectUpdateResumeWorkExpInfoActivity for either a chosen entry or a new blank one. initViews
 * binds the views, sets the labels for languagePos and, when a login user id exists, calls
 * ResumeApi.listWorks with the configured resume id, the shared workList and the handler. When the
 * handler gets message 1, it turns workList into company names for the list; any other message
 * shows a network error toast. Both ways into the editor use request code 101, and a returned
 * result code of 102 reloads the entries.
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
import com.jalvatro.yipaiplay.utils.bean.ZpUserWork;
import com.jalvatro.yipaiplay.utils.MessageUtils2;

import java.util.ArrayList;
import java.util.List;

public class SelectUpdateResumeWorkExpActivity extends BaseActivity {

	private ImageView backButton;
	private TextView titleView;
	private Button addButton;

	private ListView listView;
	
	private ResumeApi resumeHelper;
	private SysConfigApi sysConfig;
	/**
	 * Defaults to 1 and is replaced by the "langpos" extra. Value 2 sets English labels and value
	 * 3 sets the other label set. In the handler, 1 picks getCampanyName, 2 picks
	 * getEnCampanyName, and any other value picks getBdCampanyName.
	 */
	private int languagePos = 1;
	/**
	 * Passed to listWorks and read back by the handler and the item listener, so list positions
	 * match indices here.
	 */
	private List<ZpUserWork> workList = new ArrayList<ZpUserWork>();
	private LoadingDialog loadingDialog;

    private void initViews() {
    	titleView = (TextView) findViewById(R.id.title);
        listView = (ListView) findViewById(R.id.listView);
		addButton = (Button) findViewById(R.id.button);
        backButton = (ImageView) findViewById(R.id.back);
        resumeHelper = (ResumeApi) DaoFactory.selectModel("ZpResume", this);
        sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);
        backButton.setOnClickListener(clickListener);
        addButton.setOnClickListener(clickListener);
        listView.setOnItemClickListener(itemClickListener);
        // For 1 or any unlisted value the labels stay as the layout defines them.
        switch (languagePos) {
            case 2:
                setEnglishLabels();
                break;
            case 3:
            	setMyanmarLabels();
            	break;
            default:
                break;
        }
        // Both stay hidden until the handler gets message 1, so no entry can be picked before the
        // names are shown.
        listView.setVisibility(View.GONE);
        addButton.setVisibility(View.GONE);
		if (sysConfig.getLoginUserId() != null) {
			loadingDialog = LoadingDialog.show(this);
			loadingDialog.setCancelable(false);
			loadingDialog.show();
			// The dialog is not cancelable, so this listener is the only way out while loading;
			// any key event closes both the dialog and the activity.
			loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					loadingDialog.dismiss();
					finish();
					return false;
				}
			});
			resumeHelper.listWorks(sysConfig.getZpResumeId(), workList, handler);
		} else {
			// With no login user id nothing is loaded, so the list appears with no adapter and
			// only adding is possible.
			listView.setVisibility(View.VISIBLE);
			addButton.setVisibility(View.VISIBLE);
		}
    }

    private void setEnglishLabels() {
        titleView.setText("Work experience");
        addButton.setText("Add Work experience");
    }

	private void setMyanmarLabels() {
		titleView.setText("\u101c\u102f\u1015\u1039\u101e\u1000\u1039");
		addButton.setText("\u1021\u101c\u102f\u1015\u1039\u1021\u1031\u1010\u103c\u1095\u1021\u107e\u1000\u1036\u1033\u1011\u1015\u1039\u103b\u1016\u100a\u1039\u1037\u1019\u100a\u1039");
	}

    @Override
	protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_update_resume_woekexp);
        
        // The caller gets 103 when this activity finishes, unless another setResult call changes
        // it.
        setResult(103);
        // Read before initViews, because initViews uses languagePos to choose the labels.
        languagePos = super.getIntent().getIntExtra("langpos", languagePos);
        initViews();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Only the result code is checked, so any request that returns 102 reloads into the same
    	// workList without showing the loading dialog again.
    	switch (resultCode) {
    	case 102:
    		resumeHelper.listWorks(sysConfig.getZpResumeId(), workList, handler);
    		break;
    	default:
    		break;
    	}
    }

	/**
	 * 初始化数据
	 */
    private Handler handler = new Handler() {
    	@Override
    	public void dispatchMessage(Message msg) {
    		switch (msg.what) {
    		case 1:
    			// The dialog exists only when a login user id was present, and a reload after
    			// onActivityResult may find it already dismissed.
    			if (loadingDialog != null && loadingDialog.isShowing()) {
    				loadingDialog.dismiss();
    			}
    			List<String> list = new ArrayList<String>();
    			for (ZpUserWork item : workList) {
    				// For example, with languagePos 3 each row shows getBdCampanyName.
    				switch (languagePos) {
    				case 1:
    					list.add(item.getCampanyName());
    					break;
    				case 2:
    					list.add(item.getEnCampanyName());
    					break;
    				default:
    					list.add(item.getBdCampanyName());
    					break;
    				}
    			}
    			// A new adapter is built on every load, in workList order, so row position equals
    			// workList index.
    			listView.setAdapter(new StringListAdapter(SelectUpdateResumeWorkExpActivity.this, list));
                listView.setVisibility(View.VISIBLE);
        		addButton.setVisibility(View.VISIBLE);
    			break;
    		default:
    			// The toast is wrapped so that an exception thrown while showing it is only logged
    			// and does not escape the handler.
    			try {
        			MessageUtils2.showToast(getString(R.string.network_err), SelectUpdateResumeWorkExpActivity.this);
        		}catch(Exception e) {
        			e.printStackTrace();
        		}
    			break;
    		}
    	}
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
    	@Override
    	public void onClick(View v) {
    		switch(v.getId()) {
    		case R.id.back:
    			finish();
    			break;
    		case R.id.button:
    			Intent intent = new Intent(SelectUpdateResumeWorkExpActivity.this, SelectUpdateResumeWorkExpInfoActivity.class);
    			Bundle bundle = new Bundle();
    			bundle.putInt("langpos", languagePos);
    			// A fresh ZpUserWork is passed instead of an existing entry, so the editor starts
    			// from an empty record.
    			bundle.putSerializable("userWork", new ZpUserWork());
    			intent.putExtras(bundle);
    			startActivityForResult(intent, 101);
    			break;
    		default:
    			break;
    		}
    	}
    };

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int location, long id) {
			Intent intent = new Intent(SelectUpdateResumeWorkExpActivity.this, SelectUpdateResumeWorkExpInfoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("langpos", languagePos);
			// location indexes workList directly, which holds because the adapter rows were built
			// in workList order.
			bundle.putSerializable("userWork", workList.get(location));
			intent.putExtras(bundle);
			startActivityForResult(intent, 101);
		}
	};
}

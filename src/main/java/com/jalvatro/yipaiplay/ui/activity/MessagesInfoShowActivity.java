/*
 * Shows one message passed in by the opening Intent and lets the user delete it on the server.
 * onCreate reads the serialized Messages extra, then initViews finds the views, wires the listener
 * and gets the messages service, and then bindData fills the text fields. initViews must run
 * before bindData, since bindData writes into the views it finds. A delete goes from the
 * confirmation dialog to MessagesApi.deleteMessage, which gets the handler. The handler shows a
 * toast for the reply and, on success, finishes with result code 101.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.MessagesApi;
import com.jalvatro.yipaiplay.dao.entity.Messages;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.DateUtils;

public class MessagesInfoShowActivity extends BaseActivity {
	/**返回按钮*/
	private ImageView backButton;
	/**消息主题*/
	private TextView subjectView;
	/**消息时间*/
	private TextView timeView;
	/**消息类型*/
	private TextView fromView;
	/**消息内容*/
	private TextView contentView;
	/**删除按钮*/
	private TextView deleteView;
	/**消息对象*/
	private Messages message;
	/**消息服务类对象*/
	private MessagesApi messagesService;
	
	/**
	 * 点击事件
	 */
	private OnClickListener clickListener=new OnClickListener() {
		// Back closes the screen. Delete only opens the confirmation dialog, so nothing is removed
		// until the user confirms there.
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				MessagesInfoShowActivity.this.finish();
				break;
			case R.id.del:
				showDeleteDialog();
				break;
			}
		}
	};
	
	/**
	 * 消息处理
	 */
	private Handler handler=new Handler() {
		public void dispatchMessage(Message msg) {
			// what == 1 means the request got a reply, and any other value is treated as a network
			// failure. Inside a reply, the applyAction string "1" means the delete worked, and any
			// other string is shown as a delete error.
			switch (msg.what) {
				//正常请求
				case 1:
					String action=msg.getData().getString(Constants.applyAction);
					switch (action) {
					case "1":
						Toast.makeText(MessagesInfoShowActivity.this, getResources().getString(R.string.del_ress), Toast.LENGTH_LONG).show();
						// Result code 101 tells the calling screen that this message was removed,
						// so it can refresh its list before this screen closes.
						MessagesInfoShowActivity.this.setResult(101);
						MessagesInfoShowActivity.this.finish();
						break;
					default:
						Toast.makeText(MessagesInfoShowActivity.this, getResources().getString(R.string.del_err), Toast.LENGTH_LONG).show();
						break;
					}
					break;
				default:
					Toast.makeText(MessagesInfoShowActivity.this, getResources().getString(R.string.network_err), Toast.LENGTH_LONG).show();
				break;
			}
		};
	};
	
	private void initViews() {
		backButton=(ImageView)findViewById(R.id.back);
		subjectView=(TextView)findViewById(R.id.zhuti);
		timeView=(TextView)findViewById(R.id.time);
		fromView=(TextView)findViewById(R.id.from);
		contentView=(TextView)findViewById(R.id.content);
		deleteView=(TextView)findViewById(R.id.del);
		
		backButton.setOnClickListener(clickListener);
		deleteView.setOnClickListener(clickListener);
		// The service is fetched by the key "Messages" and cast to MessagesApi, so that key must
		// map to a MessagesApi implementation.
		messagesService=(MessagesApi)DaoFactory.selectModel("Messages", this);
	}
	
	/**
	 * 是否删除的对话框
	 */
	private void showDeleteDialog() {
		 // The negative button is the one labelled as confirm, and it runs the delete. The
		 // positive button is labelled as cancel and has no listener, so it only dismisses the
		 // dialog.
		 new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.del))
				   .setMessage(getResources().getString(R.string.del_qued)).setNegativeButton(getResources().getString(R.string.enter), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				//执行删除操作
				messagesService.deleteMessage(handler, message.getMessagesId().toString());
			}
			}).setPositiveButton(getResources().getString(R.string.cancel),null).show();
	}
	
	/**
	 * 绑定数据
	 */
	private void bindData() {
		subjectView.setText(message.getSubject());
		timeView.setText(DateUtils.formatDateHourMinute(message.getCreateTime()));
		contentView.setText(message.getContent());
		// From-types 1 to 5 each get their own label. For any other value, fromView keeps whatever
		// text the layout gave it.
		switch (message.getFromType()) {
		case 1:
			fromView.setText(getResources().getString(R.string.xitong_message));
			break;
		case 2:
			fromView.setText(getResources().getString(R.string.buss_chuxiao));
			break;
		case 3:
			fromView.setText(getResources().getString(R.string.pruc_chuxiao));
			break;
		case 4:
			fromView.setText(getResources().getString(R.string.hr_letter));
			break;
		case 5:
			fromView.setText(getResources().getString(R.string.mians_message));
			break;
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_messages_info_show);
		Intent intent=super.getIntent();
		// The "message" extra must be present, because initViews and bindData both depend on the
		// message field.
		message=(Messages)intent.getExtras().getSerializable("message");
		initViews();
		bindData();
	}
}

/*
 * Edits the data entries of one election participant in a grid whose last cell is always a blank
 * ElectionUserData used as an add button. The first list may come from the intent, and initViews
 * appends the blank cell. Tapping the last cell opens ElectionUserDataInfoAddActivity to add an
 * entry; any other cell opens it with that entry to edit. When that screen returns result 101, the
 * list is cleared and reloaded through loadElectionUser, and the handler rebuilds the grid with
 * the blank cell at the end. Back and submit strip the blank cell and return the list with result
 * 101.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.ElectionApi;
import com.jalvatro.yipaiplay.dao.pojo.ElectionUser;
import com.jalvatro.yipaiplay.dao.pojo.ElectionUserData;
import com.jalvatro.yipaiplay.ui.utils.ProductMediaAdapter;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 选举单个参赛人详情
 * 
 */
public class ElectionUserDataInfoActivity extends BaseActivity {

	private ImageView backIcon;

	private Button submitButton;

	private GridView gridView;

	private ArrayList<ElectionUserData> userDatas;

	private RelativeLayout loadingLayout;

	private ElectionApi electionService;

	private String electionUserId;

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
			case R.id.button:
				// 返回
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// This drops the last element, which is the blank add cell, so the list that is
				// returned holds only real entries. It relies on every path that fills the list
				// having appended that cell.
				userDatas.remove(userDatas.size() -1);
				bundle.putSerializable("electionUserDatas", userDatas);
				intent.putExtras(bundle);
				setResult(101, intent);
				finish();
				break;
			}
		}
	};

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// The last position is the blank add cell; for example, with two entries plus the
			// blank cell the size is 3 and position 2 means add.
			if(userDatas.size() == position + 1) {
				// 添加
				Intent intent = new Intent(ElectionUserDataInfoActivity.this, ElectionUserDataInfoAddActivity.class);
				intent.putExtra("electionUserId", electionUserId);
				startActivityForResult(intent, 101);
			} else {
				// 编辑
				Intent intent = new Intent(ElectionUserDataInfoActivity.this, ElectionUserDataInfoAddActivity.class);
				Bundle bundle = new Bundle();
				// The same extra key carries a single entry here but the whole list when this
				// screen returns its result.
				bundle.putSerializable("electionUserDatas", (Serializable) userDatas.get(position));
				intent.putExtras(bundle);
				startActivityForResult(intent, 101);
			}
		}
	};

	// 请求回调
	private Handler handler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				ElectionUser electionUser = (ElectionUser) msg.getData().getSerializable(Constants.applyAction);
				// The list is replaced by the server's list, so the blank cell must be appended
				// again before the adapter is built.
				userDatas = (ArrayList<ElectionUserData>) electionUser.getElectionUserDatas();
				userDatas.add(new ElectionUserData());
				gridView.setAdapter(new ProductMediaAdapter(userDatas, ElectionUserDataInfoActivity.this));
				gridView.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.GONE);
				break;
			default:
				// After the clear in onActivityResult the list is empty, so a failed reload shows
				// only the blank add cell.
				if (userDatas.isEmpty()) {
					userDatas.add(new ElectionUserData());
				}
				gridView.setAdapter(new ProductMediaAdapter(userDatas, ElectionUserDataInfoActivity.this));
				gridView.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.GONE);
				Toast.makeText(ElectionUserDataInfoActivity.this,
						getString(R.string.network_err), Toast.LENGTH_SHORT)
						.show();
				break;
			}
		};
	};

	private void initViews() {
		backIcon = (ImageView) this.findViewById(R.id.back);
		submitButton = (Button) this.findViewById(R.id.button);
		gridView = (GridView) this.findViewById(R.id.gridView);
		loadingLayout = (RelativeLayout) this.findViewById(R.id.loading);
		loadingLayout.setVisibility(View.GONE);

		// 点击返回
		backIcon.setOnClickListener(clickListener);
		// 提交按钮
		submitButton.setOnClickListener(clickListener);

		// 设置回调通知
		setResult(102);
		electionService = (ElectionApi) DaoFactory.selectModel("Election", this);

		// A list from the intent is reused and given the blank cell; with no list, a new one
		// holding only the blank cell is made, so userDatas is never null after this.
		if (userDatas != null) {
			userDatas.add(new ElectionUserData());
			gridView.setAdapter(new ProductMediaAdapter(userDatas, this));
		} else {
			userDatas = new ArrayList<ElectionUserData>();
			userDatas.add(new ElectionUserData());
			gridView.setAdapter(new ProductMediaAdapter(userDatas, this));
		}

		gridView.setOnItemClickListener(itemClickListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This switches on the result code, not the request code: only a child that returns 101
		// triggers the reload.
		switch (resultCode) {
		case 101:
			// 重新加载
			gridView.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
			userDatas.clear();
			electionService.loadElectionUser(handler, electionUserId);
			break;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_electionuserdata_info);
		electionUserId = super.getIntent().getStringExtra("electionUserId");
		// Without extras, userDatas stays null here and initViews creates the list.
		if(super.getIntent().getExtras() != null) {
			userDatas = (ArrayList<ElectionUserData>) super.getIntent().getExtras().getSerializable("electionUserDatas");
		}
		initViews();
	}
}

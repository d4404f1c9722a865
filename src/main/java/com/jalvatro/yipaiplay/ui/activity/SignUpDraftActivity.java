/*
 * Builds and submits a user's sign-up entry for an election, and edits an existing entry. onCreate
 * reads the entry and election ids from the intent, then initViews asks the election service to
 * load the entry. The loaded entry arrives in loadHandler, which fills the form and shows up to
 * three image thumbnails. save copies the form into that same entry object and sends it with an
 * optional new head image, and saveHandler either finishes or opens the media editor. Child
 * activities and the camera, gallery and crop steps report back through onActivityResult, and
 * result code 102 is passed up to close the whole flow.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.ElectionApi;
import com.jalvatro.yipaiplay.dao.pojo.ElectionUser;
import com.jalvatro.yipaiplay.dao.pojo.ElectionUserData;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.PhotoUtils;
import com.jalvatro.yipaiplay.utils.VolleyImageCache;
import com.jalvatro.yipaiplay.utils.VolleyUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 报名申请表
 */
public class SignUpDraftActivity extends BaseActivity {

	private ImageView headImage, firstImage, secondImage,thirdImage, backView;
	private TextView titleView, activityInfoView;
	private EditText nameEdit, phoneEdit, descEdit;
	private Button addButton, saveButton, headAddButton;
	private LinearLayout imageContainer;
	/**
	 * Non-null when the screen is opened to edit an existing entry. It switches the title and
	 * button text, and after a first successful save it holds the id returned by the server.
	 */
	private String electionUserId;
	/**
	 * Set only after a crop finishes. Its presence satisfies the head-image check in save, and it
	 * is passed to the save call as the new image file.
	 */
	private String headImagePath;
	private ElectionApi electionService;
	private ProgressDialog progressDialog;
	private ElectionUser electionUser;
	private String electionId;
	/**
	 * Media paths taken from the entry's data list, in list order. The first three become
	 * thumbnails, and the whole list goes to the image viewer.
	 */
	private ArrayList<String> imagePaths;

	private ImageLoader imageLoader;
	private RequestQueue requestQueue;

	/**
	 * 加载组赛详情
	 */
	private Handler loadHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			// Only what == 1 is handled; it carries the loaded ElectionUser serialized under
			// Constants.applyAction, and any other message is ignored.
			switch (msg.what) {
			case 1:
				// 详情数据
				electionUser = (ElectionUser) msg.getData().getSerializable(
						Constants.applyAction);
				if (electionUser != null) {
					// The description shown follows the app language: "zh" and "en" pick their own
					// messages, and any other value falls back to the third message.
					switch (Constants.appParam) {
					case "zh":
						activityInfoView.setText(electionUser.getElectionMsg());
						break;
					case "en":
						activityInfoView.setText(electionUser
								.getElectionEnMsg());
						break;
					default:
						activityInfoView.setText(electionUser
								.getElectionBdMsg());
						break;
					}
					if(electionUser.getUserName()!=null){
						nameEdit.setText(electionUser.getUserName());
					}
					if (electionUser.getTelephone() != null) {
						phoneEdit.setText(electionUser.getTelephone());
					}
					if (electionUser.getUserDesc() != null) {
						descEdit.setText(electionUser.getUserDesc());
					}
				}
				if (electionUser == null) {
					break;
				}
				if (electionUser.getTelephone() != null) {
					phoneEdit.setText(electionUser.getTelephone());
				}
				if (electionUser.getUserDesc() != null) {
					descEdit.setText(electionUser.getUserDesc());
				}
				// 显示图片
				if (electionUser.getImgUrl() != null) {
					// Loads asynchronously, with ic_empty shown both while loading and on error.
					imageLoader
							.get("http://media.example"
									+ electionUser.getImgUrl(),
									ImageLoader.getImageListener(headImage,
											R.drawable.ic_empty,
											R.drawable.ic_empty));
				}
				if(electionUser.getElectionUserDatas()!=null){
					// The list is rebuilt from scratch on each load. A thumbnail URL is the media
					// host plus the path plus "_s.jpg", so path "x/y" loads "x/y_s.jpg" from that
					// host.
					imagePaths = new ArrayList<String>();
					for (ElectionUserData electionUserData : electionUser
							.getElectionUserDatas()) {
						imagePaths.add(electionUserData.getMediaUrl());
					}
					if(imagePaths.size()>0){
						imageLoader
								.get("http://media.example"
										+ imagePaths.get(0) + "_s.jpg",
										ImageLoader.getImageListener(firstImage,
												R.drawable.ic_empty,
												R.drawable.ic_empty));
					}
					if(imagePaths.size()>1){
						imageLoader
								.get("http://media.example"
										+ imagePaths.get(1) + "_s.jpg",
										ImageLoader.getImageListener(secondImage,
												R.drawable.ic_empty,
												R.drawable.ic_empty));
					}
					if(imagePaths.size()>2){
						imageLoader
								.get("http://media.example"
										+ imagePaths.get(2) + "_s.jpg",
										ImageLoader.getImageListener(thirdImage,
												R.drawable.ic_empty,
												R.drawable.ic_empty));
					}
					
				}
				else{
					// With no data list the thumbnail row is hidden; onActivityResult makes it
					// visible again once the media editor returns a list.
					imageContainer.setVisibility(View.GONE);
				}
				break;
			}
		}
	};
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tou_add:
				showImageChooser();
				break;
			case R.id.add:// 添加图片
				// The media editor needs an existing entry id. Before the first save there is
				// none, and the save flow opens the editor itself once an id is issued.
				if (electionUser == null || electionUser.getElectionUserId() == null) {
					break;
				}
				Intent intent = new Intent(SignUpDraftActivity.this,
						ElectionUserDataInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("electionUserDatas",
						(Serializable) electionUser.getElectionUserDatas());
				intent.putExtras(bundle);
				intent.putExtra("electionUserId", electionUser
						.getElectionUserId().toString());
				// The reply is matched in onActivityResult by its result code, not by this request
				// code.
				startActivityForResult(intent, 101);
				break;
			case R.id.save:// 保存
				save();
				break;
			case R.id.back:
				// Result 102 is the same code this screen returns after a finished save, so the
				// caller handles leaving this screen and finishing it the same way.
				SignUpDraftActivity.this.setResult(102);
				SignUpDraftActivity.this.finish();
				break;
			case R.id.imageView1:
			case R.id.imageView2:
			case R.id.imageView3:
				// Any of the three thumbnails opens the viewer with the full path list, under the
				// key "iamgePath" that the viewer reads.
				if(imagePaths !=null && imagePaths.size()>0){
					intent = new Intent(SignUpDraftActivity.this, CommentImageInfoShow.class);
					Bundle bundle2 = new Bundle();
					bundle2.putStringArrayList("iamgePath", imagePaths);
					intent.putExtras(bundle2);
					SignUpDraftActivity.this.startActivity(intent);
				}
				break;
			}
		}
	};

	/**
	 * The image loader and service are created before loadMyElectionUser is called, because
	 * loadHandler uses imageLoader when the reply arrives. This method runs after onCreate has
	 * read the ids.
	 */
	private void initViews() {
		backView = (ImageView) findViewById(R.id.back);
		firstImage = (ImageView) findViewById(R.id.imageView1);
		secondImage = (ImageView) findViewById(R.id.imageView2);
		thirdImage = (ImageView) findViewById(R.id.imageView3);	
		headImage = (ImageView) findViewById(R.id.tou_image);
		headAddButton = (Button) findViewById(R.id.tou_add);
		titleView = (TextView) findViewById(R.id.title);
		activityInfoView = (TextView) findViewById(R.id.huodong_info);
		nameEdit = (EditText) findViewById(R.id.name);
		phoneEdit = (EditText) findViewById(R.id.contacts_phone);
		descEdit = (EditText) findViewById(R.id.xuanyan);
		imageContainer = (LinearLayout) findViewById(R.id.bis_image);
		addButton = (Button) findViewById(R.id.add);
		saveButton = (Button) findViewById(R.id.save);
		// 事件注册
		addButton.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
		backView.setOnClickListener(clickListener);
		headAddButton.setOnClickListener(clickListener);
		firstImage.setOnClickListener(clickListener);
		secondImage.setOnClickListener(clickListener);
		thirdImage.setOnClickListener(clickListener);

		// 初始化
		requestQueue = VolleyUtils.getRequestQueue(this);
		imageLoader = new ImageLoader(requestQueue, new VolleyImageCache());
		electionService = (ElectionApi) DaoFactory.selectModel("Election",
				SignUpDraftActivity.this);
		// 已有报名时显示修改资料标题
		if (electionUserId != null) {
			titleView.setText(getString(R.string.update_zhiliao));
			saveButton.setText(getString(R.string.save));
		}
		// The load runs whether or not electionUserId is null, and its reply goes to loadHandler.
		electionService.loadMyElectionUser(loadHandler, electionUserId,
				electionId);
	}

	/**
	 * 保存
	 */
	private void save() {
		// All three fields must be non-empty. The text is not trimmed, so a field of spaces
		// passes.
		if (TextUtils.isEmpty(nameEdit.getText().toString())
				|| TextUtils.isEmpty(phoneEdit.getText().toString())
				|| TextUtils.isEmpty(descEdit.getText().toString())) {
			Toast.makeText(SignUpDraftActivity.this,
					getString(R.string.please_enter_wangz), Toast.LENGTH_SHORT)
					.show();
		} else {
			// Saving needs a loaded entry plus a head image, either one already on the server
			// (imgUrl) or a newly cropped local file.
			if (electionUser == null
					|| (electionUser.getImgUrl() == null && headImagePath == null)) {
				// 没有上传头像
				Toast.makeText(SignUpDraftActivity.this,
						getString(R.string.please_enter_wangz),
						Toast.LENGTH_SHORT).show();
			} else {
				electionUser.setUserName(nameEdit.getText().toString());
				electionUser.setTelephone(phoneEdit.getText().toString());
				electionUser.setUserDesc(descEdit.getText().toString());
				// electionId comes from the intent extra and must be a decimal string, or parseInt
				// throws NumberFormatException.
				electionUser.setElectionId(Integer.parseInt(electionId));
				electionUser.setStatus((short)2);
				electionService.saveElectionUser(saveHandler, electionUser,
						headImagePath);
				// 等待
				progressDialog = new ProgressDialog(SignUpDraftActivity.this);
				progressDialog.setMessage(getResources().getString(R.string.czz));
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setIndeterminate(false);
				progressDialog.setCancelable(false);
				progressDialog.show();
			}
		}
	}

	private Handler saveHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			// Every branch dismisses the progress dialog that save opened; any what other than 1
			// is treated as a network error.
			switch (msg.what) {
			case 1:
				progressDialog.dismiss();
				String resultString = msg.getData().getString(
						Constants.applyAction);
				// "0" means failure, and any other value is the entry id.
				if(resultString.equals("0")){
					Toast.makeText(SignUpDraftActivity.this,
							getString(R.string.save_err), Toast.LENGTH_SHORT).show();
				}
				else {
					if(electionUserId!=null){
						SignUpDraftActivity.this.setResult(102);
						SignUpDraftActivity.this.finish();
						Toast.makeText(
								SignUpDraftActivity.this,
								getString(R.string.save_ress),
								Toast.LENGTH_SHORT).show();
					}
					else{
						// On a first save the returned id is kept so that a later save takes the
						// edit path. The media editor is then opened with request 102, and its
						// result 102 closes this screen too.
						electionUserId = resultString;
						electionUser.setElectionUserId(Long.parseLong(resultString));
						saveButton.setText(getString(R.string.save));
						Intent intent = new Intent(SignUpDraftActivity.this,
								ElectionUserDataInfoActivity.class);
						intent.putExtra("electionUserId", resultString);
						startActivityForResult(intent, 102);
					}
				}
				break;
			default:
				progressDialog.dismiss();
				Toast.makeText(SignUpDraftActivity.this,
						getString(R.string.network_err), Toast.LENGTH_SHORT)
						.show();
				break;
			}
		}
	};

	/*
	 * 获得图片
	 */
	public void showImageChooser() {
		String title = getResources().getString(
				R.string.get_image);
		// Item 0 starts the camera and item 1 the gallery, and both results come back through
		// onActivityResult.
		String[] items = {
				getResources().getString(
						R.string.pictures),
				getResources().getString(
						R.string.from_phone) };
		new AlertDialog.Builder(this)
				.setTitle(title)
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
						switch (i) {
						case 0:
							PhotoUtils.takePhoto(SignUpDraftActivity.this);
							break;
						case 1:
							PhotoUtils.pickFromGallery(SignUpDraftActivity.this);
						default:
							break;
						}
					}
				})
				.setNegativeButton(
						getResources().getString(R.string.back),
						null).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both child activities are told apart by the result code they set: 101 returns an edited
		// media list and 102 signals that the flow is done.
		switch (resultCode) {
		case 101:
			// The entry's data list is replaced by the one the media editor returns, and the
			// thumbnail row is shown again.
			electionUser
					.setElectionUserDatas((List<ElectionUserData>) data
							.getExtras()
							.getSerializable("electionUserDatas"));
			imageContainer.setVisibility(View.VISIBLE);
			if (electionUser.getElectionUserDatas() != null) {
				imagePaths = new ArrayList<String>();
				for (ElectionUserData electionUserData : electionUser
						.getElectionUserDatas()) {
					imagePaths.add(electionUserData.getMediaUrl());
				}
				// Old bitmaps are cleared first, so a slot whose image was removed does not keep
				// showing it when the list gets shorter.
				firstImage.setImageBitmap(null);
				secondImage.setImageBitmap(null);
				thirdImage.setImageBitmap(null);
				if(imagePaths.size()>0){
					imageLoader.get("http://media.example"
							+ imagePaths.get(0) + "_s.jpg", ImageLoader
							.getImageListener(firstImage,
									R.drawable.ic_empty,
									R.drawable.ic_empty));
				}
				if(imagePaths.size()>1){
					imageLoader.get("http://media.example"
							+ imagePaths.get(1) + "_s.jpg", ImageLoader
							.getImageListener(secondImage,
									R.drawable.ic_empty,
									R.drawable.ic_empty));
				}
				if(imagePaths.size()>2){
					imageLoader.get("http://media.example"
							+ imagePaths.get(2) + "_s.jpg", ImageLoader
							.getImageListener(thirdImage,
									R.drawable.ic_empty,
									R.drawable.ic_empty));
				}
				
			
			}
			break;
		case 102:
			// This passes 102 up to the caller, so finishing in the media editor also closes this
			// form.
			SignUpDraftActivity.this.setResult(102);
			SignUpDraftActivity.this.finish();
		}
		// Photo chain: a gallery or camera result is sent on to cropping, and the crop result sets
		// headImagePath and previews the image.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case PhotoUtils.REQUEST_GALLERY:// 从相册选择
				if (data != null)
					if (data.getData() != null) {
						PhotoUtils.cropImage(this, data.getData(), 500);
					}
				break;
			case PhotoUtils.REQUEST_CAMERA:// 拍照
				if (PhotoUtils.cameraUri != null) {
					PhotoUtils.cropImage(this, PhotoUtils.cameraUri, 500);
				}
				break;
			case PhotoUtils.REQUEST_CROP:// 裁剪
				if (PhotoUtils.cropImageUri != null) {
					headImagePath = PhotoUtils.getRealPathFromUri(
							SignUpDraftActivity.this, PhotoUtils.cropImageUri);
					headImage.setImageURI(PhotoUtils.cropImageUri);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置布局文件
		setContentView(R.layout.activity_signup_draft);
		// Both ids must be read before initViews, which uses them to pick the title and load the
		// entry.
		electionUserId = super.getIntent().getStringExtra("electionUserId");
		electionId =  super.getIntent().getStringExtra("electionId");
		// 初始化界面
		initViews();

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// 若拍照后activity被系统销毁掉
		if (savedInstanceState.getBoolean("getpic")) {
			PhotoUtils.cropImage(this,
					(Uri) savedInstanceState.getParcelable("uri"), 200);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the pending camera URI so that onRestoreInstanceState can resume cropping after
		// the activity is recreated.
		if (PhotoUtils.cameraUri != null) {
			outState.putBoolean("getpic", true);
			outState.putParcelable("uri", PhotoUtils.cameraUri);
		}
		super.onSaveInstanceState(outState);
	}

}

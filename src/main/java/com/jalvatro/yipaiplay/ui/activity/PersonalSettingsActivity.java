/*
 * Lets the stored user view and edit their profile. refreshUserInfo reads the first stored AppUser
 * into appUser and fills the views. Name and email edits open other activities with request 101,
 * and the password edit opens one with request 102. Sex and birthday changes call
 * AppUserApi.updateUser directly, with only the changed argument non-null. Replies go to
 * ResultHandler, which shows a toast and reloads on success. A new head image comes from TakePhoto
 * (capture or gallery, cropped and compressed) or from the crop branch of onActivityResult. It is
 * uploaded through UploadRequest, and the response string is then sent as the head portrait.
 * Permission prompts pass through invoke and onRequestPermissionsResult, which share invokeParam.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.AppUserApi;
import com.jalvatro.yipaiplay.api.http.UploadRequest;
import com.jalvatro.yipaiplay.dao.AppUserDao;
import com.jalvatro.yipaiplay.dao.entity.AppUser;
import com.jalvatro.yipaiplay.ui.utils.BitmapUtils;
import com.jalvatro.yipaiplay.utils.BitmapUtils2;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.PhotoUtils;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.loopj.android.image.SmartImageView;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

/**
 * 个人信息设置界面
 *
 */
public class PersonalSettingsActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {
	/**
	 * Set to this in initViews and used as the context for dialogs and toasts; it is null until
	 * initViews runs.
	 */
	private PersonalSettingsActivity activity;

	// 设置头像部分 
	// 头像ImageView
	private SmartImageView headImage;
	// 头像布局，点击事件触发->选择头像
	private RelativeLayout headLayout;

	// 设置用户名部分 
	// 用户名TextView
	private TextView userNameText;
	// 昵称布局文件，点击事件触发->修改昵称
	private RelativeLayout usernameLayout;

	// 设置性别部分
	// 男，女文字
	// 性别TextView，显示用 
	private TextView sexText;
	// 性别布局文件，点击事件触发->弹出对话框 选择男,女
	private RelativeLayout sexLayout;

	//电话
	private TextView phoneText;
	//修改密码
	private RelativeLayout passwordLayout;

	// 设置生日部分
	// 生日TextView， 显示用
	private TextView birthdayText;
	// 生日布局，点击事件触发->弹出生日选择对话框
	private RelativeLayout birthdayLayout;

	// 设置邮箱部分 
	// 邮箱TextView，，显示用
	private TextView emailText;
	// 邮箱布局，点击事件触发->修改邮箱
	private RelativeLayout emailLayout;

	// 返回按键
	private ImageView backButton;

	// 点击事件监听对象
	private ClickHandler clickHandler = new ClickHandler();

	// 性别 ,1 男,2 女 
	private String sexValue = null;

	// 生日
	private String birthdayValue = null;

	// 日历，用于生日选择
	private Calendar calendar = Calendar.getInstance(Locale.CHINA);

	// 用户信息保存对象 
	private AppUser appUser;

	/**
	 * Created lazily by getTakePhoto, which onCreate calls before anything else.
	 */
	private TakePhoto takePhoto;
	/**
	 * Holds the call whose permission check returned WAIT, so onRequestPermissionsResult can
	 * resume it after the user answers.
	 */
	private InvokeParam invokeParam;
	private String headImageUrl = null;
	private void uploadHeadImage(String imagePath) {
		// On a failed upload the handler gets what 0, which shows the network-error toast; on
		// success updateUser reports to the same handler.
		UploadRequest.uploadFile(activity, imagePath, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
				resultHandler.sendEmptyMessage(0);
			}
		}, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				// The upload response is sent as the head portrait argument of updateUser.
				headImageUrl = s.toString();
				((AppUserApi) DaoFactory.selectModel("AppUser", PersonalSettingsActivity.this)).
						updateUser(appUser.getAppUserId()+"", s.toString(), null, null, null, null, null, resultHandler);
			}
		});
	}

	/**
	 * 界面初始化
	 */
	private void initViews() {
		// 获取UI控件实例对象
		headLayout = (RelativeLayout) findViewById(R.id.personal_layout_headImage);
		headImage = (SmartImageView) findViewById(R.id.personal_headImage);

		usernameLayout = (RelativeLayout) findViewById(R.id.personal_layout_username);

		sexLayout = (RelativeLayout) findViewById(R.id.personal_layout_sex);

		birthdayLayout = (RelativeLayout) findViewById(R.id.personal_layout_birthday);

		emailLayout = (RelativeLayout) findViewById(R.id.personal_layout_email);

		phoneText = (TextView)findViewById(R.id.phone);

		passwordLayout = (RelativeLayout)findViewById(R.id.updatePass);

		userNameText = (TextView) findViewById(R.id.userName);
		sexText = (TextView) findViewById(R.id.sex);
		birthdayText = (TextView) findViewById(R.id.birthday);
		emailText = (TextView) findViewById(R.id.email);

		// initViews creates resultHandler and loads appUser; bindClickListeners runs after it, and
		// the click branches read appUser.
		backButton = (ImageView) findViewById(R.id.back);

		// 获取当前Activity实例对象
		activity = this;

		// 消息处理实例对象
		resultHandler = new ResultHandler();

		// 加载数据库中用户信息到UI
		refreshUserInfo();
	}

	/**
	 * 加载数据库中用户信息到UI
	 */
	private void refreshUserInfo() {
		// 从数据库中查询当前用户信息
		appUser = ((AppUserDao) DaoFactory.selectDao("AppUser", this)).findFirst2("id", ">", "0");

		// appUser is the first record with id above 0 and is dereferenced without a null check, so
		// a stored user must exist before this screen opens.
		if(appUser.getHeadPortrait()!=null){
			headImage.setImageUrl("http://media.shop.example" +appUser.getHeadPortrait());
			headImage.invalidate();
		}else{
			//使用默认头像
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.toux);
			headImage.setImageBitmap(BitmapUtils.toAvatarBitmap(bitmap));
		}
		if (appUser.getUserName()!=null)
			userNameText.setText(appUser.getUserName());

		if (appUser.getBirthdayStr()!=null)
			birthdayText.setText(appUser.getBirthdayStr());

		if(appUser.getLoginName()!=null){
			try{
				// The parse only tests whether the login name is numeric. "12345" parses, so the
				// login name itself is shown as the phone. A name like "abc" throws, and the
				// telephone field is shown instead if it is set.
				Long mobile = Long.valueOf(Long.parseLong(appUser.getLoginName()));
				phoneText.setText(appUser.getLoginName());
			} catch (NumberFormatException nfe){
				//登录名不是号码时显示电话
				if(appUser.getTelephone()!=null){
					phoneText.setText(appUser.getTelephone());
				}
			}
		}

		if(appUser.getSex()!=null){
			// Sex code 1 shows the male label and 2 the female label; any other value leaves the
			// text as it was.
			if(appUser.getSex()==1){
				sexText.setText(getResources().getString(R.string.male));
			} else if(appUser.getSex()==2){
				sexText.setText(getResources().getString(R.string.female));
			} 
		}

		if(appUser.getEmail()!=null)
			emailText.setText(appUser.getEmail());
	}

	/**
	 * 事件绑定 
	 */
	private void bindClickListeners() {
			// 设置头像布局监听事件
			headLayout.setOnClickListener(clickHandler);
			headLayout.setOnClickListener(clickHandler);

		// 设置用户名布局监听事件
		usernameLayout.setOnClickListener(clickHandler);

		// 设置性别布局监听事件
		sexLayout.setOnClickListener(clickHandler);

		// 设置出生日期布局监听事件
		birthdayLayout.setOnClickListener(clickHandler);

		// 设置邮件布局监听事件
		emailLayout.setOnClickListener(clickHandler);

		// Every layout and the back button share one ClickHandler, which branches on the view id.
		passwordLayout.setOnClickListener(clickHandler);

		backButton.setOnClickListener(clickHandler);
	}

	// 获取TakePhoto实例
	public TakePhoto getTakePhoto() {
		// The TakePhotoImpl is wrapped by TakePhotoInvocationHandler, so its calls go through this
		// activity's invoke() permission check first.
		if (takePhoto == null){
			takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
		}
		//压缩设置
		int maxSize = 20*1024;
		int pixSize = 300;
		CompressConfig compressConfig;
		compressConfig = new CompressConfig.Builder().setMaxSize(maxSize).setMaxPixel(pixSize).create();
		takePhoto.onEnableCompress(compressConfig,true);
        /*拍摄设置*/
		TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        /*使用自带相册*/
		builder.setWithOwnGallery(true);
        /*纠正图片*/
		builder.setCorrectImage(true);
		takePhoto.setTakePhotoOptions(builder.create());
		return takePhoto;
	}

	public void showPhotoDialog(){
		String title = getResources().getString(R.string.get_image);
		String[] items = {getResources().getString(R.string.pictures),getResources().getString(R.string.from_phone)};

		new android.app.AlertDialog.Builder(this)
				.setTitle(title)
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Item 0 captures with the camera and item 1 picks from the gallery; both
						// use the same output uri and crop options (1, 1, 200, 200), and results
						// arrive in takeSuccess.
						switch (which) {
							case 0:
								getTakePhoto().onPickFromCaptureWithCrop(PhotoUtils.getImageOutputUri(activity), PhotoUtils.getCropOptions(1, 1, 200, 200));
								break;
							case 1:
								getTakePhoto().onPickFromGalleryWithCrop(PhotoUtils.getImageOutputUri(activity), PhotoUtils.getCropOptions(1, 1, 200, 200));
								break;
						}
					}
				})
				.setNegativeButton(getResources().getString(R.string.back), null)
				.show();
	}

	@Override
	public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
		// A WAIT result means a permission request is pending, so the parameters are kept for
		// onRequestPermissionsResult.
		PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
		if(PermissionManager.TPermissionType.WAIT.equals(type)){
			this.invokeParam = invokeParam;
		}
		return type;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// TakePhoto sees the result first, then this method handles requests 5001, 5002 and
		// PhotoUtils.REQUEST_CROP through PhotoUtils.
		getTakePhoto().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
		// Only a cancelled camera request (5001) returns early; other cancelled requests still
		// reach the switch and the 101/102 checks.
		if(resultCode == RESULT_CANCELED &&
				requestCode == 5001){
			return;
		}

		switch (requestCode) {
            /*拍照*/
			case 5001:
				if (PhotoUtils.cameraUri != null) {
					PhotoUtils.cropImage(this, PhotoUtils.cameraUri, 200);
				}
				break;
            /*打开相册*/
			case 5002:
				if (data != null) {
					if (data.getData() != null) {
						PhotoUtils.cropImage(this, data.getData(), 200);
					}
				}
				break;
            /*裁剪完成*/
			case PhotoUtils.REQUEST_CROP:
				// If the cropped file exists and is non-empty, it is uploaded. If it does not
				// exist, the bitmap is read from cropImageUri, saved to that path and then
				// uploaded. An existing empty file is skipped.
				if (PhotoUtils.cropImageUri != null) {
					String realPathFromURI = PhotoUtils.getRealPathFromUri(this, PhotoUtils.cropImageUri);
					File imgFile = new File(realPathFromURI);
					if (imgFile.exists()) {
						if(imgFile.length()>0){
							uploadHeadImage(realPathFromURI);
						}
					} else {
						try {
							Bitmap photo = MediaStore.Images.Media.getBitmap(this.getContentResolver(), PhotoUtils.cropImageUri);
							BitmapUtils2.getInstance().saveBitmap(photo, realPathFromURI);
							uploadHeadImage(realPathFromURI);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				break;
			default:
				break;
		}
		// A child activity returning 101 makes the view reload from storage. A 102 from the
		// password screen is passed up to this screen's caller as 101, and then this screen
		// closes.
		if(resultCode == 101){
			refreshUserInfo();
		}
		if(resultCode == 102){
			setResult(101);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// TakePhoto must be created and given the saved state before super.onCreate, so any state
		// saved in onSaveInstanceState is restored into it.
		getTakePhoto().onCreate(savedInstanceState);
		super.onCreate(savedInstanceState);

		//取消页面标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		//加载界面布局文件
		setContentView(R.layout.activity_personalsettings);

		// 初始化UI控件    
		initViews();

		// 事件绑定	
		bindClickListeners();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Resumes the take-photo call saved in invokeParam once the permission answer arrives.
		PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), invokeParam, this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Lets TakePhoto store its own state next to the activity's.
		getTakePhoto().onSaveInstanceState(outState);
		super.onSaveInstanceState(outState);
	}


	// 生日选择监听器
	private DatePickerDialog.OnDateSetListener birthdayListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
			// The server gets year-month-day, and the local copy keeps day/month/year; the
			// picker's month is zero-based, hence the +1. For 5 March 1990 the picker gives month
			// 2, which yields "1990-3-5" sent and "5/3/1990" stored.
			calendar.set(year, month, dayOfMonth);

			//调用服务更新生日
			birthdayValue = "" + year + "-" + (month + 1) + "-" + dayOfMonth;
			((AppUser) appUser).setBirthdayStr(dayOfMonth + "/" + (month + 1) + "/" + year);
			AppUserApi webService = (AppUserApi) DaoFactory.selectModel("AppUser", PersonalSettingsActivity.this);
			// The birthday is the sixth updateUser argument; every other field is null.
			webService.updateUser(appUser.getAppUserId()+"", null, null, null, null, birthdayValue, null, resultHandler);
		}
	};

	/**
	 * 内部类，用于点击事件处理
	 *
	 */
	class ClickHandler implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			if(v.getId()== R.id.back){
				activity.finish();
			}else if(v.getId()== R.id.personal_layout_headImage){
				showPhotoDialog();
			}else if(v.getId()== R.id.personal_layout_username){
				Intent intent2 = new Intent(PersonalSettingsActivity.this, UpdateUserNameActivity.class);
				intent2.putExtra("userName", userNameText.getText().toString());
				intent2.putExtra("userID", appUser.getAppUserId()+"");
				// Request 101 pairs with a child result of 101, which makes onActivityResult
				// reload the user info.
				startActivityForResult(intent2,101);
			}else if(v.getId()== R.id.personal_layout_sex){
				final AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
				dialog.setTitle(getResources().getString(R.string.please_select));

				dialog.setPositiveButton(getResources().getString(R.string.male),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The positive button is male and the negative is female; an
								// update is sent only when the choice differs from the label
								// already shown.
								if (!sexText.getText().toString().equals(getResources().getString(R.string.male))) {
									sexValue = "1";
									AppUserApi webService = (AppUserApi) DaoFactory.selectModel("AppUser", PersonalSettingsActivity.this);
									webService.updateUser(appUser.getAppUserId()+"", null, null, null, "1", null, null, resultHandler);
								}	
							}
						});
				dialog.setNegativeButton(getResources().getString(R.string.female),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (!sexText.getText().toString().equals(getResources().getString(R.string.female))) {
									sexValue = "2";
									AppUserApi webService = (AppUserApi) DaoFactory.selectModel("AppUser", PersonalSettingsActivity.this);
									webService.updateUser(appUser.getAppUserId()+"", null, null, null, "2", null, null, resultHandler);
								}	
							}
						});
				dialog.show();
			}else if(v.getId()== R.id.personal_layout_birthday){
				DatePickerDialog datePicker; 
				if (appUser.getBirthdayStr()!=null) {
					// Splits the stored "day/month/year" text: index 2 is the year, index 1 minus
					// 1 is the month, and index 0 is the day. For example "5/3/1990" opens the
					// picker on 1990, 2, 5. With no birthday stored, the picker starts fifteen
					// years before today.
					String[] timeArray = appUser.getBirthdayStr().split("/");
					datePicker = new DatePickerDialog(
							activity, birthdayListener, Integer.parseInt(timeArray[2]),
							(Integer.parseInt(timeArray[1]) - 1), Integer.parseInt(timeArray[0]));
				} else {
					datePicker = new DatePickerDialog(
							activity, birthdayListener, calendar.get(Calendar.YEAR) - 15, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
				}
				// 显示对话框
				datePicker.show();
			}else if(v.getId()== R.id.personal_layout_email){
				Intent intent = new Intent(PersonalSettingsActivity.this, UpdateUserEmailActivity.class);
				intent.putExtra("useremail", emailText.getText().toString());
				intent.putExtra("userID", appUser.getAppUserId()+"");
				startActivityForResult(intent,101);
			}else if(v.getId()== R.id.brack){
				PersonalSettingsActivity.this.finish();
			}else if(v.getId()== R.id.updatePass){
				// Request 102 pairs with the password screen; its result code 102 closes this
				// screen in onActivityResult.
				startActivityForResult(new Intent(PersonalSettingsActivity.this,UpdatePassWordActivity.class),102);
			}
		}
	}

	/**
	 * Handles replies from upload and update calls. Codes 0 and -1 show the network-error toast,
	 * and 1 shows success and reloads from storage. Any other code is ignored.
	 */
	class ResultHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					MessageUtils2.showToast(getResources().getString(R.string.network_err), activity);
					break;
				case -1:
					MessageUtils2.showToast(getResources().getString(R.string.network_err), activity);
					break;
				case 1:
					MessageUtils2.showToast(getResources().getString(R.string.update_success), activity );
						refreshUserInfo();
					break;

				default:
					break;
			}
		}
	}
	@Override
	public void takeSuccess(TResult result) {
		// The compressed file path from TakePhoto is the one uploaded.
		Log.i("dev", "takeSuccess："+result.getImage().getCompressPath());
		uploadHeadImage(result.getImage().getCompressPath());
	}

	@Override
	public void takeFail(TResult result, String msg) {
		Log.i("dev", "takeFail:" + msg);
	}

	@Override
	public void takeCancel() {

	}

	/**
	 * Assigned in initViews; until then any update reply target is null.
	 */
	private ResultHandler resultHandler;

	@Override
	protected void onStart() {
		// Runs each time the screen becomes visible; appUser is already loaded because initViews
		// ran in onCreate.
		super.onStart();
		//重新加载头像
		if(appUser.getHeadPortrait()!=null){
			headImage.setImageUrl("http://media.shop.example" +appUser.getHeadPortrait());
		}
	}
}

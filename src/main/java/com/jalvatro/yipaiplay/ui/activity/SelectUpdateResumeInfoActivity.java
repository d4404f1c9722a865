/*
 * Shows a resume summary with its completion percentage and one entry per resume section, and lets
 * the user edit each section or change the head image. initViews starts an asynchronous load
 * through ResumeApi, and loadHandler receives the result, stores it in resumeRef and binds it to
 * the views. Head images arrive either through TakePhoto callbacks or through the PhotoUtils crop
 * flow in onActivityResult. Both paths upload through uploadHandler, which reloads the summary on
 * success. Section editors return result codes that also trigger a reload, and langPos picks the
 * label language for this screen and is passed to every screen it opens.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.ResumeApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.ui.utils.LoadingDialog;
import com.jalvatro.yipaiplay.utils.bean.ZpResumeRefBean;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.BitmapUtils2;
import com.jalvatro.yipaiplay.utils.PhotoUtils;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.loopj.android.image.SmartImageView;

import java.io.File;

/**
 * Acts as both the TakePhoto result listener and the permission invoke listener, so image results
 * and permission checks from the TakePhoto proxy come back into this activity.
 */
public class SelectUpdateResumeInfoActivity extends BaseActivity implements
		TakePhoto.TakeResultListener, InvokeListener {
	
	/**
	 * Created lazily in getTakePhoto. Read it only through that method so the proxy and
	 * compression settings are in place.
	 */
	private TakePhoto takePhoto;
	
	private TextView titleText, updateNameText, completionText,completionPercentText,resumeInfoText,gerInfoText,
	requiredText ,langText ,jobIntentionText ,educationText ,workText ,resumeNameText, completionTitleText;
	
	private ImageView gerInfoCheck, langCheck, jobIntentionCheck, educationCheck, workCheck;
	
	private ImageView backImage;
	private SmartImageView headImage;
	
	private RelativeLayout titleLayout, gerInfoLayout, langLayout, jobIntentionLayout, educationLayout, workLayout;
	private LoadingDialog loadingDialog;
	private ZpResumeRefBean resumeRef;
	/**
	 * Starts at 1 and is replaced in onCreate from the "langpos" extra before initViews runs. A
	 * value of 2 selects English labels, 3 selects the third label set, and 1 keeps the layout's
	 * own text.
	 */
	private int langPos = 1;
	private SysConfigApi sysConfigApi;
	private ResumeApi resumeApi;
	/**
	 * Holds the pending TakePhoto call while a permission request is outstanding, so
	 * onRequestPermissionsResult can resume it.
	 */
	private InvokeParam invokeParam;
	/**
	 * A new dialog is built for each upload, and uploadHandler dismisses whichever one is current.
	 */
	private ProgressDialog progressDialog;
	private ScrollView scrollView;
	private String imagePath;
	private Button previewButton;
	
	
	/**
	 * Must run after setContentView and after langPos is read. It wires the views, gets the two
	 * API objects from DaoFactory by model name, applies labels, shows a blocking loading dialog
	 * and finally starts the load.
	 */
	private void initViews(){
		previewButton = (Button) findViewById(R.id.yulanButton);
		headImage = (SmartImageView)findViewById(R.id.touxiang);
		backImage = (ImageView)findViewById(R.id.back);
		gerInfoCheck = (ImageView)findViewById(R.id.ger_infoYi);
		completionTitleText = (TextView)findViewById(R.id.wanzduTextbd);
		langCheck = (ImageView)findViewById(R.id.langYi);
		jobIntentionCheck = (ImageView)findViewById(R.id.qiuzhiYi);
		educationCheck = (ImageView)findViewById(R.id.jiaoyu);
		workCheck = (ImageView)findViewById(R.id.expYi);
		titleText = (TextView)findViewById(R.id.title);
		completionPercentText = (TextView)findViewById(R.id.wanzdu);
		requiredText = (TextView)findViewById(R.id.bitian);
		completionText= (TextView)findViewById(R.id.wanzduText);
		updateNameText = (TextView)findViewById(R.id.updateResumeName);
		resumeInfoText = (TextView)findViewById(R.id.resumeInfo);
		gerInfoText = (TextView)findViewById(R.id.ger_infoText);
		langText = (TextView)findViewById(R.id.langText);
		jobIntentionText = (TextView)findViewById(R.id.qiuzhiText);
		educationText = (TextView)findViewById(R.id.jiaoyuText);
		workText = (TextView)findViewById(R.id.expText);
		resumeNameText = (TextView)findViewById(R.id.resume);
		completionPercentText = (TextView)findViewById(R.id.wanzdu);
		scrollView = (ScrollView)findViewById(R.id.scrollView);
		gerInfoLayout = (RelativeLayout)findViewById(R.id.ger_infoLay);
		langLayout = (RelativeLayout)findViewById(R.id.langLay);
		jobIntentionLayout = (RelativeLayout)findViewById(R.id.qiuzhiLay);
		educationLayout = (RelativeLayout)findViewById(R.id.jiaoyuLay);
		workLayout = (RelativeLayout)findViewById(R.id.expLay);
		titleLayout = (RelativeLayout)findViewById(R.id.titleLay);
		
		sysConfigApi = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);
		resumeApi = (ResumeApi) DaoFactory.selectModel("ZpResume", this);
		
		backImage.setOnClickListener(clickListener);
		headImage.setOnClickListener(clickListener);
		updateNameText.setOnClickListener(clickListener);
		gerInfoLayout.setOnClickListener(clickListener);
		langLayout.setOnClickListener(clickListener);
		jobIntentionLayout.setOnClickListener(clickListener);
		educationLayout.setOnClickListener(clickListener);
		workLayout.setOnClickListener(clickListener);
		previewButton.setOnClickListener(clickListener);
		
		// Content and check marks stay hidden until loadHandler receives a non-null bean, so an
		// empty screen is never shown as a finished resume.
		gerInfoCheck.setVisibility(View.GONE);
		langCheck.setVisibility(View.GONE);
		jobIntentionCheck.setVisibility(View.GONE);
		educationCheck.setVisibility(View.GONE);
		workCheck.setVisibility(View.GONE);
		scrollView.setVisibility(View.GONE);
		titleLayout.setVisibility(View.GONE);
		
		// Case 1 is absent on purpose here: the layout's default text is used unchanged.
		switch (langPos) {
		case 2:
			setEnglishLabels();
			break;
		case 3:
			setBurmeseLabels();
			break;
		}
		loadingDialog = LoadingDialog.show(this);
		loadingDialog.setCancelable(false);
		loadingDialog.show();
		// The dialog is not cancelable, so this listener is the only way out while loading. Any
		// key, including back, dismisses it and closes the screen.
		loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				loadingDialog.dismiss();
				finish();
				return false;
			}
		});
		// The reply arrives in loadHandler with what 1 on success; any other what shows a network
		// error.
		resumeApi.loadResumeRefBean(sysConfigApi.getZpResumeId(), loadHandler, langPos);
	}
	/**
	 * Each section flag equal to 1 shows its check mark and any other value hides it, so a reload
	 * after editing can also clear a mark. For example, getYynl() 0 hides langCheck.
	 */
	private void bindResumeData(){
		if (resumeRef != null && resumeRef.getZpResumeId() != null ) {
			if(resumeRef.getResumeName() != null){
				resumeNameText.setText(resumeRef.getResumeName());
			}
			// The bean holds only a path, which is appended to a fixed host prefix; uploadHandler
			// uses the same prefix for newly uploaded paths.
			headImage.setImageUrl("http://resume-host.example"+resumeRef.getHeadUrl());
			// For example, getWzd() 80 displays as "80%".
			completionPercentText.setText(resumeRef.getWzd()+"%");
			if(resumeRef.getJbxx() == 1){
				gerInfoCheck.setVisibility(View.VISIBLE);
			} else {
				gerInfoCheck.setVisibility(View.GONE);
			}
			if(resumeRef.getYynl() == 1){
				langCheck.setVisibility(View.VISIBLE);
			} else {
				langCheck.setVisibility(View.GONE);
			}
			if(resumeRef.getQzyx() == 1){
				jobIntentionCheck.setVisibility(View.VISIBLE);
			} else {
				jobIntentionCheck.setVisibility(View.GONE);
			}
			if(resumeRef.getJyjl() == 1){
				educationCheck.setVisibility(View.VISIBLE);
			} else {
				educationCheck.setVisibility(View.GONE);
			}
			if(resumeRef.getGzjl() == 1){
				workCheck.setVisibility(View.VISIBLE);
			} else {
				workCheck.setVisibility(View.GONE);
			}
		} else {
			completionPercentText.setText(resumeRef.getWzd()+"%");
		}
	}
	/**
	 * Labels used when langPos is 2.
	 */
	private void setEnglishLabels(){
		titleText.setText("English resume");
		previewButton.setText("Preview");
		completionText.setText("Resume Completion");
		updateNameText.setText("Modify your resume");
		resumeInfoText.setText("Resume information");
		gerInfoText.setText("Personal information");
		langText.setText("Language");
		jobIntentionText.setText("Job application");
		educationText.setText("Education experience");
		workText.setText("Work experience");
		requiredText.setText("(Required)");
	}
	
	/**
	 * Labels used when langPos is 3.
	 */
	private void setBurmeseLabels(){
		titleText.setText("\u103b\u1019\u1014\u1039\u1019\u102c\u1005\u102c\u1000\u102d\u102f\u101a\u1039\u1031\u101b\u1038\u101b\u102c\u1007\u101d\u1004\u1039");
		previewButton.setText("\u1005\u102e\u1005\u1005\u1039");
		// This set clears completionText and places its label in completionTitleText instead.
		completionText.setText("");
		completionTitleText.setText("\u103b\u1015\u102e\u1038\u103b\u1015\u100a\u1039\u1037\u1005\u1036\u102f");
		updateNameText.setText("\u101b\u102c\u1011\u1030\u1038\u1031\u101b\u1038\u103b\u1016\u100a\u1039\u1037\u101b\u1014\u1039");
		resumeInfoText.setText("CV\u1021\u1001\u103a\u1000\u1039\u1021\u101c\u1000\u1039\u1019\u103a\u102c\u1038");
		gerInfoText.setText("\u1000\u102d\u102f\u101a\u1039\u1031\u101b\u1038\u1021\u1001\u103a\u1000\u1039\u1021\u101c\u1000\u1039");
		langText.setText("\u1018\u102c\u101e\u102c\u1005\u1000\u102c\u1038\u1000\u107d\u103c\u1019\u1039\u1038\u1000\u103a\u1004\u1039\u1019\u1088");
		jobIntentionText.setText("\u1021\u101c\u102f\u1015\u1039\u1021\u107e\u1000\u1036\u1005\u100a\u1039");
		educationText.setText("\u1015\u100a\u102c\u1031\u101b\u1038");
		workText.setText("\u101c\u102f\u1015\u1039\u101e\u1000\u1039");
		requiredText.setText("(\u103b\u1016\u100a\u1039\u1037\u101c\u102d\u102f\u101b\u1014\u1039)");
	}
	
	/**
	 * The instance is built once and proxied through TakePhotoInvocationHandler, so
	 * permission-gated calls consult invoke() first. The compression config is reapplied on every
	 * call: at most 20 * 1024 = 20480 bytes and 300 pixels.
	 */
	public TakePhoto getTakePhoto() {
	    if (null == takePhoto) {
	        TakePhotoInvocationHandler handler = TakePhotoInvocationHandler.of(this);
	        takePhoto = (TakePhoto) handler.bind(new TakePhotoImpl(this, this));
	    }
	    CompressConfig config = new CompressConfig.Builder()
				.setMaxSize(20*1024)
				.setMaxPixel(300)
				.create();
	    takePhoto.onEnableCompress(config, true);
	    return takePhoto;
	}
	
	/**
	 * Title and items follow langPos: 1 gives Chinese, 2 gives English, and any other value,
	 * including 3, gives the third set.
	 */
	public void showPhotoPicker(){
		String choseMethod, photograph, fromMobile, back;
		switch (langPos) {
		case 1:
			choseMethod = "获取图片方式";
			photograph = "拍照";
			fromMobile = "从手机中选择";
			back = "返回";
			break;
		case 2:
			choseMethod = "Ways to get picture";
			photograph = "Photograph";
			fromMobile = "Select from mobile";
			back = "Back";
			break;
		default:
			choseMethod = "\u1013\u102c\u1010\u1039\u1015\u1036\u102f\u101b\u101a\u1030\u101b\u1014\u1039";
			photograph = "\u1013\u102c\u1010\u1039\u1015\u1036\u102f\u101b\u102f\u102d\u1000\u1039\u101b\u1014\u1039";
			fromMobile = "\u1013\u102c\u1010\u1039\u1015\u102f\u1036\u1031\u101b\u103c\u1038\u101b\u1014\u1039";
			back = "\u1031\u1014\u102c\u1000\u1039\u101e\u102d\u102f \u1037";
			break;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(choseMethod)
				.setItems(new String[] { photograph, fromMobile }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						switch (which) {
							case 0:
								Uri uriCamera = PhotoUtils.getImageOutputUri(SelectUpdateResumeInfoActivity.this);
								CropOptions cropOptions = PhotoUtils.getCropOptions(1, 1, 200, 200);// 按照宽高比例裁剪
								getTakePhoto().onPickFromCaptureWithCrop(uriCamera, cropOptions);
								break;
							case 1:
								Uri uriGallery = PhotoUtils.getImageOutputUri(SelectUpdateResumeInfoActivity.this);
								CropOptions cropOptionsG = PhotoUtils.getCropOptions(1, 1, 200, 200);// 按照宽高比例裁剪
								getTakePhoto().onPickFromGalleryWithCrop(uriGallery, cropOptionsG);
								break;
						}
					}
				})
				.setNegativeButton(back, null)
				.show();
	}
	
	/**
	 * The TakePhoto proxy calls this before a permission-gated operation. When permissions still
	 * have to be requested (WAIT), the parameter is kept for onRequestPermissionsResult, and the
	 * returned type tells the proxy whether to go ahead now.
	 */
	@Override
	public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
		PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
		if(PermissionManager.TPermissionType.WAIT.equals(type)){
			this.invokeParam = invokeParam;
		}
		return type;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// TakePhoto sees every result first so its own request codes complete its flow. The
		// PhotoUtils codes and the child screens' result codes are then handled below.
		getTakePhoto().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
		// Skips handling only when request 5001 was canceled. For example, request 5002 with
		// RESULT_CANCELED still enters, and the null checks in each case guard what follows.
		if (resultCode != RESULT_CANCELED || requestCode != 5001) {
			switch (requestCode) {
			// 拍照后裁剪
			case 5001:
				// Camera capture from the PhotoUtils flow: the saved camera URI is sent to
				// cropping at size 200.
				if (PhotoUtils.cameraUri != null) {
					PhotoUtils.cropImage(this,
							PhotoUtils.cameraUri, 200);
				}
				break;
			// 选择图库后处理
			case 5002:
				if (data != null && data.getData() != null) {
					PhotoUtils.cropImage(this, data.getData(), 200);
				}
				break;
			// 判断剪裁成功
			case PhotoUtils.REQUEST_CROP:
				// If the crop file exists but is empty, nothing is uploaded and no dialog appears.
				if (PhotoUtils.cropImageUri != null) {
					imagePath = PhotoUtils.getRealPathFromUri(this, PhotoUtils.cropImageUri);// 把imageuri转换为string类型的path
					File file = new File(imagePath);
					if (file.exists()) {
						if (file.length() > 0) { // 文件存在且不为空时直接上传
							headImage.setImageURI(PhotoUtils.cropImageUri);
							resumeApi.uploadResumeHeadImage(sysConfigApi.getZpResumeId(), imagePath, uploadHandler);
							// The dialog is built after the upload call and is not cancelable, so
							// the screen stays blocked until uploadHandler dismisses it.
							progressDialog = new ProgressDialog(this);
							progressDialog.setIndeterminate(false);
							progressDialog.setCancelable(false);
							progressDialog.setMessage(getResources().getString(R.string.czz));
							progressDialog.show();
						}
					} else {
						// 文件不存在时，从裁剪结果读取图片并保存到该路径
						try {
							// Writes the cropped image to imagePath before uploading. Any failure
							// here is only printed, and no dialog is shown.
							Bitmap bitmap = MediaStore.Images.Media
									.getBitmap(getContentResolver(), PhotoUtils.cropImageUri);
							BitmapUtils2.getInstance().saveBitmap(bitmap, imagePath); // 保存的头像
							headImage.setImageURI(PhotoUtils.cropImageUri);
							resumeApi.uploadResumeHeadImage(sysConfigApi.getZpResumeId(), imagePath, uploadHandler);
							progressDialog = new ProgressDialog(this);
							progressDialog.setIndeterminate(false);
							progressDialog.setCancelable(false);
							progressDialog.setMessage(getResources().getString(R.string.czz));
							progressDialog.show();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				break;
			}
			// Result codes from the child screens: 102 carries a "name" extra that is shown at
			// once before reloading, and 103 only reloads. Other codes, such as RESULT_OK or
			// RESULT_CANCELED, change nothing.
			switch (resultCode) {
				case 102:
					resumeRef.setResumeName(data.getStringExtra("name"));
					resumeNameText.setText(resumeRef.getResumeName());
					resumeApi.loadResumeRefBean(sysConfigApi.getZpResumeId(), loadHandler, langPos);
					break;
				case 103:
					resumeApi.loadResumeRefBean(sysConfigApi.getZpResumeId(), loadHandler, langPos);
					break;
				default:
					break;
			}
		}
	}
	/**
	 * what 1 carries the bean under Constants.applyAction. Every other what shows a network error.
	 * The content becomes visible only for a non-null bean.
	 */
	Handler loadHandler = new Handler() {
		// Overriding dispatchMessage handles every message directly. The loading dialog is
		// dismissed first whatever the outcome.
		@Override
		public void dispatchMessage(Message msg) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			switch (msg.what) {
				case 1:
					resumeRef = (ZpResumeRefBean) msg.getData().getSerializable(Constants.applyAction);
					if (resumeRef != null ) {
						if(resumeRef.getZpResumeId() != null){
							// Storing the id lets later loads, uploads and the preview button use
							// it; preview stays refused while it is null.
							sysConfigApi.setZpResumeId(resumeRef.getZpResumeId().toString());
						}
						bindResumeData();
						scrollView.setVisibility(View.VISIBLE);
						titleLayout.setVisibility(View.VISIBLE);
					}
					break;
				default:
					try {
						MessageUtils2.showToast(getString(R.string.network_err), SelectUpdateResumeInfoActivity.this);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
			}
		}
	};
	
	/**
	 * Shared by every clickable view and dispatched by view id. All editors open with request code
	 * 101 and the current langpos, and their result codes are handled in onActivityResult.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Intent intent = new Intent();
			switch (view.getId()) {
				case R.id.back:
					// Returns the current bean with result 102, the same as the hardware back key
					// in onKeyDown.
					Bundle bundle = new Bundle();
					bundle.putSerializable("zpResumeRefBean", resumeRef);
					intent.putExtras(bundle);
					setResult(102, intent);
					finish();
					break;
				case R.id.touxiang:
					showPhotoPicker();
					break;
				case R.id.updateResumeName:
					intent.setClass(SelectUpdateResumeInfoActivity.this, SelectUpdateResumeNameActivity.class);
					// The name editor receives the text currently shown, not the bean's field.
					intent.putExtra("resumeName", resumeNameText.getText().toString());
					intent.putExtra("langpos", langPos);
					startActivityForResult(intent, 101);
					break;
				case R.id.ger_infoLay:
					intent.setClass(SelectUpdateResumeInfoActivity.this, SelectUpdateResumeGeRenActivity.class);
					intent.putExtra("langpos", langPos);
					startActivityForResult(intent, 101);
					break;
				case R.id.langLay:
					intent.setClass(SelectUpdateResumeInfoActivity.this, SelectUpdateResumeLangActivity.class);
					intent.putExtra("langpos", langPos);
					startActivityForResult(intent, 101);
					break;
				case R.id.qiuzhiLay:
					intent.setClass(SelectUpdateResumeInfoActivity.this, JobIntensionsUpdateActivity.class);
					intent.putExtra("langpos", langPos);
					startActivityForResult(intent, 101);
					break;
				case R.id.jiaoyuLay:
					intent.setClass(SelectUpdateResumeInfoActivity.this, SelectUpdateResumeJiaoYuActivity.class);
					intent.putExtra("langpos", langPos);
					startActivityForResult(intent, 101);
					break;
				case R.id.expLay:
					intent.setClass(SelectUpdateResumeInfoActivity.this, SelectUpdateResumeWorkExpActivity.class);
					intent.putExtra("langpos", langPos);
					startActivityForResult(intent, 101);
					break;
				case R.id.yulanButton:
					// Preview needs a stored resume id, which is set only after a successful load;
					// otherwise a toast is shown.
					if(sysConfigApi.getZpResumeId() != null){
						intent.setClass(SelectUpdateResumeInfoActivity.this, ResumePreviewActivity.class);
						intent.putExtra("langpos", langPos);
						startActivity(intent);
					} else {
						MessageUtils2.showToast(getString(R.string.wans_res), SelectUpdateResumeInfoActivity.this);
					}
					break;
				default:
					break;
			}
		}
	};
	
	/**
	 * Every message first dismisses the progress dialog. A message with what 1 carries the new
	 * image path under Constants.applyAction, and any other what shows a network error.
	 */
	private Handler uploadHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
        	if(progressDialog.isShowing()){
				progressDialog.dismiss();
			}
        	switch (msg.what) {
			case 1:
				String url = msg.getData().getString(Constants.applyAction);
				// A path is accepted only if it is non-null, not "0", and longer than one
				// character. For example, "/" is rejected, while "/a.jpg" is shown and triggers a
				// reload so the completion percentage updates.
				if(url != null && !url.equals("0") && url.length()>1){
					headImage.setImageUrl("http://resume-host.example" + url);
					resumeApi.loadResumeRefBean(sysConfigApi.getZpResumeId(), loadHandler, langPos);
					try {
						MessageUtils2.showToast(getString(R.string.save_ress),  SelectUpdateResumeInfoActivity.this);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					try {
						MessageUtils2.showToast(getString(R.string.network_err), SelectUpdateResumeInfoActivity.this);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				try {
					MessageUtils2.showToast(getString(R.string.network_err), SelectUpdateResumeInfoActivity.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
        }
    };
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// TakePhoto restores its state from the bundle before the activity itself is created.
		getTakePhoto().onCreate(savedInstanceState);
		super.onCreate(savedInstanceState);
		// Must be called before setContentView, or the window feature cannot be applied.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_update_resume_info);
		// Read before initViews, because initViews picks labels and starts the load with this
		// value.
		langPos = super.getIntent().getIntExtra("langpos", 1);
		initViews();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press (repeat count 0) is consumed: it returns the bean with 102 and
		// closes. Repeats and other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("zpResumeRefBean", resumeRef);
			intent.putExtras(bundle);
			setResult(102, intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Passes the stored invokeParam back to TakePhoto so a call that waited on permissions can
		// continue or report the denial.
		PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
	}

	@Override
	public void takeSuccess(TResult result) {
		// The compressed file path is used both for the local preview and for the upload.
		Log.i("ResumeInfo", "takeSuccess：" + result.getImage().getCompressPath());
		imagePath = result.getImage().getCompressPath();
		headImage.setImageURI(Uri.parse(result.getImage().getCompressPath()));
		resumeApi.uploadResumeHeadImage(sysConfigApi.getZpResumeId(), imagePath, uploadHandler);
		progressDialog = new ProgressDialog(this);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(getResources().getString(R.string.czz));
		progressDialog.show();
	}

	@Override
	public void takeFail(TResult result, String msg) {
		// Failures are only logged; the current head image stays unchanged.
		Log.i("ResumeInfo", "takeFail:" + msg);
	}

	@Override
	public void takeCancel() {

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Pairs with onSaveInstanceState: if a camera URI was saved, cropping restarts with it
		// after the activity is recreated.
		if (savedInstanceState.getBoolean("getpic")) {
			PhotoUtils.cropImage(this,
					(Uri) savedInstanceState.getParcelable("uri"), 200);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		// Saves the PhotoUtils camera URI so the crop step can resume. TakePhoto then saves its
		// own state before super runs.
		if (PhotoUtils.cameraUri != null) {
			savedInstanceState.putBoolean("getpic", true);
			savedInstanceState.putParcelable("uri",
					PhotoUtils.cameraUri);
		}
		getTakePhoto().onSaveInstanceState(savedInstanceState);
		super.onSaveInstanceState(savedInstanceState);
	}
}

/*
 * Edits one election-user media entry: an image with a description and a sort number. The entry is
 * either new, built from an election user id in the intent, or an existing record passed
 * serialized in the intent. Tapping the image lets the user take or pick a photo, and
 * onActivityResult scales it and records its file path in imagePath. Save and delete pass the
 * record to the ElectionApi service together with a Handler. The matching handler dismisses the
 * shared progress dialog, reports the outcome, and on success finishes with result code 101.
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
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.ElectionApi;
import com.jalvatro.yipaiplay.dao.pojo.ElectionUserData;
import com.jalvatro.yipaiplay.utils.BitmapUtils2;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.PhotoUtils;
import com.loopj.android.image.SmartImageView;

import java.io.FileNotFoundException;

public class ElectionUserDataInfoAddActivity extends BaseActivity {

	private ImageView backView;
	private TextView deleteView;
	private ElectionUserData userData;
	private SmartImageView productImage; // 插图
	private EditText descEdit;// 描述
	private EditText sortEdit; // 排序
	private ElectionApi electionService;
	/**
	 * Local file path of the image chosen in this session; null until a photo is taken or picked,
	 * and sent with the record on save.
	 */
	private String imagePath;
	private Button saveButton;
	/**
	 * Shared by save and delete: created just after the service call and dismissed by whichever
	 * handler receives the reply.
	 */
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_update_sellers_media);

		// 判断是否是新建图片还是修改图片
		if (super.getIntent().getExtras() != null) {
			// An existing record arrives under "electionUserDatas". When it is absent, a new
			// record is built and the "electionUserId" string extra is parsed into a long, so that
			// extra must then hold a decimal number.
			userData = (ElectionUserData) super.getIntent().getExtras()
					.getSerializable("electionUserDatas");
			if (userData == null) {
				userData = new ElectionUserData();
				userData.setElectionUserId(Long.parseLong(super.getIntent()
						.getStringExtra("electionUserId")));
			}
		}

		initViews();
	}

	private void initViews() {
		backView = (ImageView) findViewById(R.id.back);
		deleteView = (TextView) findViewById(R.id.del);
		productImage = (SmartImageView) findViewById(R.id.productImage);
		descEdit = (EditText) findViewById(R.id.desc);
		sortEdit = (EditText) findViewById(R.id.paixu);
		saveButton = (Button) findViewById(R.id.save);

		// 保存
		saveButton.setOnClickListener(clickListener);
		productImage.setOnClickListener(clickListener);
		deleteView.setOnClickListener(clickListener);
		backView.setOnClickListener(clickListener);

		// New entries default to a sort value of 1; an existing record's seq overwrites it below.
		sortEdit.setText("1");
		electionService = (ElectionApi) DaoFactory.selectModel(
				"Election", this);

		// 判断是新建图片还是修改图片
		if (userData.getElectionUserDataId() == null) {
			deleteView.setVisibility(View.GONE);
		} else {
			// The stored media URL is relative and is displayed by appending it to the fixed media
			// host.
			productImage.setImageUrl("http://media.example"
					+ userData.getMediaUrl());
			descEdit.setText(userData.getMsg());
			if (userData.getSeq() != null) {
				sortEdit.setText(userData.getSeq().toString());
			}
		}
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.del:
				showDeleteConfirm();
				break;
			case R.id.save:
				saveUserData();
				break;
			case R.id.back:
				ElectionUserDataInfoAddActivity.this.finish();
				break;
			case R.id.productImage:
				showImageSourceDialog();
				break;
			}
		}
	};

	/**
	 * A msg.what of 1 means the service replied, and an applyAction of "1" means the delete
	 * succeeded while any other value is a failure. Any other what value is reported as a network
	 * error.
	 */
	private Handler deleteHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				progressDialog.dismiss();
				if (msg.getData().getString(Constants.applyAction).equals("1")) {
					Toast.makeText(
							ElectionUserDataInfoAddActivity.this,
							ElectionUserDataInfoAddActivity.this
									.getString(R.string.del_ress),
							Toast.LENGTH_SHORT).show();
					// Result code 101 is the same success code that saveHandler sets.
					ElectionUserDataInfoAddActivity.this.setResult(101);
					ElectionUserDataInfoAddActivity.this.finish();
				} else {
					Toast.makeText(
							ElectionUserDataInfoAddActivity.this,
							ElectionUserDataInfoAddActivity.this
									.getString(R.string.del_err),
							Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				progressDialog.dismiss();
				Toast.makeText(
						ElectionUserDataInfoAddActivity.this,
						ElectionUserDataInfoAddActivity.this
								.getString(R.string.network_err),
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	private void showDeleteConfirm() {
		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.del))
				.setMessage(getString(R.string.del_qued))
				.setNegativeButton(getString(R.string.cancel), null)
				.setPositiveButton(R.string.enter,
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
								// Only reachable for saved records, since the delete control is
								// hidden when the id is null, so the id is non-null here.
								electionService.deleteElectionUserData(deleteHandler,
										userData.getElectionUserDataId()
												.toString());

								progressDialog = new ProgressDialog(
										ElectionUserDataInfoAddActivity.this);

								progressDialog.setMessage(getResources()
										.getString(R.string.czz));
								progressDialog
										.setProgressStyle(ProgressDialog.STYLE_SPINNER);
								progressDialog.setIndeterminate(false);
								// Not cancelable, so the user waits until a handler dismisses it.
								progressDialog.setCancelable(false);
								progressDialog.show();
							}
						}).show();

	}

	private Handler saveHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				progressDialog.dismiss();
				// Unlike delete, save counts every applyAction value except "0" as success, e.g.
				// both "1" and "2" finish the screen.
				if (!msg.getData().getString(Constants.applyAction).equals("0")) {
					Toast.makeText(
							ElectionUserDataInfoAddActivity.this,
							ElectionUserDataInfoAddActivity.this
									.getString(R.string.save_ress),
							Toast.LENGTH_SHORT).show();
					ElectionUserDataInfoAddActivity.this.setResult(101);
					ElectionUserDataInfoAddActivity.this.finish();
				} else {
					Toast.makeText(
							ElectionUserDataInfoAddActivity.this,
							ElectionUserDataInfoAddActivity.this
									.getString(R.string.save_err),
							Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				progressDialog.dismiss();
				Toast.makeText(
						ElectionUserDataInfoAddActivity.this,
						ElectionUserDataInfoAddActivity.this
								.getString(R.string.network_err),
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 *  保存数据
	 */
	private void saveUserData() {
		// The sort value is required. Saving also needs an image, either a newly chosen file or a
		// media URL already on the record; if neither exists, the method returns without any
		// message.
		if (!TextUtils.isEmpty(sortEdit.getText().toString())) {
			if (imagePath != null || userData.getMediaUrl() != null) {
				// The sort text is parsed as an int, e.g. "3" gives seq 3.
				userData.setSeq(Integer.parseInt(sortEdit.getText().toString()));
				userData.setMsg(descEdit.getText().toString());
				// The single description field fills all three message fields: Msg, EnMsg and
				// BdMsg.
				userData.setEnMsg(descEdit.getText().toString());
				userData.setBdMsg(descEdit.getText().toString());
				// Media type is fixed at 2 for every entry saved here.
				userData.setMediaType((short) 2);

				// imagePath is null when an existing record is saved without choosing a new photo.
				electionService.saveElectionUserData(saveHandler, userData,
						imagePath);

				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage(getResources().getString(R.string.czz));
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setIndeterminate(false);
				progressDialog.setCancelable(false);
				progressDialog.show();
			}
		} else {
			Toast.makeText(this, getString(R.string.bixu_tian),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 *  获取商品图片
	 */

	public void showImageSourceDialog() {
		String title = getResources().getString(R.string.get_image);
		final String[] items = {
				getResources().getString(R.string.pictures),
				getResources().getString(R.string.from_phone) };
		new AlertDialog.Builder(this)
				.setTitle(title)
				.setItems(items,
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// Item 0 is the camera and item 1 the gallery, matching the order
								// of the items array.
								switch (which) {
								case 0:
									PhotoUtils.takePhoto(ElectionUserDataInfoAddActivity.this);
									break;
								case 1:
									PhotoUtils.pickFromGallery(ElectionUserDataInfoAddActivity.this);
									break;
								}
							}
						})
				.setNegativeButton(getResources().getString(R.string.back), null)
				.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera or gallery screen leaves imagePath and the preview unchanged.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		switch (requestCode) {
		case PhotoUtils.REQUEST_CAMERA: // camera capture
			// The camera result is read from the static PhotoUtils.cameraUri rather than from the
			// returned intent.
			if (PhotoUtils.cameraUri != null) {
				imagePath = PhotoUtils.getRealPathFromUri(
						ElectionUserDataInfoAddActivity.this,
						PhotoUtils.cameraUri);
				Bitmap bitmap = BitmapUtils2.getInstance()
						.decodeSampledBitmap(imagePath, 1000.0F, 1000.0F);
				try {
					// The scaled bitmap is written back over the captured file, so the upload uses
					// the smaller image. If the write fails, imagePath still points at the
					// unscaled capture.
					BitmapUtils2.getInstance().saveBitmap(bitmap, imagePath);
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				}
				productImage.setImageBitmap(bitmap);
			}
			break;
		case PhotoUtils.REQUEST_GALLERY: // gallery pick
			if (data != null) {
				if (data.getData() != null) {
					imagePath = PhotoUtils.getRealPathFromUri(
							ElectionUserDataInfoAddActivity.this, data.getData());
					Bitmap bitmap = BitmapUtils2.getInstance()
							.decodeSampledBitmap(imagePath, 1000.0F, 1000.0F);
					try {
						// The scaled copy goes to the cache dir so the gallery file is kept.
						String scaledPath = getCacheDir().getAbsolutePath()
								+ "/gallery_pick.jpg";
						BitmapUtils2.getInstance().saveBitmap(bitmap, scaledPath);
						// Reached only when the write succeeded; otherwise imagePath keeps the
						// gallery file path and that file is uploaded.
						imagePath = scaledPath;
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					}
					productImage.setImageBitmap(bitmap);
				}
			}
			break;
		// Crop results are shown directly from cropImageUri, with no decoding, rescaling or
		// saving.
		case 5003: // crop result
			if (PhotoUtils.cropImageUri != null) {
				imagePath = PhotoUtils.getRealPathFromUri(
						ElectionUserDataInfoAddActivity.this,
						PhotoUtils.cropImageUri);
				productImage.setImageURI(PhotoUtils.cropImageUri);
			}
			break;
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Reads the flag and uri written by onSaveInstanceState, then repeats the camera handling:
		// path lookup, scaling, overwrite and preview.
		if (savedInstanceState.getBoolean("getpic")) {
			if (savedInstanceState.getParcelable("uri") != null) {
				imagePath = PhotoUtils.getRealPathFromUri(this,
						(Uri) savedInstanceState.getParcelable("uri"));
				Bitmap bitmap = BitmapUtils2.getInstance()
						.decodeSampledBitmap(imagePath, 1000.0F, 1000.0F);
				try {
					BitmapUtils2.getInstance().saveBitmap(bitmap, imagePath);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				productImage.setImageBitmap(bitmap);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// PhotoUtils.cameraUri is a static field, so it is also written to the bundle for use
		// after the process has been restarted.
		if (PhotoUtils.cameraUri != null) {
			outState.putBoolean("getpic", true);
			outState.putParcelable("uri", PhotoUtils.cameraUri);
		}
		super.onSaveInstanceState(outState);
	}

}

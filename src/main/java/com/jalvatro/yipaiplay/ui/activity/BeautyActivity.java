/*
 * Four radio tabs swap fragments into layoutBody, each handed the electionId argument. Tab D is
 * gated on login: while no user id exists, its touch listener swallows taps and opens
 * LoginThirdActivity, and a 101 result checks tab D. onActivityResult also routes image pick and
 * crop results to photoFragment according to its pickMode. electionId is saved and restored across
 * recreation.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.ui.fragments.BeautyRankingFragment;
import com.jalvatro.yipaiplay.ui.fragments.ElectionHeaderFragment;
import com.jalvatro.yipaiplay.ui.fragments.ElectionJoinFragment;
import com.jalvatro.yipaiplay.ui.fragments.ElectionPeopleFragment;
import com.jalvatro.yipaiplay.utils.BitmapUtils2;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.PhotoUtils;

import java.io.FileNotFoundException;

public class BeautyActivity extends BaseActivity {

	private FragmentManager fragmentManager = getSupportFragmentManager();
	/**
	 * Shared by the tab listener and addDefaultFragment; each begins a new transaction and commits
	 * it within the same call.
	 */
	private FragmentTransaction transaction;
	private RadioButton tabA;
	private RadioButton tabB;
	private RadioButton tabC;
	private RadioButton tabD;
	private String electionId;
	private SysConfigApi sysConfig;
	private RadioGroup tabGroup;
	
	private ElectionHeaderFragment tabOneFragment;
	private ElectionPeopleFragment tabTwoFragment;
	private BeautyRankingFragment tabThreeFragment;
	/**
	 * Tab D's fragment is created only once and reused across tab switches, unlike tabs A to C.
	 * After recreation it is re-read from the fragment manager. onActivityResult dereferences it
	 * for the photo and 103 results.
	 */
	private ElectionJoinFragment photoFragment;

	private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@SuppressLint("NewApi")
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			transaction = fragmentManager.beginTransaction();
			// Tabs A to C get a new fragment and a new arguments bundle on every selection.
			if (checkedId == tabA.getId()) {
				tabOneFragment = new ElectionHeaderFragment();
				Bundle bundle = new Bundle();
				bundle.putString("electionId", electionId);
				tabOneFragment.setArguments(bundle);
				transaction.replace(R.id.layoutBody, tabOneFragment);
			} else if (checkedId == tabB.getId()) {
				tabTwoFragment = new ElectionPeopleFragment();
				Bundle bundle = new Bundle();
				bundle.putString("electionId", electionId);
				tabTwoFragment.setArguments(bundle);
				transaction.replace(R.id.layoutBody, tabTwoFragment);
			} else if (checkedId == tabC.getId()) {
				tabThreeFragment = new BeautyRankingFragment();
				Bundle bundle = new Bundle();
				bundle.putString("electionId", electionId);
				tabThreeFragment.setArguments(bundle);
				transaction.replace(R.id.layoutBody, tabThreeFragment);
			} else if (checkedId == tabD.getId()) {
				// Without a login user id, the transaction commits with no change and the current
				// fragment stays.
				if (sysConfig.getLoginUserId() != null) {
					if (photoFragment == null) {
						photoFragment = new ElectionJoinFragment();
					}
					Bundle bundle = new Bundle();
					bundle.putString("electionId", electionId);
					photoFragment.setArguments(bundle);
					transaction.replace(R.id.layoutBody, photoFragment);
				}
			}
			transaction.commit();
		}
	};

	private void initViews() {
		tabGroup = (RadioGroup) findViewById(R.id.btn);
		tabA = (RadioButton) findViewById(R.id.btnA);
		tabB = (RadioButton) findViewById(R.id.btnB);
		tabC = (RadioButton) findViewById(R.id.btnC);
		tabD = (RadioButton) findViewById(R.id.btnD);
		// When logged in, returning false lets the RadioButton check normally. Otherwise every
		// event is consumed, so the tab never checks, and only ACTION_UP launches login with
		// request code 101.
		tabD.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (sysConfig.getLoginUserId() != null) {
					return false;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					Intent intent = new Intent(BeautyActivity.this,
							LoginThirdActivity.class);
					startActivityForResult(intent, 101);
				}
				return true;
			}
		});
		sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);
		tabGroup.setOnCheckedChangeListener(checkedChangeListener);
	}

	private void addDefaultFragment() {
		transaction = fragmentManager.beginTransaction();
		tabOneFragment = new ElectionHeaderFragment();
		Bundle bundle = new Bundle();
		bundle.putString("electionId", electionId);
		tabOneFragment.setArguments(bundle);
		transaction.add(R.id.layoutBody, tabOneFragment);
		transaction.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This switch is on resultCode. A 101 result checks tab D, which runs
		// checkedChangeListener and shows photoFragment. A 103 result reloads the election in
		// photoFragment.
		switch (resultCode) {
		case 101:
			tabD.setChecked(true);
			break;
		case 103:
			photoFragment.reloadElection();
			break;
		default:
			break;
		}
		String result = null;
		// Only a cancelled 5001 result is skipped. A cancelled 5002 or crop result still enters
		// the switch, where the null-data or cropImageUri checks apply.
		if (resultCode != RESULT_CANCELED || requestCode != 5001) {
			switch (requestCode) {
			case 5001:
				// For 5001 the image comes from PhotoUtils.cameraUri. With pickMode 1 it is
				// cropped at 500. With pickMode 2 its file is decoded at the 1000 by 1000 request,
				// written back to the same path and uploaded.
				if (photoFragment.pickMode == 1) {
					if (PhotoUtils.cameraUri != null) {
						PhotoUtils.cropImage(this, PhotoUtils.cameraUri, 500);
					}
				} else if (photoFragment.pickMode == 2) {
					if (PhotoUtils.cameraUri != null) {

						result = PhotoUtils.getRealPathFromUri(this,
								PhotoUtils.cameraUri);
						Bitmap bitmap = BitmapUtils2.getInstance()
								.decodeSampledBitmap(result, 1000.0F, 1000.0F);
						try {
							BitmapUtils2.getInstance().saveBitmap(
									bitmap, result);
						} catch (FileNotFoundException e) {
							// A failed save is only logged; the upload still uses the path at
							// result.
							e.printStackTrace();
						}
						photoFragment.uploadPendingMedia(result);
					}
				}
				break;
			case 5002:
				// For 5002 the image comes from the returned intent's data and follows the same
				// pickMode 1 and 2 handling as 5001.
				if (photoFragment.pickMode == 1) {
					if (data != null && data.getData() != null) {
						PhotoUtils.cropImage(this, data.getData(), 500);
					}
				}

				if (photoFragment.pickMode == 2) {
					if (data != null && data.getData() != null) {
						result = PhotoUtils.getRealPathFromUri(this, data.getData());
						Bitmap bitmap = BitmapUtils2.getInstance()
								.decodeSampledBitmap(result, 1000.0F, 1000.0F);
						try {
							BitmapUtils2.getInstance().saveBitmap(
									bitmap, result);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						photoFragment.uploadPendingMedia(result);
					}
				}
				break;
			case PhotoUtils.REQUEST_CROP:
				// Applied only when PhotoUtils.cropImageUri is set.
				if (PhotoUtils.cropImageUri != null) {
					photoFragment.applyCapturedImage();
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
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.activity_beauty_main);
		electionId = getIntent().getStringExtra("electionId");
		initViews();
		// On recreation the fragment manager restores the shown fragment itself. Only electionId
		// and the photoFragment reference are re-read, which avoids adding a second default
		// fragment.
		if (savedInstanceState == null) {
			addDefaultFragment();
		} else {
			electionId = savedInstanceState.getString("electionId");
			Fragment restored = fragmentManager.findFragmentById(R.id.layoutBody);
			if (restored instanceof ElectionJoinFragment) {
				photoFragment = (ElectionJoinFragment) restored;
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saved so fragments created after recreation receive the same electionId, even if the
		// intent extra is unavailable.
		outState.putString("electionId", electionId);
		super.onSaveInstanceState(outState);
	}
}

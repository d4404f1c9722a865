/*
 * Runs a camera barcode and QR code scanner and sends each decoded result to another screen. The
 * preview surface and the activity lifecycle meet at initCamera: onResume calls it right away if
 * the surface already exists, and otherwise surfaceCreated calls it later. initCamera opens the
 * camera driver and creates the CaptureActivityHandler once, and onPause quits that handler and
 * closes the driver. The handler calls back into handleDecode, which plays a beep and opens either
 * a web view or a result screen, then finishes this activity. The hasSurface flag records whether
 * the preview surface currently exists.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.DateUtils;
import com.jalvatro.yipaiplay.utils.SerialCodeGenerator;
import com.jalvatro.yipaiplay.utils.zxing.decoding.CaptureActivityHandler;
import com.jalvatro.yipaiplay.utils.zxing.decoding.InactivityTimer;
import com.jalvatro.yipaiplay.utils.zxing.camera.CameraManager;
import com.jalvatro.yipaiplay.utils.zxing.view.ViewfinderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.Date;
import java.util.Vector;

/**
 * 二维码、条形码扫描界面
 */
public class MipcaActivityCapture extends BaseActivity implements Callback {
	
	/**
	 * Stays null until the camera opens and is reset to null in onPause, so getHandler can return
	 * null.
	 */
	private CaptureActivityHandler captureHandler;
	private ViewfinderView viewfinderView;
	private boolean hasSurface;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeepEnabled;
	private boolean vibrateEnabled;
	private ImageView backButton;

	/** 点击事件
	 */
	private OnClickListener backClickListener=new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId()==R.id.back) {
				MipcaActivityCapture.this.finish();
			}
		}
	};

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}
	
	/**
	 * If the driver fails to open with an IOException or a RuntimeException, the method returns
	 * before creating the handler. No decoding then takes place until the next resume or surface
	 * creation.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.getInstance().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		// The guard stops a second handler from being created while one is still running.
		if (captureHandler == null) {
			captureHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
		}
	}

	/**
	 * Resets the inactivity timer and beeps for every result, even an empty one. The activity
	 * always finishes at the end, whichever branch ran.
	 */
	public void handleDecode(Result result, Bitmap barcode) {
		inactivityTimer.onActivity();
		playBeepSound();
		String resultString = result.getText();
		if (resultString.equals("")) {
			Toast.makeText(this, "Scan failed!", Toast.LENGTH_SHORT).show();
		}else {
			//判断是否可以跳转
			if (resultString.startsWith("http://")) {
				String url=resultString;
				if (!resultString.contains("?")) {
					url=resultString+"?";
				}
				Intent webIntent=new Intent(MipcaActivityCapture.this,WebViewActivity.class);
				SysConfigApi sysConfigService=(SysConfigApi)DaoFactory.selectModel("SysConfig",MipcaActivityCapture.this);
				String addParam="";
				// The user id and the rights token go only to the app's own servers (the .example hosts).
				String host=Uri.parse(url).getHost();
				boolean ownHost=host!=null && host.endsWith(".example");
				if (ownHost && sysConfigService.getLoginUserId()!=null) {
					addParam="&jalvatroVw="+sysConfigService.getLoginUserId();
				}
				// The rights code is built from the current time formatted by
				// DateUtils.formatHourKey. reqFrom=2 is added to every URL.
				webIntent.putExtra("webUrl", url+"&reqFrom="+"2"+addParam+(ownHost?"&myRightRes="+SerialCodeGenerator.getInstance().buildCode(DateUtils.formatHourKey(new Date())):""));
				webIntent.putExtra("isTitle", true);
				startActivity(webIntent);
			}else {
				Intent resultIntent = new Intent(this,CaptureTowDResult.class);
				Bundle bundle = new Bundle();
				bundle.putString("result", resultString);
				bundle.putParcelable("bitmap", ThumbnailUtils.extractThumbnail(barcode, 200, 200));
				resultIntent.putExtras(bundle);
				startActivity(resultIntent);
			}
			
		}
		MipcaActivityCapture.this.finish();
	}

	/**
	 * Builds the player only once, and only while beeping is on. If the raw beep resource fails to
	 * load, the player is set back to null, so playBeepSound does nothing afterwards.
	 */
	private void initBeepSound() {
		if (playBeepEnabled && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				// Plays the beep at one tenth of full volume on both channels.
				mediaPlayer.setVolume(0.10f, 0.10f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}
	}

	private void playBeepSound() {
		if (playBeepEnabled && mediaPlayer != null) {
			mediaPlayer.start();
		}
	}

	/**
	 * 提示音播放完毕后回到开头
	 */
	private final OnCompletionListener beepListener = new OnCompletionListener() {
		// Seeking back to the start after each playback lets the same prepared player sound again
		// for the next scan.
		public void onCompletion(MediaPlayer mediaPlayer) {
			mediaPlayer.seekTo(0);
		}
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_capture);
		// The CameraManager singleton must be initialised here, before onResume or surfaceCreated
		// call CameraManager.getInstance().
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		backButton=(ImageView)findViewById(R.id.back);
		
		((ImageView) findViewById(R.id.back)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MipcaActivityCapture.this.finish();
			}
		});

		// The surface does not exist yet. onResume therefore registers a callback, and initCamera
		// waits for surfaceCreated.
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		backButton.setOnClickListener(backClickListener);
	}

	protected void onDestroy() {
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	/**
	 * Quitting the handler and closing the driver frees the camera while the screen is in the
	 * background. onResume opens it again.
	 */
	protected void onPause() {
		super.onPause();
		 if (captureHandler != null) {
		        captureHandler.quit();
		        captureHandler = null;
		      }
		      CameraManager.getInstance().closeDriver();
	}

	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// After a resume from pause the surface may still exist, so the camera is opened at once.
		// On the first start, this class is registered as the surface callback instead.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		// In the shown code these are only ever null, and that is what CaptureActivityHandler
		// receives.
		decodeFormats = null;
		characterSet = null;

		playBeepEnabled = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent and vibrate ringer modes turn the beep off for this session.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeepEnabled = false;
		}
		initBeepSound();
		vibrateEnabled = true;
	}
	
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	public void surfaceCreated(SurfaceHolder holder) {
		// The flag keeps a repeated surfaceCreated call from opening the camera twice.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	public Handler getHandler() {
		return captureHandler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();

	}

}

package com.jalvatro.yipaiplay.utils.zxing.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 相机管理: opens the back camera on the scanner's surface, runs its preview, hands single preview
 * frames and auto-focus results to a handler, and crops a frame to the scan box.
 */
public final class CameraManager {

	private static CameraManager cameraManager;

	private final Context context;
	private final AutoFocusHandler autoFocusHandler = new AutoFocusHandler();
	private Camera camera;
	private boolean previewing;
	private Handler previewHandler;
	private int previewMessage;

	/** Posts the next preview frame once to previewHandler: obj the YUV bytes, arg1/arg2 its size. */
	private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			Handler handler = previewHandler;
			if (handler != null) {
				Camera.Size size = camera.getParameters().getPreviewSize();
				handler.obtainMessage(previewMessage, size.width, size.height, data).sendToTarget();
				previewHandler = null;
			}
		}
	};

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context.getApplicationContext());
		}
	}

	public static CameraManager getInstance() {
		return cameraManager;
	}

	private CameraManager(Context context) {
		this.context = context;
	}

	/**
	 * The scan box inside an area of the given size: a centred square, five eighths of the shorter
	 * side. The viewfinder draws it on screen and frames are cropped to it in preview pixels.
	 */
	public static Rect getFramingRect(int width, int height) {
		int side = Math.min(width, height) * 5 / 8;
		int left = (width - side) / 2;
		int top = (height - side) / 2;
		return new Rect(left, top, left + side, top + side);
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("No back camera");
			}
			camera.setPreviewDisplay(holder);
			if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				// The sensor is mounted landscape; turn the preview upright for a portrait screen.
				camera.setDisplayOrientation(90);
			}
		}
	}

	public void closeDriver() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewHandler = null;
			autoFocusHandler.configure(null, 0);
			previewing = false;
		}
	}

	/** Sends the next preview frame to handler as message. */
	public void requestPreviewFrame(Handler handler, int message) {
		if (camera != null && previewing) {
			previewHandler = handler;
			previewMessage = message;
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	/** Focuses once; the result reaches handler as message, 1.5 seconds later. */
	public void requestAutoFocus(Handler handler, int message) {
		if (camera != null && previewing) {
			autoFocusHandler.configure(handler, message);
			try {
				camera.autoFocus(autoFocusHandler);
			} catch (RuntimeException e) {
				// Focus is only a help to the scan; a camera that refuses it still gives frames.
				autoFocusHandler.configure(null, 0);
			}
		}
	}

	/** The scan box of a preview frame, as grey levels for the decoder. */
	public CroppedLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		Rect rect = getFramingRect(width, height);
		return new CroppedLuminanceSource(data, width, height, rect.left, rect.top,
				rect.width(), rect.height());
	}
}

package com.jalvatro.yipaiplay.utils.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.jalvatro.yipaiplay.ui.activity.MipcaActivityCapture;
import com.jalvatro.yipaiplay.utils.zxing.camera.CameraManager;
import com.jalvatro.yipaiplay.utils.zxing.camera.CroppedLuminanceSource;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 扫描界面的消息处理: starts the preview, has each preview frame decoded on a thread of its own
 * until one holds a code, keeps the camera focusing meanwhile, and gives the result to the
 * activity's handleDecode.
 */
public final class CaptureActivityHandler extends Handler {

	private static final int DECODE = 1;
	private static final int DECODE_SUCCEEDED = 2;
	private static final int DECODE_FAILED = 3;
	private static final int AUTO_FOCUS = 4;
	private static final int QUIT = 5;

	private final MipcaActivityCapture activity;
	private final HandlerThread decodeThread;
	private final Handler decodeHandler;
	private boolean scanning;

	/**
	 * decodeFormats null or empty means every format the reader knows; characterSet null means
	 * the reader's guess.
	 */
	public CaptureActivityHandler(MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats,
			String characterSet) {
		this.activity = activity;
		final Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper()) {
			private final MultiFormatReader reader = new MultiFormatReader();
			{
				reader.setHints(hints);
			}

			@Override
			public void handleMessage(Message message) {
				if (message.what == DECODE) {
					decode((byte[]) message.obj, message.arg1, message.arg2, reader);
				} else if (message.what == QUIT) {
					Looper.myLooper().quit();
				}
			}
		};
		scanning = true;
		CameraManager.getInstance().startPreview();
		restartPreviewAndDecode();
	}

	/** Runs on the decode thread. */
	private void decode(byte[] data, int width, int height, MultiFormatReader reader) {
		CroppedLuminanceSource source = CameraManager.getInstance().buildLuminanceSource(data, width, height);
		Result result = null;
		try {
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// No code in this frame.
		} finally {
			reader.reset();
		}
		if (result != null) {
			obtainMessage(DECODE_SUCCEEDED, new Object[] { result, source.renderCroppedBitmap() }).sendToTarget();
		} else {
			obtainMessage(DECODE_FAILED).sendToTarget();
		}
	}

	private void restartPreviewAndDecode() {
		CameraManager.getInstance().requestPreviewFrame(decodeHandler, DECODE);
		CameraManager.getInstance().requestAutoFocus(this, AUTO_FOCUS);
		activity.drawViewfinder();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case AUTO_FOCUS:
			if (scanning) {
				CameraManager.getInstance().requestAutoFocus(this, AUTO_FOCUS);
			}
			break;
		case DECODE_FAILED:
			if (scanning) {
				CameraManager.getInstance().requestPreviewFrame(decodeHandler, DECODE);
			}
			break;
		case DECODE_SUCCEEDED:
			if (scanning) {
				scanning = false;
				Object[] decoded = (Object[]) message.obj;
				activity.handleDecode((Result) decoded[0], (Bitmap) decoded[1]);
			}
			break;
		}
	}

	/** Stops the preview and the decode thread; the camera itself stays open. */
	public void quit() {
		scanning = false;
		CameraManager.getInstance().stopPreview();
		Message.obtain(decodeHandler, QUIT).sendToTarget();
		try {
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// Go on; the thread ends by itself once it reads QUIT.
		}
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
		removeMessages(AUTO_FOCUS);
	}
}

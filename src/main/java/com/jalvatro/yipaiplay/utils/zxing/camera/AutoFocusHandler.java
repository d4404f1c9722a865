/*
 * Forwards the camera's auto-focus result to a configured Handler as a message whose obj is the
 * success flag, sent after a delay. configure has to be called before each focus request, because
 * the handler is cleared after one message and later callbacks are only logged.
 */
package com.jalvatro.yipaiplay.utils.zxing.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 自动对焦处理
 *
 */
final class AutoFocusHandler implements Camera.AutoFocusCallback {

  private static final String TAG = AutoFocusHandler.class.getSimpleName();

  private Handler handler;
  private int messageId;

  void configure(Handler handler, int message) {
    this.handler = handler;
    this.messageId = message;
  }

  @Override
  public void onAutoFocus(boolean success, Camera camera) {
    if (handler != null) {
      Message message = handler.obtainMessage(messageId, success);
      // Simulate continuous autofocus by sending a focus request every
      // 1500 milliseconds.
      handler.sendMessageDelayed(message, 1500L);
      handler = null;
    } else {
      Log.d(TAG, "Got auto-focus callback, but no handler for it");
    }
  }

}

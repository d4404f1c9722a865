/*
 * Shows short messages to the user: a single toast that is reused across calls, and an error
 * dialog with one confirm button and an optional dismiss callback.
 */
package com.jalvatro.yipaiplay.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.jalvatro.yipaiplay.R;

/**
 * 消息工具类
 */
public class MessageUtils2 {

	/**
	 * Kept across calls so a new message replaces the text of the existing toast instead of
	 * queueing another; it keeps the context from the first call.
	 */
	private static Toast toast = null;

	/**
	 * 显示Toast
	 * @param message
	 * @param appContext
	 */
	public static void showToast(String message, Context appContext) {
		if (toast == null) {
			toast = Toast.makeText(appContext, message, Toast.LENGTH_SHORT);
		} else {
			toast.setText(message);
		}
		toast.show();
	}

	/**
	 * 显示提示消息
	 * @param message
	 * @param appContext
	 * @param listener
	 */
	public static void showErrorDialog(String message, Context appContext, DialogInterface.OnDismissListener listener) {
		// A null click listener means the button only closes the dialog, which then fires the
		// dismiss listener if one was given.
		AlertDialog alertDialog = new AlertDialog.Builder(appContext).setTitle("Error").setMessage(message)
				.setPositiveButton(appContext.getString(R.string.enter), null).create();

		if (listener != null) {
			alertDialog.setOnDismissListener(listener);
		}
		alertDialog.show();
	}

}

/*
 * WebView that installs a WebChromeClient at construction: below 40% page progress it shows a
 * loading dialog, and at 40% or more it dismisses that dialog.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ProgressWebView extends WebView {

	private LoadingDialog progressDialog;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);

		progressDialog = LoadingDialog.show(context);

		this.setWebChromeClient(new ProgressChromeClient());
	}

	public class ProgressChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (newProgress >= 40) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				
			} else {
				// Below 40% the dialog ignores cancel requests, but any key event dismisses it.
				// onKey returns false, so the key is not consumed and its dispatch continues.
				progressDialog.setCancelable(false);
				progressDialog.show();
				progressDialog
						.setOnKeyListener(new DialogInterface.OnKeyListener() {

							@Override
							public boolean onKey(DialogInterface dialog,
									int keyCode, KeyEvent event) {
								progressDialog.dismiss();
								return false;
							}
						});
			}
			super.onProgressChanged(view, newProgress);
		}
	}
}

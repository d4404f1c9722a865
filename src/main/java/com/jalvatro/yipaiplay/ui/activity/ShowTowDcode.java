/*
 * Shows a QR code for the "url" intent extra, drawn by QrCodeUtils at 200 by 200 and set on the
 * layout's image view.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.utils.QrCodeUtils;

public class ShowTowDcode extends BaseActivity {
	private ImageView qrImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.activity_show_towdcode);
		qrImage = (ImageView) findViewById(R.id.towd_image);
		// A missing extra leaves url null, and it is passed as is to createQrBitmap.
		String url = super.getIntent().getStringExtra("url");
		Bitmap qrBitmap = QrCodeUtils.createQrBitmap(url, 200, 200);
		qrImage.setImageBitmap(qrBitmap);
	}
}

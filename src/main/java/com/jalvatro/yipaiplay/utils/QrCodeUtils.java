/*
 * Encodes a string as a QR code and draws it into a width-by-height ARGB bitmap, with set modules
 * black and all others white.
 */
package com.jalvatro.yipaiplay.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 根据文本生成码图的工具类
 */
public class QrCodeUtils {
	public static Bitmap createQrBitmap(String url,int width,int height){
		Bitmap bitmap = null;
		try {
			// 内容为空时不生成
			if (url == null || "".equals(url) || url.length() < 1) {
				// The caller gets null here, the same result as an encoding failure.
				return null;
			}
			Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
			// The UTF-8 hint lets non-ASCII text be encoded.
			hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
			QRCodeWriter writer = new QRCodeWriter();
			int QR_WIDTH = width, QR_HEIGHT = height;
			BitMatrix bitMatrix = writer.encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hst);

			// 创建像素数组
			int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
			for (int y = 0; y < QR_HEIGHT; y++) {
				for (int x = 0; x < QR_WIDTH; x++) {
					if (bitMatrix.get(x, y)){
						// Pixels are stored row by row: with width 200, pixel (3, 1) goes to index
						// 1*200 + 3 = 203. Both colors are fully opaque.
						pixels[y * QR_WIDTH + x] = 0xff000000;
					}else{
						pixels[y * QR_WIDTH + x] = 0xffffffff;
					}

				}
			}
			bitmap = Bitmap.createBitmap(QR_WIDTH,
					QR_HEIGHT, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);        
		} catch (WriterException e) {
			// On failure the stack trace is printed and bitmap stays null, so callers must handle
			// a null return.
			e.printStackTrace();
		}
		return bitmap;
	}
}

/*
 * Exposes a rectangle of a frame's luminance bytes to the ZXing decoder without copying the frame
 * up front. The bytes are read row-major, dataWidth per row, and each method maps crop position
 * (x, y) to index (top + y) * dataWidth + left + x; getMatrix and getRow copy out on demand, and
 * renderCroppedBitmap draws the same region as grey pixels.
 */
package com.jalvatro.yipaiplay.utils.zxing.camera;

import android.graphics.Bitmap;

/**
 * CroppedLuminanceSource具体实现的高效裁剪功能，用在对矩形区域内进行解码
 *
 */
public final class CroppedLuminanceSource extends com.google.zxing.LuminanceSource {
	private final byte[] yuvData;
	private final int dataWidth;//被裁之前图片的宽
	private final int dataHeight;//被裁之前图片的高
	private final int left;//裁剪的开始位置
	private final int top;

	public CroppedLuminanceSource(byte[] yuvData, int dataWidth,
								  int dataHeight, int left, int top, int width, int height) {
		super(width, height);
		//把要裁剪的矩形区域(裁剪的宽和高的和)，定在被裁前的图片内
		if (left + width > dataWidth || top + height > dataHeight) {
			throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
		}
		this.yuvData = yuvData;
		this.dataWidth = dataWidth;
		this.dataHeight = dataHeight;
		this.left = left;
		this.top = top;
	}

	@Override
	public byte[] getMatrix() {
		int width = getWidth();
		int height = getHeight();

		//如果不裁剪，就地返回
		if (width == dataWidth && height == dataHeight) {
			// The caller gets the source array itself, not a copy, so changes to it show in later
			// reads.
			return yuvData;
		}

		int area = width * height;//　矩形区域
		byte[] matrix = new byte[area];

		int inputOffset = top * dataWidth + left;

		//如果这一行扫描线包含所有的输入，我们可以使用一个数组复制来得到快速的结果。
		//否则，我们复制一次行在每个时间的循环中。
		if (width == dataWidth) {
			System.arraycopy(yuvData, inputOffset, matrix, 0, area);
			return matrix;
		}

		byte[] yuv = yuvData;
		for (int y = 0; y < height; y++) {
			int outputOffset = y * width;
			System.arraycopy(yuv, inputOffset, matrix, outputOffset, width);
			inputOffset += dataWidth;
		}
		return matrix;
	}

	@Override
	public byte[] getRow(int y, byte[] row) {
		if (y < 0 || y >= getHeight()) {
			throw new IllegalArgumentException("Requested row is outside the image: " + y);
		}
		int width = getWidth();
		// A caller's array that is long enough is reused and overwritten rather than reallocated.
		if (row == null || row.length < width) {
			row = new byte[width];
		}
		// For y 2, top 10, left 50 and dataWidth 640, the row starts at 12 * 640 + 50 = 7730.
		int offset = (top + y) * dataWidth + left;
		System.arraycopy(yuvData, offset, row, 0, width);
		return row;
	}

	//把裁剪区域的亮度数据渲染成一张灰度图片
	public Bitmap renderCroppedBitmap() {
		int width = getWidth();
		int height = getHeight();

		int[] pixels = new int[width * height];
		byte[] yuv = yuvData;
		int inputOffset = top * dataWidth + left;

		for (int y = 0; y < height; y++) {
			int outputOffset = y * width;
			for (int x = 0; x < width; x++) {
				//把灰度值同时写入R、G、B三个通道
				int grey = yuv[inputOffset + x] & 0xff;
				// Multiplying by 0x00010101 repeats the grey byte in red, green and blue, so grey
				// 0x80 gives opaque 0xFF808080.
				pixels[outputOffset + x] = 0xFF000000 | (grey * 0x00010101);
			}
			inputOffset += dataWidth;
		}

		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

}

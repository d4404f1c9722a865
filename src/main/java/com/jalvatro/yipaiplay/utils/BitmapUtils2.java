package com.jalvatro.yipaiplay.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Bitmap工具类
 */
public class BitmapUtils2 {

    private static BitmapUtils2 instance;

    public static BitmapUtils2 getInstance() {
        if (instance == null) {
            instance = new BitmapUtils2();
        }
        return instance;
    }

    /**
     * The first pass reads only the size and the second decodes with inSampleSize. e.g. 4000x3000
     * with maxWidth 1000 gives scale 4, about 1000x750. Square images are scaled by height, and a
     * scale below 1 becomes 1.
     */
    public Bitmap decodeSampledBitmap(String path, float maxWidth, float maxHeight) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(path, opts);
        opts.inJustDecodeBounds = false;
        // calculate and set inSampleSize
        int w = opts.outWidth;
        int h = opts.outHeight;
        float scale = 1f;
        if (w > h && w > maxWidth) {
            scale = opts.outWidth / maxWidth;
        } else if (w <= h && h > maxHeight) {
            scale = opts.outHeight / maxHeight;
        }
        opts.inSampleSize = (int) scale > 0 ? (int) scale : 1;
        return BitmapFactory.decodeFile(path, opts);
    }

    public void saveBitmap(Bitmap bitmap, String savePath) throws FileNotFoundException {
        FileOutputStream fos = new FileOutputStream(savePath);
        // Always writes JPEG at quality 100, whatever the path's extension.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
    }
}

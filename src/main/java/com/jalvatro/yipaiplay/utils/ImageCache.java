/*
 * Keeps downloaded bitmaps as PNG files in an E65ImageChace folder on external storage, one file
 * per URL named by its last path segment plus ".cache". The shared instance trims the folder when
 * created, deleting the least recently modified files once cached files pass 200 MB or free space
 * drops under 10 MB. loadBitmap refreshes a file's modification time on each hit, so that time
 * orders files by last use for the trim, and saveBitmap skips writing under 10 MB free.
 */
package com.jalvatro.yipaiplay.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/** 
 * 图片SD卡缓存类
 */
public class ImageCache {
    private static ImageCache instance = null;

    public ImageCache() {
        trimCacheDir(getCacheDir());
    }
    public static ImageCache getInstance() {
        if (instance == null) {
            // The second null test stops two threads that both saw null from each creating an
            // instance.
            synchronized (ImageCache.class) {
                if (instance == null) {
                    instance = new ImageCache();
                }
            }
        }
        return instance;
    }
    /**
     * 获取缓存图片主目录
     * @return
     */
    private String getCacheDir() {
        return getExternalDir() + "/" + "E65ImageChace";
    }
    private void touchFile(String fileName) {
        File f = new File(fileName);
        f.setLastModified(System.currentTimeMillis());
    }
    /**
     * 获取临时文件目录
     * @return
     */
    private String getExternalDir() {
        File root = null;
        if (Environment.getExternalStorageState().endsWith(Environment.MEDIA_MOUNTED)) {
            root = Environment.getExternalStorageDirectory();
        }
        // When storage is not mounted this gives "", so the cache path becomes "/E65ImageChace".
        return root != null ? root.toString() : "";
    }
    /**
     * 获取缓存图片文件名称(名称+类型)
     * @param url 指定的网络图片地址
     * @return
     */
    private String toCacheFileName(String url) {
        String[] sNames = url.split("/");
        return sNames[sNames.length - 1] + ".cache";
    }
    /**
     * 获得磁盘剩余可用存储
     * @return
     */
    private int getAvailableSpaceMb() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        double freeSpace = stat.getAvailableBlocks();
        // The block count is a double, so the product is computed in floating point; e.g. 2560
        // free blocks of 4096 bytes give 10 MB.
        return (int) (stat.getBlockSize() * freeSpace / 1024 / 1024);
    }
    // 如文件夹缓存图片大于200M或磁盘剩余空间少于10M则删除最旧的一部分缓存
    private boolean trimCacheDir(String dir) {
        boolean bIsCleanFinish = false;
        File[] fs = new File(dir).listFiles();
        if (fs != null && fs.length > 0) {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return bIsCleanFinish;
            }
            int totalFileSize = 0;
            for (int i = 0; i < fs.length; i++) {
                if (fs[i].getName().contains(".cache"))
                    totalFileSize += fs[i].length();
            }
            // 200 MiB is 209715200 bytes; only files whose names contain ".cache" add to the
            // total.
            int max = 1024 * 1024 * 200;
            if (totalFileSize > max || 10 > getAvailableSpaceMb()) {
                // Removes the oldest 40% plus one by count, e.g. 50 files give (int)(20 + 1) = 21.
                // Non-.cache files are counted and sorted in but never deleted.
                int removeFactor = (int) ((0.4 * fs.length) + 1);
                Arrays.sort(fs, new LastModifiedComparator());
                for (int i = 0; i < removeFactor; i++) {
                    if (fs[i].getName().contains(".cache"))
                        fs[i].delete();
                }
            }
            // True only when free space ends above 200 MB, or when the folder is missing or empty;
            // an unmounted card returns false before any deletion.
            if (getAvailableSpaceMb() > 200) {
                bIsCleanFinish = true;
            }
        } else {
            bIsCleanFinish = true;
        }
        return bIsCleanFinish;
    }
    private class LastModifiedComparator implements Comparator {
        public int compareLastModified(File lhs, File rhs) {
            // Ascending modification time, so the oldest file sorts first and is deleted first.
            if (lhs.lastModified() > rhs.lastModified()) {
                return 1;
            } else if (lhs.lastModified() == rhs.lastModified()) {
                return 0;
            } else {
                return -1;
            }
        }
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareLastModified((File) lhs, (File) rhs);
        }
    }
    /**
     * 从SD卡缓存加载图片
     * @param url
     * @return
     */
    public Bitmap loadBitmap(String url) {
        Bitmap bitmap = null;
        String cFile = getCacheDir() + "/" + toCacheFileName(url);
        File f = new File(cFile);
        if (f.exists()) {
            bitmap = BitmapFactory.decodeFile(cFile);
            // A file that fails to decode is deleted so later loads do not retry it; a hit is
            // touched to mark it recently used.
            if (bitmap == null) {
                f.delete();
            } else {
                touchFile(cFile);
            }
        }
        return bitmap;
    }
    /**
     * 保存图片
     * @param bitmap
     * @param url
     */
    public void saveBitmap(Bitmap bitmap, String url) {
        // 如果bitmap不为空且磁盘剩余空间不少于10M则写入SDCARD
        if (bitmap != null && 10 <= getAvailableSpaceMb()) {
            String cacheFile = toCacheFileName(url);
            String dir = getCacheDir();
            File dirs = new File(dir);
            if (!dirs.exists()) {
                dirs.mkdirs();
            }
            File file = new File(dir + "/" + cacheFile);
            try {
                file.createNewFile();
                OutputStream out = new FileOutputStream(file);
                // PNG is lossless, so the quality of 100 does not change the output; an existing
                // file of the same name is overwritten.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * File helpers plus device-identifier resolution. createFile, makeDir and appendToFile join paths
 * by plain string concatenation, so a folder path must end with a separator: "/a/temp/" + "MyIMEI"
 * gives /a/temp/MyIMEI. Both resolveDeviceId methods store their result in Constants.imei. They
 * use the telephony device id when it looks valid, otherwise a timestamp-based identifier that is
 * generated once and kept, and the fallback variant tries a file under external storage before
 * preferences.
 */
package com.jalvatro.yipaiplay.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;

/**
 * 文件操作工具类
 */
public class FileUtils {

    /**
     * 创建文件
     */
    public static File createFile(String folderPath, String fileName) {
        // makeDir creates only the last folder level, so if a parent is missing createNewFile
        // throws; the exception is printed and the File object is still returned.
        File myFile = null;
        makeDir(folderPath);
        try {
            myFile = new File(folderPath + fileName);
            if (!myFile.exists()) {
                myFile.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return myFile;
    }


    /**
     * 判断文件是否存在
     */
    public static boolean fileExists(String filePath) {
        // Returns false for a missing file; the catch also covers exceptions from constructing the
        // File, such as a null path.
        boolean flag = false;
        try {
            File myFile = new File(filePath);
            if (myFile.exists()) {
                flag = true;
            }
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }

    /**
     * 读取文件内容为String字符串
     *
     * @param filePath 文件路径
     * @return String
     */
    public static String readFile(String filePath) {
        // Returns an empty string when the file cannot be opened. Line terminators are dropped, so
        // "ab\ncd" reads back as "abcd", and a read error returns only the text gathered so far.
        StringBuffer sb = new StringBuffer();
        File f = new File(filePath);
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(f));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return sb.toString();
        }
        String line;
        try {
            while ((line = br.readLine()) != null)
                sb.append(line);
            br.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    /*
     * 获取IMEI，无有效IMEI时使用保存的标识，没有则按当前时间生成并保存
     */
    public static void resolveDeviceId(Context context) {

        try {

            String uniqueId = "";
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            // A device id counts as invalid when it is absent, empty, starts with five zeros or is
            // at most five characters long; for example, "000001234567" and "12345" both fall
            // back.
            if (tm == null || tm.getDeviceId() == null || tm.getDeviceId().equals("") || tm.getDeviceId().startsWith("00000") || tm.getDeviceId().length() <= 5) {
                SharedPreferences prefs = context.getSharedPreferences("data", 0);
                String name = "MyIMEI";
                // The default is the literal "null", so a missing key and a stored "null" are
                // treated the same and a fresh identifier is made.
                uniqueId = prefs.getString(name, "null");
                if (uniqueId == null || uniqueId.equals("null")) {
                    // The identifier is the formatted current time; commit writes it
                    // synchronously, so later launches read back and reuse the same value.
                    uniqueId = com.jalvatro.yipaiplay.utils.DateUtils.formatTimestamp(new Date());
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString(name, uniqueId);
                    edit.commit();
                }
                Constants.imei = uniqueId;
            } else {
                Constants.imei = tm.getDeviceId();
            }
        } catch (Exception e) {
            // Any exception from the telephony lookup lands here and repeats the same
            // preference-based fallback.
            e.printStackTrace();
            SharedPreferences prefs = context.getSharedPreferences("data", 0);
            String name = "MyIMEI";
            String uniqueId = prefs.getString(name, "null");
            if (uniqueId == null || uniqueId.equals("null")) {
                uniqueId = com.jalvatro.yipaiplay.utils.DateUtils.formatTimestamp(new Date());

                SharedPreferences.Editor edit = prefs.edit();
                edit.putString(name, uniqueId);
                edit.commit();
            }
            Constants.imei = uniqueId;
        }
    }

    /**
     * 根据指定路径创建新文件夹
     *
     * @param path 绝对路径
     */
    public static void makeDir(String path) {
        // Creates only the last path level; when a parent is missing, mkdir returns false rather
        // than throwing.
        try {
            File file = new File(path);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
            Log.i("error:", e + "");
        }
    }

    // 追加一行内容到文件末尾
    public static boolean appendToFile(String string, String filePath, String fileName) {
        boolean isSuccess = true;
        // createFile makes only one folder level, so the existence check below repeats the
        // creation with mkdirs, which also builds any missing parent folders.
        createFile(filePath, fileName);
        String filePathName = filePath + fileName;
        RandomAccessFile ra;
        // Each call adds the text plus CRLF, encoded with the platform default charset by
        // getBytes.
        String strFileContent = string + "\r\n";
        try {
            File theDirectory = new File(filePathName);
            if (!theDirectory.exists()) {
                Log.d("TestFile", "Create the file:" + filePathName);
                theDirectory.getParentFile().mkdirs();
                theDirectory.createNewFile();
            }
            ra = new RandomAccessFile(theDirectory, "rw");

            // 当字符必须写入到文件末尾时，此语句要加上！否则每次都是覆盖文件原来的内容，而不是象日志那样，每次添加新字符在末尾；
            long fileLength = theDirectory.length();
            ra.seek(fileLength);

            ra.write(strFileContent.getBytes());
            ra.close();
        } catch (Exception e) {
            isSuccess = false;
            Log.e("TestFile", "Error on write File:" + e);
        }

        return isSuccess;

    }

    // 获取IMEI，无有效IMEI时依次使用文件中、新写入文件或SharedPreferences中的标识
    public static void resolveDeviceIdWithFallback(Context context) {
        TelephonyManager telephonyManager = null;
        try {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses the same validity rule as resolveDeviceId, but here only getSystemService is inside
        // a try, so an exception from getDeviceId propagates to the caller.
        if (telephonyManager == null || telephonyManager.getDeviceId() == null
                || telephonyManager.getDeviceId().equals("")
                || telephonyManager.getDeviceId().startsWith("00000")
                || telephonyManager.getDeviceId().length() <= 5) {

            if (fileExists(Environment.getExternalStorageDirectory() + "/temp/MyIMEI")) {
                // readFile drops line endings, so the identifier written with a trailing CRLF
                // comes back without it.
                Constants.imei = readFile(Environment.getExternalStorageDirectory() + "/temp/MyIMEI");
            } else {
                String uniqueId = com.jalvatro.yipaiplay.utils.DateUtils.formatTimestamp(new Date());
                // The folder path ends in "/" and the file name is passed separately, so the write
                // goes to the same path that was checked above.
                if (FileUtils.appendToFile(uniqueId, Environment.getExternalStorageDirectory() + "/temp/", "MyIMEI")) {
                    Constants.imei = uniqueId;
                } else {
                    SharedPreferences preferences = context.getSharedPreferences("data", 0);
                    String name = "MyIMEI";
                    String uniqueId2 = preferences.getString(name, "null");

                    // When the preferences already hold an identifier, it replaces the new one;
                    // otherwise the new one is saved. Because the file was not written, the next
                    // call takes this branch again.
                    if (uniqueId2 == null || uniqueId2.equals("null")) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString(name, uniqueId);
                        editor.commit();
                    } else {
                        uniqueId = uniqueId2;
                    }
                    Constants.imei = uniqueId;
                }
            }


        } else {
            Constants.imei = telephonyManager.getDeviceId();
        }

    }
}

package com.jalvatro.yipaiplay.api.http;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class FileDownloader {

    /**
     * Saves into the app's external music directory under the last non-empty URL segment, query
     * string included. getExternalFilesDir returns null when shared storage is unavailable, which
     * throws here.
     */
    public static void downloadFile(String url, final String id, final Context context){
        String path = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath();

        String[] tmps = url.split("/");
        RequestParams requestParams = new RequestParams(url);
        requestParams.setSaveFilePath(path + "/" + tmps[tmps.length - 1]);
        org.xutils.x.http().get(requestParams, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                // Only success passes on a message, shaped downloadYuying#<id>#<path>. Failure and
                // cancel send nothing, so a receiver cannot tell a failed download from one still
                // running.
                org.greenrobot.eventbus.EventBus.getDefault().post("downloadYuying#" + id + "#" + result.getPath());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {
                cex.printStackTrace();
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }
        });
    }
}

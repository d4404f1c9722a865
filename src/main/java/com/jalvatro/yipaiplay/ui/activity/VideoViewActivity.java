/*
 * Plays the video at the "url" Intent extra in a VideoView with MediaController controls. Playback
 * starts at once, and a non-cancelable spinner dialog is shown until the VideoView reports that
 * the source is prepared, when the dialog is dismissed.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.MediaController;
import android.widget.VideoView;

import com.jalvatro.yipaiplay.R;

/**
 * 显示视频界面
 *
 */
public class VideoViewActivity extends BaseActivity {
    MediaController mediaController;

    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 去除标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_video_view);

        Intent intent = getIntent();

        // The launching Intent must carry "url", because the next line calls a method on it.
        String url    = intent.getStringExtra("url");

        url.replace("http://","rtsp://");

        Uri uri = Uri.parse(url);

        VideoView videoView = (VideoView) this.findViewById(R.id.video_view);

        mediaController = new MediaController(this);

        videoView.setMediaController(mediaController);

        videoView.setVideoURI(uri);

        videoView.start();

        videoView.requestFocus();

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(    getResources().getString(R.string.loading));
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setIndeterminate(false);
        // With back-button cancel turned off, the key listener below is the way out while loading:
        // a key event on the dialog finishes the activity.
        loadingDialog.setCancelable(false);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent) {

                finish();

                return false;
            }
        });

        // 显示启动加载对话框
        loadingDialog.show();
        // Dismissal waits for onPrepared, so a source that never prepares leaves the spinner up
        // until a key press.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                loadingDialog.dismiss();
            }
        });

    }

}

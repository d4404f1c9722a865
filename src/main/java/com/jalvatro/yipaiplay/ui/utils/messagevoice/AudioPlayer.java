/*
 * Plays one audio file at a time through a single static MediaPlayer shared by every caller, with
 * pause, resume and stop all acting on that player. play reuses an existing player by resetting
 * it, while stop releases it so the next play builds a new one.
 */
package com.jalvatro.yipaiplay.ui.utils.messagevoice;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 音频播放器
 */
public class AudioPlayer {

    private static MediaPlayer player;
    private static boolean paused;

    public static void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            // The flag is set only when something was actually playing, so resume does nothing
            // after a pause that had nothing to pause.
            paused = true;
        }
    }

    public static void play(String path, MediaPlayer.OnCompletionListener completionListener) {
        if (player == null) {
            player = new MediaPlayer();

            // Resetting on error returns the player to idle so the next play can reuse it;
            // returning false lets the completion listener run.
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    player.reset();
                    return false;
                }
            });
        } else {
            // Reset stops any current track and clears its data source before the new one is set.
            player.reset();
        }

        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(completionListener);
            player.setDataSource(path);
            // prepare blocks until the file is ready; any failure here is printed and swallowed,
            // so the caller gets no error.
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void resume() {

        if (player != null && paused) {
            player.start();
            paused = false;
        }
    }

    public static void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}

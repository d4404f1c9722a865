/*
 * Records microphone audio into uniquely named files in one directory, as a single shared
 * instance. startRecording creates the file and a MediaRecorder and calls the start listener once
 * capture begins; stopRecording ends and releases the recorder while keeping the path, and
 * cancelRecording also deletes the file and clears the path. getVolume scales the recorder's peak
 * amplitude to a small level while recording.
 */
package com.jalvatro.yipaiplay.ui.utils.messagevoice;

import android.media.MediaRecorder;

import java.io.File;
import java.util.UUID;

/**
 * 录音管理器，单例
 */
public class Recorder {

    private String directory;
    private MediaRecorder mediaRecorder;
    private String outputPath; //文件路径

    private boolean recording; //是否在录音

    private static Recorder instance;

    private Recorder(String directory) {
        this.directory = directory;
    }

    public static Recorder getInstance(String dir) {

        // Double-checked locking creates one instance; the directory passed on later calls is
        // ignored.
        if (instance == null) {
            synchronized (Recorder.class) {
                if (instance == null) {
                    instance = new Recorder(dir);
                }
            }
        }

        return instance;
    }

    private String newFileName() {

        // A random UUID name gives each recording its own file.
        return UUID.randomUUID().toString() + ".amr";
    }

    public int getVolume(int level) {
        if (recording) {
            try {
                // For amplitudes 0 to 32767 the result runs from 1 to level: with level 7 and
                // amplitude 16384, 7*16384/32768+1 = 4.
                return level * mediaRecorder.getMaxAmplitude() / 32768 + 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return 1;
    }

    public void startRecording() {
        try {
        	// Cleared first so getVolume returns 1 during setup and after a failed start.
        	recording = false;
        	
            File dir = new File(directory);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String fileName = newFileName();
            File file = new File(dir, fileName);
            
            // The path is stored before setup, so cancelRecording can remove the file even if the
            // start then fails.
            outputPath = file.getAbsolutePath();

            mediaRecorder = new MediaRecorder();
            mediaRecorder.setOutputFile(file.getAbsolutePath());
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
    		mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
    		mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.prepare();
            mediaRecorder.start();

            recording = true;

            // The listener runs on the calling thread and only after start succeeded; any failure
            // is printed and skips it.
            if (startListener != null) {
                startListener.onStart();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public StartListener startListener;
    public void setStartListener(StartListener startListener) {
        this.startListener = startListener;
    }

    public interface StartListener {
        void onStart();
    }

    public void stopRecording() {

        try {
            // stop can throw, for example when little was recorded; the catch lets release still
            // run.
            mediaRecorder.stop();
            mediaRecorder.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mediaRecorder != null) {
            mediaRecorder.release();
        }
        
        // Cleared so every start builds a fresh MediaRecorder.
        mediaRecorder = null;

    }

    public void cancelRecording() {

        stopRecording();

        // Deleting and clearing the path makes getOutputPath return null afterwards.
        if (outputPath != null) {
            File file = new File(outputPath);
            file.delete();
            outputPath = null;
        }
    }

    public String getOutputPath() {
        return outputPath;
    }
}

/*
 * A hold-to-record button: a long press starts the shared Recorder, whose start callback posts to
 * a UI-thread handler that shows RecorderDialog and starts a timer thread. The timer adds 0.1 s
 * every 100 ms and posts volume updates to the dialog. Finger movement switches between RECORDING
 * and CANCEL, and lifting the finger keeps, discards or rejects the recording as too short before
 * every flag is reset. State changes go to a StateChangeListener, and a kept recording goes to the
 * FinishListener with its length and file path.
 */
package com.jalvatro.yipaiplay.ui.utils.messagevoice;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.jalvatro.yipaiplay.R;

public class AudioRecorderButton extends Button {

    public static final int NORMAL = 1;
    public static final int RECORDING = 2;
    public static final int CANCEL = 3;

    private int state = NORMAL;//当前的状态

    private RecorderDialog dialogManager;
    private Recorder recorder;
    
    private boolean longPressed;
    private boolean recording = false;//是否在录音

    private float recordedSeconds; //录制了多久

    //每0.1秒检查音量是否变化
    private Runnable timerTask = new Runnable() {

        @Override
        public void run() {
            // The loop ends once resetState clears recording; each pass is one 0.1 s tick.
            while (recording) {
                try {
                    Thread.sleep(100);
                    recordedSeconds += 0.1f;
                    handler.sendEmptyMessage(SHOW_TIMER);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private static final int START_RECORDING = 0X110; //开始录音
    private static final int SHOW_TIMER = 0X111;
    private static final int DISMISS_DIALOG = 0X112;
    
    /**
     * A Handler built without a looper uses the constructing thread's looper, so messages from the
     * recorder callback and the timer thread run on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START_RECORDING:
                    dialogManager.show();
                    recording = true;
                    // recording must be true before the thread starts, or its while loop would
                    // exit at once.
                    new Thread(timerTask).start();
                    break;
                case SHOW_TIMER:

                    // getVolume(7) yields 1 to 7, which the dialog turns into a drawable name.
                    dialogManager.updateVolume(recorder.getVolume(7));
                    break;
                case DISMISS_DIALOG:
                    dialogManager.dismiss();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
       
        //初始化dialog
        dialogManager = new RecorderDialog(context);

        //单例模式初始化录音器
        String dir = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath();
        recorder = Recorder.getInstance(dir);
        recorder.setStartListener(new Recorder.StartListener() {
            @Override
            public void onStart() {
                handler.sendEmptyMessage(START_RECORDING);
            }
        });
        
        setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
	            longPressed = true;
	            recorder.startRecording();

				// Returning false leaves the long click unconsumed.
				return false;
			}
		});
    }

    /**
     * 重置数据
     * 恢复状态
     * 恢复CHANGE回调
     */
    private void resetState() {

        // Clearing recording ends the timer loop; setting NORMAL also notifies the state listener.
        recording = false;
        recordedSeconds = 0;
        longPressed = false;
        setState(NORMAL);
       
    }

    /**
     * 设置按钮和对话框的显示状态
     * @param state
     */
    private void setState(int state) {
        // Only real changes update the background and listener, so repeated MOVE events within one
        // state do nothing.
        if (this.state != state) {
            this.state = state;

            switch (this.state) {
                case NORMAL:
                    setBackgroundResource(R.drawable.voicebutton);
                    // The listener is called without a null check, so setChangeState must be
                    // called before the first touch.
                    changeStateListener.onStateChanged(NORMAL);
                    break;
                case RECORDING:
                    setBackgroundResource(R.drawable.voicebuttonc);
                	// The dialog changes only once recording has begun; on the first DOWN the long
                	// press has not fired yet, so this mainly applies when moving back from
                	// CANCEL.
                	if(recording)dialogManager.showRecording();
                    changeStateListener.onStateChanged(RECORDING);
                    break;
                case CANCEL:
                    setBackgroundResource(R.drawable.voicebuttonc);
                    dialogManager.showCancel();
                    changeStateListener.onStateChanged(CANCEL);
                    break;
            }
        }
    }

    private boolean isOutside(int x, int y) {
        // Horizontally the button's width is the limit, vertically there is 50 px of slack: for a
        // 100 px tall button, y = -60 or 151 is outside while -40 or 140 is inside.
        if (x < 0 || x > getWidth() || y < -50 || y > getHeight() + 50) {
            return true;
        } else {
            return false;
        }
    }

    private StateChangeListener changeStateListener;
    public StateChangeListener getChangeState() {
        return changeStateListener;
    }
    public void setChangeState(StateChangeListener changeStateListener) {
        this.changeStateListener = changeStateListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
            	// DOWN only changes the look; recording waits for the long press.
            	setState(RECORDING);
                break;
            case MotionEvent.ACTION_MOVE:
                // Position is ignored until the recorder has reported its start.
                if (recording) {
                    if (isOutside(x, y)) {
                        setState(CANCEL);
                    } else {
                        setState(RECORDING);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:

                // A tap without a long press gets ordinary button handling.
                if (!longPressed) {
                    resetState();
                    return super.onTouchEvent(event);
                }

                // Too short if the recorder never reported a start or fewer than about six ticks
                // passed, e.g. 0.5 s; the file is discarded and the warning stays up for 1000 ms
                // before the dialog closes.
                if (!recording || recordedSeconds < 0.6f) {
                    dialogManager.showShortWarning();
                    recorder.cancelRecording();
                    handler.sendEmptyMessageDelayed(DISMISS_DIALOG, 1000);
                }else if (state == RECORDING) {//正常录制状态
                    dialogManager.dismiss();
                    // Stopping before reading the path finishes the file that the listener then
                    // receives.
                    recorder.stopRecording();
                    if(finishListener != null){
                    	finishListener.onFinished(recordedSeconds, recorder.getOutputPath());
                    }
                    
                } else if (state == CANCEL) {
                    dialogManager.dismiss();
                    // Cancelling deletes the recorded file.
                    recorder.cancelRecording();
                }
                resetState();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A recording can only have started after a long press, so other cancels just
                // reset.
                if (longPressed) {
                    dialogManager.dismiss();
                    recorder.cancelRecording();
                }
                resetState();
                break;
        }

        return super.onTouchEvent(event);
    }

    private FinishListener finishListener;
    public void setFinishRecorderCallBack(FinishListener finishListener) {
    	this.finishListener = finishListener;
	}

	public interface StateChangeListener {
        void onStateChanged(int state);
    }
    	
    public interface FinishListener{
    	//录制完成
    	void onFinished(float secondes, String filePath);
    }
    
    
}

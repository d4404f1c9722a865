/*
 * Shows a full-width popup holding an AudioRecorderButton and a label that follows the button's
 * state. The state listener is set here before any touch, which the button needs because it calls
 * that listener without a null check. Callers reach the button through getRecorderButton, for
 * example to register a finish callback.
 */
package com.jalvatro.yipaiplay.ui.utils.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.ui.utils.messagevoice.AudioRecorderButton;

public class RecordPopupWindow extends PopupWindow {

	private View contentView;
	private AudioRecorderButton recorderButton;
	
	public RecordPopupWindow(final Context context) {
		super();

		LayoutInflater inflater = LayoutInflater.from(context);

		contentView = inflater.inflate(R.layout.message_voice_pop, null);
		final TextView label = (TextView) contentView.findViewById(R.id.textView2);
		
		recorderButton = (AudioRecorderButton) contentView.findViewById(R.id.button);
		
		recorderButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
			
				// Returning false leaves the event unconsumed so the button's own onTouchEvent
				// still drives recording.
				return false;
			}
		});
		
		recorderButton.setChangeState(new AudioRecorderButton.StateChangeListener() {
			
			@Override
			public void onStateChanged(int state) {
			
				// Each button state maps to a label string; any other value leaves the label
				// unchanged.
				switch (state) {
				case AudioRecorderButton.NORMAL:
					label.setText(context.getString(R.string.str_recorder_normal));
					break;
				case AudioRecorderButton.RECORDING:
					label.setText(context.getString(R.string.str_recorder_recording));
					break;

				case AudioRecorderButton.CANCEL:
					label.setText(context.getString(R.string.str_recorder_want_cancel));
					break;

				default:
					break;
				}
				
			}
		});
		
		// An empty drawable background lets touches outside close the popup on older Android
		// versions.
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		setContentView(contentView);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// Not focusable, so input focus stays with the window underneath.
		setFocusable(false);

	}

	/**
	 * Gives callers the button inside the popup so they can attach their own callbacks.
	 */
	public AudioRecorderButton getRecorderButton() {
		return recorderButton;
	}



	
}

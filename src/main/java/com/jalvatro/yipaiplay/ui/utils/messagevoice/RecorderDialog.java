/*
 * Shows the floating recording dialog and switches its icon, volume image and label between the
 * recording, cancel and too-short views. show builds a new Dialog and looks up its views each
 * time; every other method does nothing unless that dialog is showing, and dismiss drops it so
 * updates stop until the next show.
 */
package com.jalvatro.yipaiplay.ui.utils.messagevoice;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;

public class RecorderDialog {

    private Dialog dialog;
    private ImageView iconView;
    private ImageView voiceView;
    private TextView labelView;

    private Context context;

    public RecorderDialog(Context context) {
        this.context = context;
    }

    public void show() {
        // A fresh dialog and view set per show keeps the view fields pointing at the dialog on
        // screen.
        dialog = new Dialog(context, R.style.AudioDialog);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_recorder, null);
        dialog.setContentView(view);

        iconView = (ImageView) view.findViewById(R.id.id_recorder_dialog_icon);
        voiceView = (ImageView) view.findViewById(R.id.id_recorder_dialog_voice);
        labelView = (TextView) view.findViewById(R.id.id_recorder_dialog_label);

        dialog.show();
    }

    public void updateVolume(int level) {

        // Ignored unless the dialog is showing, so timer ticks after dismiss change nothing.
        if (dialog != null && dialog.isShowing()) {
            iconView.setVisibility(View.VISIBLE);
            voiceView.setVisibility(View.VISIBLE);
            labelView.setVisibility(View.VISIBLE);

            // The drawable is found by name, so level 3 loads the drawable named v3; getIdentifier
            // returns 0 when no such drawable exists.
            int resId = context.getResources().getIdentifier(
                    "v" + level,
                    "drawable",
                    context.getPackageName());
            voiceView.setImageResource(resId);
        }
    }

    public void showRecording() {

        if (dialog != null && dialog.isShowing()) {
            iconView.setVisibility(View.VISIBLE);
            voiceView.setVisibility(View.VISIBLE);
            labelView.setVisibility(View.VISIBLE);

            iconView.setImageResource(R.drawable.recorder);
            labelView.setText(context.getString(R.string.shou_shanghua));
        }

    }

    public void showCancel() {

        if (dialog != null && dialog.isShowing()) {
            iconView.setVisibility(View.VISIBLE);
            // The volume image is hidden here and in the short warning, and shown again by
            // updateVolume or showRecording.
            voiceView.setVisibility(View.GONE);
            labelView.setVisibility(View.VISIBLE);

            iconView.setImageResource(R.drawable.cancel);
            labelView.setText(context.getString(R.string.str_recorder_want_cancel));
        }
    }

    public void showShortWarning() {

        if (dialog != null && dialog.isShowing()) {
            iconView.setVisibility(View.VISIBLE);
            voiceView.setVisibility(View.GONE);
            labelView.setVisibility(View.VISIBLE);

            iconView.setImageResource(R.drawable.voice_to_short);
            labelView.setText(context.getString(R.string.luzhisjduaj));
        }
    }


    public void dismiss() {
        // Nulling the dialog turns later updates into no-ops until the next show.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}

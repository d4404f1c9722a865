/*
 * Swaps a target view for an inflated loading or error layout through a ContentSwitcher, and swaps
 * it back with hideLoading. It keeps a flag that only showLoading sets and only hideLoading
 * clears.
 */
package com.jalvatro.yipaiplay.ui.utils.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;

/**
 * Replaces a view with a loading or error view and restores it with hideLoading().
 */
public class LoadingController {

    private ContentSwitcher switcher;
    private boolean loading;

    public LoadingController(View view) {
        this(new ViewGroupSwitcher(view));
    }

    public LoadingController(ContentSwitcher s) {
        switcher = s;
    }

    public void showLoading(String loadingText) {
        // Each call inflates a fresh layout, so the text set below belongs only to this showing.
        View loadingView = switcher.inflate2(R.layout.load_ing);
        ((TextView) loadingView.findViewById(R.id.textView1)).setText(loadingText);
        switcher.show(loadingView);
        loading = true;
    }

    public void showError(String errText, String btnText, View.OnClickListener listener) {
        View errorView = switcher.inflate2(R.layout.load_error);
        ((TextView) errorView.findViewById(R.id.textView1)).setText(errText);
        Button btn = (Button) errorView.findViewById(R.id.button1);
        btn.setText(btnText);
        btn.setOnClickListener(listener);
        // The loading flag is left as it was, so showing an error right after showLoading still
        // reports isLoading true until hideLoading runs.
        switcher.show(errorView);
    }

    public boolean isLoading() {
        return loading;
    }

    public void hideLoading() {
        switcher.restore();
        loading = false;
    }

}

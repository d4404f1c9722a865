/*
 * Shows a full-width popup with a grid of images from Constants.emptyIds and passes item clicks to
 * the listener the caller supplies.
 */
package com.jalvatro.yipaiplay.ui.utils.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.ui.utils.ImageGridAdapter;
import com.jalvatro.yipaiplay.utils.Constants;

public class EmojiPopupWindow extends PopupWindow {

	private View contentView;
	public EmojiPopupWindow(Context context, AdapterView.OnItemClickListener onItemClickListener) {
		super();

		LayoutInflater inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(R.layout.message_icon_pop_gridview, null);
		
		final GridView gridView = (GridView) contentView.findViewById(R.id.gridView);
		gridView.setAdapter(new ImageGridAdapter(context, Constants.emptyIds));
		gridView.setOnItemClickListener(onItemClickListener);
		
		// An empty drawable background makes outside touches work; older Android versions need one
		// before setOutsideTouchable closes the popup.
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		setContentView(contentView);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// Not focusable, so input focus stays with the window underneath.
		setFocusable(false);
	}
}

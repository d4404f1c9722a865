/*
 * Text field with a clear icon taken from its right compound drawable. The icon is shown when the
 * text is non-empty and hidden when focus is lost, and releasing a touch over the right compound
 * area empties the text. Focus and text changes are handled by two inner listener classes that
 * share the focused field.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * EditText，实现删除键功能
 */
public class DeletableEditText extends EditText {

	/**
	 * 用来加载删除图标
	 */
	private Drawable clearDrawable;
	/**
	 * 输入焦点
	 */
	private boolean focused;

	public DeletableEditText(Context context) {
		super(context);
		init();
	}

	public DeletableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DeletableEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Each constructor calls this once, after the parent has read the layout's drawables. If no
	 * right drawable was set, clearDrawable is null and the icon never appears.
	 */
	private void init() {

		//获取clearDrawable对象
		clearDrawable = getCompoundDrawables()[2];
		//设置焦点改变监听事件
		setOnFocusChangeListener(new FocusChangeListener());
		//设置输入框内容改变监听
		addTextChangedListener(new TextChangeWatcher());
		//初始化设置删除图标隐藏
		setClearDrawableVisible(false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				// With the icon hidden the right slot is null, so the total right padding equals
				// the right padding and the range is empty. While the icon is shown, width 300,
				// right padding 10 and total right padding 50 accept 250 < x < 290.
				boolean isInnerWidth = (event.getX() > (getWidth()
						- getTotalPaddingRight()) && (event.getX() < ((getWidth() - getPaddingRight()))));
				if (isInnerWidth) {
					setText("");
				}
				break;
			default:
				break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 设置删除图标显示与隐藏
	 * @param visible 是否显示
     */
	protected void setClearDrawableVisible(boolean visible) {
		Drawable right = visible ? clearDrawable : null;
		// Only the right slot changes; the other three are passed back unchanged.
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1]
				, right, getCompoundDrawables()[3]);
	}

	//焦点监听的实现
	private class FocusChangeListener implements OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			focused = hasFocus;
			// Gaining focus shows the icon only if there is text; losing focus hides it.
			if (focused) {
				boolean isVisible = getText().toString().length() < 1 ? false : true;
				setClearDrawableVisible(isVisible);
			}
			else {
				setClearDrawableVisible(false);
			}
		}
	}

	//输入框输入内容监听的实现
	private class TextChangeWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Runs on every change, focused or not, so text set from code while unfocused also
			// shows the icon.
			boolean isVisible = (getText().toString().length() < 1) ? false : true;
			setClearDrawableVisible(isVisible);
		}
	}
}

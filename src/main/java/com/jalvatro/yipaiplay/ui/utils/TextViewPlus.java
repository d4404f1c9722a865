/*
 * TextView that replaces its measured height with an estimate built from the screen width, the
 * parent's padding and the font metrics. Its parent must be a LinearLayout and its context an
 * Activity, because calculateTextHeight casts both.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.utils.ScreenUtils;

/**
 * TextView高度定制
 * 
 */
public class TextViewPlus extends TextView {
	
	private Context context;
	
	public TextViewPlus(Context context){
		super(context);
		this.context = context;
	}
	public TextViewPlus(Context context, AttributeSet attrs){
		super(context, attrs);
		this.context = context;
	}

	public TextViewPlus(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		this.context = context;
	}


    /**
     * 动态计算当前的TextView需要多高
     *
     * @return 计算后的高度
     */
	private double calculateTextHeight(String content) {
		// 计算可用宽度
		WindowManager wm =((Activity)getContext()).getWindowManager();  
        int width = wm.getDefaultDisplay().getWidth();  
        double mPaddingLeft = ((LinearLayout)this.getParent()).getPaddingLeft();  
        double mPaddingRight = ((LinearLayout)this.getParent()).getPaddingRight();  
          
        double validAreaWidth = width - mPaddingLeft - mPaddingRight;  
        Paint paint = this.getPaint();  
        double contentWidth = paint.measureText(content);  
          
        // Lines are the text's single-line width divided by the available width, rounded up.
        // Example: 900 px of text in 400 px needs 3 lines.
        int lineNum = (int) Math.ceil( contentWidth / validAreaWidth );  
          
        double spacingHeight = this.getLineSpacingExtra() * (lineNum -1);  
        float singleLineHeight = (this.getPaint().getFontMetrics().descent - this.getPaint().getFontMetrics().ascent) * lineNum;  
        // Height is lineNum times the extra line spacing, converted from dp to px, plus lineNum
        // times the descent-minus-ascent height. Example: 3 lines with a 20 px font height and no
        // spacing give 60.
        return lineNum * ScreenUtils.dpToPx((float) this.getLineSpacingExtra(), context) + singleLineHeight;	
        
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Skipped until a text layout exists. The estimate then adds the top and bottom compound
        // padding and keeps the width the superclass measured.
        if (this.getLayout() != null) {
			int height = (int) calculateTextHeight(this.getText().toString()) + this.getCompoundPaddingTop() + this.getCompoundPaddingBottom();
			this.setMeasuredDimension(this.getMeasuredWidth(), height);
		}
	}
}

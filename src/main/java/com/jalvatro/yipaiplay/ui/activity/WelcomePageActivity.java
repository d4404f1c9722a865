/*
 * Runs a three-page welcome tour: full-screen images in a ViewFlipper, three indicator images, and
 * title and subtitle text that change and animate per page. Touches reach the GestureDetector
 * through onTouchEvent; onFling moves the flipper one page, then updates the indicators, texts and
 * start button from the new page index. The start button is shown only on the last page; tapping
 * it saves isFirst=false in the "data" preferences and opens MainActivity. Back asks for
 * confirmation before finishing.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jalvatro.yipaiplay.MainActivity;
import com.jalvatro.yipaiplay.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎使用界面
 * 设置3新版本特别使用所介绍的页面
 *
 * */
public class WelcomePageActivity extends BaseActivity implements GestureDetector.OnGestureListener {
	
	/**
	 * One ImageView per welcomeImages entry, added in order, so the child index equals the page
	 * index.
	 */
	private ViewFlipper viewFlipper;
	
	/**手势板*/
	private GestureDetector gestureDetector;

	private ImageView  firstImage;
	
	private ImageView  secondImage;
	
	private ImageView  thirdImage;
	
	private Button  startButton;
	
	private TextView  titleText;
	
	private TextView  subtitleText;
	
	/**
	 * Page order. Its length sets the last page checked in onFling, but the per-page texts are
	 * hard-coded for indices 0 to 2.
	 */
	private int[] welcomeImages = { R.drawable.welcome1,R.drawable.welcome2,R.drawable.welcome3};
	
	/**
	 * Indicator images in page order; the disabled one marks the current page.
	 */
	private List<ImageView> indicators = new ArrayList<ImageView>();
	
	/**
	 * 初始化界面
	 * */
	private void initViews () {
		firstImage = (ImageView) findViewById(R.id.imageView1);
		secondImage = (ImageView) findViewById(R.id.imageView2);
		thirdImage = (ImageView) findViewById(R.id.imageView3);
		
		startButton = (Button) findViewById(R.id.button1);
		
		titleText = (TextView) findViewById(R.id.textView1);
		
		subtitleText = (TextView) findViewById(R.id.textView2);
		
		indicators.add(firstImage);
		indicators.add(secondImage);
		indicators.add(thirdImage);
		
		//获取一个容器
		//将需要加载的图片加入容器中
		gestureDetector = new GestureDetector(this);
		viewFlipper = (ViewFlipper) findViewById(R.id.viewflipper);
		// Each image fills the flipper and is stretched with FIT_XY.
		for ( int image : welcomeImages) {
			ImageView  imageView = new ImageView(WelcomePageActivity.this);
			imageView.setImageResource(image);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			viewFlipper.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT));
		}
		// Page 0 starts as current, and the start button stays hidden until the last page.
		indicators.get(0).setEnabled(false);
		startButton.setVisibility(View.GONE);
		startButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Saves false under "isFirst" in the private "data" preferences with a synchronous
				// commit before opening MainActivity and closing the tour.
				SharedPreferences sp = getSharedPreferences("data" ,  MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean( "isFirst" , false);
				editor.commit();
				Intent it = new Intent(WelcomePageActivity.this , MainActivity.class);
				startActivity(it);
				finish();
			}
		});
		// Grows from zero to full size around each view's centre over 2000 ms; one instance drives
		// both texts.
		ScaleAnimation  anim = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,  Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(2000);
		titleText.setText(getResources().getString(R.string.welcome_page_title1));
		subtitleText.setText(getResources().getString(R.string.welcome_page_title2));
		subtitleText.startAnimation(anim);
		titleText.startAnimation(anim);
	}
	
	/**
	 * 更改小点的状态
	 * */
	private void updateIndicator(int index){

		for(int i=0;i<indicators.size();i++){
			if(i==index){
				indicators.get(i).setEnabled(false);
			}else{
				indicators.get(i).setEnabled(true);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_welcome_page);
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 响应返回事件
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Only the first back event (repeat count 0) shows the dialog. The "cancel" button
			// does nothing, "enter" finishes, and returning true keeps back from closing the
			// screen directly.
			new AlertDialog.Builder(WelcomePageActivity.this)
					.setTitle(
							getResources().getString(R.string.out))
					.setMessage(
							getResources().getString(R.string.out_enter))
					.setPositiveButton(
							getResources().getString(R.string.cancel),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							})
					.setNegativeButton(
							getResources().getString(R.string.enter),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,	int which) {
										WelcomePageActivity.this.finish();
								}
							}).show();// 在按键响应事件中显示此对话框
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,  float velocityY) {
		// A swipe counts only when the horizontal travel from down to up is over 120 px. Down at
		// x=500 and up at x=300 gives 200, so the next page; down at 300 and up at 500 gives -200,
		// so the previous page. Shorter moves change nothing.
		if(e1.getX()-e2.getX()>120){
			//左翻页动画效果
			viewFlipper.setInAnimation(AnimationUtils.loadAnimation(WelcomePageActivity.this, R.anim.push_left_in));
			viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(WelcomePageActivity.this, R.anim.push_left_out));
			
			// Compared against the last child so showNext never wraps from the last page back to
			// the first.
			if(viewFlipper.getChildAt(welcomeImages.length-1)!=viewFlipper.getCurrentView()){
				viewFlipper.showNext();
				updateIndicator(viewFlipper.getDisplayedChild());
				if(viewFlipper.getDisplayedChild()==2){
					ScaleAnimation  anim = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,  Animation.RELATIVE_TO_SELF, 0.5f);
					anim.setDuration(1500);
					titleText.setText(getResources().getString(R.string.welcome_page_title5));
					subtitleText.setText(getResources().getString(R.string.welcome_page_title6));
					titleText.startAnimation(anim);
					subtitleText.startAnimation(anim);
					
					// Fades the button in over 3000 ms only when it is not already showing.
					if (startButton.getVisibility()==View.GONE) {
						AlphaAnimation  aa = new AlphaAnimation(0, 1);
						aa.setDuration(3000);
						startButton.startAnimation(aa);
						startButton.setVisibility(View.VISIBLE);
					}
				}
				else if(viewFlipper.getDisplayedChild()==0){
					ScaleAnimation  anim = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,  Animation.RELATIVE_TO_SELF, 0.5f);
					anim.setDuration(1500);
					titleText.setText(getResources().getString(R.string.welcome_page_title1));
					subtitleText.setText(getResources().getString(R.string.welcome_page_title2));
					titleText.startAnimation(anim);
					subtitleText.startAnimation(anim);
				}else if (viewFlipper.getDisplayedChild()==1) {
					ScaleAnimation  anim = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,  Animation.RELATIVE_TO_SELF, 0.5f);
					anim.setDuration(1500);
					titleText.setText(getResources().getString(R.string.welcome_page_title3));
					subtitleText.setText(getResources().getString(R.string.welcome_page_title4));
					titleText.startAnimation(anim);
					subtitleText.startAnimation(anim);
				}
			}
		}
		else if (e1.getX()-e2.getX()<-120) {
			//右翻页动画效果
			viewFlipper.setInAnimation(AnimationUtils.loadAnimation(WelcomePageActivity.this, R.anim.push_right_in));
			viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(WelcomePageActivity.this, R.anim.push_right_out));
			// The first-page check keeps showPrevious from wrapping to the last page.
			if(viewFlipper.getChildAt(0)!=viewFlipper.getCurrentView()){
				viewFlipper.showPrevious();
				updateIndicator(viewFlipper.getDisplayedChild());
				if(viewFlipper.getDisplayedChild()==2){
					ScaleAnimation  anim = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,  Animation.RELATIVE_TO_SELF, 0.5f);
					anim.setDuration(1500);
					titleText.setText(getResources().getString(R.string.welcome_page_title5));
					subtitleText.setText(getResources().getString(R.string.welcome_page_title6));
					titleText.startAnimation(anim);
					subtitleText.startAnimation(anim);
				}
				else if(viewFlipper.getDisplayedChild()==0){
					ScaleAnimation  anim = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,  Animation.RELATIVE_TO_SELF, 0.5f);
					anim.setDuration(1500);
					titleText.setText(getResources().getString(R.string.welcome_page_title1));
					subtitleText.setText(getResources().getString(R.string.welcome_page_title2));
					titleText.startAnimation(anim);
					subtitleText.startAnimation(anim);
				}else if (viewFlipper.getDisplayedChild()==1) {
					ScaleAnimation  anim = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,  Animation.RELATIVE_TO_SELF, 0.5f);
					anim.setDuration(1500);
					titleText.setText(getResources().getString(R.string.welcome_page_title3));
					subtitleText.setText(getResources().getString(R.string.welcome_page_title4));
					titleText.startAnimation(anim);
					subtitleText.startAnimation(anim);

					// Leaving the last page fades the button out over 1000 ms and hides it only
					// when the fade ends.
					if (startButton.getVisibility()==View.VISIBLE) {
						AlphaAnimation  aa = new AlphaAnimation(1, 0);
						aa.setDuration(1000);
						startButton.startAnimation(aa);
						aa.setAnimationListener(new Animation.AnimationListener() {
							
							@Override
							public void onAnimationStart(Animation animation) {
								
							}
							
							@Override
							public void onAnimationRepeat(Animation animation) {
								
							}
							
							@Override
							public void onAnimationEnd(Animation animation) {
								startButton.setVisibility(View.GONE);
							}
						});
					}
				}
			}
		}
		// Returns true whether or not a page changed.
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,	float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that reach the activity go to gestureDetector, which calls onFling back on this
		// activity.
		return gestureDetector.onTouchEvent(event);
	}

}

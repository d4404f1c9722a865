/*
 * RelativeLayout that reads its first three children as head, content and footer and shifts all
 * three vertically by pullDistance + pullUpOffset. dispatchTouchEvent turns downward drags into a
 * damped pullDistance and drives a state machine whose indicator views setState updates. On
 * release it calls OnRefreshListener. A RefreshTimer sends timerHandler a tick every 5 ms, and
 * each tick moves the offsets back toward a resting height and requests layout. finishRefresh and
 * finishLoad show the result and then start that spring-back again.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;

import java.util.Timer;
import java.util.TimerTask;

public class PullToRefreshLayout extends RelativeLayout {
	// 初始状态
	private static final int INIT = 0;
	// 释放刷新状态
	private static final int RELEASE_TO_REFRESH = 1;
	// 正在刷新状态
	private static final int REFRESHING = 2;
	// 释放加载状态
	private static final int RELEASE_TO_LOAD = 3;
	// 正在加载状态
	private static final int LOADING = 4;
	// 刷新或加载完毕状态
	private static final int DONE = 5;
	public static int initialState = 1;
	// 是否允许下拉
	public static boolean canRefresh = true;

	private View headView;
	private View contentView;
	private View footView;

	// 当前状态
	private int state = INIT;
	/**
	 * 0 while one pointer is down. -1 after another pointer goes down or up, which makes the next
	 * MOVE only reset it to 0 and refresh lastY, so no pull step uses a delta measured against a
	 * different finger.
	 */
	private int touchState;
	// 下拉的距离
	public float pullDistance = 0;
	// 上拉的距离
	private float pullUpOffset = 0;
	// 释放刷新的距离
	private float headerHeight = 200;
	// 释放加载的距离
	private float footerHeight = 200;

	/**
	 * Pixels removed from the offset on each tick. timerHandler recomputes it on every tick.
	 */
	public float moveSpeed = 8;
	private float lastY;
	private boolean inited = false;
	// 刷新结果停留时间
	private static final int ANIM_REMAIN_TIME = 500;
	/**
	 * Divisor applied to finger movement. It starts at 2 and is recomputed on each MOVE from the
	 * current offset.
	 */
	private float dampRatio = 2;
	private float downY;
	private RefreshTimer refreshTimer;
	// 正在刷新时再次下拉则锁定，不回弹到头部高度
	private boolean locked = false;
	// 是否可以下拉
	private boolean canPullDown = true;
	// 是否可以上拉
	private boolean canPullUp = true;

	private OnRefreshListener listener;

	// 执行自动回滚的handler
	Handler timerHandler = new Handler() {

		// Runs on the looper of the thread that built the layout, because the Handler was created
		// there, while RefreshTimer ticks come from a Timer thread. Speed is 8 + 5*tan(π/2 *
		// offset / height). With a 1000 px height and a 500 px offset, tan(π/4) = 1 gives 13 px
		// per tick, and at offset 0 it is 8 px.
		@Override
		public void handleMessage(Message msg) {
			// 回弹速度随下拉距离moveDeltaY增大而增大

			moveSpeed = (float) (8 + 5 * Math.tan((Math.PI / 2)
					/ getMeasuredHeight()
					* (pullDistance + Math.abs(pullUpOffset))));
			// 如果是正在刷新的状态，回弹到刷新显示的头部高度（pullDistance==headerHeight）
			// 如果是正在加载的状态，回弹到加载显示的底部高度（pullUpOffset==-footerHeight）
			if (!locked) {
				// Unless locked, a running refresh or load sets the offset to the header or footer
				// height and stops the timer. The decrement below still applies on this tick.
				if (state == REFRESHING
						&& pullDistance <= headerHeight) {
					pullDistance = headerHeight;
					refreshTimer.stop();
				} else if (state == LOADING
						&& -pullUpOffset <= footerHeight) {
					pullUpOffset = -footerHeight;
					refreshTimer.stop();
				}
			}
			// 不管是下拉还是上拉的状态都逐渐减小pullDistance和pullUpOffset
			if (pullDistance > 0) {
				// Only one direction moves per tick, and pull-down goes first when both offsets
				// are nonzero.
				pullDistance -= moveSpeed;
			} else if (pullUpOffset < 0) {
				pullUpOffset += moveSpeed;
			}
			// 如果是下拉，已回弹到终点，则归零并停止回弹动画
			// 同时隐藏下拉头显示向下拉的状态
			if (pullDistance < 0) {
				// Passing zero ends the spring-back. INIT is restored only if no refresh or load
				// is running, so their indicators stay.
				pullDistance = 0;
				pullIcon.clearAnimation();
				if (state == REFRESHING
						|| state == LOADING) {

				} else {
					setState(INIT);
				}

				refreshTimer.stop();
			}
			// 如果是上拉，已回弹到终点，则归零并停止回弹动画
			// 同时隐藏上加载显示向上拉的状态
			if (pullUpOffset > 0) {
				pullUpOffset = 0;
				pullUpIcon.clearAnimation();
				if (state == REFRESHING
						|| state == LOADING) {

				} else {
					setState(INIT);
				}
				refreshTimer.stop();
			}
			// 刷新布局
			requestLayout();

		}

	};

	public PullToRefreshLayout(Context context) {
		super(context);
		initAnimations(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAnimations(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAnimations(context);
	}

	private RotateAnimation reverseAnim;
	private RotateAnimation rotateAnim;

	/** 初始化动画 **/
	private void initAnimations(Context context) {

		// All three constructors come here, so refreshTimer and the animations exist before any
		// touch arrives.
		refreshTimer = new RefreshTimer(timerHandler);

		// Both casts require these animation resources to be rotate animations.
		reverseAnim = (RotateAnimation) AnimationUtils.loadAnimation(context,
				R.anim.reverse_anim);
		rotateAnim = (RotateAnimation) AnimationUtils.loadAnimation(context,
				R.anim.rotating);

		LinearInterpolator lir = new LinearInterpolator();
		reverseAnim.setInterpolator(lir);
		rotateAnim.setInterpolator(lir);

	}

	/** 自动回滚动画 **/
	private void startTimer() {
		// 5 ms period. schedule cancels any running task first, so repeated calls do not stack
		// ticks.
		refreshTimer.schedule(5);
	}

	/** 下拉头的View **/
	private View pullIcon;
	/** 显示下拉刷新,释放刷新的View **/
	private TextView stateText;
	/** 刷新中的View **/
	private View refreshingIcon;
	/** 刷新中的状态显示 **/
	private View stateIcon;
	/** 上加载的View **/
	private View pullUpIcon;
	/** 显示上拉加载、释放加载的View **/
	private TextView loadStateText;
	/** 加载中的View **/
	private View loadingIcon;
	/** 加载中的状态显示 **/
	private View loadStateIcon;

	/**
	 * Called once from the first onLayout. setState and the finish methods use these fields, so
	 * they need that first layout to have happened.
	 */
	private void bindViews() {

		pullIcon = headView.findViewById(R.id.pull_icon);
		stateText = (TextView) headView.findViewById(R.id.state_tv);
		refreshingIcon = headView.findViewById(R.id.refreshing_icon);
		stateIcon = headView.findViewById(R.id.state_iv);
		pullUpIcon = footView.findViewById(R.id.pullup_icon);
		loadStateText = (TextView) footView.findViewById(R.id.loadstate_tv);
		loadingIcon = footView.findViewById(R.id.loading_icon);
		loadStateIcon = footView.findViewById(R.id.loadstate_iv);
	}

	/** 根据状态改变刷新和加载状态 **/
	private void setState(int state) {
		// INIT resets both the head and footer indicators. Every other state changes only its own
		// side. DONE has no case, so it only stores the value.
		this.state = state;

		switch (this.state) {
		case INIT:
			// 下拉头
			stateIcon.setVisibility(View.GONE);
			stateText.setText(R.string.pull_to_refresh);
			pullIcon.clearAnimation();
			pullIcon.setVisibility(View.VISIBLE);

			loadStateIcon.setVisibility(View.GONE);
			loadStateText.setText(R.string.pullup_to_load);
			pullUpIcon.clearAnimation();
			pullUpIcon.setVisibility(View.VISIBLE);
			break;
		case RELEASE_TO_REFRESH:
			stateText.setText(R.string.release_to_refresh);
			// 刷新
			pullIcon.startAnimation(reverseAnim);
			break;
		case REFRESHING:
			pullIcon.clearAnimation();
			refreshingIcon.setVisibility(View.VISIBLE);
			pullIcon.setVisibility(View.INVISIBLE);
			refreshingIcon.startAnimation(rotateAnim);
			stateText.setText(R.string.refreshing);
			break;

		case RELEASE_TO_LOAD:
			// 加载
			loadStateText.setText(R.string.release_to_load);
			pullUpIcon.startAnimation(reverseAnim);
			break;
		case LOADING:
			pullUpIcon.clearAnimation();
			loadingIcon.setVisibility(View.VISIBLE);
			pullUpIcon.setVisibility(View.INVISIBLE);
			loadingIcon.startAnimation(rotateAnim);
			loadStateText.setText(R.string.loading);
			break;
		}

	}

	/** 恢复可以刷新加载默认值 **/
	public void resetPullFlags() {
		// 下拉是否可用由canRefresh决定
		canPullDown = PullToRefreshLayout.canRefresh;
		// 设置上拉的总是可以加载
		canPullUp = true;
	}

	/** 刷新结束，停止刷新 **/
	public void finishRefresh(int refreshResult) {

		refreshingIcon.clearAnimation();
		refreshingIcon.setVisibility(View.GONE);

		// 0 means success, and any other value is shown as failure.
		switch (refreshResult) {
		case 0:
			// 刷新成功

			stateIcon.setVisibility(View.VISIBLE);
			stateText.setText(R.string.refresh_succeed);
			stateIcon.setBackgroundResource(R.drawable.refresh_succeed);
			break;
		default:
			// 刷新失败
			stateIcon.setVisibility(View.VISIBLE);
			stateText.setText(R.string.refresh_fail);
			stateIcon.setBackgroundResource(R.drawable.refresh_failed);
			break;

		}

		// After ANIM_REMAIN_TIME (500 ms) the state becomes DONE and the spring-back starts. new
		// Handler() binds to the calling thread's Looper, so this must be called on a thread that
		// has one, such as the main thread.
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				state = DONE;
				setState(state);
				// 刷新结果停留后开始回弹
				startTimer();
			}
		}.sendEmptyMessageDelayed(0, ANIM_REMAIN_TIME);

	}

	/** 加载结束，停止加载 **/
	public void finishLoad(int loadResult) {

		loadingIcon.clearAnimation();
		loadingIcon.setVisibility(View.GONE);

		switch (loadResult) {
		case 0:
			// 加载成功
			loadStateIcon.setVisibility(View.VISIBLE);
			loadStateText.setText(R.string.load_succeed);
			loadStateIcon.setBackgroundResource(R.drawable.load_succeed);
			break;
		default:
			// 加载失败
			loadStateIcon.setVisibility(View.VISIBLE);
			loadStateText.setText(R.string.load_fail);
			loadStateIcon.setBackgroundResource(R.drawable.load_failed);
			break;

		}
		// Zero delay: unlike the 500 ms hold after a refresh, the spring-back starts on the next
		// pass of the message loop.
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				state = DONE;
				setState(state);
				// 立即开始回弹
				startTimer();
			}
		}.sendEmptyMessageDelayed(0, 0);

	}

	/** 手指移动过程中的操作 **/
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			touchState = -1;
			break;
		case MotionEvent.ACTION_DOWN:

			downY = ev.getY();
			lastY = downY;
			// Touching down halts any spring-back in progress, so the head stays under the finger.
			refreshTimer.stop();
			touchState = 0;
			resetPullFlags();

			break;
		case MotionEvent.ACTION_MOVE:
			// A pull step runs only when the content reports isAllSelected, pulling down is
			// allowed and no load is running. The content view must implement SelectionCallback,
			// or the cast throws.
			if (touchState == 0) {
				// 内容已在顶部，可以下拉
				if (((SelectionCallback) contentView).isAllSelected()
						&& canPullDown && state != LOADING) {
					// 对实际滑动距离做缩小，造成用力拉的感觉
					pullDistance = pullDistance
							+ (ev.getY() - lastY) / dampRatio;
					// With dampRatio 2, a 40 px finger move adds 20 px. Below 5 px canPullDown is
					// cleared until resetPullFlags runs again.
					if (pullDistance < 5.0F) {
						canPullDown = false;
					} else {
						canPullDown = true;
					}
					if (pullDistance < 0) {
						pullDistance = 0;
						canPullDown = false;
						canPullUp = true;
					}
					// Clamped to this layout's own measured height.
					if (pullDistance > getMeasuredHeight()) {
						pullDistance = getMeasuredHeight();
					}
					// 正在刷新时再往下拉，锁定不回弹
					if (state == REFRESHING) {
						// Pulling during a refresh sets locked, so the next spring-back does not
						// stop at the header height. ACTION_UP clears it once the pull passes a
						// threshold.
						locked = true;
					}

				} else if (!((SelectionCallback) contentView)
						.isNoneSelected()
						|| !canPullUp
						|| state == REFRESHING) {
					resetPullFlags();
				}
			} else {
				touchState = 0;
			}
			// lastY advances on every MOVE, including skipped ones, so each delta is measured from
			// the previous event. dampRatio then becomes 2 + 2*tan(π/2 * offset / height). At half
			// the height, tan(π/4) = 1 gives 4, so a 4 px finger move shifts the head 1 px on the
			// next event.
			lastY = ev.getY();
			// 根据下拉距离改变比例系数
			dampRatio = (float) (2 + 2 * Math.tan(Math.PI / 2
					/ getMeasuredHeight()
					* (pullDistance + Math.abs(pullUpOffset))));
			// Makes onLayout place the three children again at the new offset.
			requestLayout();
			// 改变状态的代码
			if (pullDistance <= headerHeight
					&& state == RELEASE_TO_REFRESH) {
				// Falling to headerHeight or below returns to INIT, and the checks below move INIT
				// into a release state once a threshold is reached. REFRESHING and LOADING are
				// never changed here.
				setState(INIT);
			}
			if (pullDistance >= headerHeight
					&& state == INIT) {
				setState(RELEASE_TO_REFRESH);
			}
			if (-pullUpOffset <= footerHeight
					&& state == RELEASE_TO_LOAD) {
				setState(INIT);
			}

			if (-pullUpOffset >= footerHeight
					&& state == INIT) {
				setState(RELEASE_TO_LOAD);
			}

			// 拉动距离较大时取消子控件的事件
			if (pullDistance + Math.abs(pullUpOffset) > 8) {
				// Past 8 px of total offset, children receive the event as ACTION_CANCEL, so the
				// pull does not also act as a tap or scroll on the content.
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
			break;
		case MotionEvent.ACTION_UP:

			if (pullDistance > headerHeight
					|| -pullUpOffset > footerHeight) {
				// 正在刷新时往下拉释放后下拉头不隐藏
				locked = false;
			}
			// The callbacks run synchronously inside touch dispatch. Only finishRefresh or
			// finishLoad take the state out of REFRESHING or LOADING, by setting DONE.
			if (state == RELEASE_TO_REFRESH) {
				// 开始刷新，状态切换为正在刷新
				setState(REFRESHING);
				// 刷新操作回调
				if (listener != null) {
					listener.onRefresh(this);
				}
			} else if (state == RELEASE_TO_LOAD) {
				// 开始加载
				setState(LOADING);
				// 加载操作回调
				if (listener != null) {
					listener.onLoadMore(this);
				}
			}
			// 松手时开始回弹动画
			startTimer();

			break;
		}
		// super still gets every event, possibly turned into CANCEL, and returning true claims the
		// whole gesture for this layout.
		super.dispatchTouchEvent(ev);
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		// The first layout binds the children and reads the resting header and footer heights from
		// the first child of the head and footer views. Both must therefore be ViewGroups with at
		// least one child.
		if (!inited) {
			// 初始化头部分和底部分
			headView = getChildAt(0);
			contentView = getChildAt(1);
			footView = getChildAt(2);
			inited = true;

			bindViews();
			headerHeight = ((ViewGroup) headView).getChildAt(0)
					.getMeasuredHeight();
			footerHeight = ((ViewGroup) footView).getChildAt(0)
					.getMeasuredHeight();
		}
		// The head ends where the content begins and the footer starts where the content ends. At
		// offset 0 the head lies entirely above the top edge.
		headView.layout(0, (int) (pullDistance + pullUpOffset)
				- headView.getMeasuredHeight(), headView.getMeasuredWidth(),
				(int) (pullDistance + pullUpOffset));
		contentView.layout(0, (int) (pullDistance + pullUpOffset),
				contentView.getMeasuredWidth(),
				(int) (pullDistance + pullUpOffset)
						+ contentView.getMeasuredHeight());
		footView.layout(0, (int) (pullDistance + pullUpOffset)
				+ contentView.getMeasuredHeight(),
				footView.getMeasuredWidth(), (int) (pullDistance + pullUpOffset)
						+ contentView.getMeasuredHeight()
						+ footView.getMeasuredHeight());

	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;

	}

	public interface OnRefreshListener {
		/**
		 * 刷新操作
		 */
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		/**
		 * 加载操作
		 */
		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);

	}

	/**
	 * Wraps one java.util.Timer and keeps at most one active TickTask. Each tick posts an empty
	 * message, so the work runs on the handler's thread rather than the timer thread.
	 */
	class RefreshTimer {
		private Handler handler;
		private Timer timer;
		private TickTask timerTask;

		public RefreshTimer(Handler handler) {
			this.handler = handler;

			timer = new Timer();
		}

		public void stop() {
			if (timerTask != null) {
				timerTask.cancel();
				timerTask = null;
			}

		}

		public void schedule(long period) {
			if (timerTask != null) {
				timerTask.cancel();
				timerTask = null;
			}
			timerTask = new TickTask(handler);
			// Zero initial delay: the first tick fires at once, then again every period
			// milliseconds.
			timer.schedule(timerTask, 0, period);
		}

		class TickTask extends TimerTask {

			private Handler handler;

			public TickTask(Handler handler) {
				super();
				this.handler = handler;

			}

			@Override
			public void run() {

				handler.obtainMessage().sendToTarget();
			}
		}
	}
}

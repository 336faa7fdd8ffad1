/*
 * Hosts a pullable content view with a header above it and a footer below, shifting them by how
 * far the user drags, so pulling down past a threshold starts a refresh and pulling up starts a
 * load-more. dispatchTouchEvent turns finger moves into the offsets pullDownY (0 or more) and
 * pullUpY (0 or less), steps the state through the STATE_ constants and calls requestLayout.
 * onLayout then positions header, content and footer from those offsets. On release a RefreshTimer
 * posts a message every 5 ms from a background Timer, and CoverMoveHandler, running on the
 * handler's thread, eases the offsets back. The child tree must be a ViewGroup holding the
 * pullable view and header at index 0, with the footer at index 1.
 */
package com.obdavex.app.easymoney.widget.PullableListView;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdavex.app.easymoney.R;
import com.obdavex.app.easymoney.log.DensityUtil;
import com.obdavex.app.easymoney.widget.CircleView;
import com.obdavex.app.easymoney.widget.animation.FlipAnimation;

import java.util.Timer;
import java.util.TimerTask;

public class PullToRefreshLayoutCover extends RelativeLayout
{
	/**
	 * Both calls happen on ACTION_UP, after the state has already been set to refreshing or
	 * loading.
	 */
	public interface RefreshListener{
		void onRefresh(PullToRefreshLayoutCover pullToRefreshLayout);
		void onLoadMore(PullToRefreshLayoutCover pullToRefreshLayout);
	}
	/**
	 * Built during field initialization with Handler's no-argument constructor, so it binds to the
	 * looper of the thread constructing the view and already exists when init hands it to
	 * RefreshTimer.
	 */
	Handler handler = new CoverMoveHandler(this);
	RefreshTimer timer;
	/**
	 * setState both stores the value and updates the footer views and animations for it.
	 */
	int state = 0;
	public static final int STATE_NORMAL = 0;
	public static final int STATE_RELEASE_TO_REFRESH = 1;
	public static final int STATE_REFRESHING = 2;
	public static final int STATE_RELEASE_TO_LOAD = 3;
	public static final int STATE_LOADING = 4;
	public static final int STATE_DONE = 5;
	/**
	 * Touch moves add to it, the move handler subtracts from it, and onLayout shifts the header
	 * and footer by it.
	 */
	public float pullDownY = 0;
	/**
	 * Replaced on the first layout by the measured height of the header's first child.
	 */
	float refreshDist = 200;
	public float moveSpeed = 8;

	private boolean inited = false;


	View pullUpIcon;
	float pullUpY = 0;
	/**
	 * Replaced on the first layout by the footer's measured height; compared against the negation
	 * of pullUpY.
	 */
	float loadmoreDist = 200;
	private float proportion = 1;
	/**
	 * When false, the move handler snaps the offset to refreshDist or loadmoreDist during
	 * refreshing or loading and stops ticking.
	 */
	boolean keepPosition = false;
	// 下拉阻力
	private float resistance = 2;

	/**
	 * These two flags keep one drag from switching direction. When pullDownY is pushed below 0,
	 * pulling down is disabled and pulling up enabled, and the reverse happens for pullUpY.
	 * ACTION_DOWN resets both.
	 */
	private boolean canPullDown = true;
	private boolean canPullUp = true;

	private View pullableView;

	private RefreshListener refreshListener;

	ImageView logoImage;
	private View loadingIcon;
	private View loadStateIcon;
	private View headView;
	private View footView;

	/**
	 * Y of ACTION_DOWN, used for the distance checks on each move; lastY holds the previous move's
	 * Y so each move adds only its own delta.
	 */
	private float downY;
	private float lastY;
	private CircleView circleView;

	public void setOnRefreshListener(RefreshListener refreshListener)
	{

		this.refreshListener = refreshListener;
	}


	public PullToRefreshLayoutCover(Context context)
	{
		super(context);
		init(context);
	}
	public PullToRefreshLayoutCover(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}
	public PullToRefreshLayoutCover(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}
	/**
	 * Field initializers have already run here, so handler is set when the timer is built. Both
	 * animations get a linear interpolator so they turn at constant speed.
	 */
	private void init(Context context)
	{
		
		timer = new RefreshTimer(moveHandler());
		reverseAnimation = (RotateAnimation) AnimationUtils.loadAnimation( context, R.anim.reverse_anim);
		rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(context,R.anim.rotating);
		LinearInterpolator lir = new LinearInterpolator();
		reverseAnimation.setInterpolator(lir);
		rotateAnimation.setInterpolator(lir);

	}
	/**
	 * The handler that runs each spring-back step; called from the constructor.
	 */
	Handler moveHandler()
	{
		return handler;
	}

	/**
	 * Ticks start at once and repeat every 5 ms; RefreshTimer.schedule cancels any earlier task
	 * first, so repeated calls never run two tasks.
	 */
	private void startTimer()
	{
		timer.schedule(5);
	}

	/**
	 * setState dereferences the header and footer views, so it needs findViews to have run on the
	 * first layout. NORMAL hides the footer icons and clears their text, REFRESHING starts the
	 * flip on logoImage, LOADING shows and spins loadingIcon, and DONE calls onTouchUp on the
	 * pullable view.
	 */
	void setState(int s)
	{
		this.state = s;
		switch (state)
		{
			case STATE_NORMAL:
				loadStateIcon.setVisibility(View.GONE);
				loadStateText.setText("");
				loadingIcon.setVisibility(View.GONE);
				break;
			case STATE_RELEASE_TO_REFRESH:
				Log.i("pppp", "---------311 STATE_RELEASE_TO_REFRESH");
				break;
			case STATE_REFRESHING:
				Log.i("pppp", "---------318 STATE_REFRESHING");
				Log.i("pppp", "325 w:"+logoImage.getMeasuredWidth()+" h:"+logoImage.getMeasuredHeight()+" ww:"+logoImage.getWidth()+" hh:"+logoImage.getHeight());
				startRotateAnimation(logoImage);
				break;
			case STATE_RELEASE_TO_LOAD:
				Log.i("pppp", "---------330 STATE_RELEASE_TO_LOAD");
				break;
			case STATE_LOADING:
				Log.i("pppp", "---------337 STATE_LOADING");
				loadStateText.setText(R.string.loading);
				loadingIcon.setVisibility(VISIBLE);
				loadingIcon.startAnimation(rotateAnimation);
				break;
			case STATE_DONE:
				((PullableView)pullableView).onTouchUp();
				Log.i("pppp", "---------352 STATE_DONE");
				break;
			default:
				break;
		}
	}

	/**
	 * The pivot comes from the view's current size, so a view not yet laid out pivots at its
	 * top-left corner. The animation repeats without end and keeps its last frame until
	 * clearAnimation is called in the move handler.
	 */
	public void startRotateAnimation(View v){
		Log.i("pppp", "360 startRotateAnimation");
		// Find the center of image
		final float centerX = v.getWidth() / 2.0f;
		final float centerY = v.getHeight() / 2.0f;
		Log.i("pppp", "366 cx:"+centerX+" cy:"+centerY);
		// Create a new 3D rotation with the supplied parameter
		final FlipAnimation rotation =
				new FlipAnimation( centerX, centerY, true);
		if (rotation != null) {
			rotation.setRepeatCount(Animation.INFINITE);
			rotation.setFillAfter(true);

			v.startAnimation(rotation);
		}
	}

	private void resetPullFlags(){
		canPullDown = true;
		canPullUp = true;
	}
	private RotateAnimation reverseAnimation;
	private RotateAnimation rotateAnimation;

	/**
	 * Holds 0 during a single-finger drag. It becomes -1 when a second pointer goes down or up, so
	 * the next move skips the offset change and resets it to 0, and the jump in Y caused by the
	 * pointer change is not added to the pull.
	 */
	private int touchState;
	/**
	 * Every event passes through here before the children see it, and the method always returns
	 * true. While refreshing or loading it only forwards events.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		if (state == STATE_LOADING || state == STATE_REFRESHING)
		{
			super.dispatchTouchEvent(ev);
			return true;
		}
		switch (ev.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				((PullableView)pullableView).isCanPull();
				downY = ev.getY();
				lastY = downY;
				// Stopping the timer lets a new touch catch a spring-back midway, leaving the
				// offsets where they are.
				timer.cancel();
				touchState = 0;
				resetPullFlags();
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_POINTER_UP:
				touchState = -1;
				break;
			case MotionEvent.ACTION_MOVE:
				// Fires on each move once the view allows pulling down and the finger is more than
				// DensityUtil.dpToPx(48.0F) below the down point.
				if (((PullableView)pullableView).canPullDown()
						&& ev.getY()-downY>DensityUtil.dpToPx(48.0F)){
						((PullableView)pullableView).onTouchDown();
				}
				if(Math.abs(ev.getY()-downY)>100){
					((PullableView)pullableView).setCanPull(true);
				}
				//拖动倍率
				proportion =  Math.abs((ev.getY()-downY)/200);
				Log.i("pppaa_r", "421 proportion:"+proportion+" downY:"+downY+" ev.getY():"+ev.getY()+" s:"+(downY-ev.getY()));
				Log.i("pppa", "422 state:"+state+" cp:"+((PullableView)pullableView).canPullUp()+" up:"+canPullUp);
				// 没下拉也没上拉, 向下拉的时候y轴是在增量的，向上拉的时候y轴是负增长
				if(touchState==0){
					if (((PullableView)pullableView).canPullDown()
							&& canPullDown
							&& state!=STATE_LOADING)
					{
						// 可以下拉，正在加载时不能下拉

						// 对实际滑动距离做缩小，造成用力拉的感觉
						if(  ev.getY() - lastY>0){
							// Each move adds the finger delta divided by resistance, plus 2 when
							// moving down or minus 1 otherwise. Example: resistance 2 and a
							// 10-pixel move down grow pullDownY by 7.
							pullDownY = (pullDownY + (ev.getY() - lastY) / resistance)+2;
						}else{
							pullDownY = (pullDownY + (ev.getY() - lastY) / resistance)-1;
						}
						// 防止下拉过程中又上拉
						if (pullDownY < 0)
						{
							// Crossing back through zero hands the rest of this touch to the
							// pull-up branch.
							pullDownY = 0;
							canPullDown = false;
							canPullUp = true;
						}
						// 防止下拉过多
						if (pullDownY > getMeasuredHeight()){

							pullDownY = getMeasuredHeight();
						}
						// 下拉RefreshingView高度超过头部，继续加载状态
						if (state == STATE_REFRESHING){
							keepPosition = true;
						}

					}else if (((PullableView)pullableView).canPullUp()
							&& canPullUp
							&& state!=STATE_REFRESHING)
					{
						// 拉至一半返回时
						pullUpY = pullUpY + (ev.getY() - lastY) / resistance;
						// 防止又下拉过的情况

						if (pullUpY > 0)
						{
							// This mirrors the pull-down case: crossing zero upward hands the
							// gesture to pull-down.
							pullUpY = 0;
							canPullDown = true;
							canPullUp = false;
						}
						// 防止上拉过多
						if (pullUpY < -getMeasuredHeight())
							pullUpY = -getMeasuredHeight();

						if (state == STATE_LOADING){
							keepPosition = true;
						}
					}
					else{
						// With neither direction allowed, both flags are re-enabled so a later
						// move can start either pull.
						resetPullFlags();
					}
				}else{
					touchState = 0;

				}
				// 根据下拉距离改变比例
				lastY = ev.getY();
				// Resistance is 2 at rest and 4 when the total offset is half the layout height,
				// since tan(π/4) = 1, and it grows without bound toward the full height.
				resistance = (float) (2+2 * Math.tan(Math.PI / 2/ getMeasuredHeight()
						* (pullDownY + Math.abs(pullUpY))));
				requestLayout();

				// Moving past refreshDist switches NORMAL to RELEASE_TO_REFRESH and dropping back
				// reverses it; the pair of checks below does the same with loadmoreDist and
				// RELEASE_TO_LOAD.
				if (pullDownY <= refreshDist
						&& state == STATE_RELEASE_TO_REFRESH)
				{
					// 如果下拉距离没达到刷新的距离且当前状态是释放刷新，改变状态为下拉刷新
					setState(STATE_NORMAL);
				}
				if (pullDownY >= refreshDist && state == STATE_NORMAL)
				{
					// 如果下拉距离达到刷新的距离且当前状态是初始状态刷新，改变状态为释放刷新
					setState(STATE_RELEASE_TO_REFRESH);
				}
				// 上拉
				if (-pullUpY <= loadmoreDist
						&& state == STATE_RELEASE_TO_LOAD)
				{
					setState(STATE_NORMAL);
				}
				Log.i("pppa", "479 ullUpY:" +(-pullUpY)+" loadmoreDist:"+loadmoreDist+" state:"+state);
				if (-pullUpY >= loadmoreDist && state == STATE_NORMAL)
				{
					setState(STATE_RELEASE_TO_LOAD);
				}

				// 拖动距离较大时取消子视图的触摸事件
				if (pullDownY + Math.abs(pullUpY) > 8)
				{
					// Once the combined offset passes 8 pixels, the event is changed to
					// ACTION_CANCEL before the children get it, so the drag does not also act on
					// an item.
					ev.setAction(MotionEvent.ACTION_CANCEL);
				}
				break;
			case MotionEvent.ACTION_UP:

				// 正在刷新时往下拉释放后下拉刷新头部刚好显示
				if (pullDownY > refreshDist || -pullUpY > loadmoreDist)
					keepPosition = false;

				Log.i("ppppa", "495 pullDownY:"+pullDownY+" fView.getHeight():"+headView.getHeight()+" state:"+state);
				// In RELEASE_TO_REFRESH, release starts a refresh only if the pull shows the whole
				// header, and otherwise goes to DONE. Loading is decided the same way against the
				// footer height.
				if (state == STATE_RELEASE_TO_REFRESH)
				{
					Log.i("ppppa", "497 pullDownY:"+pullDownY+" fView.getHeight():"+headView.getHeight());
					// 正在刷新
					if (pullDownY >= headView.getHeight()){

						setState(STATE_REFRESHING);
						if (refreshListener != null)
						{
							refreshListener.onRefresh(this);

						}
					}else{
						setState(STATE_DONE);
					}



				}else if (state == STATE_RELEASE_TO_LOAD)
				{
					// 正在加载

					if (Math.abs(pullUpY) >= footView.getHeight()){
						setState(STATE_LOADING);
						if (refreshListener != null)
						{
							refreshListener.onLoadMore(this);
						}
					}else{
						setState(STATE_DONE);
					}

				}
				else if (state == STATE_NORMAL || state == STATE_DONE)
				{

					// Re-applying DONE calls onTouchUp on the pullable view again.
					setState(state);

				}

				// Spring-back starts on every release. While refreshing, the first tick cancels it
				// again, holding the header open.
				startTimer();
				Log.i("vvvv", "529 pullableView");
				((PullableView)pullableView).setCanPull(true);
				break;

			default:
				break;
		}
		super.dispatchTouchEvent(ev);
		return true;
	}

	/**
	 * Runs once from the first layout, after headView and footView have been taken from the child
	 * tree.
	 */
	private void findViews()
	{

		logoImage = (ImageView) headView.findViewById(R.id.icon_logo);
		Log.i("pppp", "540 w:"+logoImage.getMeasuredWidth()+" h:"+logoImage.getMeasuredHeight()+" ww:"+logoImage.getWidth()+" hh:"+logoImage.getHeight());
		pullUpIcon = footView.findViewById(R.id.pullup_icon);
		loadStateText = (TextView) footView.findViewById(R.id.loadstate_tv);
		loadingIcon = footView.findViewById(R.id.loading_icon);
		loadStateIcon = footView.findViewById(R.id.loadstate_iv);
	}
	@Override
	protected void onLayout(boolean first, int l, int t, int r, int b)
	{
		// While refreshing or loading, the children keep the positions from the last layout pass.
		if (state != STATE_LOADING && state != STATE_REFRESHING)
		{
			// The child tree is read only once. The trigger distances come from the measured
			// heights at that first pass.
			if (!inited)
			{
				// 获得pullableView
				contentView =  getChildAt(0);
				headView = ((ViewGroup) getChildAt(0)).getChildAt(1);
				pullableView = ((ViewGroup) getChildAt(0)).getChildAt(0);
				footView = getChildAt(1);
				inited = true;

				findViews();
				refreshDist = ((ViewGroup) headView).getChildAt(0).getMeasuredHeight();
				loadmoreDist = footView.getMeasuredHeight();

				View v = ((ViewGroup) headView).getChildAt(1);
				if(v!=null&&v instanceof  CircleView){
					circleView = (CircleView)v;
				}
			}
			updateCircleAngle();
			Log.i("pppaa", "606 pp:"+(pullDownY+pullUpY)+" pullDownY:"+pullDownY+" pullUpY:"+pullUpY+" hh:"+headView.getMeasuredHeight());
			//刷新的轴计算
			if(state!=10){
				// The header's bottom follows the offset. Past the header height it is pinned to
				// 0..height, and below 0 it gets zero height. Example: header 200 and offset 50
				// give top -150 and bottom 50.
				if(pullDownY+pullUpY>headView.getMeasuredHeight()){
					Log.i("pppaa_r", "610 -------------------");
					headView.layout(
							0
							,
							0 ,
					headView
							.getMeasuredWidth(),
							headView.getMeasuredHeight() );
				}else if (pullDownY+pullUpY<0){
					Log.i("pppaa_r", "613 ");
					headView.layout(
							0
							,
							0 ,
					-headView
							.getMeasuredWidth(),
					0 );
				}else{

					Log.i("pppaa_r", "616 x:"+(pullDownY+pullUpY - headView.getMeasuredHeight())+" y:"+(pullDownY+pullUpY));
					headView.layout(
							0
							,
							(int)(pullDownY+pullUpY) - headView
									.getMeasuredHeight() ,
							headView
									.getMeasuredWidth(),
							(int)(pullDownY+pullUpY) );
				}
			}
			Log.i("pppaa_f", "636 pp:"+(pullDownY+pullUpY)+" pullDownY:"+pullDownY+" pullUpY:"+pullUpY+" hh:"+headView.getMeasuredHeight());
			//内如区的轴计算
			if(pullDownY+pullUpY<0&&Math.abs(pullDownY+pullUpY)>footView.getMeasuredHeight()){
				Log.i("pppaa_f", "643 pp:"+(pullDownY+pullUpY)+" loadmoreView:"+footView.getMeasuredHeight());
				contentView.layout(0, -footView.getMeasuredHeight(), pullableView.getMeasuredWidth(), pullableView.getMeasuredHeight()-footView.getMeasuredHeight());
			}else{
				Log.i("pppaa_f", "-----646 pp:"+(pullDownY+pullUpY)+" loadmoreView:"+footView.getMeasuredHeight());
				contentView.layout(0, (int)pullUpY, pullableView.getMeasuredWidth(), (int)pullUpY+pullableView.getMeasuredHeight());
			}
			//loadmoreview 的轴计算
			if(pullDownY+pullUpY<0&&Math.abs(pullDownY+pullUpY)>footView.getMeasuredHeight()){
				footView.layout(0, pullableView.getMeasuredHeight() -footView.getMeasuredHeight(), footView.getMeasuredWidth(), pullableView.getMeasuredHeight());
			}else{
				footView.layout(0, (int)(pullDownY+pullUpY)+pullableView.getMeasuredHeight(), footView.getMeasuredWidth(), (int)(pullDownY+pullUpY)+pullableView.getMeasuredHeight()+footView.getMeasuredHeight());
			}
			layoutY = (int) (pullDownY+pullUpY);

			Log.i("pppaa", "639 w:"+logoImage.getMeasuredWidth()+" h:"+logoImage.getMeasuredHeight()+" ww:"+logoImage.getWidth()+" hh:"+logoImage.getHeight());
		}


	}

	/**
	 * The angle is the offset's share of the header height scaled to 360 and capped there; header
	 * 200 and offset 50 give 90. Past the header height it keeps updating only until the angle
	 * reaches 360.
	 */
	private void updateCircleAngle() {
		if(circleView!=null && (pullDownY+pullUpY<=headView.getMeasuredHeight() || circleView.getAngle()<360) ){
			int angle = (int)(360f/(float)headView.getMeasuredHeight()*(pullDownY+pullUpY));

			angle=angle>360?360:angle;
			circleView.setAngle(angle);
		}
	}

	private int layoutY = 10;
	private int heightOffset = 0,widthOffset=0;
	private View contentView;
	private TextView loadStateText;
	
	public void setListView(ListView listView)
	{
		this.listView = listView;
	}

	private ListView listView;

	
	/**
	 * Runs on the Timer's background thread and only posts an empty message, so the offset changes
	 * happen on the handler's thread.
	 */
	class SendMessageTask extends TimerTask{
		private Handler handler;
		
		public SendMessageTask(Handler handler){
			this.handler = handler;
		}
		
		@Override
		public void run(){
			handler.obtainMessage().sendToTarget();
		}
	}
	/**
	 * Keeps at most one task on a single Timer. cancel leaves the Timer alive, so schedule can
	 * start a fresh task later.
	 */
	class RefreshTimer{
		private Timer timer;
		private SendMessageTask task;
		private Handler handler;

		public RefreshTimer(Handler handler) {
			this.handler = handler;
			timer = new Timer();
		}

		public void schedule(long period) {
			if (task != null) {
				task.cancel();
				task = null;
			}
			task = new SendMessageTask(handler);
			timer.schedule(task, 0, period);
		}
		
		public void cancel() {
			if (task != null){
				task.cancel();
				task = null;
			}
		}
	}
	
	private int animDuration = 400;
}

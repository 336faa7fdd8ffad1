/*
 * Performs one spring-back step for PullToRefreshLayoutCover each time the cover's RefreshTimer
 * posts a message, reading and writing the cover's package-private fields directly. Each step
 * moves pullDownY and pullUpY toward zero at a speed that grows with their sum. While refreshing
 * or loading it parks the offset at refreshDist or loadmoreDist. It returns the state to
 * STATE_NORMAL once a pull has fully retracted, cancels the timer when motion should stop, and
 * requests a layout so the cover repositions its children.
 */
package com.obdavex.app.easymoney.widget.PullableListView;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class CoverMoveHandler extends Handler{
	
	final PullToRefreshLayoutCover cover;

	CoverMoveHandler(PullToRefreshLayoutCover cover)
	{
	    this.cover = cover;

	}

	@Override
	public void handleMessage(Message message)
	{
		// Example: measured height 1000 and pullDownY 500 give tan(π/4) = 1 and a speed of 13; at
		// rest the speed is 8, so retraction slows as the pull shrinks.
		cover.moveSpeed = (float) (8 + 5 * Math.tan(Math.PI / 2
				/ cover.getMeasuredHeight() * (cover.pullDownY + Math.abs(cover.pullUpY))));
		if (!cover.keepPosition)
		{

			if (cover.state == PullToRefreshLayoutCover.STATE_REFRESHING
					&& cover.pullDownY <= cover.refreshDist)
			{
				cover.pullDownY = cover.refreshDist;
				cover.timer.cancel();
			}
			else if (cover.state == PullToRefreshLayoutCover.STATE_LOADING
					&& -cover.pullUpY <= cover.loadmoreDist)
			{
				cover.pullUpY = -cover.loadmoreDist;
				cover.timer.cancel();
			}
		}
		Log.i("pppp", "131 pp:"+(cover.pullDownY+cover.pullUpY)+" pullDownY:"+cover.pullDownY+" pullUpY:"+cover.pullUpY+" MOVE_SPEED:"+cover.moveSpeed);
		// This cancel does not stop the lines below, so pullUpY still moves on this tick.
		if (cover.state == PullToRefreshLayoutCover.STATE_RELEASE_TO_REFRESH
				|| cover.state == PullToRefreshLayoutCover.STATE_REFRESHING)
		{
			// 正在刷新，且没有往上推的话则悬停，显示"正在刷新..."
			cover.timer.cancel();
		}else
		{
			if (cover.pullDownY > 0)
			{
				cover.pullDownY -= cover.moveSpeed;
			}

		}
		if (cover.pullUpY < 0)
			cover.pullUpY += cover.moveSpeed;
		// A negative value means the last step overshot zero, so it is clamped and the logo's
		// endless animation is stopped.
		if (cover.pullDownY < 0)
		{
			// 已完成回弹

			cover.pullDownY = 0;
			cover.logoImage.clearAnimation();

			if (cover.state != PullToRefreshLayoutCover.STATE_REFRESHING
					&& cover.state != PullToRefreshLayoutCover.STATE_LOADING)
			{
				cover.setState(PullToRefreshLayoutCover.STATE_NORMAL);
			}

			cover.timer.cancel();

		}
		if (cover.pullUpY > 0)
		{
			// 已完成回弹
			cover.pullUpY = 0;
			cover.pullUpIcon.clearAnimation();
			if (cover.state != PullToRefreshLayoutCover.STATE_REFRESHING
					&& cover.state != PullToRefreshLayoutCover.STATE_LOADING)
			{
				cover.setState(PullToRefreshLayoutCover.STATE_NORMAL);
			}
			cover.timer.cancel();

		}
		// Covers a tick that lands exactly on zero, which neither overshoot branch catches.
		if (cover.pullUpY == 0 && cover.pullDownY == 0){
			cover.timer.cancel();
		}
		// 刷新布局,会自动调用onLayout
		cover.requestLayout();
	}
}

/*
 * Reads and writes PullToRefreshLayout's package-private offsets, state, timer and icons, and
 * applies the same step logic as CoverMoveHandler. Each message recomputes moveSpeed from the
 * total offset and moves pullDownY and pullUpY toward zero, clamping any overshoot. Once a pull
 * has fully retracted outside refreshing and loading, it sets STATE_NORMAL. It cancels the
 * layout's timer when motion should end, and requestLayout then lets the layout place its children
 * for the new offsets.
 */
package com.obdavex.app.easymoney.widget.PullableListView;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * One spring-back step per timer tick for PullToRefreshLayout.
 */
class MoveHandler extends Handler
{

	/**
	 * The handler keeps no state of its own; every value it changes lives on this layout.
	 */
	final PullToRefreshLayout layout;

	MoveHandler(PullToRefreshLayout layout)
	{
		super();
		this.layout = layout;
	}

	@Override
	public void handleMessage(Message message)
	{

		// Speed is 8 at rest and 13 when the total offset is half the measured height, since
		// tan(π/4) = 1, and climbs steeply toward the full height.
		layout.moveSpeed = (float) (8 + 5 * Math.tan(Math.PI / 2
				/ layout.getMeasuredHeight() * (layout.pullDownY + Math.abs(layout.pullUpY))));
		if (!layout.keepPosition)
		{

			// Without keepPosition, refreshing parks the pull at refreshDist and loading parks it at
			// loadmoreDist, then ticking stops.
			if (layout.state == PullToRefreshLayoutCover.STATE_REFRESHING
					&& layout.pullDownY <= layout.refreshDist)
			{
				layout.pullDownY = layout.refreshDist;
				layout.timer.cancel();
			}
			else if (layout.state == PullToRefreshLayoutCover.STATE_LOADING
					&& -layout.pullUpY <= layout.loadmoreDist)
			{
				layout.pullUpY = -layout.loadmoreDist;
				layout.timer.cancel();
			}
		}
		Log.i("pppp", "131 pp:"+(layout.pullDownY+layout.pullUpY)+" pullDownY:"+layout.pullDownY+" pullUpY:"+layout.pullUpY+" MOVE_SPEED:"+layout.moveSpeed);
		// While release-to-refresh or refreshing the downward pull is not moved back, but pullUpY
		// still is.
		if (layout.state == PullToRefreshLayoutCover.STATE_RELEASE_TO_REFRESH
				|| layout.state == PullToRefreshLayoutCover.STATE_REFRESHING)
		{
			// 正在刷新，且没有往上推的话则悬停，显示"正在刷新..."
			layout.timer.cancel();
		}else
		{
			if (layout.pullDownY > 0)
			{
				layout.pullDownY -= layout.moveSpeed;
			}

		}
		// pullUpY keeps retracting in every state, including the ones where pullDownY is held.
		if (layout.pullUpY < 0)
			layout.pullUpY += layout.moveSpeed;
		// A negative value means this tick overshot zero; it is set to 0 and the logo animation
		// stopped.
		if (layout.pullDownY < 0)
		{
			// 已完成回弹

			layout.pullDownY = 0;
			layout.logoImage.clearAnimation();
			if (layout.state != PullToRefreshLayoutCover.STATE_REFRESHING
					&& layout.state != PullToRefreshLayoutCover.STATE_LOADING)
			{
				layout.setState(PullToRefreshLayoutCover.STATE_NORMAL);
			}
			layout.timer.cancel();
		
		}
		if (layout.pullUpY > 0)
		{
			// 已完成回弹
			layout.pullUpY = 0;
			layout.pullUpIcon.clearAnimation();
			if (layout.state != PullToRefreshLayoutCover.STATE_REFRESHING
					&& layout.state != PullToRefreshLayoutCover.STATE_LOADING)
			{
				layout.setState(PullToRefreshLayoutCover.STATE_NORMAL);
			}
			layout.timer.cancel();


		}
		// Catches a tick that lands exactly on zero, which neither overshoot branch handles.
		if (layout.pullUpY == 0 && layout.pullDownY == 0){
			layout.timer.cancel();
		}
		// 刷新布局,会自动调用onLayout
		layout.requestLayout();
	}
}

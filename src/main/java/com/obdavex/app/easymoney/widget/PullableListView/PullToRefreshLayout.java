/*
 * Extends PullToRefreshLayoutCover with two handlers. The cover gets a MoveHandler from
 * moveHandler() for its spring-back timer, and finishRefresh posts the result code to a
 * FinishHandler. Listeners typed on this class plug into the cover's RefreshListener through
 * default methods that cast the cover back to this class.
 */
package com.obdavex.app.easymoney.widget.PullableListView;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

/**
 * The cover layout as the fragments use it: spring-back steps run in MoveHandler, and
 * finishRefresh ends a running refresh or load through FinishHandler.
 */
public class PullToRefreshLayout extends PullToRefreshLayoutCover
{
	/**
	 * Also a RefreshListener, so the inherited setOnRefreshListener takes it and the cover's
	 * callbacks reach these methods.
	 */
	public interface OnRefreshListener extends RefreshListener
	{
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);
		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);

		/**
		 * The cast holds only when the cover passed in is a PullToRefreshLayout. A plain
		 * PullToRefreshLayoutCover would throw ClassCastException here.
		 */
		default void onRefresh(PullToRefreshLayoutCover cover)
		{
			onRefresh((PullToRefreshLayout) cover);
		}

		default void onLoadMore(PullToRefreshLayoutCover cover)
		{
			onLoadMore((PullToRefreshLayout) cover);
		}
	}

	/**
	 * Created once per layout, when the layout is constructed, and reused by every finishRefresh
	 * call.
	 */
	private final Handler finishHandler = new FinishHandler(this);

	public PullToRefreshLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * Spring-back steps run in MoveHandler; the cover builds its one timer on it.
	 */
	@Override
	Handler moveHandler()
	{
		return new MoveHandler(this);
	}

	/**
	 * Result is 10 (succeeded) or 11 (failed or no more data); either way the pull springs back
	 * to rest.
	 */
	public void finishRefresh(int result)
	{
		// Queues the code as the message's what value. The finishing work runs when FinishHandler
		// handles the message, not inside this call.
		finishHandler.sendEmptyMessage(result);
	}

	void startTimer()
	{
		timer.schedule(5);
	}

	/**
	 * Cancels the inherited timer; call it when the layout is discarded so no further steps are
	 * scheduled.
	 */
	public void release()
	{
		timer.cancel();
	}
}

/*
 * ListView that tells the pull layout when a pull may start and forwards touch notifications to an
 * optional PullCallback. canPullDown and canPullUp decide from scroll position whether the list
 * sits at its top or bottom, and an empty list allows both. The canPull flag, which the layout
 * sets on long moves and on release, gates pulling down at the top.
 */
package com.obdavex.app.easymoney.widget.PullableListView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ListView;

public class PullableListView extends ListView implements PullableView
{
	public void setCallback(PullCallback callback) {
		this.callback = callback;
	}

	/**
	 * Null until setCallback is called; onTouchDown and onTouchUp skip it when null.
	 */
	public PullCallback callback;
    private boolean canPull = true;

    public PullableListView(Context context)
    {

        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs)
    {

        super(context, attrs);

    }

    public PullableListView(Context context, AttributeSet attrs, int defStyle)
    {

        super(context, attrs, defStyle);

    }

    @Override
	public void onTouchDown() {
		if(callback !=null){
			Log.i("pppp", "27 onDown");
			callback.onDown();
		}
	}

	@Override
	public void onTouchUp() {
		if(callback !=null){
			Log.i("pppp", "35 onUp");
			callback.onUp();
		}
	}

	@Override
    public boolean isCanPull()
    {
        return canPull;
    }
    @Override
    public void setCanPull(boolean isCanPull)
    {Log.i("ggggc", "-----------75 isCanPull:"+isCanPull);
        canPull = isCanPull;
    }
    @Override
    public boolean canPullDown(){
        Log.i("ggggc", "80 isCanPull:"+canPull);
		Log.i("aaacc", "80 -1:"+canScrollVertically(-1)+" 1:"+canScrollVertically(1)+" 0:"+canScrollVertically(0));
        if (getCount() == 0)
        {
            Log.i("ggggc", "83 isCanPull:"+canPull);// 没有item的时候也可以下拉刷新
            return true;
        } else if (canScrollVertically(-1)){
            Log.i("ggggc", "90 isCanPull:"+canPull);
            return false;
        }else if (getFirstVisiblePosition() == 0
            && getChildAt(0).getTop() >= 0 )
        {
            // 滑到ListView的顶部了
            Log.i("ggggc", "87 isCanPull:"+canPull);
            return canPull;
        }

        else
            return true;
    }
    @Override
    public boolean canPullUp(){
        // Mirrors canPullDown for the bottom edge, without the canPull check.
        if (getCount() == 0)
        {
            Log.i("gghh", "69 isCanPull:"+canPull);
            // 没有item的时候也可以上拉加载
            return true;
        }

		else if (canScrollVertically(1)){
        	Log.i("ggggc", "90 isCanPull:"+canPull);
			return false;
		}
        else
            return true;

    }

}

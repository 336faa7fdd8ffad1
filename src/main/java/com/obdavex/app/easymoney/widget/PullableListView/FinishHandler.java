package com.obdavex.app.easymoney.widget.PullableListView;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Handles one message by setting STATE_DONE and then STATE_NORMAL, starting the return timer and
 * clearing the logo animation in between.
 */
class FinishHandler extends Handler
{

    final PullToRefreshLayout layout;

    FinishHandler(PullToRefreshLayout layout)
    {
        super();
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message message)
    {
        Log.i("pppp", "253 handleMessage 244 -------------------");
        layout.setState(PullToRefreshLayoutCover.STATE_DONE);

        // The layout itself is left at STATE_NORMAL when this message completes; only the timer
        // keeps running.
        layout.startTimer();
        if(layout.logoImage !=null){
            layout.logoImage.clearAnimation();

        }
        layout.setState(PullToRefreshLayoutCover.STATE_NORMAL);

    }
}

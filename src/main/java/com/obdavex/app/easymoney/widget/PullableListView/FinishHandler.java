package com.obdavex.app.easymoney.widget.PullableListView;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Handles one message by setting state 5 and then 0, starting the return timer and clearing the
 * logo animation in between.
 */
class FinishHandler extends Handler
{

    final PullToRefreshLayout layout;

    FinishHandler(PullToRefreshLayout relativeLayout)
    {
        super();
        layout = relativeLayout;
    }

    @Override
    public void handleMessage(Message message)
    {
        Log.i("pppp", "253 handleMessage 244 -------------------");
        layout.setState(5);

        // The layout itself is left at state 0 when this message completes; only the timer keeps
        // running.
        layout.startTimer();
        if(layout.logoImage !=null){
            layout.logoImage.clearAnimation();

        }
        layout.setState(0);

    }
}

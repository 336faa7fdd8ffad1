/*
 * Lets a drag stretch or shrink one child view's height. setView registers the view with a base
 * height of 200dp; each move records how far the finger has travelled since touch-down and
 * requests layout, and onMeasure applies the base height plus that offset. On release or cancel, a
 * TensileTimer starts posting an empty message to handler every 5 ms from a Timer thread, and what
 * each tick does is up to TensileHandler, which is given this layout. Touch events stop reaching
 * children once the drag passes 25 pixels.
 */
package com.obdavex.app.easymoney.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obdavex.app.easymoney.log.DensityUtil;

import java.util.Timer;
import java.util.TimerTask;

public class TensileLayout extends LinearLayout {

    public float damping = 8f;        // 阻尼
    TensileTimer timer;
    boolean touching = false;
    private float initHeight = 0;
    private View view;

    Handler handler = new TensileHandler(this);

    public TensileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public TensileLayout(Context context) {
        super(context);
    }

    private void ensureTimer() {
        if (null == timer) {
            timer = new TensileTimer(handler);
        }
    }

    float offsetY = 0;
    private float downY = 0;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (view != null) {

            // The height is the base plus the drag, floored at 0: a 600px base dragged down 150px
            // becomes 750px, and dragged up 700px becomes 0.
            if (initHeight > 0) {
                if (view.getMeasuredHeight() >= 0) {
                    int newHeight = (int) (initHeight + offsetY);
                    if (newHeight < 0) {
                        newHeight = 0;
                    }
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    params.height = newHeight;
                    view.setLayoutParams(params);
                }
            } else if (initHeight == 0 && view.getMeasuredHeight() > 0) {
                initHeight = view.getMeasuredHeight();
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void resetHeight() {
        if (view != null && initHeight > 0) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = (int) initHeight;
            view.setLayoutParams(params);
            offsetY = 0;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ensureTimer();
                // Each gesture measures from its own starting point, so the offset starts again
                // from 0.
                offsetY = 0;
                downY = ev.getY();
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                // The offset is not reset on release, so the stretched height stays until offsetY
                // changes.
                startTimer();
                break;
            case MotionEvent.ACTION_MOVE:
                offsetY = ev.getY() - downY;
                touching = true;
                requestLayout();
                break;
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                startTimer();
                // Cancel, unlike release, snaps straight back to the base height and zeroes the
                // offset.
                resetHeight();
                break;
        }
        // 拉伸超过25像素后不再分发给子View
        if (!(Math.abs(offsetY) > 25)) {
            super.dispatchTouchEvent(ev);
            ret = true;
        }
        return ret;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
        initHeight = DensityUtil.dpToPx(200);
    }

    /**
     * Does nothing until the first ACTION_DOWN has created the timer.
     */
    private void startTimer() {
        if (null != timer) {
            timer.start(5);
        }
    }

    class TensileTimer {

        private Timer timer;
        private Handler handler;
        private TimerTickTask task;

        public TensileTimer(Handler handler) {
            this.handler = handler;
            timer = new Timer();
        }

        public void start(long period) {
            // Cancelling the previous task first keeps a single tick task running, even when the
            // timer is started again.
            if (null != task) {
                task.cancel();
                task = null;
            }
            task = new TimerTickTask(handler);
            // A delay of 0 makes the first tick fire at once.
            timer.schedule(task, 0, period);
        }

        public void stop() {
            if (null != task) {
                task.cancel();
                task = null;
            }
        }

        class TimerTickTask extends TimerTask {
            private Handler handler;

            public TimerTickTask(Handler handler) {
                this.handler = handler;
            }

            @Override
            public void run() {
                handler.obtainMessage().sendToTarget();
            }
        }
    }
}

/*
 * Fluent wrapper around Android's CountDownTimer. The setters record duration, interval and
 * listeners, and build replaces any existing timer with a fresh adapter that forwards ticks and
 * finish to those listeners. start builds on first use, and setters called after build take effect
 * only at the next build.
 */
package com.obdavex.app.easymoney.log;

import android.os.CountDownTimer;

/**
 * 用于可取消但无间隔的倒计时
 */
public class CountDownHelper {

    public static CountDownHelper create() {
        return new CountDownHelper();
    }

    private long millisInFuture = 0;
    private long intervalMillis;
    private CountDownTimerAdapter timer;
    private FinishListener finishListener;
    private TickListener tickListener;


    public CountDownHelper setIntervalMillis(long intervalMillis) {
        this.intervalMillis = intervalMillis;
        return this;
    }

    public CountDownHelper setMillisInFuture(long millisInFuture) {
        this.millisInFuture = millisInFuture;
        return this;
    }

    public CountDownHelper setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
        return this;
    }

    public CountDownHelper setTickListener(TickListener tickListener) {
        this.tickListener = tickListener;
        return this;
    }


    /**
     * Cancelling the previous timer first keeps two timers from running for one helper.
     */
    public void build() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // An interval longer than the duration makes the timer finish without any tick: a duration
        // of 3000 ms gives an interval of 4000. The derived value is stored back, so a later build
        // keeps 4000 even if the duration changes.
        if (this.intervalMillis <= 0) {
            intervalMillis = millisInFuture + 1000;
        }
        timer = new CountDownTimerAdapter(millisInFuture, intervalMillis);
        timer.setTickListener(tickListener);
        timer.setFinishListener(finishListener);
    }

    public void start() {
        if (timer == null) {
            build();
        }
        // Calling start again restarts the same timer from its full duration; a duration of 0
        // finishes at once.
        timer.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Forwards CountDownTimer callbacks to the listeners build handed it, and skips any that are
     * null.
     */
    private static class CountDownTimerAdapter extends CountDownTimer {

        private FinishListener finishListener;
        private TickListener tickListener;


        public CountDownTimerAdapter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (tickListener != null) {
                tickListener.onTick(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            if (finishListener != null) {
                finishListener.onFinish();
            }
        }


        void setFinishListener(FinishListener listener) {
            this.finishListener = listener;
        }

        void setTickListener(TickListener listener) {
            this.tickListener = listener;
        }
    }

    public interface FinishListener {
        void onFinish();
    }

    public interface TickListener {
        void onTick(long millisUntilFinished);
    }
}

/*
 * Runs one spring-back step for a TensileLayout on each message. It reads and writes that layout's
 * offsetY, damping, touching and timer fields directly, then requests a layout pass so the content
 * is placed at the new offset.
 */
package com.obdavex.app.easymoney.widget;

import android.os.Handler;
import android.os.Message;

/**
 * One spring-back step per timer tick: the drag offset moves back toward zero by damping pixels.
 * Ticking stops at zero, or as soon as a new touch begins.
 */
class TensileHandler extends Handler {

    final TensileLayout layout;

    TensileHandler(TensileLayout tensileLayout) {
        super();
        layout = tensileLayout;
    }

    @Override
    public void handleMessage(Message message) {
        if (layout.touching) {
            layout.timer.stop();
            return;
        }
        // Example: with offsetY 25 and damping 10, the offset goes to 15, then to 5, then snaps to
        // 0 and the timer stops.
        if (Math.abs(layout.offsetY) <= layout.damping) {
            layout.offsetY = 0;
            layout.timer.stop();
        } else {
            layout.offsetY -= Math.signum(layout.offsetY) * layout.damping;
        }
        layout.requestLayout();
    }
}

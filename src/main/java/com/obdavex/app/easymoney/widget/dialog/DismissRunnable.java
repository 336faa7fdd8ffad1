/*
 * Delayed task posted by AnimationDialog.tryDismiss. It stops the dialog's animation, dismisses
 * and clears the current singleton, then clears isWaiting so that a later tryDismiss can schedule
 * again.
 */
package com.obdavex.app.easymoney.widget.dialog;

import android.util.Log;

class DismissRunnable implements Runnable {
  final AnimationDialog dialog;

              DismissRunnable(AnimationDialog ad) {
    dialog = ad;
    }

    @Override
    public void run() {
      Log.i("ssss", "70 startTiem:" + dialog.startTime + " isWait:" + dialog.isWaiting + " normalDialog:" + AnimationDialog.instance);
      dialog.stopAnimation();
      if (AnimationDialog.instance != null) {
        AnimationDialog.instance.dismiss();
        AnimationDialog.instance = null;
      }
      dialog.isWaiting = false;
    }
  }

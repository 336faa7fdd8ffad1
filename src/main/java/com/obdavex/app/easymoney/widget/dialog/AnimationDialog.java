/*
 * getInstance hands out one shared dialog, built from dialog_anima_layout through initDialog, and
 * rebuilds it when the held instance's context is not an Activity. show starts the frame animation
 * and stamps startTime. tryDismiss then closes the dialog either at once or, through a Handler and
 * DismissRunnable, after delay ms, so it stays up for roughly delay ms at least. instance,
 * isShowing and imageView are static and shared with DismissRunnable. dismiss clears instance, so
 * the next getInstance builds a new dialog.
 */
package com.obdavex.app.easymoney.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.obdavex.app.easymoney.R;

/**
 * 带帧动画的加载提示框（单例）
 */

public class AnimationDialog extends ViewDialog {

  /**
   * Package-visible so that DismissRunnable can dismiss and clear it.
   */
  static AnimationDialog instance = null;
  private static boolean isShowing = false;
  /**
   * Image view from the current instance's layout; it is replaced each time initDialog runs.
   */
  private static ImageView imageView = null;
  /**
   * 0 means the animation is not running. startAnimation sets it and stopAnimation resets it.
   */
  long startTime = 0;
  /**
   * True while a delayed DismissRunnable is pending, so repeated tryDismiss calls post only one.
   */
  boolean isWaiting = false;
  private int delay = 1000;

  public AnimationDialog(Context context, View contentView) {
    super(context, contentView);
  }

  public static AnimationDialog getInstance(Context ctx) {
    // A null context yields null. Otherwise the held dialog is reused unless its context is not an
    // Activity.
    if (ctx == null) {
      return null;
    }
    if (instance == null) {
      initDialog(ctx);
    } else if (!(instance.getContext() instanceof Activity)) {
      Log.i("AnimtionDialog", "26 context:" + ctx + "\n normalDialog.getContext():" + instance.getContext() + "\n isShow:" + isShowing);
      // A showing non-Activity dialog is dismissed and its image released before a replacement is
      // built.
      if (isShowing) {
        //销毁前一个背景图片
        instance.dismiss();
        imageView.setBackground(null);
        imageView = null;
        isShowing = false;
      }
      initDialog(ctx);
    }
    return instance;
  }

  /**
   * Builds the singleton as non-cancelable. ViewDialog's override of setCanceledOnTouchOutside
   * removes the tap-to-close listener from the content view.
   */
  private static void initDialog(Context ctx) {
    View v = View.inflate(ctx, R.layout.dialog_anima_layout, null);
    instance = new AnimationDialog(ctx, v);
    imageView = (ImageView) v.findViewById(R.id.aima_dialog_img);
    instance.setCancelable(false);
    instance.setCanceledOnTouchOutside(false);
  }

  @Override
  public void show() {
    // Exceptions from showing are logged and swallowed, and isShowing then stays as it was.
    try {
      super.show();
      startAnimation();
      isShowing = true;
    } catch (Exception e) {
      Log.i("AnimtionDialog", "show_e:" + e.toString());
    }
  }

  @Override
  public void dismiss() {
    try {
      super.dismiss();
      isShowing = false;
      // Clearing instance here makes the next getInstance build a fresh dialog.
      if (instance != null) {
        instance = null;
      }
    } catch (Exception e) {
      Log.i("AnimtionDialog", "show_e:" + e.toString());
    }
  }

  public void tryDismiss() {
    long timeNow = System.currentTimeMillis();
    Log.i("ssss", "57 time:" + (timeNow - startTime) + " startTiem:" + startTime + " isWait:" + isWaiting + " normalDialog:" + instance);
    // Example with delay 1000: shown at 5000 and called at 5600, the elapsed time is 600, so a
    // runnable is posted to run 1000 ms later. Called at 6200, the elapsed time is 1200 and the
    // dialog closes now. A never-started dialog has startTime 0, so the elapsed time is huge and
    // it closes at once.
    if ((timeNow - startTime) > delay) {
      stopAnimation();
      if (instance != null) {
        instance.dismiss();
        instance = null;
      }
    } else {
      if (!isWaiting) {
        isWaiting = true;
        // 延迟 delay 毫秒后停止动画并关闭
        new Handler().postDelayed(new DismissRunnable(this), delay);
      }
    }
  }

  private void startAnimation() {
    if (imageView != null) {
      imageView.setImageResource(R.drawable.anim_list);
      AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
      Log.i("ssss", "118 startTiem:" + startTime+ " normalDialog:" + instance);

      // Only the first start after a stop stamps startTime and starts the drawable, so showing
      // again does not reset the timer.
      if (startTime == 0) {
        startTime = System.currentTimeMillis();
        Log.i("ssss", "120 startTiem:" + startTime+ " normalDialog:" + instance);
        if (animationDrawable != null) {
          animationDrawable.start();
        }
      }
    }
  }

  final void stopAnimation() {
    // Resetting startTime lets the next show start timing again.
    startTime = 0;
    if (imageView != null) {
      Log.i("ssss", "133 startTiem:" + startTime + " isWait:" + isWaiting+ " normalDialog:" + instance);
      AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
      if (animationDrawable != null) {
        animationDrawable.stop();
      }
      imageView.setBackground(null);
    }
  }
}

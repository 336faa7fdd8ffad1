/*
 * Dialog that shows a given content view over the whole window with the loadingAlertDialog style.
 * The constructor makes a non-clickable content view close the dialog when tapped, and marks its
 * first child clickable so taps on that child are consumed and do not close it.
 * setCanceledOnTouchOutside works through that same listener on the content view rather than
 * through Dialog's own setting. onCreate sizes the window to match its parent and sets the
 * content.
 */
package com.obdavex.app.easymoney.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.obdavex.app.easymoney.R;

public class ViewDialog extends Dialog {
  private View contentView;

  /**
   * Does not call super. true installs OutsideTouchListener on the content view, and false removes
   * any click listener, including the one set by the constructor.
   */
  @Override
  public void setCanceledOnTouchOutside(boolean cancel) {
    if (contentView != null) {
      if (!cancel) {
        contentView.setOnClickListener(null); // 如果不能外部触摸消失，则把对应的 click 监听取消
      } else {
        contentView.setOnClickListener(new OutsideTouchListener(this)); // 设置 click 监听
      }
    }
  }

  public ViewDialog(Context ctx, View childView) {
    super(ctx, R.style.loadingAlertDialog);
    contentView = childView;
    if (!contentView.isClickable()) { // 内容 View 不可点击时，点击它即关闭对话框
      contentView.setOnClickListener(new ViewClickDismissListener(this));
      if (contentView instanceof ViewGroup) {
        if (((ViewGroup) contentView).getChildCount() > 0) {
          ((ViewGroup) contentView).getChildAt(0).setClickable(true); // 第一个子 View 可点击，点击它不会关闭对话框
        }
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Window win = getWindow();
    // Decor padding is zeroed so the match-parent content reaches the window edges.
    win.getDecorView().setPadding(0, 0, 0, 0);
    WindowManager.LayoutParams lp = win.getAttributes();
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
    win.setAttributes(lp);
    this.setContentView(contentView);
  }
}

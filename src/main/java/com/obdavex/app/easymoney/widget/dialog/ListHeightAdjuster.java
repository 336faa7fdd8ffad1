/*
 * Caps PopupMenuUtil's menu list at 200 dp. createMenu posts it, so it runs after layout, and when
 * the measured height is at least 200 dp it sets the layout height to 200 dp. The list's parent is
 * expected to be a LinearLayout.
 */
package com.obdavex.app.easymoney.widget.dialog;

import android.widget.LinearLayout;

import com.obdavex.app.easymoney.log.DensityUtil;

final class ListHeightAdjuster implements Runnable {
  @Override
  public void run() {
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) PopupMenuUtil.listView.getLayoutParams();
    if (PopupMenuUtil.listView.getHeight() >= DensityUtil.dpToPx(200f)) {
      params.height = DensityUtil.dpToPx(200f);
      PopupMenuUtil.listView.setLayoutParams(params);
    }
  }
}

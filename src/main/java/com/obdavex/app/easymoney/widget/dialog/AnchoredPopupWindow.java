/*
 * Places a popup window near an anchor view, choosing absolute screen coordinates so that a
 * nominal 130 × 200 dp box stays on screen. showAnchored reads the anchor's screen position and
 * measures the room to the right and bottom screen edges. It then shifts the popup sideways, flips
 * it above the anchor when there is too little room below, and adds the caller's offsets. It
 * positions the popup argument, not this window.
 */
package com.obdavex.app.easymoney.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.obdavex.app.easymoney.log.CommonUtil;
import com.obdavex.app.easymoney.log.DensityUtil;

public class AnchoredPopupWindow extends PopupWindow {

  public AnchoredPopupWindow(Context context) {
    super(context);
  }

  public void showAnchored(PopupWindow popup, View anchorView, int maxHeight, int offsetX, int offsetY) {
    if (popup == null || anchorView == null) {
      return;
    }

    int[] location = new int[2];
    anchorView.getLocationOnScreen(location);
    int lastX = location[0];
    int lastY = location[1];
    // Room from the anchor's left and top edges to the right and bottom edges of the screen.
    int xDistance = CommonUtil.getScreenWidth() - lastX;
    int yDistance = CommonUtil.getScreenHeight() - lastY; // 默认弹出位置是anchorView的下面中部
    int defaultWidth = DensityUtil.dpToPx(130f);
    int defaultHeight = DensityUtil.dpToPx(200f);

    // The height used for the flip test is the smaller of 200 dp and maxHeight.
    int realHeight = defaultHeight <= maxHeight ? defaultHeight : maxHeight;
    int halfDefaultWidth = DensityUtil.dpToPx(65f);
    int offsetDistanceHToAnchor = 0;
    // Only an anchor wider than 130 dp gets a positive centring offset, equal to half the surplus
    // width.
    if (anchorView.getWidth() > defaultWidth) {
      offsetDistanceHToAnchor = (anchorView.getWidth() - defaultWidth) / 2;
    }
    // Near the right edge the popup is moved left so its right side sits 5 dp past the anchor's
    // right edge: left = anchorX + anchorWidth + 5 dp − 130 dp.
    if (xDistance < defaultWidth) { // 需要从anchor左移一些
      xDistance = DensityUtil.dpToPx(5f) + anchorView.getWidth();
      lastX = lastX - (defaultWidth - xDistance);
    } else {
      // halfDefaultWidth − anchorWidth/2 is the shift that centres the popup under the anchor,
      // e.g. 65 − 20 = 45 dp for a 40 dp anchor. It is applied when the spare room to the right is
      // at least that shift.
      if ((xDistance - defaultWidth) >= (halfDefaultWidth - anchorView.getWidth() / 2)) {
        lastX = lastX - (halfDefaultWidth - anchorView.getWidth() / 2);
      } else {
        lastX = lastX + offsetDistanceHToAnchor;
      }
    }

    // With too little room below, the popup's top is placed realHeight above the anchor's top;
    // otherwise it sits just below the anchor's bottom.
    if (yDistance < realHeight) {
      lastY = lastY - realHeight;
    } else {
      lastY = lastY + anchorView.getHeight();
    }

    // TOP|LEFT gravity makes x and y absolute window coordinates.
    popup.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, lastX + offsetX, lastY + offsetY);
  }
}

/*
 * Handles title bar clicks on the order list screen. The left text finishes the host activity. The
 * right text builds a new filter popup from the fragment's menu items and current selection, sizes
 * it and shows it anchored to that text. All state lives in the fragment; this class reads its
 * fields and stores the new popup back into fragment.popupDialog.
 */
package com.obdavex.app.easymoney.Fragment;

import android.view.View;

import com.obdavex.app.easymoney.R;
import com.obdavex.app.easymoney.log.DensityUtil;
import com.obdavex.app.easymoney.widget.dialog.PopupMenuUtil;

// Click handlers
class OrderListClickListener implements View.OnClickListener {
    final OrderListFragment fragment;

    OrderListClickListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // 标题左侧文字的点击事件
            case R.id.title_bar_left_txt:
                fragment.getHostActivity().finish();
                break;
          // 标题右侧文字的点击事件
            case R.id.title_bar_right_txt:
              // A new popup is built on every click, receiving the selected menu index.
              fragment.popupDialog=PopupMenuUtil.createMenu(fragment.getHostActivity(),fragment.itemClickListener,fragment.menuItems,new OrderFilterDismissListener(this),fragment.selectedMenuIndex);
                int width = 0;
                if (null != fragment.menuItems) {
                    // Width grows with the item count, e.g. 3 items give 3 ×
                    // PopupMenuUtil.itemWidth; with no item list the width stays 0.
                    width = fragment.menuItems.size() * PopupMenuUtil.itemWidth;
                }
                int offsetY = 0;
                // 调用showAnchored()方法时将AnchoredPopupWindow作为参数传入一份
                fragment.popupDialog.showAnchored(fragment.popupDialog, fragment.titleRightText,width,offsetY, -DensityUtil.dpToPx(10.0F));
              break;
            default:
               break;
        }
    }
}

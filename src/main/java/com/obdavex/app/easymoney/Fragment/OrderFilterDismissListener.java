/*
 * Dismiss callback for the order filter popup; it keeps the click listener that built the popup
 * and takes no action when the menu closes.
 */
package com.obdavex.app.easymoney.Fragment;

import com.obdavex.app.easymoney.widget.dialog.PopupMenuUtil;

class OrderFilterDismissListener implements PopupMenuUtil.OnMenuDismissListener{
    final OrderListClickListener parent;
    OrderFilterDismissListener(OrderListClickListener parent){
        this.parent=parent;
    }
    @Override
    public void onDismissed() {
    }
}

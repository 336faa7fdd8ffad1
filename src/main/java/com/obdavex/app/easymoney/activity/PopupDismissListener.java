/*
 * Receives the more-menu dismissal callback and does nothing with it; the held click listener is
 * never used.
 */
package com.obdavex.app.easymoney.activity;

import com.obdavex.app.easymoney.widget.dialog.PopupMenuUtil;

class PopupDismissListener implements PopupMenuUtil.OnMenuDismissListener {
    final HomeClickListener listener;

    PopupDismissListener(HomeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismissed() {

    }
}

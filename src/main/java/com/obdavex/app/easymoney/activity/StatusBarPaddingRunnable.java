/*
 * Deferred task posted by HomeActivity that applies the status-bar top padding to the given title
 * view.
 */
package com.obdavex.app.easymoney.activity;

import android.view.View;

class StatusBarPaddingRunnable implements Runnable {
    final HomeActivity activity;
    final View view;

    StatusBarPaddingRunnable(HomeActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        activity.applyStatusBarPadding(view);
    }
}

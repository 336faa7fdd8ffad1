/*
 * Confirm button of the logout dialog: dismisses it first, then starts the logout request that
 * LogoutCallback handles.
 */
package com.obdavex.app.easymoney.activity;

import android.view.View;

class LogoutConfirmListener implements View.OnClickListener {
    final LogoutItemClickListener listener;

    LogoutConfirmListener(LogoutItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.activity.dismissLogoutDialog();
        listener.activity.requestLogout();
    }
}

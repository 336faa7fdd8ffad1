/*
 * Cancel button of the logout dialog: dismisses the dialog through the activity and sends no
 * request.
 */
package com.obdavex.app.easymoney.activity;

import android.view.View;

class LogoutCancelListener implements View.OnClickListener {
    final LogoutItemClickListener listener;

    LogoutCancelListener(LogoutItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.activity.dismissLogoutDialog();
    }
}

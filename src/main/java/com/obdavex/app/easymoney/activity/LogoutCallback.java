/*
 * Handles the logout response for HomeActivity: on success it clears the stored credentials, opens
 * LoginActivity with state_logout and finishes the home screen; on failure it only toasts the
 * message.
 */
package com.obdavex.app.easymoney.activity;

import android.content.Intent;
import android.widget.Toast;

import com.obdavex.app.easymoney.http.ResultCallback;
import com.obdavex.app.easymoney.model.entity.basis.EntityWrapper;

class LogoutCallback extends ResultCallback<EntityWrapper> {
    final HomeActivity activity;

    LogoutCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(EntityWrapper entityWrapper) {
        // Credentials are cleared before LoginActivity starts, so its onResume finds no password
        // and does not log straight back in.
        activity.clearCredentials();
        final Intent intentLogin = new Intent(activity, LoginActivity.class);
        intentLogin.putExtra("state", "state_logout");
        activity.startActivity(intentLogin);
        activity.finish();
        BaseActivity.finishLoginActivities();
    }

    @Override
    public void onFailure(String message, String detail) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}

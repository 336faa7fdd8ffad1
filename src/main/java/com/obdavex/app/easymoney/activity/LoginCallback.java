/*
 * Handles the login reply for LoginActivity. On success it saves the entered credentials, the
 * returned access token and the user's email, then either opens HomeActivity at once or hands off
 * to the activity's scheduleLogin. On failure it closes the progress dialog and shows the detail
 * text. HttpManager calls both methods through its posted notifier tasks.
 */
package com.obdavex.app.easymoney.activity;

import android.content.Intent;
import android.widget.Toast;

import com.obdavex.app.easymoney.http.ResultCallback;
import com.obdavex.app.easymoney.log.LogUtil;
import com.obdavex.app.easymoney.model.entity.basis.LoginEntity;
import com.obdavex.app.easymoney.prefs.PreferenceStore;
import com.obdavex.app.easymoney.prefs.UserInfoPrefs;
import com.obdavex.app.easymoney.widget.dialog.AnimationDialog;

class LoginCallback extends ResultCallback<LoginEntity> {
    final LoginActivity activity;

    LoginCallback(LoginActivity loginActivity, String user, String pass, long time) {
        this.activity = loginActivity;
        this.username = user;
        this.password = pass;
        this.startTime = time;
    }

    @Override
    public void onSuccess(LoginEntity result) {

        LogUtil.error("网络请求成功");

        PreferenceStore.getInstance().putString("username", username);
        PreferenceStore.getInstance().putString("password", password);
        //持久化明文token
        UserInfoPrefs.getInstance().putString("key_accessToken", result.getData().getAccess_token());
        PreferenceStore.getInstance().putString("email", result.getData().getUser().getEmail());
        // Time since the request was sent. For example, with startTime 5000 and a reply at 5600
        // this is 600, so the else branch runs.
        int elapsed = (int) (System.currentTimeMillis() - startTime);

        // It navigates here only when more than one second has passed. The steps match
        // NavigateHomeTask, and HomeActivity is started before the login activity is finished.
        if (elapsed > 1000) {
            Intent intent = new Intent(activity, com.obdavex.app.easymoney.activity.HomeActivity.class);
            activity.startActivity(intent);
            AnimationDialog.getInstance(activity.getActivity()).dismiss();
            activity.getActivity().finish();
        } else {
            activity.scheduleLogin();
        }
    }


    @Override
    public void onFailure(String message, String detail) {
        AnimationDialog.getInstance(activity.getActivity()).dismiss();
        // The toast shows detail, which holds the server message for rejected requests and the
        // generic network text for transport errors.
        Toast.makeText(activity, detail, Toast.LENGTH_SHORT).show();
        LogUtil.error(detail);
    }

    final String username;
    final String password;
    final long startTime;
}

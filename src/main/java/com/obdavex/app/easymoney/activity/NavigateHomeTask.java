/*
 * Runnable that opens HomeActivity, dismisses the shared AnimationDialog and finishes the login
 * activity. It is the same sequence LoginCallback runs directly when a login took over one second.
 */
package com.obdavex.app.easymoney.activity;

import android.content.Intent;

import com.obdavex.app.easymoney.widget.dialog.AnimationDialog;

class NavigateHomeTask implements Runnable {
    final LoginActivity activity;

    NavigateHomeTask(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public void run() {

        Intent intent = new Intent(activity, com.obdavex.app.easymoney.activity.HomeActivity.class);
        activity.startActivity(intent);
        AnimationDialog.getInstance(activity.getActivity()).dismiss();
        activity.getActivity().finish();

    }


}

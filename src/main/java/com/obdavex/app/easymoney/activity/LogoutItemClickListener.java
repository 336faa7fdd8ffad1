/*
 * Handles taps on the home screen's more menu; row 0, the only entry, opens a confirm dialog
 * naming the saved username, and any tap closes the menu.
 */
package com.obdavex.app.easymoney.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obdavex.app.easymoney.prefs.UserInfoPrefs;
import com.obdavex.app.easymoney.widget.dialog.ConfirmDialog;

class LogoutItemClickListener implements AdapterView.OnItemClickListener {
    final HomeActivity activity;

    LogoutItemClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0: //注销登录
                // The dialog is stored on the activity so the cancel and confirm listeners, which
                // hold this listener, can dismiss it.
                activity.logoutDialog = ConfirmDialog.create(activity.getActivity(), null, "注销当前登录的账号:", UserInfoPrefs.getInstance().getString("username"), "取消", "注销", new LogoutCancelListener(this), new LogoutConfirmListener(this)
                );
                activity.logoutDialog.show();
                break;
        }
        activity.dismissPopupMenu();
    }
}

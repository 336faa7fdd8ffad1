/*
 * Click handler for the login screen. For the login button only, it hides the keyboard, reads the
 * two input fields and passes their text to LoginActivity.login; other views are ignored.
 */
package com.obdavex.app.easymoney.activity;

import android.view.View;

import com.obdavex.app.easymoney.R;
import com.obdavex.app.easymoney.log.CommonUtil;

class LoginClickListener implements View.OnClickListener {
    LoginClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_button: {
                CommonUtil.hideKeyboard(activity);

                // The text is passed without any checks, so empty fields arrive as empty strings.
                String username = activity.userNameInput.getText().toString();
                String password = activity.passwordInput.getText().toString();
                activity.login(username, password);
            }
            break;


            default:
                break;
        }
    }

    final LoginActivity activity;
}

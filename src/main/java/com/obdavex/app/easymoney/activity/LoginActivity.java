/*
 * Shows the login form, prefilled from the saved username and password, and sends the credentials
 * through the request helper with a LoginCallback. When both saved values are present, onResume
 * logs in automatically on every resume without a tap. scheduleLogin posts NavigateHomeTask one
 * second later, and launch starts an activity with flags that reuse an existing instance.
 */
package com.obdavex.app.easymoney.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.obdavex.app.easymoney.R;
import com.obdavex.app.easymoney.common.AppContext;
import com.obdavex.app.easymoney.prefs.PreferenceStore;
import com.obdavex.app.easymoney.prefs.UserInfoPrefs;
import com.obdavex.app.easymoney.widget.ToastUtil;
import com.obdavex.app.easymoney.widget.dialog.AnimationDialog;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {
    private ImageView loginButton;
    EditText userNameInput;
    EditText passwordInput;
    private String savedUsername;
    private String savedPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getIntent().getStringExtra("state");
        loginButton = (ImageView) findViewById(R.id.login_button);
        userNameInput = (EditText) findViewById(R.id.login_user_name);
        passwordInput = (EditText) findViewById(R.id.login_user_password);
        savedUsername = UserInfoPrefs.getInstance().getString("username");
        // The username comes from UserInfoPrefs and the password from PreferenceStore;
        // HomeActivity.clearCredentials empties only the PreferenceStore password, so after logout
        // the username is still prefilled.
        savedPassword = PreferenceStore.getInstance().getString("password");
        userNameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        if (!TextUtils.isEmpty(savedUsername)) {
            userNameInput.setText(savedUsername);
            userNameInput.setSelection(savedUsername.length());
        }

        if (!TextUtils.isEmpty(savedPassword)) {
            passwordInput.setText(savedPassword);
            passwordInput.setSelection(savedPassword.length());
        }
        loginButton.setOnClickListener(clickListener);
    }

    /**
     * An empty username or password shows a toast and sends nothing; otherwise the loading dialog
     * is shown and LoginCallback receives the credentials and the start time.
     */
    public void login(String username, String password) {
        if (TextUtils.isEmpty(username)) {
            ToastUtil.show("用户名不能为空");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.show("密码不能为空");
        } else {
            AnimationDialog.getInstance(getActivity()).show();
            final long loginStart = System.currentTimeMillis();
            AppContext.getInstance().getRequestHelper().login(username, password, new LoginCallback(this, username, password, loginStart), this);
        }
    }

    View.OnClickListener clickListener = new LoginClickListener(this);

    final void scheduleLogin() {
        // new Handler() binds to the calling thread's looper, so NavigateHomeTask runs on that
        // thread after 1000 ms.
        new Handler().postDelayed(new NavigateHomeTask(this), 1000L);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(savedUsername) && !TextUtils.isEmpty(savedPassword)) {
            AnimationDialog.getInstance(getActivity()).show();
            login(savedUsername, savedPassword);
        }
    }

    public static void launch(Context context, Class activityClass, String state) {
        final Intent intent = new Intent(context, activityClass);
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target in the task,
        // finishes the activities above it and delivers the intent to its onNewIntent; for
        // HomeActivity that resets the form, since no from_rewrite extra is set.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("state", state);
        context.startActivity(intent);
    }
}

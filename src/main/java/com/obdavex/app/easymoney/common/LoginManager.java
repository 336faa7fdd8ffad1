/*
 * Keeps the logged-in user's entity, loading it lazily as JSON from preferences under
 * key_login_entity and caching it in memory; an empty stored string means logged out. Clearing
 * wipes the HTTP cookie, the cached entity and the stored JSON together.
 */
package com.obdavex.app.easymoney.common;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obdavex.app.easymoney.http.HttpManager;
import com.obdavex.app.easymoney.model.entity.basis.LoginEntityWrapper;
import com.obdavex.app.easymoney.prefs.UserInfoPrefs;

public class LoginManager {

    private static LoginManager instance;
    private LoginEntityWrapper.LoginEntity loginEntity;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public LoginEntityWrapper.LoginEntity getLoginEntity() {
        if (loginEntity != null) {
            return loginEntity;
        }
        // Only reached while nothing is cached; an empty string, which PreferenceStore returns for
        // a missing key, leaves the entity null.
        String loginResult = UserInfoPrefs.getInstance().getString("key_login_entity");
        if (!(TextUtils.isEmpty(loginResult))) {
            loginEntity = JSON.parseObject(loginResult, LoginEntityWrapper.LoginEntity.class);
        }
        return loginEntity;
    }

    public boolean isLoggedIn() {
        return (getLoginEntity() != null);
    }

    public void logout() {
        if (isLoggedIn()) {
            clearLoginEntity();
        }
    }

    public void reset() {
    }

    public void clearLoginEntity() {
        if (isLoggedIn()) {
            HttpManager.getInstance().setCookie("");
            loginEntity = null;
            // Writing an empty string instead of removing the key still reads back as logged out.
            UserInfoPrefs.getInstance().putString("key_login_entity", "");
        }
    }
}

/*
 * Same store as PreferenceStore, but instances use the file userInfo.
 */
package com.obdavex.app.easymoney.prefs;

public class UserInfoPrefs extends PreferenceStore {
    @Override
    protected String getPrefsName() {
        return "userInfo";
    }
}

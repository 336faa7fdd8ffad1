/*
 * Thin SharedPreferences wrapper whose prefs field is opened in MODE_PRIVATE during construction,
 * using getPrefsName, which subclasses override to choose another file. Strings default to empty,
 * which LoginManager and DeviceUtil treat as absent. Writes use commit, so they finish before
 * returning.
 */
package com.obdavex.app.easymoney.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdavex.app.easymoney.common.MainApplication;

public class PreferenceStore {
    private static PreferenceStore instance;
    private SharedPreferences.Editor editor;
    /**
     * Runs during construction and needs MainApplication's instance to be set already.
     */
    private SharedPreferences prefs = MainApplication.getInstance().getSharedPreferences(getPrefsName(), Context
            .MODE_PRIVATE);

    public static PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore();
        }
        return instance;
    }

    protected PreferenceStore() {
    }

    /**
     * sharedPreferences name
     */
    protected String getPrefsName() {
        return "normal";
    }

    public void putString(String key, String value) {
        // Only makes sure the shared instance exists; the read and write below go through this
        // object's own prefs.
        getInstance();
        editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public String getString(String key) {
        getInstance();
        return prefs.getString(key, "");
    }

    public int getInt(String key, int defaultValue) {
        getInstance();
        return prefs.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        getInstance();
        editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }
}

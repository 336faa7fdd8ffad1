/*
 * Same store as PreferenceStore, but instances use the file rfeasymoney.
 */
package com.obdavex.app.easymoney.prefs;

public class RfEasyMoneyPrefs extends PreferenceStore {
    @Override
    protected String getPrefsName() {
        return "rfeasymoney";
    }
}

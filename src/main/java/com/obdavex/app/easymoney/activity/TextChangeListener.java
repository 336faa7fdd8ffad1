/*
 * Calls HomeActivity.updateCreateButton after every edit to a watched field, and does nothing
 * before or during the edit.
 */
package com.obdavex.app.easymoney.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the create button whenever one of the order fields changes.
 */
class TextChangeListener implements TextWatcher {
    final HomeActivity activity;

    TextChangeListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This also runs for setText calls made in code, so updateCreateButton must not change the
        // watched text itself, or the calls would repeat.
        activity.updateCreateButton();
    }
}

/*
 * Normalises the amount field to two decimals when it loses focus, e.g. 5 becomes 5.00 and .5
 * becomes 0.50; empty text is left untouched.
 */
package com.obdavex.app.easymoney.activity;

import android.text.TextUtils;
import android.view.View;

import java.text.DecimalFormat;

class AmountFocusListener implements View.OnFocusChangeListener {
    final HomeActivity activity;

    AmountFocusListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            if (!TextUtils.isEmpty(activity.totalMoneyInput.getText().toString())) {
                try {
                    double amount = Double.parseDouble(activity.totalMoneyInput.getText().toString());
                    // The pattern #0.00 always keeps at least one integer digit and exactly two
                    // decimals, rounding longer fractions, e.g. 3.456 becomes 3.46.
                    DecimalFormat df = new DecimalFormat("#0.00");
                    activity.totalMoneyInput.setText(df.format(amount));
                } catch (NumberFormatException e) {
                    // A lone "." is no amount yet: it stays as typed, and create says so.
                }
            }
        }
    }
}

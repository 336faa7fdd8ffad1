/*
 * Dismisses the date picker dialog when tapped, without writing the selected date into the
 * widget's time view.
 */
package com.obdavex.app.easymoney.widget;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener{

    final RollTimeWidget rollTimeWidget;
    final Dialog dialog;
    CancelClickListener(RollTimeWidget r,Dialog d){
        rollTimeWidget = r;
        dialog = d;

    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

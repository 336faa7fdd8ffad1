/*
 * Copies the widget's selected date into its time view, then dismisses the dialog.
 */
package com.obdavex.app.easymoney.widget;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final RollTimeWidget rollTimeWidget;
    final Dialog dialog;
    ConfirmClickListener(RollTimeWidget r,Dialog d){
        rollTimeWidget = r;
        dialog = d;
    }
    @Override
    public void onClick(View v) {
        // The parts are joined without zero padding, so year 2017, month 3, day 5 becomes
        // 2017-3-5.
        rollTimeWidget.timeView.setText(rollTimeWidget.selectedYear+"-"+rollTimeWidget.selectedMonth+"-"+rollTimeWidget.selectedDay);
        Log.i("RollTimeWidget","time_view:"+rollTimeWidget.timeView.getText());
        dialog.dismiss();

    }
}

/*
 * Moves the QR code screen to its expired state when CountDownHelper reports that the countdown
 * has ended. Order-status polling is stopped first. Then the QR code, the success layout and the
 * confirm view are hidden, the overtime layout is shown, and the title bar switches from its left
 * text to its right text.
 */
package com.obdavex.app.easymoney.Fragment;

import android.util.Log;
import android.view.View;

import com.obdavex.app.easymoney.log.CountDownHelper;

class CountdownFinishListener implements CountDownHelper.FinishListener {
    final TwoDimensionCodeFragment fragment;

    CountdownFinishListener(TwoDimensionCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        Log.e("结束", "结束");
        fragment.stopPolling();
        fragment.qrCodeLayout.setVisibility(View.GONE);
        fragment.paySuccessLayout.setVisibility(View.GONE);
        fragment.overtimeLayout.setVisibility(View.VISIBLE);
        fragment.confirmView.setVisibility(View.GONE);
        fragment.rightTitleView.setVisibility(View.VISIBLE);
        fragment.leftTitleView.setVisibility(View.GONE);
    }
}

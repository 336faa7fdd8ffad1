/*
 * Dispatches taps on the QR code screen. The left title text and the confirm-order view finish the
 * activity, the pay-success button opens HomeActivity, and the repay view opens HomeActivity with
 * the saved order bundle.
 */
package com.obdavex.app.easymoney.Fragment;

import android.content.Intent;
import android.view.View;

import com.obdavex.app.easymoney.R;
import com.obdavex.app.easymoney.activity.HomeActivity;

class TwoDimensionCodeClickListener implements View.OnClickListener {
    final TwoDimensionCodeFragment fragment;

    TwoDimensionCodeClickListener(TwoDimensionCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_txt:
                fragment.getActivity().finish();
                break;
            case R.id.pay_success_button:
                Intent homeIntent = new Intent(fragment.getHostActivity(), HomeActivity.class);
                fragment.startActivity(homeIntent);
                break;
            case R.id.ensureOrderInfo:
                fragment.getActivity().finish();
                break;
            case R.id.rePayOrder:
                Intent intent = new Intent(fragment.getHostActivity(), HomeActivity.class);
                // The bundle is copied in before "from_rewrite" is put, so the short 99 wins over
                // any key of that name in callbackBundle; HomeActivity must read it as a short.
                intent.putExtras(fragment.callbackBundle);
                intent.putExtra("from_rewrite", (short) 99);
                fragment.startActivity(intent);
                break;
            default:
                break;
        }
    }
}

/*
 * Shows TwoDimensionCodeFragment's success layout with the order id after OrderStatusPollCallback
 * confirms a payment and posts this runnable with runOnUiThread. It sets the same views as
 * PaymentSuccessFallbackRunnable and differs only in the callback type it keeps to reach the
 * fragment.
 */
package com.obdavex.app.easymoney.Fragment;

import android.view.View;

class PaymentSuccessRunnable implements Runnable {
    final OrderStatusPollCallback callback;
    final String orderId;

    PaymentSuccessRunnable(OrderStatusPollCallback callback, String orderId) {
        this.callback = callback;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        // 显示不同布局
        callback.poll.fragment.qrCodeLayout.setVisibility(View.GONE);
        callback.poll.fragment.paySuccessLayout.setVisibility(View.VISIBLE);
        callback.poll.fragment.overtimeLayout.setVisibility(View.GONE);
        callback.poll.fragment.confirmView.setVisibility(View.GONE);
        callback.poll.fragment.rightTitleView.setVisibility(View.VISIBLE);
        callback.poll.fragment.leftTitleView.setVisibility(View.GONE);
        callback.poll.fragment.orderIdView.setText("订单号：" + orderId);
    }
}

/*
 * Switches TwoDimensionCodeFragment to its payment-success layout, labelled with the paid order
 * id. OrderStatusPollFallbackCallback posts it through runOnUiThread, so the view changes run on
 * the main thread. The callback is held only to reach the fragment through callback.poll.
 */
package com.obdavex.app.easymoney.Fragment;

import android.view.View;

class PaymentSuccessFallbackRunnable implements Runnable {

    final OrderStatusPollFallbackCallback callback;
    final String orderId;

    PaymentSuccessFallbackRunnable(OrderStatusPollFallbackCallback callback, String orderId) {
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
        callback.poll.fragment.orderIdView.setText("订单号：" + orderId);
        callback.poll.fragment.rightTitleView.setVisibility(View.VISIBLE);
        callback.poll.fragment.leftTitleView.setVisibility(View.GONE);
    }
}

package com.obdavex.app.easymoney.Fragment;

import android.view.View;

class PaymentSuccessRunnable implements Runnable {
    final OrderStatusPollCallback outer;
    final String orderId;

    PaymentSuccessRunnable(OrderStatusPollCallback outer, String orderId) {
        this.outer = outer;
        this.orderId = orderId;
    }

    /**
     * Runs on the UI thread via runOnUiThread. It matches PaymentSuccessFallbackRunnable; keep
     * both in step.
     */
    @Override
    public void run() {
        // 显示不同布局
        outer.poll.fragment.qrCodeLayout.setVisibility(View.GONE);
        outer.poll.fragment.paySuccessLayout.setVisibility(View.VISIBLE);
        outer.poll.fragment.overtimeLayout.setVisibility(View.GONE);
        outer.poll.fragment.confirmView.setVisibility(View.GONE);
        outer.poll.fragment.rightTitleView.setVisibility(View.VISIBLE);
        outer.poll.fragment.leftTitleView.setVisibility(View.GONE);
        // The order id comes from the status reply, not from the stored "order_id" preference.
        outer.poll.fragment.orderIdView.setText("订单号：" + orderId);
    }
}

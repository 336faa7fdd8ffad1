package com.obdavex.app.easymoney.Fragment;

import android.view.View;

class PaymentSuccessFallbackRunnable implements Runnable {

    final OrderStatusPollFallbackCallback outer;
    final String orderId;

    PaymentSuccessFallbackRunnable(OrderStatusPollFallbackCallback outer, String orderId) {
        this.outer = outer;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        // 显示不同布局
        outer.poll.fragment.qrCodeLayout.setVisibility(View.GONE);
        outer.poll.fragment.paySuccessLayout.setVisibility(View.VISIBLE);
        outer.poll.fragment.overtimeLayout.setVisibility(View.GONE);
        outer.poll.fragment.confirmView.setVisibility(View.GONE);
        // The order id comes from the status reply.
        outer.poll.fragment.orderIdView.setText("订单号：" + orderId);
        outer.poll.fragment.rightTitleView.setVisibility(View.VISIBLE);
        outer.poll.fragment.leftTitleView.setVisibility(View.GONE);
    }
}

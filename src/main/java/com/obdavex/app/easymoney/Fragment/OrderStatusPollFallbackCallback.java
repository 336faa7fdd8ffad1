/*
 * Handles the order-detail replies that OrderStatusPollRunnable requests on each tick once
 * pollLimit is 200, reading pay_status the same way as OrderStatusPollCallback. Status "1" keeps
 * pollLimit at 200, so the next tick asks again. Status "2" stops polling and shows the success
 * layout through PaymentSuccessFallbackRunnable on the UI thread. Status "3" stops polling and
 * shows the expired layout.
 */
package com.obdavex.app.easymoney.Fragment;

import android.view.View;

import com.obdavex.app.easymoney.http.ResultCallback;
import com.obdavex.app.easymoney.model.entity.basis.OrderDetailsEntity;

class OrderStatusPollFallbackCallback extends ResultCallback<OrderDetailsEntity> {

    final OrderStatusPollRunnable poll;

    OrderStatusPollFallbackCallback(OrderStatusPollRunnable poll) {
        this.poll = poll;
    }

    @Override
    public void onSuccess(OrderDetailsEntity orderDetailsEntity) {
        // 查询订单的状态
        if (!"".equals(orderDetailsEntity.getData().getPay_status())) {
            switch (orderDetailsEntity.getData().getPay_status()) {
                case "1":
                    poll.fragment.pollLimit = 200;
                    break;
                case "2":
                    //一旦二维码支付成功，立即停止请求
                    poll.fragment.stopPolling();
                    String id = orderDetailsEntity.getData().getOrder_id();
                    poll.fragment.getHostActivity().runOnUiThread(new PaymentSuccessFallbackRunnable(this, id));
                    break;
                //二维码过期
                case "3":
                    poll.fragment.stopPolling();
                    // 显示不同布局
                    poll.fragment.qrCodeLayout.setVisibility(View.GONE);
                    poll.fragment.paySuccessLayout.setVisibility(View.GONE);
                    poll.fragment.overtimeLayout.setVisibility(View.VISIBLE);
                    poll.fragment.confirmView.setVisibility(View.GONE);

                    poll.fragment.rightTitleView.setVisibility(View.VISIBLE);
                    poll.fragment.leftTitleView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        // OrderStatusPollCallback retries on the next tick after a failure; here a failed request
        // also calls stopPolling, as the "2" and "3" cases do.
        poll.fragment.pollLimit = 200;
        poll.fragment.stopPolling();
    }
}

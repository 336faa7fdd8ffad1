/*
 * Handles the reply to the single request that OrderStatusPollRunnable sends while pollStatus is
 * "1", acting on pay_status. Status "1" and any request failure set pollLimit to 200, which hands
 * later ticks to OrderStatusPollFallbackCallback. Status "2" stops polling and posts the success
 * layout to the UI thread. Status "3" stops polling and shows the expired layout.
 */
package com.obdavex.app.easymoney.Fragment;

import android.view.View;

import com.obdavex.app.easymoney.http.ResultCallback;
import com.obdavex.app.easymoney.model.entity.basis.OrderDetailsEntity;

class OrderStatusPollCallback extends ResultCallback<OrderDetailsEntity> {
    final OrderStatusPollRunnable poll;

    OrderStatusPollCallback(OrderStatusPollRunnable poll) {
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

                    poll.fragment.getHostActivity().runOnUiThread(new PaymentSuccessRunnable(this, id));
                    break;
                //二维码过期
                case "3":
                    // Uses the same layout set as CountdownFinishListener.onFinish.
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
        poll.fragment.pollLimit = 200;
    }
}

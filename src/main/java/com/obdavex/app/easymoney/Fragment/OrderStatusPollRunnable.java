/*
 * Polls the payment status of the current order every 2 seconds on the fragment's handler. Each
 * run reads the access token and the "order_id" that PayQrCodeCallback saved. The first run with
 * pollStatus "1" sends one request, answered by OrderStatusPollCallback. Later runs send a
 * request, answered by OrderStatusPollFallbackCallback, only while pollLimit is 200.
 */
package com.obdavex.app.easymoney.Fragment;

import android.util.Log;

import com.obdavex.app.easymoney.common.AppContext;
import com.obdavex.app.easymoney.prefs.PreferenceStore;

class OrderStatusPollRunnable implements Runnable {
    final TwoDimensionCodeFragment fragment;

    OrderStatusPollRunnable(TwoDimensionCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // 查看订单支付状态接口的入参
        String accessToken = PreferenceStore.getInstance().getString("key_accessToken");

        String orderId = PreferenceStore.getInstance().getString("order_id");
        // If either value is the empty string, the run returns without posting itself again, and
        // the loop ends there.
        if (!"".equals(accessToken) && !"".equals(orderId)) {
            Log.e("每隔2秒", "postDelay");
            Log.e("每隔2秒", "postDelay:");

            // 不限次轮询查看订单支付状态
            switch (fragment.pollStatus) {
                case "1":
                    // Flipped before the call, so later ticks fall through to the default branch.
                    fragment.pollStatus = "2";
                    AppContext.getInstance().getRequestHelper().getOrderDetail(
                            accessToken,
                            orderId,
                            new OrderStatusPollCallback(this)
                            , fragment.getHostActivity());
                    break;
                default:
                    switch (fragment.pollLimit) {
                        case 200:
                            AppContext.getInstance().getRequestHelper().getOrderDetail(
                                    accessToken,
                                    orderId,
                                    new OrderStatusPollFallbackCallback(this)
                                    , fragment.getHostActivity());
                            break;
                    }
                    break;
            }
            fragment.handler.postDelayed(this, 2000L);
        }
    }
}

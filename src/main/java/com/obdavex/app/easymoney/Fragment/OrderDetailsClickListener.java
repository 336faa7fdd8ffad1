/*
 * Handles taps on the order details screen. The left title button closes the host activity. The
 * WeChat and Alipay buttons open CommonFirstLevelActivity as screen type 102 with the pay channel,
 * order id, expiry time and the fragment's extras. The re-pay button goes to HomeActivity with
 * those extras and a from_rewrite value of 99.
 */
package com.obdavex.app.easymoney.Fragment;

import android.content.Intent;
import android.view.View;

import com.obdavex.app.easymoney.R;
import com.obdavex.app.easymoney.activity.CommonFirstLevelActivity;
import com.obdavex.app.easymoney.activity.HomeActivity;

class OrderDetailsClickListener implements View.OnClickListener {

    final OrderDetailsFrgment fragment;

    OrderDetailsClickListener(OrderDetailsFrgment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.title_bar_left_txt:
                fragment.getHostActivity().finish();
                break;
            case R.id.wechatPay:
                // orderId, expireTime and extras are filled by OrderDetailsCallback, so a tap
                // before the details arrive sends whatever those fields held.
                Intent wxIntent = new Intent(fragment.getHostActivity(), CommonFirstLevelActivity.class);
                wxIntent.putExtra("payway", "WeiXin");
                wxIntent.putExtra("order_id", fragment.orderId);
                wxIntent.putExtras(fragment.extras);
                wxIntent.putExtra("expire_time", fragment.expireTime);
                wxIntent.putExtra("type", (short) 102);
                fragment.startActivity(wxIntent);
                break;

            case R.id.aliPay:
                Intent aliIntent = new Intent(fragment.getHostActivity(), CommonFirstLevelActivity.class);
                aliIntent.putExtra("payway", "AliPay");
                aliIntent.putExtra("order_id", fragment.orderId);
                aliIntent.putExtras(fragment.extras);
                aliIntent.putExtra("expire_time", fragment.expireTime);
                aliIntent.putExtra("type", (short) 102);
                fragment.startActivity(aliIntent);
                break;

            case R.id.rePay:
                Intent rePayIntent = new Intent(fragment.getHostActivity(), HomeActivity.class);
                // Only the extras go along here, carrying the OrderInfo under "orderPreview"; no
                // order id or pay channel is sent.
                rePayIntent.putExtras(fragment.extras);
                rePayIntent.putExtra("from_rewrite", (short) 99);
                fragment.startActivity(rePayIntent);
                break;

            default:
                break;
        }
    }
}

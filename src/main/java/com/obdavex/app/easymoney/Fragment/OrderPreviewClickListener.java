/*
 * Handles taps on the order-preview screen. The left title text and the rewrite-info view both
 * finish the host activity. Either pay button opens CommonFirstLevelActivity with the order id,
 * the expiry time, the OrderInfo extras from OrderPreviewCallback, and a "type" of 102.
 */
package com.obdavex.app.easymoney.Fragment;

import android.content.Intent;
import android.view.View;

import com.obdavex.app.easymoney.R;
import com.obdavex.app.easymoney.activity.CommonFirstLevelActivity;

class OrderPreviewClickListener implements View.OnClickListener {
    final OrderPreviewFrgment fragment;

    OrderPreviewClickListener(OrderPreviewFrgment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_txt:
                fragment.getHostActivity().finish();
                break;
            case R.id.info_again_write:
                // Behaves exactly like the left title text.
                fragment.getHostActivity().finish();
                break;
            // Both pay buttons build the same intent and differ only in "payway". Until the
            // created order has set orderId, expireTime and extras, a tap does nothing.
            case R.id.wechatPay:
                if (fragment.orderId == null) break;
                Intent wxIntent = new Intent(fragment.getHostActivity(), CommonFirstLevelActivity.class);
                wxIntent.putExtra("payway", "WeiXin");
                wxIntent.putExtra("order_id", fragment.orderId);
                wxIntent.putExtra("expire_time", fragment.expireTime);
                // putExtras runs after order_id and expire_time, so a key of the same name in
                // extras would replace them. "type" is put last and so always ends as 102.
                wxIntent.putExtras(fragment.extras);
                wxIntent.putExtra("type", (short) 102);
                fragment.startActivity(wxIntent);
                break;
            case R.id.aliPay:
                if (fragment.orderId == null) break;
                Intent aliIntent = new Intent(fragment.getHostActivity(), CommonFirstLevelActivity.class);
                aliIntent.putExtra("payway", "AliPay");
                aliIntent.putExtra("order_id", fragment.orderId);
                aliIntent.putExtra("expire_time", fragment.expireTime);
                aliIntent.putExtras(fragment.extras);
                aliIntent.putExtra("type", (short) 102);
                fragment.startActivity(aliIntent);
                break;
        }
    }
}

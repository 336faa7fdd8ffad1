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
        // Title back and info_again_write both just finish the host activity.
        switch (v.getId()) {
            case R.id.title_bar_left_txt:
                fragment.getHostActivity().finish();
                break;
            case R.id.info_again_write:
                fragment.getHostActivity().finish();
                break;
            // Both pay buttons build the same intent and differ only in "payway". Until the
            // created order has set orderId, expireTime and extras, a tap does nothing.
            case R.id.wechatPay:
                if (fragment.orderId == null) break;
                Intent intent = new Intent(fragment.getHostActivity(), CommonFirstLevelActivity.class);
                intent.putExtra("payway", "WeiXin");
                intent.putExtra("order_id", fragment.orderId);
                intent.putExtra("expire_time", fragment.expireTime);
                // putExtras merges the preview bundle after order_id and expire_time, so
                // same-named keys in extras would win. "type" is put last, so it always holds 102.
                intent.putExtras(fragment.extras);
                intent.putExtra("type", (short) 102);
                fragment.startActivity(intent);
                break;
            case R.id.aliPay:
                if (fragment.orderId == null) break;
                Intent intent2 = new Intent(fragment.getHostActivity(), CommonFirstLevelActivity.class);
                intent2.putExtra("payway", "AliPay");
                intent2.putExtra("order_id", fragment.orderId);
                intent2.putExtra("expire_time", fragment.expireTime);
                intent2.putExtras(fragment.extras);
                intent2.putExtra("type", (short) 102);
                fragment.startActivity(intent2);
                break;
        }
    }
}

/*
 * Handles the reply that carries the payment QR content for TwoDimensionCodeFragment. A failed
 * request shows errorMsg and does not start polling.
 */
package com.obdavex.app.easymoney.Fragment;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.obdavex.app.easymoney.http.ResultCallback;
import com.obdavex.app.easymoney.log.LogUtil;
import com.obdavex.app.easymoney.model.entity.basis.PayTwoDimensionCodeEntity;
import com.obdavex.app.easymoney.prefs.PreferenceStore;

class PayQrCodeCallback extends ResultCallback<PayTwoDimensionCodeEntity> {
    final TwoDimensionCodeFragment fragment;

    PayQrCodeCallback(TwoDimensionCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(PayTwoDimensionCodeEntity payTwoDimensionCodeEntity) {
        String code = payTwoDimensionCodeEntity.getData().getPay_qrcode_content();
        //保存订单id
        PreferenceStore.getInstance().putString("order_id", payTwoDimensionCodeEntity.getData().getOrder_id());
        if (code != null) {
            Bitmap qrCode = com.dtr.zxing.activity.f.a(code);
            fragment.qrCodeView.setImageBitmap(qrCode);
            // Polling starts only after the image is set; null content shows a toast and does not
            // start polling.
            fragment.startPolling();
        } else {
            Toast.makeText(fragment.getContext(), "订单无信息", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        LogUtil.error("支付失败", errorMsg);
        Toast.makeText(fragment.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
    }
}

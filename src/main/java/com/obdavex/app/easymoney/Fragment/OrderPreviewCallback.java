/*
 * Fills the order-preview screen from the create-order reply and prepares what the payment buttons
 * pass on. A reply whose code is not EntityWrapper.CODE_SUCCESS only shows a toast. Otherwise the
 * order fields go into the fragment's text views, and orderId, expireTime and an OrderInfo in
 * fragment.extras are set for OrderPreviewClickListener, which starts payment only once orderId is
 * non-null. A failed request shows the server's errorMsg instead.
 */
package com.obdavex.app.easymoney.Fragment;

import android.widget.Toast;

import com.obdavex.app.easymoney.http.ResultCallback;
import com.obdavex.app.easymoney.log.LogUtil;
import com.obdavex.app.easymoney.model.entity.basis.CallBackCreateOrder;
import com.obdavex.app.easymoney.model.entity.basis.EntityWrapper;
import com.obdavex.app.easymoney.model.entity.basis.OrderInfo;
import com.obdavex.app.easymoney.prefs.PreferenceStore;
import com.obdavex.app.easymoney.widget.ToastUtil;

//    创建订单
class OrderPreviewCallback extends ResultCallback<CallBackCreateOrder> {
    final OrderPreviewFrgment fragment;

    OrderPreviewCallback(OrderPreviewFrgment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CallBackCreateOrder order) {
        // 成功
        if (EntityWrapper.CODE_SUCCESS != order.getCode()) {
            // This branch leaves the views, orderId and extras as they were.
            ToastUtil.show("创建订单失败");
        } else {
            // The community name comes from the stored "easymoney" preference, not from the reply.
            String communityName = PreferenceStore.getInstance().getString("easymoney");
            fragment.communityView.setText(communityName);
            // total_amount is text that must parse as a number, or this line throws; it is divided
            // by 100, so "1250" gives 12.5 before formatAmount shapes it.
            double amount = Double.parseDouble(order.getData().getTotal_amount()) / 100;
            fragment.moneyView.setText(OrderPreviewFrgment.formatAmount(amount));
            fragment.paySuccessView.setText("待支付");
            fragment.commodityInfoView.setText(order.getData().getDesc());
            fragment.customerNameView.setText(order.getData().getContact());
            fragment.customerPhoneView.setText(order.getData().getTel());
            fragment.addressView.setText(order.getData().getAddress());
            fragment.payeeItemView.setText(order.getData().getOperation_project_title());
            // Kept on the fragment rather than shown; the pay intents carry it as "expire_time".
            fragment.expireTime = order.getData().getExpire_time();
            fragment.payeeView.setText(order.getData().getMch_title());
            fragment.orderId = order.getData().getOrder_id();
            
            // This copy, stored under "orderPreview", travels with both pay intents. Its total
            // uses the same formatted string shown in moneyView.
            OrderInfo orderInfo = new OrderInfo();
            orderInfo.setTitle(order.getData().getTitle());
            orderInfo.setTotal_amount(OrderPreviewFrgment.formatAmount(amount));
            orderInfo.setDesc(order.getData().getDesc());
            orderInfo.setContact(order.getData().getContact());
            orderInfo.setTel(order.getData().getTel());
            orderInfo.setAddress(order.getData().getAddress());
            orderInfo.setOperation_project_id(order.getData().getOperation_project_id());
            // Home's "pay again" shows project_title as the payee item, as OrderDetailsCallback sets it.
            orderInfo.setProject_title(order.getData().getOperation_project_title());
            orderInfo.setOperation_project_title(order.getData().getOperation_project_title());
            
            fragment.extras.putSerializable("orderPreview",orderInfo);

            // The listeners were already attached in bindViews; OrderPreviewClickListener ignores
            // a pay tap until orderId is set here.
            fragment.aliPayIcon.setOnClickListener(fragment.clickListener);
            fragment.wechatPayIcon.setOnClickListener(fragment.clickListener);
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        // 失败
        LogUtil.error("网络请求错误", errorCode);
        Toast.makeText(fragment.getHostActivity(), errorMsg, Toast.LENGTH_SHORT).show();
    }
}

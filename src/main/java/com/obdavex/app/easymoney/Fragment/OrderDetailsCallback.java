/*
 * Fills OrderDetailsFrgment's views from a fetched order and prepares the data its pay and re-pay
 * buttons need. On success it stores the order id and expiry time on the fragment. It builds an
 * OrderInfo with the converted, formatted amount and saves it in fragment.extras under
 * "orderPreview", which OrderDetailsClickListener later copies into its intents. Server status
 * codes become display text, and the pay status decides whether payWayLayout or rePayLayout is
 * visible. A failure only shows a toast.
 */
package com.obdavex.app.easymoney.Fragment;

import android.view.View;

import com.obdavex.app.easymoney.http.ResultCallback;
import com.obdavex.app.easymoney.log.LogUtil;
import com.obdavex.app.easymoney.model.entity.basis.OrderDetailsEntity;
import com.obdavex.app.easymoney.model.entity.basis.OrderInfo;
import com.obdavex.app.easymoney.prefs.PreferenceStore;
import com.obdavex.app.easymoney.widget.ToastUtil;

class OrderDetailsCallback extends ResultCallback<OrderDetailsEntity> {

    final OrderDetailsFrgment fragment;

    OrderDetailsCallback(OrderDetailsFrgment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(OrderDetailsEntity orderDetailsEntity) {
        // A reply without data leaves every view and fragment field untouched.
        if (null != orderDetailsEntity.getData()) {
            orderDetailsEntity.getData().getTitle();
            String pay_status = orderDetailsEntity.getData().getPay_status();
            String desc = orderDetailsEntity.getData().getDesc();
            String contact = orderDetailsEntity.getData().getContact();
            String tel = orderDetailsEntity.getData().getTel();
            String address = orderDetailsEntity.getData().getAddress();
            // orderId and expireTime are kept on the fragment because the pay buttons send them to
            // the payment screen.
            fragment.orderId = orderDetailsEntity.getData().getOrder_id();
            String create_time = orderDetailsEntity.getData().getCreate_time();
            String pay_channel = orderDetailsEntity.getData().getPay_channel();
            String pay_time = orderDetailsEntity.getData().getPay_time();
            String settle_status = orderDetailsEntity.getData().getSettle_status();
            fragment.expireTime = orderDetailsEntity.getData().getExpire_time();
            String operation_project_title = orderDetailsEntity.getData().getOperation_project_title();
            String mch_title = orderDetailsEntity.getData().getMch_title();
            String uname = orderDetailsEntity.getData().getUname();

            String operation_project_id = orderDetailsEntity.getData().getOperation_project_id();

            OrderInfo orderInfo = new OrderInfo();
            orderInfo.setTitle(orderDetailsEntity.getData().getTitle());

            // total_amount arrives as a numeric string and is divided by 100 for display, e.g.
            // "1250" becomes 12.5 before formatting. A null or non-numeric string makes
            // parseDouble throw here.
            double amount = Double.parseDouble(orderDetailsEntity.getData().getTotal_amount()) / 100;
            orderInfo.setTotal_amount(OrderPreviewFrgment.formatAmount(amount));
            orderInfo.setDesc(orderDetailsEntity.getData().getDesc());
            orderInfo.setContact(orderDetailsEntity.getData().getContact());
            orderInfo.setTel(orderDetailsEntity.getData().getTel());
            orderInfo.setAddress(orderDetailsEntity.getData().getAddress());
            orderInfo.setOperation_project_id(operation_project_id);
            // Both OrderInfo title fields get the same operation project title.
            orderInfo.setProject_title(operation_project_title);
            orderInfo.setOperation_project_title(operation_project_title);
            // The pay and re-pay intents built in OrderDetailsClickListener carry this same
            // OrderInfo under this key.
            fragment.extras.putSerializable("orderPreview", orderInfo);

            fragment.payeeItemView.setText(operation_project_title);
            fragment.payeePersonView.setText(mch_title);
            fragment.createrView.setText(uname);

            // The community name comes from the preference store under the "easymoney" key, not
            // from the reply.
            String communityName = PreferenceStore.getInstance().getString("easymoney");

            fragment.communityNameView.setText(communityName);
            fragment.moneyView.setText(OrderPreviewFrgment.formatAmount(amount));

            //pay_status 1 待支付 2支付完成 3 交易关闭
            switch (pay_status) {

                case "1":
                    fragment.paySuccessView.setText("待支付，请于订单创建15分钟内完成支付，以免订单超时");
                    // Only an unpaid order shows payWayLayout and only a closed one shows
                    // rePayLayout; a paid order hides both.
                    fragment.payWayLayout.setVisibility(View.VISIBLE);
                    fragment.rePayLayout.setVisibility(View.GONE);
                    fragment.payTimeView.setText("---");
                    break;
                case "2":
                    fragment.paySuccessView.setText("支付成功");
                    fragment.payWayLayout.setVisibility(View.GONE);
                    fragment.rePayLayout.setVisibility(View.GONE);
                    fragment.payTimeView.setText(pay_time);
                    break;
                case "3":
                    fragment.paySuccessView.setText("交易关闭");
                    fragment.payWayLayout.setVisibility(View.GONE);
                    fragment.rePayLayout.setVisibility(View.VISIBLE);
                    fragment.payTimeView.setText("---");
                    break;
                default:
                    break;
            }

            LogUtil.error("desc", desc);
            fragment.commodityInfoView.setText(desc);
            fragment.customerNameView.setText(contact);
            fragment.customerPhoneView.setText(tel);
            fragment.addressView.setText(address);
            fragment.orderIdView.setText(fragment.orderId);
            fragment.startTimeView.setText(create_time);

            //pay_channel 微信 WeiXin 支付宝 AliPay; none (null) shows "---"
            switch (String.valueOf(pay_channel)) {
                case "WeiXin":
                    fragment.payWayView.setText("微信");
                    break;
                case "AliPay":
                    fragment.payWayView.setText("支付宝");
                    break;
                default:
                    fragment.payWayView.setText("---");
                    break;
            }

            // The label starts empty, but every case, default included, overwrites it before it is
            // shown.
            String settleStatus = "";
            //settle_status 结算状态 0不可结算 1申请结算中 2结算失败 3结算成功 4未结算
            switch (settle_status) {
                case "0":
                    settleStatus = "不可结算";
                    break;
                case "1":
                    settleStatus = "申请结算中";
                    break;
                case "2":
                    settleStatus = "结算失败";
                    break;
                case "3":
                    settleStatus = "结算成功";
                    break;
                case "4":
                    settleStatus = "未结算";
                    break;
                default:
                    settleStatus = "---";
                    break;

            }
            fragment.accountsStatusView.setText(settleStatus);
        }
    }

    /**
     * A failure shows its message; the views keep whatever they showed before.
     */
    @Override
    public void onFailure(String failureCode, String failureMessage) {
        ToastUtil.show(failureMessage);
    }
}

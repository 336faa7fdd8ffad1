/*
 * Receives one reply for OrderAccountFragment's order list and folds it into the fragment's state.
 * On success it copies the reply's page number and page limit into the fragment, saves the total
 * to preferences, adds the rows to fragment.orders and redraws orderAdapter. On failure it moves
 * fragment.pageIndex back by 30 and shows the failure code as a toast. Both paths end the pull
 * with finishRefresh, 10 after success and 11 after failure.
 */
package com.obdavex.app.easymoney.Fragment;

import com.obdavex.app.easymoney.http.ResultCallback;
import com.obdavex.app.easymoney.log.LogUtil;
import com.obdavex.app.easymoney.model.entity.basis.OrderListEntity;
import com.obdavex.app.easymoney.prefs.PreferenceStore;
import com.obdavex.app.easymoney.widget.ToastUtil;
import com.obdavex.app.easymoney.widget.dialog.AnimationDialog;

import java.util.ArrayList;

/**
 * Handles one page of the order list for OrderAccountFragment. Each response is appended to the
 * list and never replaces it, so every call adds another page.
 */
class OrderAccountLoadMoreCallback extends ResultCallback<OrderListEntity> {

    /**
     * The fragment whose fields both callbacks read and write.
     */
    final OrderAccountFragment fragment;

    OrderAccountLoadMoreCallback(OrderAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(OrderListEntity orderListEntity) {
        // A reply without data skips every update, so the list, the page fields and the stored
        // total keep their previous values.
        if (null != orderListEntity.getData()) {
            LogUtil.error("TAG", "" + orderListEntity);
            String total = orderListEntity.getData().getTotal();
            orderListEntity.getData().getTotal_page();
            // pageNum and pageLimit come from the reply, not from the request, so the fragment
            // holds whatever page the server returned.
            fragment.pageNum = orderListEntity.getData().getPage_num();
            fragment.pageLimit = orderListEntity.getData().getPage_limit();
            ArrayList<OrderListEntity.DataBean.ListBean> list = orderListEntity.getData().getList();
            // Saved as text; a null total is stored as the string "null".
            PreferenceStore.getInstance().putString("total", "" + total);
            // The reply must carry a list whenever data is present, because ArrayList.addAll
            // throws NullPointerException when given null.
            fragment.orders.addAll(list);
            fragment.orderAdapter.notifyDataSetChanged();
            LogUtil.error("requestLoadOrderListData当前页面范围", "page_num:"+fragment.pageNum+"page_limit:"+fragment.pageLimit);
        }
        // Runs whether or not data came back, so the pull indicator stops in both cases.
        fragment.refreshLayout.finishRefresh(10);
        // The loading dialog is dismissed only during the first load.
        if (null != fragment.getHostActivity() && fragment.firstLoad) {
            AnimationDialog.getInstance(fragment.getHostActivity()).tryDismiss();
        }
    }

    @Override
    public void onFailure(String failureCode, String failureMessage) {
        LogUtil.error("TAG", failureCode);
        // The listener advanced pageIndex by 30 before this request: back to it for the next pull.
        fragment.pageIndex = (Integer.parseInt(fragment.pageIndex) - 30) + "";
        if (null != fragment.getHostActivity() && fragment.firstLoad) {
            AnimationDialog.getInstance(fragment.getHostActivity()).tryDismiss();
        }
        // The layout receives 11 here and 10 on success, and that value tells it how the load
        // ended.
        fragment.refreshLayout.finishRefresh(11);
        ToastUtil.show(failureCode);
    }
}

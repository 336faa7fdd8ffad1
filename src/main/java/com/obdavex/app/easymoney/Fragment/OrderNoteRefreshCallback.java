/*
 * Handles an order-list reply that replaces the contents of OrderNoteFragment, unlike
 * OrderNoteLoadMoreCallback, which appends. On success it overwrites orderList and stores total,
 * pageNum and pageLimit for OrderNoteRefreshListener.onLoadMore. It also resets offset to "0", the
 * base that each load-more adds 30 to. Either outcome finishes the pull gesture. The loading
 * dialog is dismissed only while showLoading is true, and both pull handlers set it to false.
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
 * 初始加载订单信息CallBack
 */
class OrderNoteRefreshCallback extends ResultCallback<OrderListEntity> {
    final OrderNoteFragment fragment;

    OrderNoteRefreshCallback(OrderNoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(OrderListEntity orderListEntity) {
        // 解析刷新后的列表数据
        if (orderListEntity.getData() != null) {
            LogUtil.error("TAG", orderListEntity + "");
            // 数据总数
            fragment.total = orderListEntity.getData().getTotal();
            // The same total is stored as text under "total". onLoadMore parses fragment.total as
            // a decimal integer, so a non-numeric total makes the next load-more throw.
            PreferenceStore.getInstance().putString("total", fragment.total);
            // 总页数
            orderListEntity.getData().getTotal_page();
            //当前页偏移量
            fragment.pageNum = orderListEntity.getData().getPage_num();
            //每页订单数
            fragment.pageLimit = orderListEntity.getData().getPage_limit();

            // onLoadMore compares pageNum against the total.
            LogUtil.error("requestOrderListData当前页面范围", "page_num:" + fragment.pageNum + "page_limit:" + fragment.pageLimit);
            ArrayList<OrderListEntity.DataBean.ListBean> list = orderListEntity.getData().getList();

            // 更新订单列表
            fragment.orderList.clear();
            //初始页数
            fragment.offset = "0";

            LogUtil.error("刷新", "刷新");
            // Added after the clear, so the list holds only this reply's rows, however many pages
            // were appended before.
            fragment.orderList.addAll(list);
            fragment.orderAdapter.notifyDataSetChanged();
        }
        // This runs whether or not data was null, so the pull always ends; onFailure passes 11
        // instead of 10.
        fragment.refreshLayout.finishRefresh(10);
        if (fragment.getHostActivity() != null && fragment.showLoading) {
            AnimationDialog.getInstance(fragment.getHostActivity()).tryDismiss();
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        // 刷新失败回调
        LogUtil.error("TAG", errorCode);
        if (fragment.getHostActivity() != null && fragment.showLoading) {
            AnimationDialog.getInstance(fragment.getHostActivity()).tryDismiss();
        }
        fragment.refreshLayout.finishRefresh(11);
        ToastUtil.show(errorCode);
    }
}

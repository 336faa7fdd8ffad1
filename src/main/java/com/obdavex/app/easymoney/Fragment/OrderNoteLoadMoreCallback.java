package com.obdavex.app.easymoney.Fragment;

import com.obdavex.app.easymoney.http.ResultCallback;
import com.obdavex.app.easymoney.log.LogUtil;
import com.obdavex.app.easymoney.model.entity.basis.OrderListEntity;
import com.obdavex.app.easymoney.prefs.PreferenceStore;
import com.obdavex.app.easymoney.widget.ToastUtil;
import com.obdavex.app.easymoney.widget.dialog.AnimationDialog;

import java.util.ArrayList;

/**
 * 加载更多CallBack
 */
class OrderNoteLoadMoreCallback extends ResultCallback<OrderListEntity> {
    final OrderNoteFragment fragment;

    OrderNoteLoadMoreCallback(OrderNoteFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Appends the next page without clearing. fragment.total keeps the value from the last refresh;
     * only the stored "total" preference is updated.
     */
    @Override
    public void onSuccess(OrderListEntity orderListEntity) {
        // 加载更多成功回调
        if (orderListEntity.getData() != null) {
            LogUtil.error("TAG", orderListEntity + "");
            // 数据总数
            String total = orderListEntity.getData().getTotal();
            orderListEntity.getData().getTotal_page();
            //当前页偏移量
            fragment.pageNum = orderListEntity.getData().getPage_num();
            //每页订单数
            fragment.pageLimit = orderListEntity.getData().getPage_limit();

            // pageNum now holds the new page_num, which onLoadMore compares with the total to
            // stop paging.
            ArrayList<OrderListEntity.DataBean.ListBean> list = orderListEntity.getData().getList();
            PreferenceStore.getInstance().putString("total", total + "");
            fragment.orderList.addAll(list);
            fragment.orderAdapter.notifyDataSetChanged();
            LogUtil.error("requestLoadOrderListData当前页面范围", "page_num:" + fragment.pageNum + "page_limit:" + fragment.pageLimit);
        }
        // This runs whether or not data came back, so the load-more indicator always stops.
        fragment.refreshLayout.finishRefresh(10);
        if (fragment.getHostActivity() != null && fragment.showLoading) {
            AnimationDialog.getInstance(fragment.getHostActivity()).tryDismiss();
        }
    }

    /**
     * onLoadMore already advanced the offset by 30 before this request; a failure moves it back,
     * so the next pull asks for the same page.
     */
    @Override
    public void onFailure(String errorCode, String errorMsg) {
        // 加载更多失败回调
        LogUtil.error("TAG", errorCode);
        fragment.offset = (Integer.parseInt(fragment.offset) - 30) + "";
        if (fragment.getHostActivity() != null && fragment.showLoading) {
            AnimationDialog.getInstance(fragment.getHostActivity()).tryDismiss();
        }
        fragment.refreshLayout.finishRefresh(11);
        ToastUtil.show(errorCode);
    }
}

/*
 * Bridges pull gestures to OrderListFragment: pull-down refresh and pull-up load-more both clear
 * showLoadingDialog first, so those requests run without the loading dialog, then call loadOrders
 * or loadMoreOrders.
 */
package com.obdavex.app.easymoney.Fragment;

import com.obdavex.app.easymoney.widget.PullableListView.PullToRefreshLayout;

class OrderListRefreshListener implements PullToRefreshLayout.OnRefreshListener {
    final OrderListFragment fragment;

    OrderListRefreshListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        fragment.showLoadingDialog = false;
        fragment.loadOrders();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        fragment.showLoadingDialog = false;
        fragment.loadMoreOrders();
    }
}

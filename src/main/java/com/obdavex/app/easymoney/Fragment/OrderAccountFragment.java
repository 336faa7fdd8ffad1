/*
 * Shows a paged, pull-to-refresh list of settlement orders. onCreate registers the fragment on the
 * default EventBus, and onActivityCreated builds the title from the stored "easymoney" value.
 * initViews then finds the views, starts the first-page request, installs the refresh listener and
 * binds a SettlementListAdapter over the orders list. Each request goes through the app's request
 * helper with the filter fields held here: the first page answers to OrderAccountListCallback and
 * later pages to OrderAccountLoadMoreCallback, each built on this fragment. Fields such as orders,
 * orderAdapter, pageIndex, firstLoad and refreshLayout are package-private, so those helper
 * classes can reach them.
 */
package com.obdavex.app.easymoney.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obdavex.app.easymoney.R;
import com.obdavex.app.easymoney.adapter.SettlementListAdapter;
import com.obdavex.app.easymoney.common.AppContext;
import com.obdavex.app.easymoney.log.LogUtil;
import com.obdavex.app.easymoney.model.entity.EventBusObject;
import com.obdavex.app.easymoney.model.entity.basis.OrderListEntity;
import com.obdavex.app.easymoney.prefs.PreferenceStore;
import com.obdavex.app.easymoney.prefs.UserInfoPrefs;
import com.obdavex.app.easymoney.widget.PullableListView.PullToRefreshLayout;
import com.obdavex.app.easymoney.widget.PullableListView.PullableListView;
import com.obdavex.app.easymoney.widget.dialog.AnimationDialog;
import com.obdavex.app.easymoney.widget.title.TitleCommonLayout;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class OrderAccountFragment extends BaseFragment {

    private TitleCommonLayout titleLayout;
    private TextView leftTitleView;
    private TextView titleView;
    private TextView rightTitleView;
    /**
     * Built at construction, so it already exists when initViews attaches it to the back and
     * filter texts.
     */
    View.OnClickListener clickListener = new OrderAccountTitleBarClickListener(this);


    /**
     * While true, each list request shows the loading dialog. A tab-change event of type 2 sets it
     * back to true.
     */
    boolean firstLoad = true;

    private String contact = "";
    private String tel = "";
    private String beginTime = "";
    private String endTime = "";
    private String payStatus = "";
    private String refundStatus = "";
    private String accountsStatus = "";
    private String orderId = "";
    /**
     * Kept as a string because it goes straight into the request. loadOrders resets it to "0",
     * while loadOrdersFrom leaves it alone.
     */
    String pageIndex = "0";
    private String pageSize = "30";
    private String stat = "";
    private String reserved = "";
    private String operationProjectId;

    private TextView selectTextView;

    /**
     * Every adapter built here is handed this same list instance, so its contents are what the
     * list view shows.
     */
    ArrayList<OrderListEntity.DataBean.ListBean> orders = new ArrayList<>();
    SettlementListAdapter orderAdapter;
    int pageLimit = 0;
    int pageNum = 0;
    String total;

    private PullableListView orderListView;
    PullToRefreshLayout refreshLayout;

    /**
     * Checked in onResume: when true, the first page is reloaded once and the flag is cleared.
     */
    private boolean pendingRefresh = false;

    /**
     * True from onResume until onPause or onStop.
     */
    private boolean visible = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_list_layout, null);
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy(). The onEvent methods below receive
        // EventBusObject posts only in between.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String easymoney = PreferenceStore.getInstance().getString("easymoney");
        if (easymoney != null) {
            // Falls back to the plain title when no "easymoney" value is stored.
            titleString = "结算记录：" + easymoney;
        } else {
            titleString = "结算记录";
        }
        // initViews must run before the next line because it assigns orderListView.
        initViews();
        orderListView.setOnItemClickListener(itemClickListener);

    }

    private String titleString;

    private void initViews() {
        titleLayout = (TitleCommonLayout) getView().findViewById(R.id.title_layout);
        leftTitleView = titleLayout.getTitle_bar_left_txt();
        titleView = titleLayout.getTitle_bar_title_txt();
        rightTitleView = titleLayout.getTitle_bar_right_txt();
        titleView.setText(titleString);
        titleView.setTextColor(getResources().getColor(R.color.app_blue));
        rightTitleView.setText("筛选");
        rightTitleView.setVisibility(View.VISIBLE);
        refreshLayout = (PullToRefreshLayout) getView().findViewById(R.id.refresh_view);
        orderListView = (PullableListView) refreshLayout.findViewById(R.id.content_view);
        refreshLayout.setListView(orderListView);
        leftTitleView.setOnClickListener(clickListener);
        rightTitleView.setOnClickListener(clickListener);

        selectTextView = (TextView)getView().findViewById(R.id.select_text);
        selectTextView.setVisibility(View.GONE);

        LogUtil.error("initView","initView");
        // The first-page request starts before the refresh listener and the adapter are set.
        loadOrders();
        setRefreshListener();
        bindAdapter();
    }

    /**
     * Builds a new adapter over the shared orders list and sets it on the list view; bindAdapter
     * does the same.
     */
    private void createAdapter() {
        orderAdapter = new SettlementListAdapter(getContext(), orders);
        orderListView.setAdapter(orderAdapter);
    }


    private void setRefreshListener() {
        refreshLayout.setOnRefreshListener(new OrderAccountRefreshListener(this));
    }

    private void bindAdapter() {
        orderAdapter = new SettlementListAdapter(getContext(), orders);
        orderListView.setAdapter(orderAdapter);
    }


    public void loadOrders() {
        // Always starts from the first page; later pages go through loadOrdersFrom.
        pageIndex = "0";
        String accessToken = UserInfoPrefs.getInstance().getString("key_accessToken");
        // With no stored token nothing is requested; the case is only logged.
        if (accessToken == null) {
            LogUtil.error("access_token", "null");
        } else {
            // The dialog needs an attached Activity and is shown only while firstLoad is true.
            if (getHostActivity()!=null&&firstLoad) {
                AnimationDialog.getInstance(getHostActivity()).show();

            }
            LogUtil.error("TAG", "是否做网络请求");
            // The filter arguments come from this fragment's fields, and the fragment itself is
            // passed last along with the callback.
            AppContext.getInstance().getRequestHelper().listOrders(accessToken, orderId,
                    payStatus, refundStatus, accountsStatus, contact, tel, beginTime, endTime,
                    pageIndex, pageSize, stat, operationProjectId, new OrderAccountListCallback(this), this);
        }
    }
    /**
     * Requests from startIndex with the same filter fields, using OrderAccountLoadMoreCallback
     * instead of the first-page callback. pageIndex stays as it was.
     */
    public void loadOrdersFrom(String startIndex)
    {
        String accessToken =  UserInfoPrefs.getInstance().getString("key_accessToken");
        if(accessToken!=null)
        {
            if (getHostActivity()!=null&&firstLoad) {
                AnimationDialog.getInstance(getHostActivity()).show();
            }
            LogUtil.error("从第多少条走off",startIndex);
            AppContext.getInstance().getRequestHelper().listOrders(accessToken,orderId,
                    payStatus,refundStatus,accountsStatus,contact,tel,beginTime,endTime,
                    startIndex,pageSize, stat,operationProjectId, new OrderAccountLoadMoreCallback(this),this);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        visible = true;
        setStatusBarDarkMode(true);

        if(pendingRefresh)
        {
            refreshIfPending();
            pendingRefresh = false;
        }
    }

    private void refreshIfPending() {
        // An adapter is created first only when none exists; then the first page is requested
        // again.
        if(orderAdapter==null) { createAdapter(); }
        loadOrders();
    }


    @Override
    public void onStop() {
        super.onStop();
        visible = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        visible = false;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // refreshLayout is null if onActivityCreated never ran, so it is released only when set.
        if(refreshLayout!=null) { refreshLayout.release(); }
        EventBus.getDefault().unregister(this);
    }

    /**
     * By EventBus convention this runs on the main thread. A tab change of type 2 darkens the
     * status bar, re-enables the loading dialog and reloads from the first page.
     */
    public void onEventMainThread(EventBusObject eventBusObject) {
        if ("EVENT_STATE_HOME_TAB_ITEM_CHANGE".equals(eventBusObject.getKey())) {
            if (2 == eventBusObject.getType()) {
                setStatusBarDarkMode(true);
                firstLoad = true;
                loadOrders();
            }
        }
    }

    /**
     * By EventBus convention this runs on the posting thread; only the user-exit key is handled.
     */
    public void onEvent(EventBusObject eventBusObject) {
        if ("EVENT_STATE_USER_EXIT".equals(eventBusObject.getKey())) {
            onUserExit();
        }
    }

    private void onUserExit() {

    }

    // 条目点击事件
    AdapterView.OnItemClickListener itemClickListener = new OrderAccountItemClickListener(this);

}

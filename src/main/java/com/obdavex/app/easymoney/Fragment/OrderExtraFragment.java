/*
 * Shows the orders that match a filter passed in by the caller, and exports them.
 * onActivityCreated reads a SelectConditionFromPageBean from the arguments under
 * "fifter_condition". Only when that filter is present does it request the first page, build the
 * views and attach the item listener, so without it the list is never set up. The first page goes
 * to OrderExtraSearchCallback, later pages go through loadOrdersFromPage to
 * OrderExtraPageCallback, and the export goes to ExtraSuccessCallback, each built on this
 * fragment. The fragment stays registered on the default EventBus from onCreate until onDestroy.
 */
package com.obdavex.app.easymoney.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdavex.app.easymoney.R;
import com.obdavex.app.easymoney.adapter.SettlementListAdapter;
import com.obdavex.app.easymoney.common.AppContext;
import com.obdavex.app.easymoney.log.LogUtil;
import com.obdavex.app.easymoney.model.entity.EventBusObject;
import com.obdavex.app.easymoney.model.entity.basis.OrderListEntity;
import com.obdavex.app.easymoney.model.entity.basis.OrderListEntityWrapper;
import com.obdavex.app.easymoney.model.entity.basis.SelectConditionFromPageBean;
import com.obdavex.app.easymoney.prefs.UserInfoPrefs;
import com.obdavex.app.easymoney.widget.PullableListView.PullToRefreshLayout;
import com.obdavex.app.easymoney.widget.PullableListView.PullableListView;
import com.obdavex.app.easymoney.widget.dialog.AnimationDialog;
import com.obdavex.app.easymoney.widget.dialog.ConfirmDialog;
import com.obdavex.app.easymoney.widget.title.TitleCommonLayout;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class OrderExtraFragment extends BaseFragment {

    /**
     * initViews hides the default page and shows the list page.
     */
    TextView defaultPageView;
    LinearLayout listPageLayout;
    private TitleCommonLayout titleLayout;
    private TextView leftTitleView;
    private TextView titleView;
    TextView rightTitleView;
    /**
     * Null until something assigns it; dismissExportDialog checks for that.
     */
    ConfirmDialog exportDialog = null;
    View.OnClickListener clickListener = new OrderExtraClickListener(this);
    private ArrayList<OrderListEntityWrapper.DataBean> orderWrappers = new ArrayList<>();
    /**
     * While true, list requests show the loading dialog. A tab-change event of type 2 sets it back
     * to true.
     */
    boolean showLoading = true;
    /**
     * Both stay empty and are sent unchanged with every list request.
     */
    private String refundStatus = "";
    private String stat = "";
    /**
     * loadOrders resets it to "0". loadOrdersFromPage takes its start index as a parameter instead
     * and leaves this field alone.
     */
    String pageIndex = "0";
    private String pageSize = "30";

    /**
     * Requests a later page from startIndex with the given filter. filterCondition must be
     * non-null whenever a token is stored, because it is then read without a check.
     */
    public void loadOrdersFromPage(String startIndex, SelectConditionFromPageBean filterCondition) {
        String accessToken = UserInfoPrefs.getInstance().getString("key_accessToken");
        if (accessToken != null) {
            if (getHostActivity() != null && showLoading) {
                AnimationDialog.getInstance(getHostActivity()).show();

            }
            // The filter's payee item id goes in the slot where OrderAccountFragment passes
            // operationProjectId.
            AppContext.getInstance().getRequestHelper().listOrders(accessToken, filterCondition.getSelectOrderId(),
                    filterCondition.getSelectPayStatus(), refundStatus, filterCondition.getSelectAccountsStatus(), filterCondition.getSelectCustomerName(),
                    filterCondition.getSelectCustomerPhone(), filterCondition.getSelectOrderStarttTime(), filterCondition.getSelectOrderStopTime(), startIndex,
                    pageSize, stat, filterCondition.getSelectPayeeItemId(), new OrderExtraPageCallback(this), this);
        }
    }

    /**
     * Every adapter created here shares this list, so the list view shows whatever it holds.
     */
    ArrayList<OrderListEntity.DataBean.ListBean> orders = new ArrayList<>();
    SettlementListAdapter orderAdapter;
    int pageLimit = 0;
    int pageNum = 0;
    /**
     * When true, onResume reloads once and clears it.
     */
    private boolean pendingReload = false;
    String total;

    private PullableListView orderListView;
    PullToRefreshLayout refreshLayout;

    private boolean visible = false;

    private String titleString;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_list_layout, null);
    }

    SelectConditionFromPageBean filterCondition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleString = "订单记录:" + UserInfoPrefs.getInstance().getString("easymoney");
        // getArguments() must be non-null. A missing or null filter leaves the screen
        // uninitialised and orderListView null.
        filterCondition = (SelectConditionFromPageBean) getArguments().getSerializable("fifter_condition");
        if (filterCondition != null) {
            LogUtil.error("sp",filterCondition.getSelectCustomerPhone());
            LogUtil.error("sp",filterCondition.getSelectCustomerName());
            // The first-page request starts before initViews finds the list view and creates the
            // adapter.
            loadOrders(filterCondition);
            initViews();
            orderListView.setOnItemClickListener(itemClickListener);
        }
    }

    private TextView selectTextView;

    private void initViews() {
        titleLayout = (TitleCommonLayout) getView().findViewById(R.id.title_layout);
        leftTitleView = titleLayout.getTitle_bar_left_txt();
        titleView = titleLayout.getTitle_bar_title_txt();
        rightTitleView = titleLayout.getTitle_bar_right_txt();
        titleView.setText(titleString);
        rightTitleView.setText("导出");
        defaultPageView = (TextView) getView().findViewById(R.id.default_page);
        listPageLayout = (LinearLayout) getView().findViewById(R.id.list_page);
        refreshLayout = (PullToRefreshLayout) getView().findViewById(R.id.refresh_view);
        orderListView = (PullableListView) refreshLayout.findViewById(R.id.content_view);
        refreshLayout.setListView(orderListView);
        leftTitleView.setOnClickListener(clickListener);
        rightTitleView.setOnClickListener(clickListener);
        orderListView.setOnItemClickListener(itemClickListener);

        defaultPageView.setVisibility(View.GONE);
        listPageLayout.setVisibility(View.VISIBLE);

        selectTextView = (TextView) getView().findViewById(R.id.select_text);
        selectTextView.setVisibility(View.VISIBLE);

        // The refresh listener is set before createAdapter puts a new adapter over orders on the
        // list.
        setRefreshListener();
        createAdapter();
    }

    /**
     * Does nothing while exportDialog is null.
     */
    final void dismissExportDialog() {
        if (exportDialog != null) {
            exportDialog.dismiss();
        }
    }


    /**
     * 导出功能
     */
    void exportOrders(SelectConditionFromPageBean filterCondition) {
        // Export is skipped only when the stored token is exactly "". The refund status goes out as
        // "", and the filter's payee item id is sent near the end.
        if (!"".equals(UserInfoPrefs.getInstance().getString("key_accessToken"))) {
            // The token is read again here rather than kept. The host Activity is passed last,
            // together with ExtraSuccessCallback.
            AppContext.getInstance().getRequestHelper().exportOrders(UserInfoPrefs.getInstance().getString("key_accessToken"),
                    filterCondition.getSelectOrderId(), filterCondition.getSelectPayStatus(), "",
                    filterCondition.getSelectAccountsStatus(), filterCondition.getSelectCustomerName(),
                    filterCondition.getSelectCustomerPhone(), filterCondition.getSelectOrderStarttTime(),
                    filterCondition.getSelectOrderStopTime(), filterCondition.getSelectPayeeItemId(), new ExtraSuccessCallback(this), getHostActivity());
        }
    }


    public void loadOrders(SelectConditionFromPageBean filterCondition) {
        // Always starts from the first page with the current filter.
        pageIndex = "0";
        String accessToken = UserInfoPrefs.getInstance().getString("key_accessToken");
        // With no stored token the filter is not read, and only a log line is written.
        if (accessToken == null) {
            LogUtil.error("access_token", "null");
        } else {
            if (getHostActivity() != null && showLoading) {
                AnimationDialog.getInstance(getHostActivity()).show();
            }
            LogUtil.error("TAG", "是否做网络请求");
            // Read once, so the logged phone and the requested phone are the same value.
            String customerPhone = filterCondition.getSelectCustomerPhone();
            LogUtil.error("TAG", "selectCustomerPhone:"+customerPhone);
            AppContext.getInstance().getRequestHelper().listOrders(accessToken, filterCondition.getSelectOrderId
                            (), filterCondition.getSelectPayStatus(), refundStatus, filterCondition.getSelectAccountsStatus(),
                    filterCondition.getSelectCustomerName(), customerPhone, filterCondition.getSelectOrderStarttTime(),
                    filterCondition.getSelectOrderStopTime(), pageIndex, pageSize,
                    stat, filterCondition.getSelectPayeeItemId(), new OrderExtraSearchCallback(this), this);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        visible = true;
        setStatusBarDarkMode(true);

        // Same pattern as the list screen: one reload on resume, then the flag is cleared.
        if (pendingReload) {
            reloadOrders();
            pendingReload = false;
        }
    }

    private void createAdapter() {
        orderAdapter = new SettlementListAdapter(getContext(), orders);
        orderListView.setAdapter(orderAdapter);
    }

    private void reloadOrders() {
        // An adapter is bound first only if none exists; bindAdapter does the same as
        // createAdapter.
        if (orderAdapter == null) {
            bindAdapter();
        }
        if (filterCondition != null) {
            loadOrders(filterCondition);
        } else {
            // Without a filter no request is made, and a short toast reports incomplete
            // conditions.
            Toast.makeText(getContext(), "筛选条件不健全", Toast.LENGTH_SHORT).show();
        }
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
    public void onDestroy() {
        super.onDestroy();
        // refreshLayout is set only by initViews, which runs only when a filter was given.
        if (refreshLayout != null) {
            refreshLayout.release();
        }

        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EventBusObject eventBusObject) {
        if ("EVENT_STATE_HOME_TAB_ITEM_CHANGE".equals(eventBusObject.getKey())) {
            // Tab type 2 reloads with the stored filter, if any, and shows the loading dialog again.
            if (2 == eventBusObject.getType()) {
                setStatusBarDarkMode(true);
                showLoading = true;
                if (filterCondition != null) {
                    loadOrders(filterCondition);
                }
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

    private void bindAdapter() {
        orderAdapter = new SettlementListAdapter(getContext(), orders);
        orderListView.setAdapter(orderAdapter);
    }


    private void setRefreshListener() {
        // The refresh listener gets this fragment, so it can use the package-private paging
        // fields.
        refreshLayout.setOnRefreshListener(new OrderExtraRefreshListener(this));
    }


    AdapterView.OnItemClickListener itemClickListener = new OrderExtraItemClickListener(this);
}

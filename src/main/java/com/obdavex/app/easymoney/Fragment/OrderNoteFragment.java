/*
 * Shows a paged, pull-to-refresh list of order records under a title bar with a filter button.
 * onActivityCreated builds the title, wires the views and refresh listener, sends the first
 * request and binds a SettlementListAdapter over orderList. loadOrders fetches from offset zero
 * through OrderNoteRefreshCallback, while loadOrdersFrom fetches from a given offset through
 * OrderNoteLoadMoreCallback; both send nothing when no access token is stored. Events arrive
 * through EventBus, registered in onCreate and unregistered in onDestroy, and a tab-change event
 * of type 2 triggers a reload.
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
import com.obdavex.app.easymoney.model.entity.basis.OrderListEntityWrapper;
import com.obdavex.app.easymoney.prefs.PreferenceStore;
import com.obdavex.app.easymoney.prefs.UserInfoPrefs;
import com.obdavex.app.easymoney.widget.PullableListView.PullToRefreshLayout;
import com.obdavex.app.easymoney.widget.PullableListView.PullableListView;
import com.obdavex.app.easymoney.widget.dialog.AnimationDialog;
import com.obdavex.app.easymoney.widget.dialog.AnchoredPopupWindow;
import com.obdavex.app.easymoney.widget.dialog.PopupMenuUtil;
import com.obdavex.app.easymoney.widget.title.TitleCommonLayout;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class OrderNoteFragment extends BaseFragment {


    private PullableListView listView;
    PullToRefreshLayout refreshLayout;
    SettlementListAdapter orderAdapter;
    AdapterView.OnItemClickListener noteItemClickListener = new OrderNoteItemClickListener(this);
    private int pageNo = 0;
    private AnchoredPopupWindow filterPopup = null;
    private ArrayList<PopupMenuUtil.MenuItem> filterItems = new ArrayList<>();

    private TitleCommonLayout titleLayout;
    private TextView leftTitleView, titleView, rightTitleView, selectTextView;
    View.OnClickListener clickListener = new OrderNoteTitleBarClickListener(this);
    private ArrayList<OrderListEntityWrapper.DataBean> dataList = new ArrayList<>();
    /**
     * Decides whether both load methods show the loading dialog; a tab-change event sets it back
     * to true before reloading.
     */
    boolean showLoading = true;
    private String contact = "", tel = "", beginTime = "", endTime = "",
            payStatus = "", refundStatus = "", settleStatus = "", orderId = "";
    /**
     * Request offset kept as a string; loadOrders resets it to "0" for every full reload, while
     * loadOrdersFrom takes its offset as an argument.
     */
    String offset = "0";
    private String pageSize = "30", stat = "", extraParam = "";
    String total;
    ArrayList<OrderListEntity.DataBean.ListBean> orderList = new ArrayList<>();
    private String titleText;
    private String operationProjectId = "";
    int pageLimit = 0;
    int pageNum = 0;
    AdapterView.OnItemClickListener itemClickListener = new OrderNoteOpenDetailListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_list_layout, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

       // The title shows the value stored under "easymoney" after a label, or only the label when
       // nothing is stored. It must be set before initView, which writes titleText into the title
       // view.
       String str = PreferenceStore.getInstance().getString("easymoney");
        if (str!=null){
            titleText="订单记录："+str;
        }else {
            titleText="订单记录";
        }

        initView();

        // Must follow initView, because listView is only assigned inside it.
        listView.setOnItemClickListener(itemClickListener);
    }

    /**
     * 初始化界面
     */
    private void initView() {

        // getView() is non-null here because initView runs from onActivityCreated, after
        // onCreateView has returned the inflated layout.
        titleLayout = (TitleCommonLayout) getView().findViewById(R.id.title_layout);

        leftTitleView = titleLayout.getTitle_bar_left_txt();
        titleView = titleLayout.getTitle_bar_title_txt();
        rightTitleView = titleLayout.getTitle_bar_right_txt();

        titleView.setText(titleText);


        titleView.setTextColor(getResources().getColor(R.color.app_blue));

        rightTitleView.setText("筛选");
        rightTitleView.setVisibility(View.VISIBLE);
        refreshLayout = (PullToRefreshLayout) getView().findViewById(R.id.refresh_view);
        listView = (PullableListView) refreshLayout.findViewById(R.id.content_view);

        refreshLayout.setListView(listView);

        leftTitleView.setOnClickListener(clickListener);
        rightTitleView.setOnClickListener(clickListener);


        selectTextView = (TextView) getView().findViewById(R.id.select_text);
        selectTextView.setVisibility(View.GONE);

        LogUtil.error("initView","initView");
        loadOrders();
        initRefreshListener();
        resetAdapter();
    }

    private void initAdapter() {
        orderAdapter = new SettlementListAdapter(getContext(), orderList);
        listView.setAdapter(orderAdapter);

    }

    /**
     * Closes the filter popup when one exists and otherwise does nothing;
     * OrderNoteItemClickListener calls it on each item click.
     */
    final void dismissFilter() {
        if (null != filterPopup) {
            filterPopup.dismiss();
        }
    }

    /**
     * 刷新事件回调接口处理
     */
    private void initRefreshListener() {
        refreshLayout.setOnRefreshListener(new OrderNoteRefreshListener(this));
    }

    private void resetAdapter() {
        orderAdapter = new SettlementListAdapter(getContext(), orderList);
        listView.setAdapter(orderAdapter);
    }


    /**
     * 请求用于填充list的内容
     */
    public void loadOrders() {
        // The offset is reset before the token check, so it reads "0" even when the method returns
        // early without a request.
        offset = "0";
        String accessToken = UserInfoPrefs.getInstance().getString("key_accessToken");
        if (null == accessToken) {
            LogUtil.error("access_token", "null");
            return;
        }
        // The dialog appears only while the fragment is attached to an activity and showLoading is
        // true.
        if (null != getHostActivity() && showLoading) {
            AnimationDialog.getInstance(getHostActivity()).show();
        }
        LogUtil.error("TAG", "是否做网络请求");
        AppContext.getInstance().getRequestHelper().listOrders(accessToken, orderId, payStatus, refundStatus,
                settleStatus, contact, tel, beginTime, endTime, offset,
                pageSize, stat, operationProjectId,
                new OrderNoteRefreshCallback(this), this);
    }

    /**
     * 上拉加载，刷新
     *
     * @param offset 起始记录条数
     */
    public void loadOrdersFrom(String offset) {
        // Unlike loadOrders, a missing token returns without logging. The offset argument shadows
        // the field, e.g. loadOrdersFrom("30") requests from 30 while this.offset keeps its last
        // value.
        String accessToken = UserInfoPrefs.getInstance().getString("key_accessToken");
        if (null == accessToken) {
            return;
        }
        if (null != getHostActivity() && showLoading) {
            AnimationDialog.getInstance(getHostActivity()).show();
        }

        LogUtil.error("从第多少条走off", offset);
        AppContext.getInstance().getRequestHelper().listOrders(accessToken, orderId, payStatus, refundStatus,
                settleStatus, contact, tel, beginTime, endTime, offset,
                pageSize, stat, operationProjectId,
                new OrderNoteLoadMoreCallback(this), this);
    }



    private boolean needRefresh = false;

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;


        setStatusBarDarkMode(true);
        // Reloads once per set flag: the flag is cleared after the reload, so later resumes do not
        // repeat it.
        if (needRefresh) {
            reloadOrders();

            needRefresh = false;
        }
    }

    private void reloadOrders() {
        if (null == orderAdapter) {
            initAdapter();
        }
        loadOrders();
    }

    private boolean isResumed = false;

    @Override
    public void onStop() {
        super.onStop();
        isResumed = false;
    }
    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        // refreshLayout is null if the view was never built, since only initView assigns it, so
        // release runs only for a created layout.
        if (null != refreshLayout) {
            refreshLayout.release();
        }

        // Matches the register call in onCreate, so the bus stops delivering events to this
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);

    }

    /**
     * EventBus delivers this handler on the main thread, which the status bar and dialog calls
     * below need. Only tab-change events whose type is 2 lead to a reload, with the loading dialog
     * turned back on.
     */
    public void onEventMainThread(EventBusObject event) {

        String key = event.getKey();
        if ("EVENT_STATE_HOME_TAB_ITEM_CHANGE".equals(key)) {
            int index = event.getType();
            if (2 == index) {

                setStatusBarDarkMode(true);

                showLoading = true;
                loadOrders();
            }
        }
    }

    /**
     * EventBus calls this on the posting thread for every EventBusObject; only the user-exit key
     * reaches handleUserExit.
     */
    public void onEvent(EventBusObject event) {
        String key = event.getKey();
        if ("EVENT_STATE_USER_EXIT".equals(key)) {
            handleUserExit();
        }
    }

    private void handleUserExit() {
    }
}

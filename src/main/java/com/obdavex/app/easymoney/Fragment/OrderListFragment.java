/*
 * Shows a pull-to-refresh order list under a title bar with left and right actions, and loads
 * orders from the server. onCreateView only inflates the layout; onActivityCreated binds the title
 * bar and list, sends the first load, and then wires refresh, adapter and menu. loadOrders and
 * loadMoreOrders send the same query fields and differ only in the callback that receives the
 * reply. The fragment stays registered with EventBus from onCreate to onDestroy and reloads when a
 * home tab change event of type 2 arrives.
 */
package com.obdavex.app.easymoney.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obdavex.app.easymoney.R;
import com.obdavex.app.easymoney.adapter.OrderListAdapter;
import com.obdavex.app.easymoney.common.AppContext;
import com.obdavex.app.easymoney.model.entity.EventBusObject;
import com.obdavex.app.easymoney.model.entity.basis.OrderListEntityWrapper;
import com.obdavex.app.easymoney.widget.PullableListView.PullToRefreshLayout;
import com.obdavex.app.easymoney.widget.PullableListView.PullableListView;
import com.obdavex.app.easymoney.widget.dialog.AnchoredPopupWindow;
import com.obdavex.app.easymoney.widget.dialog.AnimationDialog;
import com.obdavex.app.easymoney.widget.dialog.ConfirmDialog;
import com.obdavex.app.easymoney.widget.dialog.ListDialog;
import com.obdavex.app.easymoney.widget.dialog.PopupMenuUtil;
import com.obdavex.app.easymoney.widget.title.TitleCommonLayout;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class OrderListFragment extends BaseFragment {
    private TitleCommonLayout titleLayout;
    private TextView titleLeftText;// 标题栏左边文字
    TextView titleText;// 标题栏中间文字
    TextView titleRightText;// 标题栏右边文字
    private String title;
    private PullableListView listView;
    private OrderListAdapter orderAdapter;
    PullToRefreshLayout refreshLayout;
    /**
     * Listener objects are built at field initialization with this fragment, so they exist before
     * initTitleBar attaches them.
     */
    AdapterView.OnItemClickListener itemClickListener = new OrderListItemClickListener(this);
    /**
     * These package-private fields hold dialog and menu state that the listener classes in this
     * package can reach through the fragment they are given.
     */
    ConfirmDialog dialog = null;
    int selectedMenuIndex = 0;
    AnchoredPopupWindow popupDialog = null;
    ArrayList<PopupMenuUtil.MenuItem> menuItems = new ArrayList<>();
    View.OnClickListener clickListener = new OrderListClickListener(this);
    private ArrayList<OrderListEntityWrapper.DataBean> orderList = new ArrayList<>();
    /**
     * When true, each load shows the shared AnimationDialog; a tab change event sets it back to
     * true before reloading.
     */
    boolean showLoadingDialog = true;
    /**
     * Query fields sent as-is by both load methods; this class keeps them at their empty initial
     * values.
     */
    private String keyword = "";
    private String payStatus = "";
    private String refundStatus = "";
    private String settleStatus = "";
    private String operationProjectId = "";
    private String offset = "";
    private String limit = "";
    private String stat = "";
    /**
     * Checked and cleared in onResume, so a pending refresh runs once when the fragment next
     * resumes.
     */
    private boolean needsRefresh = false;
    /**
     * True from onResume until onPause or onStop.
     */
    private boolean isVisibleToUser = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent; views are looked up later through getView() in
        // initTitleBar.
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
        initTitleBar();
    }

    private void initTitleBar(){
        titleLayout = (TitleCommonLayout)getView().findViewById(R.id.title_layout);
        titleLeftText = titleLayout.getTitle_bar_left_txt();
        titleText = titleLayout.getTitle_bar_title_txt();
        titleRightText = titleLayout.getTitle_bar_right_txt();
        titleText.setText(title);
        titleRightText.setText("筛选");
        titleRightText.setVisibility(View.VISIBLE);
        refreshLayout = (PullToRefreshLayout)getView().findViewById(R.id.refresh_view);
        listView = (PullableListView)refreshLayout.findViewById(R.id.content_view);
        refreshLayout.setListView(listView);
        titleLeftText.setOnClickListener(clickListener);
        titleRightText.setOnClickListener(clickListener);

        // The first request is sent before the adapter exists; refresh, adapter and menu are set
        // up right after it in the same call.
        loadOrders();
        initRefresh();
        initAdapter();
        addMenuItems();
    }
    /**
     * Appends four entries in this order, so their positions in menuItems run from 0 to 3.
     */
    private void addMenuItems() {
        PopupMenuUtil.addMenuItem(menuItems, "结算管理", "",R.drawable.icon_like_gray_small, null);
        PopupMenuUtil.addMenuItem(menuItems, "注销登录", "",R.drawable.icon_like_gray_small, null);
        PopupMenuUtil.addMenuItem(menuItems, "时间", "",R.drawable.icon_like_gray_small, null);
        PopupMenuUtil.addMenuItem(menuItems, "列表", "",R.drawable.icon_like_gray_small, null);
    }
    /**
     * A null or empty option list shows no dialog; the choice goes to OrderListSelectListener with
     * the label to update.
     */
    void showPayStatusDialog(ArrayList<String> dataSource,TextView text,String selectedData) {
        if (dataSource != null && dataSource.size() > 0) {
            ListDialog.createStringListDialog(getContext(),"选择支付状态",
                    dataSource, selectedData,new OrderListSelectListener(this,text,dataSource)).show();
        }
    }

    //取消确认对话框
    final void dismissConfirmDialog() {
        if (dialog != null) dialog.dismiss();
    }

    /**
     * Null-checked like dismissConfirmDialog, since the popup may never have been created.
     */
    final void dismissPopupDialog() {
        if (popupDialog != null) popupDialog.dismiss();
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener( new OrderListRefreshListener(this) );
    }

    /**
     * Fills the list with 20 empty entries before binding it, so the list starts with 20 rows
     * built from blank data.
     */
    private void initAdapter() {
        for(int i=0;i<20;i++){
            OrderListEntityWrapper.DataBean bean = new OrderListEntityWrapper.DataBean();
            orderList.add(bean);
        }
        orderAdapter = new OrderListAdapter(getContext(), orderList);
        listView.setAdapter(orderAdapter);
    }


    /**
     * Does nothing, not even a message, when getAccessToken() returns null. The loading dialog
     * needs an attached host activity, and the reply goes to OrderListRefreshCallback.
     */
    public void loadOrders(){
        String accessToken = getAccessToken();

        if(accessToken != null){
            //显示加载对话框
            if (getHostActivity() != null && showLoadingDialog) {
                AnimationDialog.getInstance(getHostActivity()).show();
            }
            AppContext.getInstance().getRequestHelper().searchOrders(accessToken, keyword,
                    payStatus,refundStatus,settleStatus,operationProjectId,offset,limit,
                    stat,new OrderListRefreshCallback(this),this);
        }
    }
    /**
     * Sends the same request as loadOrders, with the same offset and limit; only the callback,
     * OrderListMoreCallback, differs.
     */
    public void loadMoreOrders(){
        String accessToken = getAccessToken();

        if(accessToken != null){
            //显示加载对话框
            if (getHostActivity() != null && showLoadingDialog) {
                AnimationDialog.getInstance(getHostActivity()).show();
            }
            AppContext.getInstance().getRequestHelper().searchOrders(accessToken,  keyword,
                    payStatus,refundStatus,settleStatus,operationProjectId,offset,limit,
                    stat,new OrderListMoreCallback(this),this);

        }
    }
    final void noOp() {}

    @Override
    public void onResume() {
        super.onResume();
        isVisibleToUser = true;
        setStatusBarDarkMode( true );
        if(needsRefresh){
            refreshIfNeeded();
            needsRefresh = false;
        }

    }
    /**
     * Builds the adapter if view setup never created one, then reloads.
     */
    private void refreshIfNeeded() {
        if(orderAdapter == null){
            initAdapter();
        }

        loadOrders();
    }

    @Override
    public void onStop() {
        super.onStop();
        isVisibleToUser = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisibleToUser = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // refreshLayout is null when initTitleBar never ran, so release is guarded.
        if(refreshLayout!=null)refreshLayout.release();

        // Matches the register call in onCreate; without it EventBus keeps a reference to the
        // destroyed fragment and keeps delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * By EventBus's method naming this is delivered on the main thread, so UI and dialog calls are
     * allowed here. Only the home tab change event of type 2 triggers a reload, and it turns the
     * loading dialog back on.
     */
    public void onEventMainThread(EventBusObject object) {
        if ("EVENT_STATE_HOME_TAB_ITEM_CHANGE".equals(object.getKey()) && 2 == object.getType()) {
            setStatusBarDarkMode(true);
            showLoadingDialog = true;
            loadOrders();
        }
    }

    /**
     * Delivered on the posting thread; only the user exit event is handled.
     */
    public void onEvent(EventBusObject object) {
        if ("EVENT_STATE_USER_EXIT".equals(object.getKey())) {
            onUserExitCleanup();
        }
    }

    private void onUserExitCleanup(){

    }

}

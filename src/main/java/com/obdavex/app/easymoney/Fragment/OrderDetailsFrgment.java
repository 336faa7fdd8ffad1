/*
 * onCreateView inflates the detail layout, and initViews looks up the title bar and every detail
 * field. Then the order id from the arguments is sent to the request helper with an
 * OrderDetailsCallback built on this fragment. The back text, both pay icons and the re-pay button
 * share one click listener. The display views and layouts are package-private, so the callback and
 * listener classes, which receive this fragment, can reach them.
 */
package com.obdavex.app.easymoney.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdavex.app.easymoney.R;
import com.obdavex.app.easymoney.common.AppContext;
import com.obdavex.app.easymoney.prefs.PreferenceStore;
import com.obdavex.app.easymoney.widget.title.TitleCommonLayout;

/**
 * Order detail screen. It builds the views, then requests the order whose "order_id" is in the
 * bundle from getArguments().
 */
public class OrderDetailsFrgment extends BaseFragment {


    private TitleCommonLayout titleLayout;
    private TextView leftTitleView;
    private TextView titleView;
    TextView communityNameView;
    TextView moneyView;
    TextView paySuccessView;
    TextView commodityInfoView;
    TextView customerNameView;
    TextView customerPhoneView;
    TextView addressView;
    TextView payWayView;
    TextView startTimeView;
    TextView orderIdView;
    private ImageView aliPayIcon;
    private ImageView wechatPayIcon;
    private TextView rePayButton;
    LinearLayout payWayLayout;
    LinearLayout rePayLayout;
    TextView accountsStatusView;
    TextView payTimeView;
    TextView payeePersonView;
    TextView payeeItemView;
    TextView createrView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only calls super, which records screenName for this screen.
        super.onCreate(savedInstanceState);
}


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout parameters are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.fragment_orderdetails,null);

        // Must run before the lines below because it assigns leftTitleView, which is null until
        // then.
        initViews(view);

        // getArguments() must be non-null and hold the id under "order_id". A missing key sends a
        // null id, and a value that is not a String fails the cast.
        loadOrderDetail((String) getArguments().get("order_id"));

        leftTitleView.setOnClickListener(clickListener);
        return view;
    }

    private void initViews(View view) {
        // This layout's title bar has the id titleBarsDetail, not title_layout as in the list
        // screens.
        titleLayout = (TitleCommonLayout) view.findViewById(R.id.titleBarsDetail);
        leftTitleView = titleLayout.getTitle_bar_left_txt();
        titleView = titleLayout.getTitle_bar_title_txt();
        titleView.setVisibility(View.VISIBLE);
        title = "订单详情";
        titleView.setText(title);
        titleView.setTextColor(getResources().getColor(R.color.app_blue));
        communityNameView = (TextView)view.findViewById(R.id.orderdetails_community_name);
        moneyView = (TextView)view.findViewById(R.id.orderdetails_money);
        paySuccessView = (TextView)view.findViewById(R.id.orderdetails_paysuccess);

        wechatPayIcon = (ImageView)view.findViewById(R.id.wechatPay);
        aliPayIcon = (ImageView)view.findViewById(R.id.aliPay);
        rePayButton = (TextView)view.findViewById(R.id.rePay);

        // clickListener is a field initializer, so it already exists when these views get it. The
        // back text shares the same listener.
        wechatPayIcon.setOnClickListener(clickListener);
        aliPayIcon.setOnClickListener(clickListener);
        rePayButton.setOnClickListener(clickListener);


        commodityInfoView = (TextView)view.findViewById(R.id.orderdetails_commodity_info);
        customerNameView = (TextView)view.findViewById(R.id.orderdetails_customer_name);
        customerPhoneView = (TextView)view.findViewById(R.id.orderdetails_customer_phone);
        addressView = (TextView)view.findViewById(R.id.orderdetails_customer_address);

        commodityInfoView = (TextView)view.findViewById(R.id.orderdetails_commodity_info);
        customerNameView = (TextView)view.findViewById(R.id.orderdetails_customer_name);
        customerPhoneView = (TextView)view.findViewById(R.id.orderdetails_customer_phone);
        addressView = (TextView)view.findViewById(R.id.orderdetails_customer_address);
        payWayView = (TextView)view.findViewById(R.id.orderdetails_pay_way);
        startTimeView = (TextView)view.findViewById(R.id.orderdetails_starttime);
        orderIdView = (TextView)view.findViewById(R.id.orderdetails_orderid);

        aliPayIcon = (ImageView)view.findViewById(R.id.aliPay);
        wechatPayIcon = (ImageView)view.findViewById(R.id.wechatPay);
        rePayButton = (TextView)view.findViewById(R.id.rePay);

        payWayLayout = (LinearLayout)view.findViewById(R.id.payWayPart);
        rePayLayout = (LinearLayout)view.findViewById(R.id.rePayPart);

        accountsStatusView = (TextView)view.findViewById(R.id.orderdetails_accounts_status);
        payTimeView = (TextView)view.findViewById(R.id.orderdetails_paytime);
        payeeItemView = (TextView)view.findViewById(R.id.details_payee_item);
        payeePersonView = (TextView)view.findViewById(R.id.details_payee_person);
        createrView = (TextView)view.findViewById(R.id.orderdetails_ordercreater);

    }


    /**
     * Built on this fragment at construction and shared by every clickable view on the screen.
     */
    View.OnClickListener clickListener = new OrderDetailsClickListener(this);

    String title;
    /**
     * Starts as an empty Bundle owned by this fragment.
     */
    Bundle extras = new Bundle();

    String expireTime;
    String orderId;

    private void loadOrderDetail(String orderId)
    {
        // The token is read from PreferenceStore. With no token the request is skipped and the
        // views keep their layout defaults.
        String accessToken = PreferenceStore.getInstance().getString("key_accessToken");
        if(accessToken!=null)
        {
            // Unlike the list fragments, this passes the host Activity, not the fragment, as the
            // last argument.
            AppContext.getInstance().getRequestHelper().getOrderDetail(accessToken, orderId, new OrderDetailsCallback(this), getHostActivity());
        }
    }


}

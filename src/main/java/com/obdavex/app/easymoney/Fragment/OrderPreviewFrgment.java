/*
 * Order preview screen. When its view is created it binds the title, order, customer and payment
 * views. It then reads the CreateOrderEntity passed under "createOrder" and at once sends a
 * create-order request built from it. The amount goes from a decimal string to a whole number of
 * cents before sending, and the reply goes to OrderPreviewCallback holding this fragment. The back
 * text, the rewrite link and both payment icons share one OrderPreviewClickListener.
 */
package com.obdavex.app.easymoney.Fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdavex.app.easymoney.R;
import com.obdavex.app.easymoney.common.AppContext;
import com.obdavex.app.easymoney.log.LogUtil;
import com.obdavex.app.easymoney.model.entity.basis.CreateOrderEntity;
import com.obdavex.app.easymoney.prefs.PreferenceStore;
import com.obdavex.app.easymoney.widget.title.TitleCommonLayout;

import java.text.DecimalFormat;

/**
 * 订单预览
 */
public class OrderPreviewFrgment extends BaseFragment {
    private TitleCommonLayout titleLayout;
    private TextView leftTitleView, titleView;
    String title;
    TextView payeeView;
    private TextView payeeTimeView;
    TextView moneyView;
    TextView communityView;
    TextView commodityInfoView, customerNameView, customerPhoneView, addressView;
    TextView payeeItemView;
    private TextView payeeReplaceView;
    private TextView againWriteView;
    private LinearLayout payWayLayout;
    ImageView wechatPayIcon, aliPayIcon;
    TextView paySuccessView;
    Bundle extras = new Bundle();
    String expireTime;
    String orderId;
    View.OnClickListener clickListener=new OrderPreviewClickListener(this);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_orderpreview, null);
        // bindViews must run before the listener line below, because leftTitleView is only
        // assigned inside it.
        bindViews(view);
        // 获取用户输入基本信息
        CreateOrderEntity orderPreview = (CreateOrderEntity) getArguments().getSerializable("createOrder");
        // getArguments() must be non-null and hold the entity under "createOrder". A missing entry
        // yields null, which createOrder dereferences after its token check.
        createOrder(orderPreview);
        leftTitleView.setOnClickListener(clickListener);
        return view;
    }
    /**
     * Sets a fixed title, forces the pay-way block visible, underlines the rewrite link, and gives
     * the back text, rewrite link and both payment icons the shared listener.
     */
    private void bindViews(View view) {
        titleLayout = (TitleCommonLayout)view.findViewById(R.id.titleBars);
        titleView = titleLayout.getTitle_bar_title_txt();
        // The back text is looked up from the fragment view by id rather than through
        // titleLayout's getter.
        leftTitleView = (TextView) view.findViewById(R.id.title_bar_left_txt);
        title = "订单预览";
        // 订单基本信息初始化
        titleView.setText(title);
        titleView.setTextColor(getResources().getColor(R.color.app_blue));
        titleView.setVisibility(View.VISIBLE);
        payeeTimeView = (TextView) view.findViewById(R.id.payeetime);
        payeeView = (TextView) view.findViewById(R.id.payeePerson);
        payeeReplaceView = (TextView) view.findViewById(R.id.payeeReplacePerson);
        communityView = (TextView) view.findViewById(R.id.orderdetails_community_name);
        moneyView = (TextView) view.findViewById(R.id.orderdetails_money);
        paySuccessView = (TextView) view.findViewById(R.id.orderdetails_paysuccess);
        // 订单基本信息重新填写
        againWriteView = (TextView) view.findViewById(R.id.info_again_write);
        againWriteView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        againWriteView.setOnClickListener(clickListener);
        payeeItemView = (TextView) view.findViewById(R.id.payeeItem);
        payWayLayout = (LinearLayout) view.findViewById(R.id.payWayPart);
        payWayLayout.setVisibility(View.VISIBLE);
        // 微信支付
        wechatPayIcon = (ImageView) view.findViewById(R.id.wechatPay);
        aliPayIcon = (ImageView) view.findViewById(R.id.aliPay);
        wechatPayIcon.setOnClickListener(clickListener);
        aliPayIcon.setOnClickListener(clickListener);

        wechatPayIcon.setOnClickListener(clickListener);
        aliPayIcon.setOnClickListener(clickListener);
        // 客户信息初始化
        commodityInfoView = (TextView) view.findViewById(R.id.orderdetails_commodity_info);
        customerNameView = (TextView) view.findViewById(R.id.orderdetails_customer_name);
        customerPhoneView = (TextView) view.findViewById(R.id.orderdetails_customer_phone);
        addressView = (TextView) view.findViewById(R.id.orderdetails_customer_address);
        // 支付选择初始化
        payWayLayout = (LinearLayout) view.findViewById(R.id.payWayPart);
        aliPayIcon = (ImageView) view.findViewById(R.id.aliPay);
        wechatPayIcon = (ImageView) view.findViewById(R.id.wechatPay);


    }
    /**
     * 订单确认发起支付
     */
    private void createOrder(CreateOrderEntity orderPreview) {
        // The token comes from PreferenceStore; without one the method returns before any parsing
        // or request, so nothing is sent.
        String accessToken = PreferenceStore.getInstance().getString("key_accessToken");
        if (accessToken == null) {
            return;
        }
        LogUtil.error("token", accessToken);
        // 交易金额
        // Converts the amount to cents. Rounding rather than casting keeps values like 0.29 × 100
        // = 28.999999999999996 at 29. A null or non-numeric total throws.
        double total_money = Double.parseDouble(orderPreview.getTotal_amount()) * 100;
        // 转化为int类型传给后台
        int total_money_back = (int) Math.round(total_money);
        LogUtil.error("传给后台的total_money", "total_money:" + total_money_back);
        // The subject is a fixed prefix, a hyphen and the preview title, e.g. title "Rent" gives
        // the prefix followed by "-Rent".
        String subjects = "好易收" + "-" + orderPreview.getTitle();
        // The cent amount travels as a decimal string, e.g. 29 becomes "29"; the id, project id,
        // description, contact, phone and address come unchanged from the preview.
        AppContext.getInstance().getRequestHelper().createOrder(accessToken, orderPreview.getId(),
                orderPreview.getOperation_project_id(), subjects, orderPreview.getDesc(), total_money_back + "",
                orderPreview.getContact(), orderPreview.getTel(), orderPreview.getAddress(),
                new OrderPreviewCallback(this), this.getHostActivity());
    }
    /**
     * Formats with exactly two decimals and no grouping separators, e.g. 5 gives "5.00" and 1234.5
     * gives "1234.50"; the decimal separator follows the default locale's symbols.
     */
    public static String formatAmount(double amount) {
        return new DecimalFormat("0.00").format(amount);
    }
}

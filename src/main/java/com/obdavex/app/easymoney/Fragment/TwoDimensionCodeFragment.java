/*
 * Payment QR code screen for an order. When its view is created it reads the pay way, order id and
 * expiry time from the arguments and sets a scan hint for the two known pay ways. It then counts
 * the whole seconds left until expiry and requests the QR code only if that is positive, otherwise
 * showing a timeout toast. Order details come from a nested bundle. startPolling runs a one-second
 * countdown over the remaining seconds and posts OrderStatusPollRunnable on handler after two
 * seconds. stopPolling, also called from onDestroy, cancels both and restores pollStatus and
 * pollLimit to their starting values.
 */
package com.obdavex.app.easymoney.Fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdavex.app.easymoney.R;
import com.obdavex.app.easymoney.common.AppContext;
import com.obdavex.app.easymoney.log.CountDownHelper;
import com.obdavex.app.easymoney.log.LogUtil;
import com.obdavex.app.easymoney.model.entity.basis.OrderInfo;
import com.obdavex.app.easymoney.prefs.PreferenceStore;
import com.obdavex.app.easymoney.widget.title.TitleCommonLayout;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 二维码
 */
public class TwoDimensionCodeFragment extends BaseFragment {
    ImageView qrCodeView;
    private TextView  titleView,payWayView;
    TextView leftTitleView, rightTitleView;
    private TitleCommonLayout titleLayout;
    private LinearLayout qrTextLayout;
    LinearLayout qrCodeLayout, overtimeLayout, paySuccessLayout;
    private TextView moneyView, communityView, userInfoView;
    TextView orderIdView, effectiveTimeView;
    private Button  rePayButton;
    private TextView paySuccessButton;
    TextView confirmView;
    Bundle callbackBundle;

    private long remainingSeconds;
    private CountDownHelper countdownTimer;
    String pollStatus = "1"; // 轮询状态
    int pollLimit = 100;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment;
     * pollRunnable is posted to and removed from it.
     */
    Handler handler = new Handler();
    Runnable pollRunnable = new OrderStatusPollRunnable(this);


    View.OnClickListener buttonClickListener = new TwoDimensionCodeClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_twodimensioncode, container,
                false);

        bindViews(view);

        // 获取订单确认时传过来的string
        String payway = getArguments().getString("payway");
        // payway, read just above, must be non-null, since a switch on a null String throws
        // NullPointerException; any value other than the two cases leaves the hint text as laid
        // out.
        String orderId = getArguments().getString("order_id");
        String expire_time = getArguments().getString("expire_time");
        // 支付方式置换
        switch (payway) {
            case "WeiXin":
                payWayView.setText("请使用微信扫描此二维码缴费");
                break;
            case "AliPay":
                payWayView.setText("请使用支付宝扫描此二维码缴费");
                break;
            default:
        }
        // 倒计时提示时间
        remainingSeconds = secondsBetween(currentTime(), parseDate(expire_time));
        // The seconds are truncated, e.g. an expiry 90.7 s ahead gives 90, while one only 0.5 s
        // ahead gives 0 and is treated as timed out like a passed expiry.
        if (remainingSeconds > 0) {
            // 获取二维码
            requestPayQrCode(payway, orderId);
        } else {
            Toast.makeText(getContext(), "订单已超时", Toast.LENGTH_SHORT).show();
        }

        // 订单信息填充
        callbackBundle = (Bundle) getArguments().get("callBackBundle");
        // The arguments must hold a Bundle under "callBackBundle"; only its inner "orderPreview"
        // entry may be missing, which shows a toast instead of the order details.
        OrderInfo orderPreview = (OrderInfo) callbackBundle.getSerializable("orderPreview");
        if (orderPreview != null) {
            moneyView.setText("¥" + orderPreview.getTotal_amount());
            communityView.setText("收款项目：" + orderPreview.getOperation_project_title()
                    + "\n" + "商品信息：" + orderPreview.getDesc());
            userInfoView.setText("客户姓名：" + orderPreview.getContact()
                    + "\n" + "客户手机：" + orderPreview.getTel()
                    + "\n" + "客户地址：" + orderPreview.getAddress());
        } else {
            Toast.makeText(getContext(), "用户信息有误", Toast.LENGTH_SHORT).show();
        }
        // 订单确认按钮监听
        confirmView.setOnClickListener(buttonClickListener);
        leftTitleView.setOnClickListener(buttonClickListener);
        currentTime();
        return view;
    }
    private void requestPayQrCode(String payway, String orderId) {
        final String accessToken = PreferenceStore.getInstance().getString("key_accessToken");
        // With no stored token the payment request is skipped without any message.
        if (accessToken != null) {
            AppContext.getInstance().getRequestHelper().payOrder(accessToken, orderId, payway,
                    new PayQrCodeCallback(this), getHostActivity());
        }
    }
    /**
     * Sets the opening state: QR block and confirm link visible, pay-success and timeout blocks
     * hidden, and the right title text set but INVISIBLE, so it keeps its layout space while
     * hidden.
     */
    private void bindViews(View view) {
        qrCodeLayout = (LinearLayout) view.findViewById(R.id.twoDimensionCodePart);
        paySuccessLayout = (LinearLayout) view.findViewById(R.id.paySuccessPart);
        overtimeLayout = (LinearLayout) view.findViewById(R.id.orderOvertime);
        moneyView = (TextView) view.findViewById(R.id.orderInfoMoney);
        communityView = (TextView) view.findViewById(R.id.orderInfoCommunity);
        userInfoView = (TextView) view.findViewById(R.id.orderInfoUserNPA);
        confirmView = (TextView) view.findViewById(R.id.ensureOrderInfo);
        titleLayout = (TitleCommonLayout) view.findViewById(R.id.titleBar);

        titleView = titleLayout.getTitle_bar_title_txt();
        leftTitleView = titleLayout.getTitle_bar_left_txt();
        rightTitleView = titleLayout.getTitle_bar_right_txt();

        rightTitleView.setText("完成");
        rightTitleView.setVisibility(View.INVISIBLE);
        qrCodeLayout.setVisibility(View.VISIBLE);
        paySuccessLayout.setVisibility(View.GONE);
        overtimeLayout.setVisibility(View.GONE);
        confirmView.setVisibility(View.VISIBLE);

        titleView.setText("好易收");
        titleView.setTextColor(getResources().getColor(R.color.app_blue));

        qrTextLayout = (LinearLayout) view.findViewById(R.id.twoDimensionCodeText);
        qrCodeView = (ImageView) view.findViewById(R.id.twoDimensionCode);
        orderIdView = (TextView) view.findViewById(R.id.orderId);
        paySuccessButton = (TextView) view.findViewById(R.id.pay_success_button);
        rePayButton = (Button) view.findViewById(R.id.rePayOrder);

      
        paySuccessButton.setOnClickListener(buttonClickListener);
        rePayButton.setOnClickListener(buttonClickListener);
        effectiveTimeView = (TextView) view.findViewById(R.id.effectiveTime);
        confirmView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        payWayView = (TextView) view.findViewById(R.id.twocode_pay_way);

        rightTitleView.setOnClickListener(new TwoDimensionCodeBackListener(this));

    }
    public Date currentTime() {
        long timeStamp = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return new Date(timeStamp);
    }
    /**
     * Parses with the pattern shown in the default time zone; on a mismatch the stack trace is
     * printed and null is returned.
     */
    public Date parseDate(String s) {
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
    /**
     * 传入开始和结束时间，计算相隔的秒数
     */
    public long secondsBetween(Date startTime, Date endTime) {
        // Subtracts epoch milliseconds and divides by 1000 with integer division, which truncates
        // toward zero, e.g. 90999 ms gives 90 and -1500 ms gives -1.
        long curStartTime = startTime.getTime();
        long curEndTime = endTime.getTime();
        return (curEndTime - curStartTime) / 1000;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown and drops queued polls when the fragment is destroyed.
        stopPolling();
    }
    public void stopPolling() {
        LogUtil.error("关掉handler", "关掉handler和定时器");
        // countdownTimer stays null until startCountdown runs, so the check covers stopping before
        // polling ever started.
        if (null != countdownTimer) {
            countdownTimer.cancel();
        }
        handler.removeCallbacks(pollRunnable);
        pollStatus = "1";
        pollLimit = 100;
    }
    final void startPolling() {
        startCountdown();
        // The first status poll runs 2000 ms after the countdown starts.
        handler.postDelayed(pollRunnable, 2000);
    }
    private void startCountdown() {
        countdownTimer = CountDownHelper.create();
        // Converts seconds to milliseconds, e.g. 90 s gives 90000 ms ticking every 1000 ms; this
        // relies on onCreateView having set remainingSeconds first.
        long timeMillis = remainingSeconds * 1000L;
        LogUtil.error("TAG", "" + timeMillis);
        countdownTimer.setMillisInFuture(timeMillis).setIntervalMillis(1000L).setTickListener(new CountdownTickListener(this)).setFinishListener(new CountdownFinishListener(this)).start();
    }
}

/*
 * Collects order search criteria from a form and opens the order result screen with them.
 * onCreateView inflates the form, and initViews binds the fields, fills the community name from
 * preferences and seeds the date labels with default start and stop values. loadPayeeItems then
 * requests the payee project list. Taps on the title text, picker fields and labels all go to one
 * shared click listener built with this fragment. When submitFilter is called, it checks the two
 * dates, and only when every check passes does collectCondition copy the form into
 * filterCondition, which is sent as a serializable extra to CommonThirdLevelActivity.
 */
package com.obdavex.app.easymoney.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obdavex.app.easymoney.R;
import com.obdavex.app.easymoney.activity.CommonThirdLevelActivity;
import com.obdavex.app.easymoney.common.AppContext;
import com.obdavex.app.easymoney.log.DateUtil;
import com.obdavex.app.easymoney.log.LogUtil;
import com.obdavex.app.easymoney.model.entity.basis.PayeeItemListEntity;
import com.obdavex.app.easymoney.model.entity.basis.SelectConditionFromPageBean;
import com.obdavex.app.easymoney.prefs.PreferenceStore;
import com.obdavex.app.easymoney.prefs.RfEasyMoneyPrefs;
import com.obdavex.app.easymoney.widget.dialog.ListDialog;
import com.obdavex.app.easymoney.widget.title.TitleCommonLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderFiltrateFragment extends BaseFragment {
    private TitleCommonLayout titleLayout;
    private TextView titleLeftText;
    private TextView titleText;
    private EditText orderIdInput;
    private EditText customerNameInput;
    private EditText customerPhoneInput;
    private EditText payWayInput;
    /**
     * Fields without an access modifier are package-private, so listener and callback classes in
     * this package that are handed this fragment can read and set them.
     */
    EditText startTimeInput;
    EditText stopTimeInput;
    EditText paySuccessInput;
    EditText accountsSuccessInput;
    TextView startTimeText;
    TextView stopTimeText;
    TextView paySuccessText;
    TextView accountsSuccessText;
    private TextView communityNameText;
    TextView payeeProjectText;
    List<PayeeItemListEntity.DataBean> payeeItems;

    private Button searchButton;
    private String title;
    /**
     * One request object reused across searches: collectCondition overwrites each field it sets on
     * every call, so those fields never keep values from an earlier search.
     */
    SelectConditionFromPageBean filterCondition = new SelectConditionFromPageBean();

    /**
     * Created during field initialization, so it already exists when initViews attaches it to the
     * labels, before onCreateView attaches it to the remaining views.
     */
    View.OnClickListener clickListener = new OrderFiltrateClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        title = "输入筛选条件";
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout parameters are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.fragment_select_condition, null);
        initViews(view);

        // Sent before the listeners are attached; the reply goes to PayeeItemListCallback, which
        // is given this fragment.
        loadPayeeItems();
        searchButton.setOnClickListener(clickListener);
        titleLeftText.setOnClickListener(clickListener);
        startTimeInput.setOnClickListener( clickListener );
        stopTimeInput.setOnClickListener( clickListener );
        paySuccessInput.setOnClickListener( clickListener );
        accountsSuccessInput.setOnClickListener( clickListener );
        return view;
    }

    private void initViews(View view){
        titleLayout = (TitleCommonLayout)view.findViewById(R.id.title_layout);
        titleLeftText = titleLayout.getTitle_bar_left_txt();
        titleText = titleLayout.getTitle_bar_title_txt();
        titleText.setText("输入筛选条件");
        titleText.setTextColor(getResources().getColor(R.color.app_blue));
        titleText.setVisibility(View.VISIBLE);

        orderIdInput = (EditText)view.findViewById(R.id.select_orderid);
        customerNameInput = (EditText)view.findViewById(R.id.select_ordername);
        customerPhoneInput = (EditText)view.findViewById(R.id.select_orderphone);
        payWayInput = (EditText)view.findViewById(R.id.select_pay_way);
        startTimeInput = (EditText)view.findViewById(R.id.select_start_ordertime);
        stopTimeInput = (EditText)view.findViewById(R.id.select_stop_ordertime);
        paySuccessInput = (EditText)view.findViewById(R.id.select_pay_success);
        accountsSuccessInput = (EditText)view.findViewById(R.id.select_accounts_success);
        startTimeText= (TextView)view.findViewById(R.id.select_start_ordertime_text);
        stopTimeText= (TextView)view.findViewById(R.id.select_stop_ordertime_text);
        paySuccessText= (TextView)view.findViewById(R.id.select_pay_success_text);
        accountsSuccessText= (TextView)view.findViewById(R.id.select_accounts_success_text);
        payeeProjectText = (TextView)view.findViewById(R.id.select_payee_project);

        searchButton = (Button)view.findViewById(R.id.select_search);
        communityNameText = (TextView)view.findViewById(R.id.communityName);
        // Shows the stored preference value under the key "easymoney" as the community name.
        communityNameText.setText(RfEasyMoneyPrefs.getInstance().getString("easymoney"));

        // TYPE_NULL stops the soft keyboard from editing these two fields, so a tap only reaches
        // the click listener.
        startTimeInput.setInputType(InputType.TYPE_NULL);
        stopTimeInput.setInputType(InputType.TYPE_NULL);
        startTimeText.setOnClickListener(clickListener);
        stopTimeText.setOnClickListener(clickListener);
        paySuccessText.setOnClickListener(clickListener);
        accountsSuccessText.setOnClickListener(clickListener);
        // Default range: the stop label gets DateUtil.getFormattedDate() and the start label gets
        // DateUtil.getPreviousMonthDate(). The gray color marks these defaults and is the same
        // color submitFilter reapplies when it resets a label.
        stopTimeText.setText(DateUtil.getFormattedDate());
        stopTimeText.setTextColor(getResources().getColor(R.color.gray_99));
        startTimeText.setTextColor(getResources().getColor(R.color.gray_99));
        startTimeText.setText(DateUtil.getPreviousMonthDate());
        payeeProjectText.setOnClickListener( clickListener );
    }
    /**
     * Dates are read from the labels, not from the EditTexts. They pass through normalizeDate only
     * when non-empty, so an empty label yields "" instead of a parse. The two status labels are
     * mapped from display text to request codes, and any other text, including an empty label,
     * yields "".
     */
    public void collectCondition(){
        String selectOrderId = orderIdInput.getText().toString();
        String selectOrderStartTime = "";
        if(!TextUtils.equals("", startTimeText.getText().toString())){
            selectOrderStartTime = normalizeDate(startTimeText.getText().toString());
        }
        String selectOrderStopTime = "";
        if(!TextUtils.equals("", stopTimeText.getText().toString())){
            selectOrderStopTime = normalizeDate(stopTimeText.getText().toString());
        }
        String selectCustomerName = customerNameInput.getText().toString();
        String selectCustomerPhone = customerPhoneInput.getText().toString();


        String selectPayStatus = paySuccessText.getText().toString();
        LogUtil.error("支付状态",selectPayStatus);
        String selectAccountsStatus = accountsSuccessText.getText().toString();

        filterCondition.setSelectOrderId(selectOrderId);
        filterCondition.setSelectOrderStarttTime(selectOrderStartTime);
        filterCondition.setSelectOrderStopTime(selectOrderStopTime);
        filterCondition.setSelectCustomerName(selectCustomerName);
        filterCondition.setSelectCustomerPhone(selectCustomerPhone);
        // Example: a label reading "支付成功" sets the pay status to "2".
        switch (selectPayStatus){
            case "待支付" : filterCondition.setSelectPayStatus("1");
                break;
            case "支付成功":filterCondition.setSelectPayStatus("2");
                break;
            case "交易超时":filterCondition.setSelectPayStatus("3");
                break;
            default:filterCondition.setSelectPayStatus("");
        }
        // The settlement codes do not follow the case order: "结算成功" maps to "3", while "不可结算" maps
        // to "0".
        switch (selectAccountsStatus){
            case "结算成功" : filterCondition.setSelectAccountsStatus("3");
                break;
            case "结算失败":filterCondition.setSelectAccountsStatus("2");
                break;
            case "申请结算中":filterCondition.setSelectAccountsStatus("1");
                break;
            case "不可结算":filterCondition.setSelectAccountsStatus("0");
                break;
            case "未结算":filterCondition.setSelectAccountsStatus("4");
                break;
            default:filterCondition.setSelectAccountsStatus("");
        }
    }
    /**
     * Checks run in a fixed order: start before now, start after the fixed lower bound, stop
     * before now, stop after that bound, and stop after start. Only the first failure is reported.
     * It shows a toast and resets the offending label to its default and gray color, leaves the
     * other label untouched and does not retry the search. Only when all checks pass is
     * collectCondition called and the result screen started.
     */
    final void submitFilter(){
        String selectOrderStartTime = startTimeText.getText().toString();
        String selectOrderStopTime = stopTimeText.getText().toString();
        String  startTime = startTimeText.getText().toString();
        boolean isBigDate = isDateAfter(startTime,currentDate());
        boolean isBetweenDate = isEndAfterStart("2017-1-1",startTime );
        String  stopTime = stopTimeText.getText().toString();
        boolean isBigStopDate = isDateAfter(stopTime,currentDate());
        boolean isBetweenStopDate = isEndAfterStart("2017-1-1",stopTime );
        // Strict comparison: a stop date equal to the start date differs by 0 ms and fails this
        // check.
        boolean isTimeRight = isEndAfterStart(selectOrderStartTime,selectOrderStopTime);
        if(!isBigDate){
            Toast.makeText(getContext(),"请选择正确的订单起始时间日期范围",Toast.LENGTH_SHORT).show();
            startTimeText.setText(DateUtil.getPreviousMonthDate());
            startTimeText.setTextColor(getResources().getColor(R.color.gray_99));
        }else if(!isBetweenDate){
            Toast.makeText(getContext(),"请选择正确的订单起始时间日期范围",Toast.LENGTH_SHORT).show();
            startTimeText.setText(DateUtil.getPreviousMonthDate());
            startTimeText.setTextColor(getResources().getColor(R.color.gray_99));
        }else if(!isBigStopDate){
            Toast.makeText(getContext(),"请选择正确的订单结束时间日期范围",Toast.LENGTH_SHORT).show();
            stopTimeText.setText(DateUtil.getFormattedDate());
            stopTimeText.setTextColor(getResources().getColor(R.color.gray_99));
        }else if(!isBetweenStopDate){
            Toast.makeText(getContext(),"请选择正确的订单结束时间日期范围",Toast.LENGTH_SHORT).show();
            stopTimeText.setText(DateUtil.getFormattedDate());
            stopTimeText.setTextColor(getResources().getColor(R.color.gray_99));
        } else if(!isTimeRight){
            Toast.makeText(getContext(), "结束时间不能小于起始时间", Toast.LENGTH_SHORT).show();
            stopTimeText.setText(DateUtil.getFormattedDate());
            stopTimeText.setTextColor(getResources().getColor(R.color.gray_99));
        }else {
            collectCondition();
            // The condition travels under the extra key "fifter_condition" and the screen kind as
            // the short value 301, so the receiver has to read that key and read a short rather
            // than an int.
            Intent intent = new Intent(getContext(),CommonThirdLevelActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("fifter_condition",filterCondition);
            intent.putExtras(bundle);
            intent.putExtra("type", (short) 301);
            startActivity(intent);
        }
    }
    /**
     * Needs the fragment to be attached, because it asks getActivity() for the input method
     * service; the keyboard is hidden for the window that holds the given view.
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    /**
     * Parses both strings as yyyy-MM-dd at local midnight and returns true only when the end is
     * strictly later. Example: two consecutive days differ by 86400000 ms and return true, while
     * the same day differs by 0 and returns false. The default lenient parser also accepts
     * unpadded months and days, as in the fixed bound that submitFilter passes.
     */
    public boolean isEndAfterStart(String startTime, String endTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dt_start = null;
        Date dt_end = null;
        try {
            dt_start = sdf.parse(startTime);
            dt_end = sdf.parse(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long  ms = dt_end.getTime()-dt_start.getTime();//获取两个时间相差的毫秒数
        boolean flag=false;
        if(ms>0){
            Log.e("TAG","" + ms);
            flag = true;

        }else{
            Log.e("TAG","" + ms);
            flag = false;
        }
        return flag;

    }
    //解析yyyy-MM-dd格式的日期并重新格式化，如2015-3-5变为2015-03-05
    public String normalizeDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date parsed = null;
        try {
            parsed = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sdf.format(parsed);
    }
    /**
     * Same comparison as isEndAfterStart, but against a full Date that includes the time of day.
     * Because the parsed string becomes midnight, today's date passes as soon as any time has
     * passed since midnight, while tomorrow's date gives a negative difference and fails.
     */
    public boolean isDateAfter(String startTime, Date endTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Log.e("去除年月日startTime",startTime);
        Date dt_start = null;
        try {
            dt_start = sdf.parse(startTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long  ms = endTime.getTime()- dt_start.getTime();//获取两个时间相差的毫秒数
        boolean flag=false;
        if(ms>0){
            Log.e("TAG","" + ms);
            flag = true;

        }else{
            Log.e("TAG","" + ms);
            flag = false;
        }
        return flag;

    }
    /**
     * Returns the current instant including the time of day; isDateAfter relies on this to let
     * today's date pass.
     */
    public Date currentDate() {
        long  ms = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        return new Date(ms);
    }
    /**
     * A null or empty option list shows nothing. The chosen entry goes to
     * OrderFiltrateSelectListener together with the label to update and the same options.
     */
    void showSelectDialog(ArrayList<String> dataSource,TextView text,
                                  String dialogTitle,String selectedData) {
        if (dataSource != null && dataSource.size() > 0) {
            ListDialog.createStringListDialog(getContext(),dialogTitle,
                    dataSource, selectedData,new OrderFiltrateSelectListener(this,text,dataSource)).show();
        }
    }

    /**
     * Without a stored access token, only a toast is shown, using the host activity as its
     * context, and no request is sent. Otherwise the request goes out with a callback that holds
     * this fragment.
     */
    public void loadPayeeItems(){
        String accessToken = PreferenceStore.getInstance().getString("key_accessToken");
        //如果accessToken丢失
        if(accessToken == null){
            Toast.makeText(getHostActivity(),getResources().getText(R.string.access_token_lose), Toast.LENGTH_SHORT).show();
        }else{
            AppContext.getInstance().getRequestHelper().getOperationProjects(accessToken, new PayeeItemListCallback(this),this);
        }

    }

}

/*
 * Hosts the order-entry screen: it reads the saved access token, fetches the project and the payee
 * items through the request helper, and lets the user fill in goods, amount and customer details
 * before handing a CreateOrderEntity to CommonFirstLevelActivity. Its listeners and callbacks are
 * separate classes that hold this activity and reach its package-private fields and methods, so
 * those fields are the state they share. Values an order needs flow through PreferenceStore: the
 * callbacks write project and payee ids there, and startOrderPreview reads them back. onNewIntent
 * either refills the form from a returned OrderInfo or clears it for a new order.
 */
package com.obdavex.app.easymoney.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdavex.app.easymoney.R;
import com.obdavex.app.easymoney.common.AppContext;
import com.obdavex.app.easymoney.log.CommonUtil;
import com.obdavex.app.easymoney.log.DateUtil;
import com.obdavex.app.easymoney.log.PhoneValidator;
import com.obdavex.app.easymoney.log.ViewUtil;
import com.obdavex.app.easymoney.model.entity.basis.CreateOrderEntity;
import com.obdavex.app.easymoney.model.entity.basis.OrderInfo;
import com.obdavex.app.easymoney.model.entity.basis.PayeeItemListEntity;
import com.obdavex.app.easymoney.prefs.PreferenceStore;
import com.obdavex.app.easymoney.prefs.UserInfoPrefs;
import com.obdavex.app.easymoney.widget.ToastUtil;
import com.obdavex.app.easymoney.widget.dialog.AnchoredPopupWindow;
import com.obdavex.app.easymoney.widget.dialog.ConfirmDialog;
import com.obdavex.app.easymoney.widget.dialog.ListDialog;
import com.obdavex.app.easymoney.widget.dialog.PopupMenuUtil;
import com.obdavex.app.easymoney.widget.title.TitleCommonLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity {

    private ImageView orderNoteIcon;
    private EditText detailsInput, customerNameInput, customerPhoneInput, customerAddressInput;
    /**
     * Package-private so AmountFocusListener can reformat it; unlike the other four inputs it is
     * not registered with textWatcher in initViews.
     */
    EditText totalMoneyInput;
    private LinearLayout payWayPart;
    private ImageView wechatPayIcon, aliPayIcon;
    private TextView orderButton;
    private TitleCommonLayout titleLayout;
    private TextView titleText, leftTitleText, timeText;
    ImageView rightIcon;
    TextView payeeItemText, easymoneyText;
    /**
     * Null until PayeeItemsCallback succeeds; HomeClickListener ignores taps on the payee field
     * while it is null.
     */
    List<PayeeItemListEntity.DataBean> payeeItems;
    /**
     * Set by ProjectManagerCallback from the project data, which also stores it under the
     * easymoney key.
     */
    String projectTitle;
    private String accessToken;


    /**
     * One watcher instance is shared by the four text inputs registered in initViews.
     */
    TextWatcher textWatcher = new TextChangeListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initViews();
        // The token is read before any request; when it is null neither request is made, the pay
        // icons and the order-note icon never get their click listener, and only a toast is shown.
        accessToken = PreferenceStore.getInstance().getString("key_accessToken");
        if (accessToken != null) {
            loadProjectInfo(accessToken);
            loadPayeeItems();
            wechatPayIcon.setOnClickListener(clickListener);
            aliPayIcon.setOnClickListener(clickListener);
            orderNoteIcon.setOnClickListener(clickListener);
            // Sets the order button's colour once for the initial field contents.
            updateCreateButton();
        } else {
            Toast.makeText(getActivity(), getResources().getText(R.string.access_token_lose), Toast.LENGTH_SHORT).show();
        }

    }

    private void loadProjectInfo(String token) {
        // ProjectManagerCallback fills projectTitle and the stored project keys when this request
        // succeeds.
        AppContext.getInstance().getRequestHelper().getProjects(token, new ProjectManagerCallback(this), this);

    }



    private void postStatusBarPadding(View title){
        // Runs only on API 19 (KITKAT) and later; older versions keep the title bar's layout
        // padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Posting defers the padding change to a later turn of the main thread's queue, after
            // the current onCreate work has finished.
            title.post(new StatusBarPaddingRunnable(this, title));
        }
    }

    /**
     * Replaces only the top padding with the status bar height while keeping left, right and
     * bottom, e.g. a 24 px status bar gives a top padding of 24 whatever the previous top was.
     */
    void applyStatusBarPadding(View title) {
        int statusBarHeight = ViewUtil.getStatusBarHeight(getActivity());
        int left = title.getPaddingLeft();
        int right = title.getPaddingRight();
        int bottom = title.getPaddingBottom();
        // Setting the same layout params again makes the view request a new layout.
        title.setLayoutParams(title.getLayoutParams());
        title.setPadding(left, statusBarHeight, right, bottom);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setStatusBarLightMode(true);
    }

    private void initViews() {
        orderNoteIcon = (ImageView) findViewById(R.id.toOrderNote);
        detailsInput = (EditText) findViewById(R.id.easymoneyDetails);
        totalMoneyInput = (EditText) findViewById(R.id.easymoneyTotalMoney);
        customerNameInput = (EditText) findViewById(R.id.customerName);
        customerPhoneInput = (EditText) findViewById(R.id.customerPhone);
        customerAddressInput = (EditText) findViewById(R.id.customerDetailAddress);
        payWayPart = (LinearLayout) findViewById(R.id.payWayPart);
        wechatPayIcon = (ImageView) findViewById(R.id.wechatPay);
        aliPayIcon = (ImageView) findViewById(R.id.aliPay);
        titleLayout = (TitleCommonLayout) findViewById(R.id.title_layout);
        CommonUtil.hideKeyboard(this);
        titleText = titleLayout.getTitle_bar_title_txt();
        leftTitleText = titleLayout.getTitle_bar_left_txt();
        rightIcon = titleLayout.getTitle_bar_right_icon_1();
        // The title bar's right icon is reused as the more-menu button; its clicks reach the
        // title_bar_right_icon_1 case of HomeClickListener.
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(R.drawable.home_more_button);
        rightIcon.setOnClickListener(clickListener);
        orderButton = (TextView) findViewById(R.id.createNewOrder);
        orderButton.setOnClickListener(clickListener);
        timeText =(TextView) findViewById(R.id.homepage_time);
        easymoneyText = (TextView) findViewById(R.id.homepage_easymoney);
        // Only adds the entries to popupItems; nothing is shown until the right icon is tapped.
        showMoreMenu();
        leftTitleText.setVisibility(View.INVISIBLE);
        titleText.setText("好易收");
        titleText.setTextColor(getResources().getColor(R.color.app_blue));
        payeeItemText = (TextView)findViewById(R.id.payeeItem);
        payeeItemText.setOnClickListener(clickListener);
        // The amount is reformatted to two decimals each time this field loses focus.
        totalMoneyInput.setOnFocusChangeListener(new AmountFocusListener(this));
        detailsInput.addTextChangedListener(textWatcher);
        customerNameInput.addTextChangedListener(textWatcher);
        customerPhoneInput.addTextChangedListener(textWatcher);
        customerAddressInput.addTextChangedListener(textWatcher);
        postStatusBarPadding(titleLayout);
        timeText.setText(DateUtil.getChineseDate());
    }

    /**
     * Field initializers run in the constructor, so this listener already exists when onCreate's
     * initViews attaches it; HomeClickListener dispatches on the view id.
     */
    View.OnClickListener clickListener = new HomeClickListener(this);

    /**
     * 1 opens the WeChat flow and 2 the Alipay flow; both send type 102 and differ only in the
     * payway extra, and any other value does nothing.
     */
    public void startPayment(int payWay) {
        switch (payWay) {
            case 1:
                Intent wechatIntent = new Intent(HomeActivity.this, CommonFirstLevelActivity.class);
                wechatIntent.putExtra("payway", "wechat");
                wechatIntent.putExtra("type", (short) 102);
                startActivity(wechatIntent);
                break;
            case 2:
                Intent alipayIntent = new Intent(HomeActivity.this, CommonFirstLevelActivity.class);
                alipayIntent.putExtra("payway", "aliPay");
                alipayIntent.putExtra("type", (short) 102);
                startActivity(alipayIntent);
                break;
        }
    }


    /**
     * Also called from onNewIntent when the form is reset, so the payee list and the stored
     * operation_project_id are refreshed for each new order.
     */
    public void loadPayeeItems() {
        if (accessToken == null) {
            Toast.makeText(getActivity(), getResources().getText(R.string.access_token_lose), Toast.LENGTH_SHORT).show();
        } else {
            AppContext.getInstance().getRequestHelper().getOperationProjects(accessToken, new PayeeItemsCallback(this), this);
        }
    }

    /**
     * Handles the more-menu rows; LogoutItemClickListener sets logoutDialog and closes popupMenu
     * on this activity.
     */
    AdapterView.OnItemClickListener itemClickListener = new LogoutItemClickListener(this);

    /**
     * Does nothing for a null or empty list, the same checks HomeClickListener makes before
     * calling; the selection listener writes the chosen title into textView and stores its
     * operation_project_id.
     */
    void showPayeeDialog(final List<PayeeItemListEntity.DataBean> dataBeans, final TextView textView, String payeeProject) {
        if (dataBeans != null) {
            if (dataBeans.size() > 0) {
                ListDialog dialog = ListDialog.createPayeeListDialog(getActivity(), "选择收款项目", dataBeans, payeeProject, new PayeeSelectListener(this, textView, dataBeans));
                dialog.show();
            }
        }
    }

    /**
     * Validates in a fixed order and shows only the first failing message: payee chosen, then each
     * field non-empty, then phone format, then amount range; only when all pass is the preview
     * opened.
     */
    final void submitOrder() {
        String description = detailsInput.getText().toString();
        String totalAmount = totalMoneyInput.getText().toString();
        String customerName = customerNameInput.getText().toString();
        String customerPhone = customerPhoneInput.getText().toString();
        String customerAddress = customerAddressInput.getText().toString();
        // The payee counts as unset while the text still reads the placeholder 请选择, which is what
        // reset and an empty payee list leave there.
        if (TextUtils.equals("请选择", payeeItemText.getText().toString())) {
            ToastUtil.show("收款项目不能为空");
        } else if (TextUtils.isEmpty(description)) {
            ToastUtil.show("商品信息不能为空");
        } else if (TextUtils.isEmpty(totalAmount)) {
            ToastUtil.show("商品总价不能为空");
        } else if (TextUtils.isEmpty(customerName)) {
            ToastUtil.show("客户姓名不能为空");
        } else if (TextUtils.isEmpty(customerPhone)) {
            ToastUtil.show("客户电话不能为空");
        } else if (TextUtils.isEmpty(customerAddress)) {
            ToastUtil.show("客户地址不能为空");
        } else if (!PhoneValidator.isValidMobile(customerPhoneInput.getText().toString())) {
            Toast.makeText(HomeActivity.this, "手机号格式不对", Toast.LENGTH_SHORT).show();
        } else if (typedAmount() >= 100000) {
            ToastUtil.show("金额要小于10万");
        } else if (typedAmount() <= 0) {
            ToastUtil.show("金额要大于0");
        } else {
            startOrderPreview();
        }
    }

    /** The amount typed, or 0 when the field holds no number (a lone "."). */
    private float typedAmount() {
        try {
            return Float.valueOf(totalMoneyInput.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Packs the typed fields and the stored project keys into a serializable CreateOrderEntity
     * under createOrder and opens CommonFirstLevelActivity with type 104.
     */
    private void startOrderPreview() {
        Intent submitIntent = new Intent(getActivity(), CommonFirstLevelActivity.class);
        CreateOrderEntity createOrder = new CreateOrderEntity();
        createOrder.setDesc(detailsInput.getText().toString());
        // The amount goes as typed text, not the parsed float, so 5 is sent as 5 unless
        // AmountFocusListener has already turned it into 5.00.
        createOrder.setTotal_amount(totalMoneyInput.getText().toString());
        createOrder.setContact(customerNameInput.getText().toString());
        createOrder.setTel(customerPhoneInput.getText().toString());
        createOrder.setAddress(customerAddressInput.getText().toString());
        // These keys are written by ProjectManagerCallback (easymoney, project_id, id) and by the
        // payee paths (operation_project_id); if those requests never succeeded, the entity gets
        // whatever PreferenceStore returns for them.
        createOrder.setTitle(PreferenceStore.getInstance().getString("easymoney"));
        createOrder.setProject_id(PreferenceStore.getInstance().getString("project_id"));
        createOrder.setId(PreferenceStore.getInstance().getString("id"));
        createOrder.setOperation_project_id(PreferenceStore.getInstance().getString("operation_project_id"));
        Bundle bundle = new Bundle();
        bundle.putSerializable("createOrder", createOrder);
        submitIntent.putExtras(bundle);
        submitIntent.putExtra("type", (short) 104);
        startActivity(submitIntent);
    }

    /**
     * Filled once by showMoreMenu with a single logout entry, so row 0 of the menu is logout.
     */
    ArrayList<PopupMenuUtil.MenuItem> popupItems = new ArrayList<PopupMenuUtil.MenuItem>();
    private void showMoreMenu() {
        PopupMenuUtil.addMenuItem(popupItems, "注销登录", "", R.drawable.home_logout_icon, null);
    }

    /**
     * Passed to PopupMenuUtil.createMenu and used by PayeeItemsCallback to pick the stored
     * operation_project_id; these classes never assign it after its initial 0.
     */
    int selectedPayeeIndex = 0;

    /**
     * Holds the latest popup so LogoutItemClickListener can dismiss it after a row tap; replaced
     * on every tap of the right icon.
     */
    AnchoredPopupWindow popupMenu = null;

    /**
     * Kept so the cancel and confirm listeners can dismiss the dialog they belong to.
     */
    ConfirmDialog logoutDialog = null;

    final void dismissLogoutDialog() {
        if (logoutDialog != null) {
            logoutDialog.dismiss();
        }
    }

    final void dismissPopupMenu() {
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
    }

    /**
     * Reads the token from UserInfoPrefs, whereas onCreate reads and clearCredentials empties the
     * key_accessToken entry in PreferenceStore.
     */
    public void requestLogout() {
        AppContext.getInstance().getRequestHelper().logout(UserInfoPrefs.getInstance().getString("key_accessToken"), new LogoutCallback(this), this);
    }

    /**
     * Overwrites the saved password and token with empty strings, so LoginActivity's isEmpty
     * checks skip the password prefill and the automatic login on resume; the username stays.
     */
    public void clearCredentials() {
        PreferenceStore.getInstance().putString("password", "");
        PreferenceStore.getInstance().putString("key_accessToken", "");
    }

    /**
     * Only switches the button between the blue and gray backgrounds; the button stays clickable
     * either way and submitOrder does the real checks. Blue needs all five text fields non-empty,
     * and the payee choice does not count.
     */
    public void updateCreateButton() {
        if (!TextUtils.equals("", detailsInput.getText().toString()) &&
                !TextUtils.equals("", totalMoneyInput.getText().toString()) &&
                !TextUtils.equals("", customerNameInput.getText().toString()) &&
                !TextUtils.equals("", customerPhoneInput.getText().toString()) &&
                !TextUtils.equals("", customerAddressInput.getText().toString())) {
            orderButton.setBackground(getResources().getDrawable(R.drawable.background_circular_rect_blue_login));
        } else {
            orderButton.setBackground(getResources().getDrawable(R.drawable.background_circular_rect_gray_login));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // The extra defaults to 6 when absent, so any intent without from_rewrite equal to 99
            // takes the reset branch.
            short type = intent.getShortExtra("from_rewrite", (short) 6);
            if (99 == type) {
                Bundle bundle = intent.getExtras();
                // Type 99 carries an OrderInfo under orderPreview, and the form is refilled from
                // it.
                OrderInfo orderInfo = (OrderInfo)bundle.getSerializable("orderPreview");
                totalMoneyInput.setText(orderInfo.getTotal_amount());
                detailsInput.setText(orderInfo.getDesc());
                customerNameInput.setText(orderInfo.getContact());
                customerPhoneInput.setText(orderInfo.getTel());
                customerAddressInput.setText(orderInfo.getAddress());
                // A non-empty project title restores the payee and its operation_project_id and
                // turns the text black; otherwise the payee falls back to the gray placeholder,
                // which submitOrder rejects.
                if (orderInfo.getProject_title() != null && !TextUtils.equals("", orderInfo.getProject_title())) {
                    payeeItemText.setText(orderInfo.getProject_title());
                    PreferenceStore.getInstance().putString("operation_project_id", orderInfo.getOperation_project_id());
                    payeeItemText.setTextColor(getResources().getColor(R.color.black));
                } else {
                    payeeItemText.setText("请选择");
                    payeeItemText.setTextColor(getResources().getColor(R.color.gray_99));
                }

            } else {
                // Clears every field and restores the hints, then reloads the payee list so
                // PayeeItemsCallback can set the first payee again.
                totalMoneyInput.setText("");
                detailsInput.setText("");
                customerNameInput.setText("");
                customerPhoneInput.setText("");
                customerAddressInput.setText("");
                payeeItemText.setText("");
                totalMoneyInput.setHint("输入价格，可精确到两位小数");
                detailsInput.setHint("请输入商品信息、件数、单价等信息");
                customerNameInput.setHint("请输入");
                customerPhoneInput.setHint("请输入");
                customerAddressInput.setHint("请输入详细地址");
                payeeItemText.setText("请选择");
                payeeItemText.setTextColor(getResources().getColor(R.color.gray_99));
                loadPayeeItems();
            }

        }

    }
}

/*
 * Robolectric tests of making and paying an order: the checks on Home's form, the preview screen
 * that creates the order on the server, the QR pay screen with its countdown and status poll, and
 * "pay again" back into Home. The helpers chain in that order: submitGoodOrder fills the form and
 * returns the preview intent, openPreview opens it and waits for the created order, and
 * openQrScreen taps a pay way and waits for the QR bitmap. Robolectric records started activities
 * instead of launching them, so each next screen is opened from the intent the previous one
 * started.
 */
package com.obdavex.app.easymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obdavex.app.easymoney.activity.CommonFirstLevelActivity;
import com.obdavex.app.easymoney.activity.HomeActivity;
import com.obdavex.app.easymoney.model.entity.basis.CreateOrderEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import standin.ApiStandIn;

public class OrderTest extends AppTestBase {
    /**
     * Good form input shared by the tests; the preview and pay-again checks compare against the
     * four of them joined.
     */
    private static final String GOODS = "三月物业费", NAME = "张三", PHONE = "13812345678", ADDRESS = "3栋201";

    private static String text(Activity a, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    /** Types the amount and moves the focus on, as a user leaving the field. */
    private static void typeAmount(HomeActivity home, String amount) {
        // Focusing the amount field and then another field runs its focus-loss handling, which
        // formats the amount: 19.9 reads 19.90 afterwards.
        home.findViewById(R.id.easymoneyTotalMoney).requestFocus();
        type(home, R.id.easymoneyTotalMoney, amount);
        home.findViewById(R.id.customerName).requestFocus();
    }

    /** The state that every drawable of this resource shares, to tell the button's background. */
    private static Object background(HomeActivity home, int drawable) {
        // Drawables from one resource share a ConstantState, so assertSame on it tells the
        // background apart without comparing pixels.
        return home.getResources().getDrawable(drawable).getConstantState();
    }

    /** Fills the form with good input and taps create: the started preview intent. */
    private static Intent submitGoodOrder(HomeActivity home) {
        type(home, R.id.easymoneyDetails, GOODS);
        typeAmount(home, "19.9");
        type(home, R.id.customerName, NAME);
        type(home, R.id.customerPhone, PHONE);
        type(home, R.id.customerDetailAddress, ADDRESS);
        home.findViewById(R.id.createNewOrder).performClick();
        // getNextStartedActivity removes the intent it returns, so a later call gives the next one
        // or null.
        return shadowOf(home).getNextStartedActivity();
    }

    /** Opens the preview and waits until the stand-in's order shows. */
    private CommonFirstLevelActivity openPreview(HomeActivity home) throws Exception {
        final CommonFirstLevelActivity preview = open(submitGoodOrder(home));
        // Waiting on the status text rather than on the server makes sure the created order has
        // reached the screen.
        waitFor(() -> "待支付".equals(text(preview, R.id.orderdetails_paysuccess)));
        return preview;
    }

    /** Taps a pay way on the preview and opens the QR screen once its bitmap is set. */
    private CommonFirstLevelActivity openQrScreen(CommonFirstLevelActivity preview, int payWay) throws Exception {
        preview.findViewById(payWay).performClick();
        Intent intent = shadowOf(preview).getNextStartedActivity();
        // One CommonFirstLevelActivity hosts several screens told apart by the short extra "type";
        // the default 0 makes a missing extra fail the check.
        assertEquals((short) 102, intent.getShortExtra("type", (short) 0));
        final CommonFirstLevelActivity qr = open(intent);
        // The QR image may be set after the screen opens, so the test waits for the ImageView to
        // hold a drawable.
        waitFor(() -> ((ImageView) qr.findViewById(R.id.twoDimensionCode)).getDrawable() != null);
        return qr;
    }

    private static String decodeQr(Activity a) throws Exception {
        // The drawable must be a BitmapDrawable, or the cast throws ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.twoDimensionCode)).getDrawable()).getBitmap();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // Copies all w*h ARGB pixels row by row, stride w, into the array ZXing's
        // RGBLuminanceSource reads.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // PURE_BARCODE tells ZXing the image holds only the code with no scene around it, which a
        // generated bitmap meets; decode throws NotFoundException if it finds no code.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** Lets the clock run in 2 s steps (the poll's period) until the condition holds; false if it never does. */
    private static boolean pollSteps(int steps, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < steps; i++) {
            // Advancing the looper clock by one poll period makes one scheduled poll fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Then, for up to one second of real time, the looper is idled every 10 ms so a reply
            // posted back from another thread is handled; pollSteps(1, c) thus gives one poll and
            // about a second of waiting.
            for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(10)) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return true;
                }
            }
        }
        // Reached after steps × (2 s of looper time + 1 s real) without the condition ever
        // holding.
        return false;
    }

    @Test
    public void newOrderFormChecksFieldsThenOpensPreview() throws Exception {
        HomeActivity home = loginToHome();
        View button = home.findViewById(R.id.createNewOrder);
        // Before any input the create button has the gray background.
        assertSame(background(home, R.drawable.background_circular_rect_gray_login), button.getBackground().getConstantState());

        type(home, R.id.payeeItem, "请选择"); // as before the payee items arrive
        button.performClick();
        // The payee check runs before every other one.
        assertEquals("收款项目不能为空", ShadowToast.getTextOfLatestToast());
        type(home, R.id.payeeItem, ApiStandIn.OPERATION_PROJECT_TITLES[0]);
        // Each row's toast names the first check still failing, so the table pins the order of
        // checks: goods, amount, name, phone, address, phone format, amount ceiling, amount floor.
        // 100000 passes the emptiness check but fails "under 100000"; 1381234567 has ten digits
        // and fails the format; numbers starting 166 and 199 pass it.
        Object[][] steps = { // the field typed next (0: none), its text, then create's toast
                {0, null, "商品信息不能为空"},
                {R.id.easymoneyDetails, GOODS, "商品总价不能为空"},
                {R.id.easymoneyTotalMoney, "100000", "客户姓名不能为空"},
                {R.id.customerName, NAME, "客户电话不能为空"},
                {R.id.customerPhone, "1381234567", "客户地址不能为空"},
                {R.id.customerDetailAddress, ADDRESS, "手机号格式不对"},
                {R.id.customerPhone, "16612345678", "金额要小于10万"},
                {R.id.customerPhone, "19912345678", "金额要小于10万"},
                {R.id.customerPhone, PHONE, "金额要小于10万"},
                {R.id.easymoneyTotalMoney, "0", "金额要大于0"}};
        for (Object[] step : steps) {
            // 0 marks a step that types nothing, so the first click meets the empty goods field.
            if ((int) step[0] != 0) {
                type(home, (int) step[0], (String) step[1]);
            }
            button.performClick();
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
            // No failed check may start the preview.
            assertNull(shadowOf(home).getNextStartedActivity());
        }
        // The last table step left the same "above 0" toast, so resetting keeps the next assertion
        // from passing on that old toast.
        ShadowToast.reset();
        typeAmount(home, "."); // a lone point is no amount: leaving the field and create must not crash
        button.performClick();
        assertEquals("金额要大于0", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        // With every field filled the button turns blue even though the amount is still not valid.
        assertSame(background(home, R.drawable.background_circular_rect_blue_login), button.getBackground().getConstantState());

        Intent intent = submitGoodOrder(home);
        assertEquals("19.90", text(home, R.id.easymoneyTotalMoney));
        assertEquals(CommonFirstLevelActivity.class.getName(), intent.getComponent().getClassName());
        // 104 is the screen the preview tests open; the form travels there as a Serializable
        // CreateOrderEntity under "createOrder", amount as the formatted yuan string.
        assertEquals((short) 104, intent.getShortExtra("type", (short) 0));
        CreateOrderEntity order = (CreateOrderEntity) intent.getSerializableExtra("createOrder");
        assertEquals("19.90", order.getTotal_amount());
        assertEquals(GOODS + NAME + PHONE + ADDRESS, order.getDesc() + order.getContact() + order.getTel() + order.getAddress());
        // The payee typed as title 0 is sent as id 0, matched by position.
        assertEquals(ApiStandIn.OPERATION_PROJECT_IDS[0], order.getOperation_project_id());
    }

    @Test
    public void previewCreatesOrderInCentsAndShowsIt() throws Exception {
        CommonFirstLevelActivity preview = openPreview(loginToHome());
        // Opening the preview is what creates the order: exactly one on the server.
        assertEquals(1, server.orderCount());
        // 19.90 yuan went as 1990 cents (19.9 * 100 rounds, it does not truncate to 1989) and came back in yuan
        assertEquals("19.90", text(preview, R.id.orderdetails_money));
        assertEquals(ApiStandIn.OPERATION_PROJECT_TITLES[0], text(preview, R.id.payeeItem));
        assertEquals(ApiStandIn.MCH_TITLE, text(preview, R.id.payeePerson));
        assertEquals(ApiStandIn.PROJECT_TITLE, text(preview, R.id.orderdetails_community_name));
        assertEquals(GOODS + NAME + PHONE + ADDRESS, text(preview, R.id.orderdetails_commodity_info)
                + text(preview, R.id.orderdetails_customer_name) + text(preview, R.id.orderdetails_customer_phone)
                + text(preview, R.id.orderdetails_customer_address));
    }

    @Test
    public void payIconsDoNothingWhileNoOrderIsCreated() throws Exception {
        HomeActivity home = loginToHome();
        // Requests are refused only after login, so the preview's create request is the one that
        // fails.
        refuseRequests();
        CommonFirstLevelActivity preview = open(submitGoodOrder(home));
        waitFor(() -> "当前网络异常，请检查后重试。".equals(ShadowToast.getTextOfLatestToast()));
        preview.findViewById(R.id.wechatPay).performClick();
        preview.findViewById(R.id.aliPay).performClick();
        // With no order created, neither pay icon starts anything.
        assertNull(shadowOf(preview).getNextStartedActivity());
    }

    @Test
    public void wechatQrCodeShowsSuccessOncePaid() throws Exception {
        final CommonFirstLevelActivity qr = openQrScreen(openPreview(loginToHome()), R.id.wechatPay);
        // Read after the preview opened, so this is the order just created.
        String orderId = server.lastOrderId();
        // The QR holds a pay URL per pay way: WeiXin here, AliPay in the expiry test, each ending
        // in the order id.
        assertEquals("http://pay.example/WeiXin/" + orderId, decodeQr(qr));
        assertEquals("请使用微信扫描此二维码缴费", text(qr, R.id.twocode_pay_way));
        String countdown = text(qr, R.id.effectiveTime);
        // The countdown shows as mm:ss.
        assertTrue(countdown, countdown.matches("\\d\\d:\\d\\d"));

        Callable<Boolean> success = () -> qr.findViewById(R.id.paySuccessPart).isShown();
        // One 2 s step fires one poll while the order is unpaid, so the success part stays hidden;
        // the same step also moves the countdown on.
        assertFalse(pollSteps(1, success)); // first poll: still pending
        assertNotEquals(countdown, text(qr, R.id.effectiveTime)); // the countdown runs
        // Marking the order paid on the server lets the next poll see it.
        server.markPaid(orderId);
        assertTrue(pollSteps(1, success));
        assertEquals("订单号：" + orderId, text(qr, R.id.orderId));
        // On success the QR part is hidden.
        assertFalse(qr.findViewById(R.id.twoDimensionCodePart).isShown());
    }

    @Test
    public void expiredOrderShowsOvertimeAndPaysAgainFromHome() throws Exception {
        // A 10 000 ms order lifetime lets the countdown run out within 10 s of looper time.
        server.setOrderLifetimeMillis(10000);
        HomeActivity home = loginToHome();
        CommonFirstLevelActivity qr = openQrScreen(openPreview(home), R.id.aliPay);
        assertEquals("http://pay.example/AliPay/" + server.lastOrderId(), decodeQr(qr));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // the countdown runs out
        assertTrue(qr.findViewById(R.id.orderOvertime).isShown());
        assertFalse(qr.findViewById(R.id.twoDimensionCodePart).isShown());

        // the form is changed after the first order; "pay again" fills it from the expired order
        type(home, R.id.easymoneyDetails, "");
        type(home, R.id.easymoneyTotalMoney, "");
        type(home, R.id.customerName, "");
        qr.findViewById(R.id.rePayOrder).performClick();
        Intent again = shadowOf(qr).getNextStartedActivity();
        ActivityInfo info = home.getPackageManager().getActivityInfo(again.getComponent(), 0);
        assertEquals(HomeActivity.class.getName(), info.name);
        // Robolectric does not reuse an activity by itself, so the manifest's launch mode is
        // checked and the intent is then delivered by hand.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        // singleTask: the intent reaches the existing Home's onNewIntent (what ActivityController.newIntent calls)
        ReflectionHelpers.callInstanceMethod(Activity.class, home, "onNewIntent", ClassParameter.from(Intent.class, again));
        // Home refills the amount, every text field and the payee from the expired order the
        // intent carries, overwriting the cleared fields.
        assertEquals("19.90", text(home, R.id.easymoneyTotalMoney));
        assertEquals(GOODS + NAME + PHONE + ADDRESS, text(home, R.id.easymoneyDetails) + text(home, R.id.customerName)
                + text(home, R.id.customerPhone) + text(home, R.id.customerDetailAddress));
        assertEquals(ApiStandIn.OPERATION_PROJECT_TITLES[0], text(home, R.id.payeeItem));
    }
}

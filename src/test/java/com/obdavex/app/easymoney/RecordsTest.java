/*
 * Robolectric tests of the order records: the paged list with pull-up to load more and pull-down
 * to refresh, the details screen for each pay status, the filter screen's pickers and date checks,
 * the filtered list, and export by e-mail. Orders are put straight on the server with chosen
 * creation times, then screens are reached by tapping through Home and opening the intent the
 * previous activity started; openNext checks its type (101 records, 402 details, 201 filter, 301
 * filtered list). pull drives the PullToRefreshLayout with synthetic touch events, and pick drags
 * the date picker's wheels the same way.
 */
package com.obdavex.app.easymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obdavex.app.easymoney.activity.HomeActivity;
import com.obdavex.app.easymoney.model.entity.basis.CreateOrderEntity;
import com.obdavex.app.easymoney.widget.PullableListView.PullToRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import standin.ApiStandIn;

public class RecordsTest extends AppTestBase {
    /**
     * Both in milliseconds: MINUTE is 60 000 and DAY 86 400 000.
     */
    private static final long MINUTE = 60_000L, DAY = 24 * 60 * MINUTE;
    /**
     * The tests expect id 1 to show as 停车费 and id 2 as 维修基金 on the screens.
     */
    private static final String[] PAYEES = ApiStandIn.OPERATION_PROJECT_IDS;
    private static final String NET_ERROR = "当前网络异常，请检查后重试。";

    /** Creates n orders one minute apart, the last at `last`; returns their ids, newest first. */
    private List<String> createOrders(int n, long last, String payee) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Order i is created (n-1-i) minutes before last, so i = n-1 lands on last; adding at
            // index 0 puts the newest first. The amount is 1000+i in cents, shown in yuan: i = 34
            // gives 10.34.
            ids.add(0, server.createOrder(last - (n - 1 - i) * MINUTE, payee, "物品" + i, String.valueOf(1000 + i),
                    "客户" + i, "1380000" + (1000 + i), "地址" + i));
        }
        return ids;
    }

    /** The texts of the views with these ids under root, joined by "|". */
    private static String texts(View root, int... ids) {
        // Throws ClassCastException if an id names a view that is not a TextView.
        return Arrays.stream(ids).mapToObj(id -> ((TextView) root.findViewById(id)).getText()).collect(Collectors.joining("|"));
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** A row as the adapter shows it: number|goods|order id|customer|amount|status|time. */
    private static String row(ListView list, int position) {
        // getView with a null convertView builds a fresh row, so any position can be read whether
        // or not it is on screen.
        return texts(list.getAdapter().getView(position, null, list), R.id.item_order_list_number,
                R.id.item_order_list_settlement_date, R.id.item_order_list_settlement_id, R.id.item_order_list_settlement_total,
                R.id.item_order_list_settlement_money, R.id.item_order_list_settlement_state, R.id.item_order_list_settlement_time);
    }

    private static List<String> shownIds(ListView list) {
        // Field 2 of a row is the order id; the bar is escaped because split takes a regular
        // expression.
        return IntStream.range(0, list.getCount()).mapToObj(i -> row(list, i).split("\\|")[2]).collect(Collectors.toList());
    }

    /** Opens the screen the activity started last, checking its type, once its order list (if any) has loaded. */
    private static Activity openNext(Activity from, int type) throws Exception {
        // A missing intent makes the next line throw NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals((short) type, intent.getShortExtra("type", (short) 0));
        Activity next = open(intent);
        ListView list = next.findViewById(R.id.content_view);
        // A screen without content_view gives null and passes at once; otherwise it waits for rows
        // or for the empty page.
        waitFor(() -> list == null || list.getCount() > 0 || next.findViewById(R.id.default_page).isShown());
        return next;
    }

    /** Home's records icon → the records screen (101). */
    private static Activity openRecords(HomeActivity home) throws Exception {
        home.findViewById(R.id.toOrderNote).performClick();
        // 101 is the records screen.
        return openNext(home, 101);
    }

    /** Once the layout is at rest (state normal, no pull left either way): list to its top (dy > 0) or end, then a finger drag of dy px. */
    private static void pull(Activity a, int dy) throws Exception {
        PullToRefreshLayout layout = a.findViewById(R.id.refresh_view);
        // state and pullUpY are read by reflection; waiting until they and pullDownY are at rest,
        // with the child back at top 0, makes each pull start from the same place.
        waitFor(() -> ReflectionHelpers.<Integer>getField(layout, "state") == PullToRefreshLayout.STATE_NORMAL
                && layout.pullDownY == 0 && ReflectionHelpers.<Float>getField(layout, "pullUpY") == 0
                && layout.getChildAt(0).getTop() == 0);
        ListView list = a.findViewById(R.id.content_view);
        // Positive dy pulls down to refresh, so the list goes to its first row; negative pulls up
        // to load more, so it goes to its last.
        list.setSelection(dy > 0 ? 0 : list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle(); // lays the window out
        long t = SystemClock.uptimeMillis();
        // The finger starts 10 px inside the edge it moves away from.
        float x = layout.getWidth() / 2f, y = dy > 0 ? 10 : layout.getHeight() - 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            // Twenty moves 10 ms apart split dy evenly: dy = -120 steps 6 px each.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 20f, 0));
        }
        // The finger lifts at t + 210, at the full offset dy.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 210, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    @Test
    public void recordsListPagesAndReloads() throws Exception {
        long now = System.currentTimeMillis();
        List<String> ids = createOrders(35, now, PAYEES[0]);
        Activity records = openRecords(loginToHome());
        ListView list = records.findViewById(R.id.content_view);
        // The first page holds the 30 newest.
        assertEquals(ids.subList(0, 30), shownIds(list));
        String time = new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(now));
        // Row 0 is the newest: number 35, goods 34, 1034 cents as 10.34, still pending, time to
        // the minute.
        assertEquals("35|物品34|" + ids.get(0) + "|客户34|10.34|待支付|" + time, row(list, 0));

        pull(records, -120); // about 55 px: past the footer (50 px), short of the header (60 px)
        waitFor(() -> list.getCount() == 35);
        assertEquals(ids, shownIds(list));
        // Order 0 is 34 minutes old, beyond the 15-minute pay window the details screen gives, so
        // it shows closed.
        assertTrue(row(list, 34).startsWith("1|物品0|" + ids.get(34) + "|客户0|10.00|交易关闭|"));
        pull(records, -300);
        waitFor(() -> "暂无更多".equals(ShadowToast.getTextOfLatestToast()));
        // After all 35 rows a further pull gives the "no more" toast and the count stays.
        assertEquals(35, list.getCount());

        // A new order at 50 cents under payee 1, newer than all others.
        String newest = server.createOrder(System.currentTimeMillis(), PAYEES[1], "新物品", "50", "新客户", "13900000000", "新地址");
        pull(records, 300);
        waitFor(() -> list.getCount() == 30);
        // Refresh reloads only the first page of 30, now led by the new order numbered 36 and
        // shown as 0.50.
        assertTrue(row(list, 0).startsWith("36|新物品|" + newest + "|新客户|0.50|待支付|"));
    }

    @Test
    public void recordsPullUpAfterFailedLoads() throws Exception {
        List<String> ids = createOrders(35, System.currentTimeMillis(), PAYEES[0]);
        HomeActivity home = loginToHome();
        // Requests are refused before records opens, so its first page fails.
        refuseRequests();
        home.findViewById(R.id.toOrderNote).performClick();
        Activity records = open(shadowOf(home).getNextStartedActivity());
        ListView list = records.findViewById(R.id.content_view);
        waitFor(() -> NET_ERROR.equals(ShadowToast.getTextOfLatestToast()));
        server.start();
        server.useAsProxy();
        // With the server back, the pull-up must do nothing because no page has loaded yet.
        pull(records, -300); // no page has loaded: nothing to load, the pull ends
        pull(records, 300);
        // The pull-down then loads the first page.
        waitFor(() -> list.getCount() == 30);

        refuseRequests();
        ShadowToast.reset();
        pull(records, -300);
        // The second page fails this time.
        waitFor(() -> NET_ERROR.equals(ShadowToast.getTextOfLatestToast()));
        server.start();
        server.useAsProxy();
        pull(records, -300); // the failed page is asked for again
        waitFor(() -> list.getCount() == 35);
        // All 35 show in order, so the retried page neither skipped nor repeated rows.
        assertEquals(ids, shownIds(list));
    }

    /** Taps a row: the details screen (402) once the order shows. */
    private static Activity openDetails(Activity list, int position, String orderId) throws Exception {
        shadowOf((ListView) list.findViewById(R.id.content_view)).performItemClick(position);
        Activity details = openNext(list, 402);
        // The screen is ready once its id field shows the tapped order.
        waitFor(() -> orderId.equals(texts(root(details), R.id.orderdetails_orderid)));
        return details;
    }

    /** The details' fields joined by "|", then which of the pay buttons and "rePay" show. */
    private static String details(Activity d) {
        return texts(root(d), R.id.orderdetails_community_name, R.id.orderdetails_money, R.id.orderdetails_paysuccess,
                R.id.details_payee_item, R.id.details_payee_person, R.id.orderdetails_commodity_info,
                R.id.orderdetails_customer_name, R.id.orderdetails_customer_phone, R.id.orderdetails_customer_address,
                R.id.orderdetails_pay_way, R.id.orderdetails_starttime, R.id.orderdetails_accounts_status,
                R.id.orderdetails_ordercreater) + (d.findViewById(R.id.payWayPart).isShown() ? "|pay" : "")
                + (d.findViewById(R.id.rePayPart).isShown() ? "|rePay" : "");
    }

    @Test
    public void detailsShowEachPayStatus() throws Exception {
        long now = System.currentTimeMillis();
        // Three orders 20, 10 and 0 minutes old; 2500, 100 and 19990 cents show as 25.00, 1.00 and
        // 199.90.
        String closed = server.createOrder(now - 20 * MINUTE, PAYEES[1], "旧物品", "2500", "李四", "13911112222", "2栋101");
        String paid = server.createOrder(now - 10 * MINUTE, PAYEES[2], "维修", "100", "王五", "13933334444", "5栋");
        String pending = server.createOrder(now, PAYEES[1], "车位", "19990", "赵六", "13955556666", "车库");
        server.markPaid(paid);
        HomeActivity first = loginToHome();
        // singleTask Home, kept through its controller so that "rePay" can reach its onNewIntent
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(first, HomeActivity.class)).setup();
        Activity records = openRecords(home.get());
        SimpleDateFormat format = new SimpleDateFormat(ApiStandIn.TIME_FORMAT);

        // Newest first, so position 0 is the pending order.
        Activity d = openDetails(records, 0, pending);
        // Pending: no pay way yet ("---"), not settleable, and the pay buttons show.
        assertEquals(ApiStandIn.PROJECT_TITLE + "|199.90|待支付，请于订单创建15分钟内完成支付，以免订单超时|停车费|"
                + ApiStandIn.MCH_TITLE + "|车位|赵六|13955556666|车库|---|" + format.format(new Date(now)) + "|不可结算|"
                + ApiStandIn.USERNAME + "|pay", details(d));
        assertEquals("---", texts(root(d), R.id.orderdetails_paytime));
        d.findViewById(R.id.wechatPay).performClick();
        Activity qr = openNext(d, 102);
        // The QR screen opened from details shows the order's payee.
        assertTrue(texts(root(qr), R.id.orderInfoCommunity).startsWith("收款项目：停车费\n"));

        d = openDetails(records, 1, paid);
        assertEquals(ApiStandIn.PROJECT_TITLE + "|1.00|支付成功|维修基金|" + ApiStandIn.MCH_TITLE + "|维修|王五|13933334444|5栋|---|"
                + format.format(new Date(now - 10 * MINUTE)) + "|未结算|" + ApiStandIn.USERNAME, details(d));
        // The pay time is when markPaid ran, no earlier than one second before now.
        assertTrue(format.parse(texts(root(d), R.id.orderdetails_paytime)).getTime() >= now - 1000);

        d = openDetails(records, 2, closed);
        // Closed: no pay buttons, rePay shown; the regular expression pins only the amount,
        // status, payee and the trailing rePay.
        assertTrue(details(d).matches("[^|]+\\|25\\.00\\|交易关闭\\|停车费\\|.*\\|rePay"));
        d.findViewById(R.id.rePay).performClick();
        Intent again = shadowOf(d).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), again.getComponent().getClassName());
        // The controller delivers the intent to this Home's onNewIntent, as singleTask would.
        home.newIntent(again);
        assertEquals("25.00|旧物品|李四|13911112222|2栋101|停车费", texts(root(home.get()), R.id.easymoneyTotalMoney,
                R.id.easymoneyDetails, R.id.customerName, R.id.customerPhone, R.id.customerDetailAddress, R.id.payeeItem));
        home.get().findViewById(R.id.createNewOrder).performClick(); // the new order goes to the shown payee
        Intent preview = shadowOf(home.get()).getNextStartedActivity();
        // Payee 1 carried over from the closed order.
        assertEquals(PAYEES[1], ((CreateOrderEntity) preview.getSerializableExtra("createOrder")).getOperation_project_id());
    }

    /** Home → records → "筛选": the filter screen (201). */
    private Activity openFilter() throws Exception {
        Activity records = openRecords(loginToHome());
        records.findViewById(R.id.title_bar_right_txt).performClick();
        return openNext(records, 201);
    }

    /** Taps a field and picks the item from its list dialog; returns all the dialog's items. */
    private static List<String> choose(Activity filter, int field, String item) throws Exception {
        // The dialog before the tap is kept so a new one is known by identity; the tap is repeated
        // until a new dialog opens.
        Dialog before = ShadowDialog.getLatestDialog();
        waitFor(() -> { // the payee field does nothing until the stand-in's payee items have arrived
            filter.findViewById(field).performClick();
            return ShadowDialog.getLatestDialog() != before;
        });
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.meun_listview);
        // populateItems makes the ListView create its children, which getChildAt needs.
        shadowOf(list).populateItems();
        List<String> items = IntStream.range(0, list.getCount()).mapToObj(i -> texts(list.getChildAt(i), R.id.text))
                .collect(Collectors.toList());
        shadowOf(list).performItemClick(items.indexOf(item));
        // The picked item shows in the tapped field.
        assertEquals(item, texts(root(filter), field));
        return items;
    }

    /** Taps a date field, drags one of the picker's wheels `rows` rows (negative: earlier) and confirms. */
    private static String pick(Activity filter, int field, int wheelId, int rows) {
        filter.findViewById(field).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        View wheel = picker.findViewById(wheelId);
        long t = SystemClock.uptimeMillis();
        // rows = 1 drags 40 px up, from 100 to 60; rows = -2 drags 80 px down, to 180.
        int y = 100 - 40 * rows; // about one row per 40 px; the slow end of the drag leaves no fling
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 100, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 20, y, 0));
        // Repeating the point 490 ms later leaves no speed at release.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 20, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 20, y, 0));
        // Two seconds of looper time let the wheel settle before confirm is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        picker.findViewById(R.id.txtConfirm).performClick();
        // Confirm closes the picker.
        assertFalse(picker.isShowing());
        return texts(root(filter), field);
    }

    /** Picks `years` years from today on the year wheel. */
    private static String pickYear(Activity filter, int field, int years) {
        Calendar today = Calendar.getInstance();
        String picked = pick(filter, field, R.id.wheelYear, years);
        // Only the year moves; the month stays today's, +1 because Calendar counts months from 0,
        // and the day may vary.
        assertTrue(picked, picked.startsWith((today.get(Calendar.YEAR) + years) + "-" + (today.get(Calendar.MONTH) + 1) + "-"));
        return picked;
    }

    /** The date as the filter shows it, e.g. 2017-3-5. */
    private static String ymd(Calendar c) {
        // Unpadded, so 5 March shows as 2017-3-5 and not 2017-03-05.
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    @Test
    public void filterPickersAndDateChecks() throws Exception {
        // One order so the records screen has rows before the filter is opened from it.
        createOrders(1, System.currentTimeMillis(), PAYEES[0]);
        Activity filter = openFilter();
        Calendar monthAgo = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
        monthAgo.add(Calendar.MONTH, -1); // on the 31st of a month after a shorter one: that month's last day
        // The start field defaults to one month before today in GMT+8.
        assertEquals(ymd(monthAgo), texts(root(filter), R.id.select_start_ordertime_text));
        assertEquals(Arrays.asList(ApiStandIn.OPERATION_PROJECT_TITLES), choose(filter, R.id.select_payee_project, "停车费"));
        assertEquals(Arrays.asList("全部", "待支付", "支付成功", "交易超时"), choose(filter, R.id.select_pay_success_text, "支付成功"));
        assertEquals(Arrays.asList("全部", "未结算", "申请结算中", "结算成功", "结算失败"),
                choose(filter, R.id.select_accounts_success_text, "未结算"));

        String start = pickYear(filter, R.id.select_start_ordertime_text, 1);
        filter.findViewById(R.id.select_search).performClick();
        // A start a year ahead is refused, and the field no longer holds the picked date.
        assertEquals("请选择正确的订单起始时间日期范围", ShadowToast.getTextOfLatestToast());
        assertNotEquals(start, texts(root(filter), R.id.select_start_ordertime_text));

        pickYear(filter, R.id.select_start_ordertime_text, -1);
        pickYear(filter, R.id.select_stop_ordertime_text, -2);
        filter.findViewById(R.id.select_search).performClick();
        // A stop two years back against a start one year back is refused before any search starts.
        assertEquals("结束时间不能小于起始时间", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(filter).getNextStartedActivity());

        Calendar today = Calendar.getInstance();
        Calendar monthEnd = Calendar.getInstance();
        monthEnd.set(Calendar.DAY_OF_MONTH, today.getActualMaximum(Calendar.DAY_OF_MONTH));
        // Dragging the day wheel 31 rows stops at its end, the last day of this month, whatever
        // today is.
        assertEquals(ymd(monthEnd), pick(filter, R.id.select_stop_ordertime_text, R.id.wheelDate, 31)); // the day wheel's end
        filter.findViewById(R.id.select_stop_ordertime_text).performClick(); // confirmed unchanged: today
        ShadowDialog.getLatestDialog().findViewById(R.id.txtConfirm).performClick();
        // Confirming an untouched picker sets the stop field to today.
        assertEquals(ymd(today), texts(root(filter), R.id.select_stop_ordertime_text));
        search(filter);
    }

    /**
     * 35 paid 停车费 orders from about 540 days ago match a filter from two years back to one year back;
     * one order each misses by date (either side), payee or pay status. Returns the filter screen.
     */
    private Activity filterPaidParkingOrders(List<String> matching) throws Exception {
        // 540 days back lies between the start two years back and the stop one year back.
        long then = System.currentTimeMillis() - 540 * DAY;
        matching.addAll(createOrders(35, then, PAYEES[1]));
        List<String> paid = new ArrayList<>(matching);
        // Misses by date before the range: 840 days back.
        paid.addAll(createOrders(1, then - 300 * DAY, PAYEES[1]));
        // Misses by date after the range: today.
        paid.addAll(createOrders(1, System.currentTimeMillis(), PAYEES[1]));
        // Misses by payee: id 0.
        paid.addAll(createOrders(1, then, PAYEES[0]));
        // Misses by pay status: the one order not marked paid.
        createOrders(1, then, PAYEES[1]);
        for (String id : paid) {
            server.markPaid(id);
        }
        Activity filter = openFilter();
        choose(filter, R.id.select_payee_project, "停车费");
        choose(filter, R.id.select_pay_success_text, "支付成功");
        choose(filter, R.id.select_accounts_success_text, "未结算");
        pickYear(filter, R.id.select_start_ordertime_text, -2);
        pickYear(filter, R.id.select_stop_ordertime_text, -1);
        return filter;
    }

    private static Activity search(Activity filter) throws Exception {
        filter.findViewById(R.id.select_search).performClick();
        return openNext(filter, 301);
    }

    @Test
    public void filteredListShowsOnlyMatchesPaged() throws Exception {
        List<String> matching = new ArrayList<>();
        Activity filter = filterPaidParkingOrders(matching);
        Activity found = search(filter);
        ListView list = found.findViewById(R.id.content_view);
        // The first page holds 30 of the 35 matches, newest first.
        assertEquals(matching.subList(0, 30), shownIds(list));
        // The newest match is number 35 with 1034 cents as 10.34, shown paid.
        assertTrue(row(list, 0).startsWith("35|物品34|" + matching.get(0) + "|客户34|10.34|支付成功|"));
        pull(found, -300);
        waitFor(() -> list.getCount() == 35);
        assertEquals(matching, shownIds(list));
        pull(found, -300);
        waitFor(() -> "暂无更多".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(35, list.getCount());
        pull(found, 300);
        // Refresh brings back only the first page of 30.
        waitFor(() -> list.getCount() == 30);

        // The other filter fields are kept, so with "pending" none of the old orders match.
        choose(filter, R.id.select_pay_success_text, "待支付"); // none of the old ones
        Activity none = search(filter);
        assertTrue(none.findViewById(R.id.default_page).isShown());
        assertFalse(none.findViewById(R.id.list_page).isShown());
        // With no rows, the list and the export text are hidden and the empty page shows.
        assertFalse(none.findViewById(R.id.title_bar_right_txt).isShown());
    }

    @Test
    public void exportSendsMatchingOrdersAfterConfirm() throws Exception {
        List<String> matching = new ArrayList<>();
        // On the filtered list the title bar's right text is export.
        TextView export = search(filterPaidParkingOrders(matching)).findViewById(R.id.title_bar_right_txt);
        export.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog shows the e-mail the export goes to.
        assertEquals(ApiStandIn.EMAIL, texts(confirm.getWindow().getDecorView(), R.id.confirm_content));
        confirm.findViewById(R.id.confirm_left_btn).performClick();
        assertFalse(confirm.isShowing());
        Thread.sleep(300); // time enough for a request to reach the stand-in
        // The left button cancels: no export reaches the server within 300 ms of real time.
        assertNull(server.lastExport());

        export.performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.confirm_right_btn).performClick();
        // A new dialog replaces the confirm once the export has answered.
        waitFor(() -> ShadowDialog.getLatestDialog() != again);
        assertEquals(ApiStandIn.EMAIL, server.lastExport().email);
        // Exactly the 35 matches, newest first, go to the login's e-mail.
        assertEquals(matching, server.lastExport().orderIds);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("订单导出结果已发送至邮箱，请查收", texts(done.getWindow().getDecorView(), R.id.confirm_message));
        done.findViewById(R.id.confirm_right_btn).performClick();
        // The result dialog closes on its right button.
        assertFalse(done.isShowing());
    }
}

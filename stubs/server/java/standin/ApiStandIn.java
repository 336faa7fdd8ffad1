/*
 * Stand-in for the app's back end (every URL in http/ApiService.java) and for the download host of
 * its update, which can't be had. Written from the app's callers: one in-process HttpServer on
 * 127.0.0.1 that keeps real state and computes every answer from the requests it got. The app reaches
 * it through the JVM proxy (useAsProxy): http://api.example/..., http://app_public.example/... and
 * http://downloads.example/... all arrive here and are routed on the path. Payment itself (WeChat Pay /
 * Alipay) is not rebuilt: orders stay unpaid until a test calls markPaid.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

public class ApiStandIn {
    // Reply codes, same meaning as the app's EntityWrapper constants.
    public static final int CODE_SUCCESS = 1001;
    /** Failure with a message (wrong password, bad field, unknown order). */
    public static final int CODE_FAILURE = 1002;
    public static final int CODE_TOKEN_EXPIRED = 1003;
    /** Unknown or logged-out access token. */
    public static final int CODE_NOT_LOGIN = 1004;
    public static final int CODE_ACCOUNT_ABNORMAL = 1005;

    // Seed data: the one account, its project, its payee items ("operation projects"), the merchant.
    public static final String USERNAME = "staff01";
    public static final String PASSWORD = "pass1234";
    public static final String EMAIL = "staff01@merchant.example";
    public static final String PROJECT_ROW_ID = "12";
    public static final String PROJECT_ID = "P1001";
    public static final String PROJECT_TITLE = "阳光花园物业收费";
    public static final String PROJECT_CREATE_TIME = "2017-03-01 09:00:00";
    public static final String[] OPERATION_PROJECT_IDS = {"301", "302", "303"};
    public static final String[] OPERATION_PROJECT_TITLES = {"物业费", "停车费", "维修基金"};
    public static final String MCH_TITLE = "阳光花园物业服务有限公司";

    public static final String WRONG_PASSWORD_MSG = "用户名或密码错误";
    public static final long DEFAULT_ORDER_LIFETIME_MILLIS = 15 * 60 * 1000L;
    /** The app's versionCode (manifest); default lowest and newest version. */
    public static final int APP_VERSION_CODE = 1;
    public static final String VERSION_CONTENT = "发现新版本，请更新";
    public static final String DOWNLOAD_PATH = "/easymoney.apk";
    public static final String DOWNLOAD_URL = "http://downloads.example" + DOWNLOAD_PATH;
    public static final long APK_LAST_MODIFIED = 1496275200000L; // 2017-06-01 00:00:00 GMT
    public static final int APK_SIZE = 5000;
    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** What the last /v1/order/export built. */
    public static class Export {
        public final String email;
        public final List<String> orderIds;

        Export(String email, List<String> orderIds) {
            this.email = email;
            this.orderIds = orderIds;
        }
    }

    static class Order {
        String orderId, operationProjectId, title, desc, totalAmount, contact, tel, address;
        String payChannel, payTime = ""; // no pay_channel is sent until a pay way is chosen
        long created, expires;
        boolean paid;
    }

    private final Set<String> liveTokens = new HashSet<>();
    private final Set<String> expiredTokens = new HashSet<>();
    private final Set<String> refreshTokens = new HashSet<>();
    private String currentToken;
    private final List<Order> orders = new ArrayList<>(); // oldest first
    private int orderSeq;
    private long orderLifetime = DEFAULT_ORDER_LIFETIME_MILLIS;
    private int lowestVersion = APP_VERSION_CODE, newestVersion = APP_VERSION_CODE;
    private String downloadUrl = DOWNLOAD_URL;
    private Export lastExport;
    private HttpServer server;

    public synchronized int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return port();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Sends the JVM's plain-http traffic (OkHttp 2.7, HttpURLConnection) to this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    public void stop() {
        if (String.valueOf(port()).equals(System.getProperty("http.proxyPort"))) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        server.stop(0);
    }

    // ---- test-only calls ----

    public synchronized void markPaid(String orderId) {
        Order o = find(orderId);
        if (o == null) throw new IllegalArgumentException("unknown order " + orderId);
        o.paid = true;
        o.payTime = format(System.currentTimeMillis());
    }

    /** Lifetime of orders created from now on. */
    public synchronized void setOrderLifetimeMillis(long millis) {
        orderLifetime = millis;
    }

    public synchronized void setVersions(int lowest, int newest) {
        lowestVersion = lowest;
        newestVersion = newest;
    }

    /** The newest version's down_url (default DOWNLOAD_URL, on the download host). */
    public synchronized void setDownloadUrl(String url) {
        downloadUrl = url;
    }

    /** Makes the token (null: the current one) answer CODE_TOKEN_EXPIRED. */
    public synchronized void expireAccessToken(String token) {
        if (token == null) token = currentToken;
        if (liveTokens.remove(token)) expiredTokens.add(token);
    }

    /** The access token issued last (login or refresh); null before any. */
    public synchronized String currentAccessToken() {
        return currentToken;
    }

    public synchronized Export lastExport() {
        return lastExport;
    }

    public synchronized int orderCount() {
        return orders.size();
    }

    public synchronized String lastOrderId() {
        return orders.isEmpty() ? null : orders.get(orders.size() - 1).orderId;
    }

    /** Creates a pending order directly, as if made at createdMillis; returns its order_id. */
    public synchronized String createOrder(long createdMillis, String operationProjectId, String desc,
                                           String totalAmountCents, String contact, String tel, String address) {
        return addOrder(createdMillis, operationProjectId, "好易收-" + desc, desc, totalAmountCents,
                contact, tel, address).orderId;
    }

    /** The bytes served at DOWNLOAD_URL. */
    public static byte[] apkBytes() {
        byte[] b = new byte[APK_SIZE];
        for (int i = 0; i < b.length; i++) b[i] = (byte) (i * 131 + (i >> 8));
        return b;
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals(DOWNLOAD_PATH)) {
                download(ex);
                return;
            }
            Map<String, String> p = readForm(ex.getRequestBody());
            String body = route(path, p);
            if (body == null) {
                send(ex, 404, "text/plain", new byte[0], 0, 0);
            } else {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                send(ex, 200, "application/json;charset=UTF-8", bytes, 0, bytes.length);
            }
        } finally {
            ex.close();
        }
    }

    private String route(String path, Map<String, String> p) {
        switch (path) {
            case "/v1/user/login":
                if (!USERNAME.equals(p.get("uname")) || !PASSWORD.equals(p.get("passwd"))) {
                    return fail(WRONG_PASSWORD_MSG);
                }
                return ok(issueTokens());
            case "/api/community/account/refreshToken":
                if (!refreshTokens.remove(p.get("refresh_token"))) return fail("refresh_token无效");
                return ok(issueTokens());
            case "/api/version/lastVer":
                return ok(obj("lowest", obj("version", String.valueOf(lowestVersion), "content", VERSION_CONTENT),
                        "newest", obj("version", String.valueOf(newestVersion), "content", VERSION_CONTENT,
                                "down_url", downloadUrl)));
            case "/v1/user/logout":
            case "/v1/user/project":
            case "/v1/operation_project/list":
            case "/v1/order/create":
            case "/v1/order/pay":
            case "/v1/order/detail":
            case "/v1/order/list":
            case "/v1/order/export":
                String token = p.get("access_token");
                if (expiredTokens.contains(token) && !path.equals("/v1/user/logout")) {
                    return reply(CODE_TOKEN_EXPIRED, "access_token已过期", null);
                }
                if (!liveTokens.contains(token) && !expiredTokens.contains(token)) {
                    return reply(CODE_NOT_LOGIN, "登录已失效，请重新登录", null);
                }
                return account(path, token, p);
            default:
                return null;
        }
    }

    /** Endpoints that need a known access token. */
    private String account(String path, String token, Map<String, String> p) {
        switch (path) {
            case "/v1/user/logout":
                liveTokens.remove(token);
                expiredTokens.remove(token);
                return ok(null);
            case "/v1/user/project":
                return ok(obj("id", PROJECT_ROW_ID, "project_id", PROJECT_ID, "title", PROJECT_TITLE,
                        "create_time", PROJECT_CREATE_TIME));
            case "/v1/operation_project/list":
                JSONArray items = new JSONArray();
                for (int i = 0; i < OPERATION_PROJECT_IDS.length; i++) {
                    items.add(obj("operation_project_id", OPERATION_PROJECT_IDS[i],
                            "operation_project_title", OPERATION_PROJECT_TITLES[i]));
                }
                return ok(items);
            case "/v1/order/create":
                return createOrder(p);
            case "/v1/order/pay":
                Order o = find(p.get("order_id"));
                String channel = p.get("pay_channel");
                if (o == null) return fail("订单不存在");
                if (!"WeiXin".equals(channel) && !"AliPay".equals(channel)) return fail("参数错误：pay_channel");
                if (!"1".equals(payStatus(o))) return fail("订单不是待支付状态");
                o.payChannel = channel;
                return ok(obj("order_id", o.orderId, "pay_qrcode_content", "http://pay.example/" + channel + "/" + o.orderId));
            case "/v1/order/detail":
                Order d = find(p.get("order_id"));
                return d == null ? fail("订单不存在") : ok(toJson(d));
            case "/v1/order/list":
                List<Order> matches = filter(p);
                int offset = parseInt(p.get("offset"), 0);
                int limit = parseInt(p.get("limit"), 30);
                JSONArray list = new JSONArray();
                for (int i = offset; i < matches.size() && i < offset + limit; i++) list.add(toJson(matches.get(i)));
                return ok(obj("total", String.valueOf(matches.size()),
                        "total_page", limit > 0 ? (matches.size() + limit - 1) / limit : 0,
                        "page_num", offset + list.size(), "page_limit", limit, "list", list));
            default: // "/v1/order/export"
                List<String> ids = new ArrayList<>();
                for (Order e : filter(p)) ids.add(e.orderId);
                lastExport = new Export(EMAIL, ids);
                return ok(ids.size());
        }
    }

    private JSONObject issueTokens() {
        currentToken = UUID.randomUUID().toString();
        liveTokens.add(currentToken);
        String refresh = UUID.randomUUID().toString();
        refreshTokens.add(refresh);
        return obj("access_token", currentToken, "refresh_token", refresh, "user", obj("uname", USERNAME, "email", EMAIL));
    }

    private String createOrder(Map<String, String> p) {
        // The app sends the project's "id" as project_id; either id names the account's project.
        String projectId = p.get("project_id");
        if (!PROJECT_ID.equals(projectId) && !PROJECT_ROW_ID.equals(projectId)) return fail("参数错误：project_id");
        if (operationProjectTitle(p.get("operation_project_id")) == null) return fail("参数错误：operation_project_id");
        for (String field : new String[]{"title", "desc", "contact", "tel", "address"}) {
            if (isEmpty(p.get(field))) return fail("参数错误：" + field);
        }
        String amount = p.get("total_amount");
        if (amount == null || !amount.matches("\\d{1,9}") || Integer.parseInt(amount) <= 0) {
            return fail("参数错误：total_amount");
        }
        Order o = addOrder(System.currentTimeMillis(), p.get("operation_project_id"), p.get("title"),
                p.get("desc"), amount, p.get("contact"), p.get("tel"), p.get("address"));
        return ok(toJson(o));
    }

    private Order addOrder(long created, String operationProjectId, String title, String desc,
                           String amount, String contact, String tel, String address) {
        Order o = new Order();
        o.orderId = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(created)) + String.format("%04d", ++orderSeq);
        o.operationProjectId = operationProjectId;
        o.title = title;
        o.desc = desc;
        o.totalAmount = amount;
        o.contact = contact;
        o.tel = tel;
        o.address = address;
        o.created = created;
        o.expires = created + orderLifetime;
        orders.add(o);
        return o;
    }

    /** The account's orders matching the list/export filters, newest first; an empty value is no filter. */
    private List<Order> filter(Map<String, String> p) {
        String begin = day(p.get("begin_time")), end = day(p.get("end_time"));
        String project = !isEmpty(p.get("operation_project_id")) ? p.get("operation_project_id") : p.get("community_id");
        String keyword = p.get("keyword");
        List<Order> out = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            String created = format(o.created).substring(0, 10);
            if (isEmpty(p.get("order_id")) || o.orderId.equals(p.get("order_id")))
            if (isEmpty(p.get("pay_status")) || payStatus(o).equals(p.get("pay_status")))
            if (isEmpty(p.get("settle_status")) || settleStatus(o).equals(p.get("settle_status")))
            if (isEmpty(p.get("contact")) || o.contact.contains(p.get("contact")))
            if (isEmpty(p.get("tel")) || o.tel.contains(p.get("tel")))
            if (begin == null || created.compareTo(begin) >= 0)
            if (end == null || created.compareTo(end) <= 0)
            if (isEmpty(project) || o.operationProjectId.equals(project))
            if (isEmpty(keyword) || (o.orderId + "\n" + o.title + "\n" + o.desc + "\n" + o.contact + "\n" + o.tel
                    + "\n" + o.address).contains(keyword)) {
                out.add(o);
            }
        }
        return out;
    }

    private JSONObject toJson(Order o) {
        JSONObject j = new JSONObject(true);
        j.put("order_id", o.orderId);
        j.put("project_id", PROJECT_ID);
        j.put("project_title", PROJECT_TITLE);
        j.put("operation_project_id", o.operationProjectId);
        j.put("operation_project_title", operationProjectTitle(o.operationProjectId));
        j.put("mch_title", MCH_TITLE);
        j.put("uname", USERNAME);
        j.put("title", o.title);
        j.put("desc", o.desc);
        j.put("total_amount", o.totalAmount); // cents; the app divides by 100
        j.put("contact", o.contact);
        j.put("tel", o.tel);
        j.put("address", o.address);
        j.put("create_time", format(o.created));
        j.put("expire_time", format(o.expires));
        j.put("pay_status", payStatus(o));
        j.put("pay_channel", o.payChannel);
        j.put("pay_time", o.payTime);
        j.put("settle_status", settleStatus(o));
        return j;
    }

    /** "1" pending, "2" paid, "3" closed (expired unpaid). */
    private static String payStatus(Order o) {
        return o.paid ? "2" : System.currentTimeMillis() > o.expires ? "3" : "1";
    }

    /** "4" not yet settled (paid), "0" not settleable. */
    private static String settleStatus(Order o) {
        return o.paid ? "4" : "0";
    }

    private Order find(String orderId) {
        for (Order o : orders) if (o.orderId.equals(orderId)) return o;
        return null;
    }

    private static String operationProjectTitle(String id) {
        for (int i = 0; i < OPERATION_PROJECT_IDS.length; i++) {
            if (OPERATION_PROJECT_IDS[i].equals(id)) return OPERATION_PROJECT_TITLES[i];
        }
        return null;
    }

    private void download(HttpExchange ex) throws IOException {
        byte[] apk = apkBytes();
        SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        http.setTimeZone(TimeZone.getTimeZone("GMT"));
        ex.getResponseHeaders().set("Last-Modified", http.format(new Date(APK_LAST_MODIFIED)));
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = range != null && range.matches("bytes=\\d+-") ? Integer.parseInt(range.substring(6, range.length() - 1)) : 0;
        if (range == null) {
            send(ex, 200, "application/vnd.android.package-archive", apk, 0, apk.length);
        } else if (from < apk.length) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (apk.length - 1) + "/" + apk.length);
            send(ex, 206, "application/vnd.android.package-archive", apk, from, apk.length - from);
        } else {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + apk.length);
            send(ex, 416, "text/plain", apk, 0, 0);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body, int from, int length)
            throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, length == 0 ? -1 : length);
        OutputStream out = ex.getResponseBody();
        out.write(body, from, length);
        out.close();
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(buf.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }

    private static String ok(Object data) {
        return reply(CODE_SUCCESS, "成功", data);
    }

    private static String fail(String msg) {
        return reply(CODE_FAILURE, msg, null);
    }

    private static String reply(int code, String msg, Object data) {
        return obj("code", code, "msg", msg, "data", data).toJSONString();
    }

    /** An ordered JSON object from key, value, key, value... */
    private static JSONObject obj(Object... kv) {
        JSONObject j = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        return j;
    }

    private static String format(long millis) {
        return new SimpleDateFormat(TIME_FORMAT).format(new Date(millis));
    }

    /** A "yyyy-MM-dd" filter date made comparable with create_time (e.g. 2017-3-5 → 2017-03-05); null if empty. */
    private static String day(String s) {
        if (isEmpty(s)) return null;
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            return f.format(f.parse(s));
        } catch (ParseException e) {
            return s;
        }
    }

    private static int parseInt(String s, int fallback) {
        return s != null && s.matches("\\d{1,9}") ? Integer.parseInt(s) : fallback;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}

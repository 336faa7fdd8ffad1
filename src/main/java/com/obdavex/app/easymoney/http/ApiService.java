/*
 * Builds each backend call as a form-encoded POST. Every method picks a base address from
 * ApiConfig, appends a fixed path, puts its arguments into a new HashMap under the server's field
 * names and hands them to HttpManager.post with the caller's ResultCallback and tag. The returned
 * RequestCall wraps the enqueued OkHttp call, and the result arrives later through the callback.
 * HttpManager.buildRequest drops parameters left null, so optional filters can be passed as null
 * to omit them. The callback's declared type argument decides which class the reply JSON is parsed
 * into, so each callback type has to match what its endpoint returns.
 */
package com.obdavex.app.easymoney.http;

import com.obdavex.app.easymoney.log.DeviceUtil;
import com.obdavex.app.easymoney.model.entity.basis.CallBackCreateOrder;
import com.obdavex.app.easymoney.model.entity.basis.EntityWrapper;
import com.obdavex.app.easymoney.model.entity.basis.ExtraSuccessEntity;
import com.obdavex.app.easymoney.model.entity.basis.LoginEntity;
import com.obdavex.app.easymoney.model.entity.basis.LoginEntityWrapper;
import com.obdavex.app.easymoney.model.entity.basis.OrderDetailsEntity;
import com.obdavex.app.easymoney.model.entity.basis.OrderListEntity;
import com.obdavex.app.easymoney.model.entity.basis.OrderListEntityWrapper;
import com.obdavex.app.easymoney.model.entity.basis.PayTwoDimensionCodeEntity;
import com.obdavex.app.easymoney.model.entity.basis.PayeeItemListEntity;
import com.obdavex.app.easymoney.model.entity.basis.ProjectManagerEntity;
import com.obdavex.app.easymoney.model.entity.user.UpgradeInfoEntityWrapper;

import java.util.HashMap;

/**
 * Holds no state apart from the singleton, so methods can be called in any order. Every
 * access_token is supplied by the caller rather than read from storage here.
 */
public class ApiService {
    private static ApiService instance;

    /**
     * Created lazily on the first call, without locking.
     */
    public static ApiService getInstance() {
        if (instance == null)
            instance = new ApiService();
        return instance;
    }

    /*检查版本更新*/
    public com.obdavex.app.easymoney.http.RequestCall checkVersion(String clientId, ResultCallback<UpgradeInfoEntityWrapper> callback, Object status) {
        // This is the only call built on prodUrl. Its body sends appid, ApiConfig.env as type, and
        // the fixed terminal value android.
        String url = ApiConfig.prodUrl + "/api/version/lastVer";
        HashMap<String, String> parameters = new HashMap<String, String>();
        /**应用ID*/
        parameters.put("appid", clientId);
        /**应用环境*/
        parameters.put("type", ApiConfig.env);
        /**终端类型*/
        parameters.put("terminal", "android");

        // status becomes the request tag; buildRequest stores its toString() form and ignores null
        // or an empty string.
        return HttpManager.getInstance().post(url, parameters, callback, status);
    }


    /**
     * 用户登录
     */
    public com.obdavex.app.easymoney.http.RequestCall login(String username, String password, ResultCallback<LoginEntity> callback, Object status) {
        // The credentials go out as the uname and passwd form fields. On success, LoginCallback
        // saves them along with the returned token.
        String url = ApiConfig.devUrl + "/v1/user/login";
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("uname", username);
        parameters.put("passwd", password);
        return HttpManager.getInstance().post(url, parameters, callback, status);
    }

    /**
     * 获取当前用户授权项目列表
     */
    public com.obdavex.app.easymoney.http.RequestCall getProjects(String access_token, ResultCallback<ProjectManagerEntity> callback, Object status) {
        // Only the token is sent, and the reply is parsed as ProjectManagerEntity, the callback's
        // type argument.
        String url = ApiConfig.devUrl + "/v1/user/project";
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("access_token", access_token);
        return HttpManager.getInstance().post(url, parameters, callback, status);
    }

    /**
     * 获取订单列表
     *
     * @param access_token 接口访问凭证
     * @param order_id 订单号
     * @param pay_status 交易状态
     * @param refund_status 退款状态
     * @param settle_status 分账状态
     * @param contact 联系人姓名
     * @param tel 联系电话
     * @param begin_time 开始时间
     * @param end_time 结束时间
     * @param offset 查询偏移量
     * @param limit 最大返回数量
     * @param stat 统计信息
     * @param operation_project_id 运营主体ID
     */
    public com.obdavex.app.easymoney.http.RequestCall listOrders(String access_token,String order_id, String pay_status,String refund_status,
                                                                 String settle_status, String contact, String tel, String begin_time, String end_time,
                                                                 String offset, String limit, String stat, String operation_project_id,
                                                                 ResultCallback<OrderListEntity> callback, Object status) {
        // Every filter is a String, including offset, limit and stat, so paging numbers must be
        // formatted by the caller. Any filter left null is not sent at all.
        String url = ApiConfig.devUrl + "/v1/order/list";
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("access_token", access_token);
        parameters.put("order_id", order_id);
        parameters.put("pay_status", pay_status);
        parameters.put("refund_status", refund_status);
        parameters.put("settle_status", settle_status);
        parameters.put("contact", contact);
        parameters.put("tel", tel);
        parameters.put("begin_time", begin_time);
        parameters.put("end_time", end_time);
        // For example, offset "20" with limit "10" asks for at most ten rows after the first
        // twenty.
        parameters.put("offset", offset);
        parameters.put("limit", limit);
        parameters.put("stat", stat);
        parameters.put("operation_project_id", operation_project_id);

        return HttpManager.getInstance().post(url, parameters, callback, status);
    }

    /**
     * 导出订单
     *
     * @param access_token 接口访问凭证
     * @param order_id 订单号
     * @param pay_status 交易状态
     * @param refund_status 退款状态
     * @param settle_status 分账状态
     * @param contact 联系人
     * @param tel 联系电话
     * @param begin_time 开始时间
     * @param end_time 结束时间
     * @param operation_project_id 运营主体ID
     */
    public com.obdavex.app.easymoney.http.RequestCall exportOrders(String access_token,String order_id, String pay_status,String refund_status,
                                                                   String settle_status, String contact, String tel, String begin_time, String end_time,
                                                                   String operation_project_id, ResultCallback<ExtraSuccessEntity> callback, Object status) {
        // Sends the same filters as listOrders but without offset, limit and stat. The reply is
        // parsed only as ExtraSuccessEntity, so no order data is read back here.
        String url = ApiConfig.devUrl + "/v1/order/export";
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("access_token", access_token);
        parameters.put("order_id", order_id);
        parameters.put("pay_status", pay_status);
        parameters.put("refund_status", refund_status);
        parameters.put("settle_status", settle_status);
        parameters.put("contact", contact);
        parameters.put("tel", tel);
        parameters.put("begin_time", begin_time);
        parameters.put("end_time", end_time);
        parameters.put("operation_project_id", operation_project_id);

        return HttpManager.getInstance().post(url, parameters, callback, status);
    }

    /**
     * 获取当前用户运营主体列表
     */
    public com.obdavex.app.easymoney.http.RequestCall getOperationProjects(String access_token, ResultCallback<PayeeItemListEntity> callback, Object status) {
        // Only the token is sent, and the reply is parsed as PayeeItemListEntity.
        String url = ApiConfig.devUrl + "/v1/operation_project/list";
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("access_token", access_token);
        return HttpManager.getInstance().post(url, parameters, callback, status);
    }

    /**
     * 创建收款订单
     *
     * @param access_token 接口访问凭证
     * @param project_id 项目id
     * @param operation_project_id 运营主体id
     * @param title 订单标题
     * @param desc 订单描述
     * @param total_amount 订单总金额
     * @param contact 联系人名
     * @param tel 联系人电话
     * @param address 地址
     */
    public com.obdavex.app.easymoney.http.RequestCall createOrder(String access_token, String project_id,String operation_project_id, String title,String desc, String total_amount,
                                                                  String contact, String tel, String address,
                                                                  ResultCallback<CallBackCreateOrder> callback, Object status) {
        // Creates a payment order carrying both project_id and operation_project_id. The created
        // order comes back parsed as CallBackCreateOrder.
        String url = ApiConfig.devUrl + "/v1/order/create";
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("access_token", access_token);
        parameters.put("project_id", project_id);
        parameters.put("operation_project_id", operation_project_id);
        parameters.put("title", title);
        parameters.put("desc", desc);
        // The amount is sent as the string given, so any formatting or unit conversion has to
        // happen before this call.
        parameters.put("total_amount", total_amount);
        parameters.put("contact", contact);
        parameters.put("tel", tel);
        parameters.put("address", address);
        return HttpManager.getInstance().post(url, parameters, callback, status);
    }


    /**
     * 二维码生成
     *
     * @param access_token 接口访问凭证
     * @param order_id 订单id
     * @param pay_channel 支付通道号
     */
    public com.obdavex.app.easymoney.http.RequestCall payOrder(String access_token, String order_id,String pay_channel,
                                                               ResultCallback<PayTwoDimensionCodeEntity> callback, Object status) {
        // Asks for the payment QR code of an existing order on the chosen pay channel. The reply
        // is parsed as PayTwoDimensionCodeEntity.
        String url = ApiConfig.devUrl + "/v1/order/pay";
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("access_token", access_token);
        parameters.put("order_id", order_id);
        parameters.put("pay_channel", pay_channel);
        return HttpManager.getInstance().post(url, parameters, callback, status);
    }

    /**
     * 获取订单详情
     *
     * @param access_token 接口访问凭证
     * @param order_id 订单id
     */
    public com.obdavex.app.easymoney.http.RequestCall getOrderDetail(String access_token, String order_id, ResultCallback<OrderDetailsEntity> callback, Object status) {
        // Fetches a single order by its id, parsed as OrderDetailsEntity.
        String url = ApiConfig.devUrl + "/v1/order/detail";
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("access_token", access_token);
        parameters.put("order_id", order_id);
        return HttpManager.getInstance().post(url, parameters, callback, status);
    }

    /**
     * 刷新Token
     */
    public com.obdavex.app.easymoney.http.RequestCall refreshToken(String refreshToken, ResultCallback<LoginEntityWrapper> callback, Object status) {
        // Uses a different path prefix from the other calls. It sends the stored refresh token
        // together with this device's id as clientid. RequestCallback.refreshAndRetry sends it
        // when a reply reports an invalid access token.
        String url = ApiConfig.devUrl + "/api/community/account/refreshToken";

        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("refresh_token", refreshToken);
        // The client id comes from DeviceUtil on every call, so each refresh carries the current
        // device's identifier.
        parameters.put("clientid", DeviceUtil.getDeviceId());

        return HttpManager.getInstance().post(url, parameters, callback, status);
    }
    /**
     * 搜索订单列表
     *
     * @param access_token 接口访问凭证
     * @param keyword 关键字
     * @param pay_status 交易状态
     * @param refund_status 退款状态
     * @param settle_status 分账状态
     * @param operation_project_id 小区ID
     * @param offset 查询偏移量
     * @param limit 最大返回数量
     * @param stat 统计信息
     */
    public com.obdavex.app.easymoney.http.RequestCall searchOrders(String access_token,String keyword, String pay_status,String refund_status,
                                                                   String settle_status, String operation_project_id,
                                                                   String offset, String limit, String stat,
                                                                   ResultCallback<OrderListEntityWrapper> callback, Object status) {
        // Shares the list path with listOrders but sends keyword instead of the separate contact,
        // tel and time filters. Its reply is parsed as OrderListEntityWrapper rather than
        // OrderListEntity.
        String url = ApiConfig.devUrl + "/v1/order/list";
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("access_token", access_token);
        parameters.put("keyword", keyword);
        parameters.put("pay_status", pay_status);
        parameters.put("refund_status", refund_status);
        parameters.put("settle_status", settle_status);
        // The operation_project_id argument is sent under the key community_id, not
        // operation_project_id.
        parameters.put("community_id", operation_project_id);
        parameters.put("offset", offset);
        parameters.put("limit", limit);
        parameters.put("stat", stat);

        return HttpManager.getInstance().post(url, parameters, callback, status);
    }

    /**
     * 退出登录
     */
    public com.obdavex.app.easymoney.http.RequestCall logout(String access_token, ResultCallback<EntityWrapper> callback, Object status) {
        // Only the token is sent, and the reply is parsed as the base EntityWrapper type.
        String url = ApiConfig.devUrl + "/v1/user/logout";
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("access_token", access_token);
        return HttpManager.getInstance().post(url, parameters, callback, status);
    }


}

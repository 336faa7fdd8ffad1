/*
 * Mutable static settings for the HTTP layer: a base address per environment, an environment name
 * and an app key. ApiService builds every request address from devUrl except the version check,
 * which uses prodUrl and sends env as its type field.
 */
package com.obdavex.app.easymoney.http;

/**
 * Description:API请求配置
 * <p>
 * 多环境域名配置
 */
public class ApiConfig {

    /**
     * 开发环境
     */
    public static String devUrl = "http://192.168.197.28:10401";
    /**
     * 生产环境
     */
    public static String prodUrl = "http://app_public.example";
    /**
     * 测试环境
     */
    public static String testUrl = "http://test.mobile.example";

    /**
     * API接口文档
     */
    public static String docUrl = "http://192.168.197.26:10080/application/project/blob/develop/docs/community-app-home-api.md ";

    /**
     * 当前环境
     */
    public static String env = "test";

    public static String appKey = "YOUR_APP_KEY";
}

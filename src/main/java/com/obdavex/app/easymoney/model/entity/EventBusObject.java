/*
 * Describes one event: a string key naming what happened, taken from the constants in Key, plus an
 * optional payload held in an int type, an int id or an arbitrary object. Each constructor fills
 * the key and at most two of the payload fields, so a receiver must know from the key which fields
 * carry meaning. The fields cannot change after construction, since only getters are declared.
 */
package com.obdavex.app.easymoney.model.entity;

public class EventBusObject {

    /**
     * Each constant's value is its own name spelled out, so keys compare by string content with
     * equals rather than by reference.
     */
    public static class Key {

        // 用户状态改变
        public static final String EVENT_STATE_USER_EXIT = "EVENT_STATE_USER_EXIT";

        // 用户状态改变
        public static final String EVENT_STATE_USER_LOGIN = "EVENT_STATE_USER_LOGIN";

        public static final String EVENT_STATE_APP_LOGIN_UPGRADE = "EVENT_STATE_APP_LOGIN_UPGRADE";

        public static final String EVENT_STATE_MESSAGE_PUSH_CHANGE = "EVENT_STATE_MESSAGE_PUSH_CHANGE";

        public static final String EVENT_STATE_HOME_TAB_CONTENT_CHANGE = "EVENT_STATE_HOME_TAB_CONTENT_CHANGE";

        public static final String EVENT_STATE_HOME_TAB_ITEM_CHANGE = "EVENT_STATE_HOME_TAB_ITEM_CHANGE";

        public static final String EVENT_STATE_SETTING_IMAGE_CHANGE = "EVENT_STATE_SETTING_IMAGE_CHANGE";

        public static final String EVENT_STATE_SERVICE_COMMENT_CHANGE = "EVENT_STATE_SERVICE_COMMENT_CHANGE";

        //GPS改变通知
        public static final String EVENT_STATE_GPS_CHANGE = "EVENT_STATE_GPS_CHANGE";

        public static final String EVENT_STATE_SERVICE_START_CHANGE = "EVENT_STATE_SERVICE_START_CHANGE";

        public static final String EVENT_STATE_USER_INFO_CHANGE = "EVENT_STATE_USER_INFO_CHANGE";

        //用户登录刷新
        public static final String EVENT_STATE_USER_LOGIN_REFRESH = "EVENT_STATE_USER_LOGIN_REFRESH";

        public static final String EVENT_STATE_DETAILS_INTO_COMMUNITY_CHANGE = "EVENT_STATE_DETAILS_INTO_COMMUNITY_CHANGE";

        public static final String EVENT_STATE_MESSAGE_ADD_CHANGE = "EVENT_STATE_MESSAGE_ADD_CHANGE";

        public static final String EVENT_STATE_MSG_UNREAD_CHANGE = "EVENT_STATE_MSG_UNREAD_CHANGE";

        //消息数目
        public static final String EVENT_STATE_MESSAGE_COUNT_CHANGE = "EVENT_STATE_MESSAGE_COUNT_CHANGE";

    }

    private String key;

    /**
     * Stays 0 when the key-only or key-object constructor is used.
     */
    private int type;

    /**
     * Is -1 for every constructor except the three-argument one, which lets a receiver tell a
     * missing id from id 0.
     */
    private int id = -1;

    /**
     * Null unless the key-object constructor was used; receivers get it back as a plain Object.
     */
    private Object object;

    public void onEvent(EventBusObject eventBusObject) {
        // Comparing from the constant side means a null key simply fails the test instead of
        // throwing.
        if (Key.EVENT_STATE_USER_LOGIN.equals(eventBusObject.getKey())) {

        }
    }

    public void onEventMainThread(EventBusObject eventBusObject) {
        if (Key.EVENT_STATE_USER_LOGIN.equals(eventBusObject.getKey())) {

        }
    }

    public void onEventBackgroundThread(EventBusObject eventBusObject) {
        if (Key.EVENT_STATE_USER_LOGIN.equals(eventBusObject.getKey())) {

        }
    }

    public EventBusObject(String key) {
        this.key = key;
    }

    public EventBusObject(String key, int type) {
        this.key = key;
        this.type = type;
    }

    public EventBusObject(String key, int type, int id) {
        this.key = key;
        this.type = type;
        this.id = id;
    }

    public EventBusObject(String key, Object object) {
        this.key = key;
        this.object = object;
    }

    public String getKey() {
        return key;
    }

    public Object getObject() {
        return object;
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }
}

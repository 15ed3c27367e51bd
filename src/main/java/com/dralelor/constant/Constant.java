/*
 * Shared constants for the app: the backend base URL, a page size, a delay value, a channel name
 * and the key strings used for stored app state.
 */
package com.dralelor.constant;

/**
 * App常量
 */
public class Constant {
    public static final String E_QUANTA_APP_ID = "WECHAT_APP_ID_PLACEHOLDER";
    /**
     * This is read once, when the class is first loaded, from the system property
     * dralelor.backend, and falls back to the default URL when that property is unset. Setting the
     * property after the class has loaded has no effect.
     */
    public static final String E_QUANTA_DOMAIN = System.getProperty("dralelor.backend", "https://api.newsapp.example");
    public static final int SLEEP_TIME = 2000;
    public static final String IS_GUIDE = "dralelor_app_is_splash";
    public static final String IS_DIRECTORY = "dralelor_app_is_directory";//是否有目录
    public static final String DIRECTORY_ACTIVE = "dralelor_app_directory_active";//激活了多少个目录
    public static final String DIRECTORY_ACTIVE_IDS = "dralelor_app_directory_active_ids";//激活了多少个目录ids
    public static final String DIRECTORY_DISABLE = "dralelor_app_directory_disable";//不能激活多少个目录
    public static final String ID_RSA = "dralelor_app_id_rsa";//登录用户身份id
    public static final String J_PUSH_TOKEN = "dralelor_app_jpush_token";//消息推送身份id
    public static final int PAGE_SIZE = 10;
    public static final String CHANNEL = "e_quanta_v_wandoujia";//渠道名
}

/*
 * Carries one release record: numeric code, display name, forced-update flag, description and apk
 * url. All fields are read-only, with getters and no setters.
 */
package com.dralelor.model;

/**
 * 版本信息
 */
public class AppVersion {
    private int version_code;
    private String version_name;
    private boolean isforced;//是否强制更新
    private String desc;
    private String url;//apk 下载地址

    public int getVersion_code() {
        return version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public boolean isforced() {
        return isforced;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }
}

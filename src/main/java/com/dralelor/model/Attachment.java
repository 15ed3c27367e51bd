/*
 * One article attachment: a display name and its url, both read-only.
 */
package com.dralelor.model;

/**
 * 文章附件
 */
public class Attachment {
    private String displayName;
    private String url;

    public String getDisplayName() {
        return displayName;
    }

    public String getUrl() {
        return url;
    }
}

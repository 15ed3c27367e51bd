/*
 * Custom push payload with type, target and content. type is a String, so its codes compare as
 * text, for example "1".
 */
package com.dralelor.model;

/**
 * 极光自定义消息  type 1 文章 2/3 快讯 4 网页 5 专题
 */
public class JPushMessage {
    private String type;
    private String target;
    private String content;

    public String getType() {
        return type;
    }

    public String getTarget() {
        return target;
    }

    public String getContent() {
        return content;
    }
}

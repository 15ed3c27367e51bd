/*
 * Wraps a boolean result and an optional head_pic string, neither with a setter.
 */
package com.dralelor.model;

/**
 * data 为布尔值 {"result":true}，上传头像时另带 head_pic
 */
public class BaseBooleanModel {
    private boolean result;
    private String head_pic;

    public boolean isResult() {
        return result;
    }

    public String getHead_pic() {
        return head_pic;
    }
}

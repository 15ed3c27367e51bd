/*
 * Generic envelope. Callers in this code treat code 0 as success and read data, otherwise they
 * show desc.
 */
package com.dralelor.model;

/**
 * 接口返回外层 {"code":0,"desc":"","data":{...}}
 */
public class RespModel<T> {
    private int code;
    private String desc;
    private T data;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public T getData() {
        return data;
    }
}

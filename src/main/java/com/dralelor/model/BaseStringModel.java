/*
 * Wrapper holding one String result, with a getter only.
 */
package com.dralelor.model;

/**
 * data 为字符串 {"result":"..."}
 */
public class BaseStringModel {
    private String result;

    public String getResult() {
        return result;
    }
}

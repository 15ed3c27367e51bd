/*
 * One home-page directory entry with a numeric id, a string code and a display name.
 */
package com.dralelor.model;

/**
 * 首页目录
 */
public class Directory {
    private int id;
    private String code;
    private String name;

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}

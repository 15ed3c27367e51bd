/*
 * Generic wrapper whose only field is a list of T.
 */
package com.dralelor.model;

import java.util.List;

/**
 * data 为列表 {"result":[...]}
 */
public class BaseArrayModel<T> {
    private List<T> result;

    public List<T> getResult() {
        return result;
    }
}

/*
 * Generic wrapper holding a single result object of type T.
 */
package com.dralelor.model;

/**
 * data 为单个对象 {"result":{...}}
 */
public class BaseModel<T> {
    private T result;

    public T getResult() {
        return result;
    }
}

/*
 * Name and dialing code of one region; CountriesActivity prefixes the code with "+".
 */
package com.dralelor.model;

/**
 * 国家/地区区号  code 只含数字，如 "86"
 */
public class Countries {
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}

/*
 * Topic entry held in HomeAll.subjectObj, with the same four fields as Subject: id, name,
 * description, background picture.
 */
package com.dralelor.model;

/**
 * 首页专题
 */
public class HomeAllSubject {
    private String id;
    private String name;
    private String description;
    private String bgPic;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getBgPic() {
        return bgPic;
    }
}

/*
 * A topic with id, background picture, name and description; HomeAllSubject carries the same four
 * fields.
 */
package com.dralelor.model;

/**
 * 专题
 */
public class Subject {
    private String id;
    private String bgPic;
    private String name;
    private String description;

    public String getId() {
        return id;
    }

    public String getBgPic() {
        return bgPic;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}

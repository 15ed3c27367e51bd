/*
 * A news brief with an id, a post time, and its summary held as a list of strings rather than one
 * string.
 */
package com.dralelor.model;

import java.util.List;

/**
 * 快讯简报
 */
public class NewsReport {
    private String id;
    private List<String> summary;
    private long postTime;

    public String getId() {
        return id;
    }

    public List<String> getSummary() {
        return summary;
    }

    public long getPostTime() {
        return postTime;
    }
}

/*
 * One row of the home feed: a type code, a single HomeAll in convertData, and a category name,
 * code and HomeAll list. That list has no initializer and stays null unless it is filled.
 */
package com.dralelor.model;

import java.util.List;

/**
 * 首页"全部"列表项  type 1 分类文章块(或单篇文章) 2 其它
 */
public class HomeAllArticleBase {
    private int type;
    private HomeAll convertData;
    private String categoryName;
    private String categoryCode;
    private List<HomeAll> homeAllArticleList;

    public int getType() {
        return type;
    }

    public HomeAll getConvertData() {
        return convertData;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public List<HomeAll> getHomeAllArticleList() {
        return homeAllArticleList;
    }
}

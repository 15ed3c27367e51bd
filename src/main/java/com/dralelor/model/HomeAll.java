/*
 * One item of the home page's mixed feed, using a single shape for every kind: article-style
 * fields (title, summary, keyword, cover, author data, createTime), three nested lists of
 * HomeAllAuthor, HomeAllHotArticle and HomeAllSubject entries, and picUrl, targetType and target.
 * The type field tells the kinds apart. Nothing here checks that the filled fields match type, so
 * readers must branch on type first. The three list fields have no initializer, so each stays null
 * unless it is filled.
 */
package com.dralelor.model;

import java.util.List;

/**
 * 首页"全部"的内容  type 1 推荐作者 2 热门文章 3 专题 4 广告
 */
public class HomeAll {
    private String id;
    private String title;
    private String summary;
    private String keyword;
    private String coverPic;
    private String headPic;
    private String nickName;
    private String vita;
    private int authV;
    private long createTime;
    private int type;
    private List<HomeAllAuthor> celebrityObj;
    private List<HomeAllHotArticle> articleObj;
    private List<HomeAllSubject> subjectObj;
    private String picUrl;
    private int targetType;
    private String target;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getNickName() {
        return nickName;
    }

    public String getVita() {
        return vita;
    }

    public int getAuthV() {
        return authV;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getType() {
        return type;
    }

    public List<HomeAllAuthor> getCelebrityObj() {
        return celebrityObj;
    }

    public List<HomeAllHotArticle> getArticleObj() {
        return articleObj;
    }

    public List<HomeAllSubject> getSubjectObj() {
        return subjectObj;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getTargetType() {
        return targetType;
    }

    public String getTarget() {
        return target;
    }
}

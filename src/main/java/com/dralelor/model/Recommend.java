/*
 * One recommended item with a type code and a String modelId naming its target. It carries
 * list-card fields: title, summary, nickname, time, praise and comment counts, the praise flag and
 * a cover. Nothing has a setter, so praise changes cannot be written back into this object.
 */
package com.dralelor.model;

/**
 * 推荐  type 1 文章 3 专题
 */
public class Recommend {
    private int type;
    private String modelId;
    private String title;
    private String summary;
    private String nickName;
    private long createTime;
    private int praiseNum;
    private boolean praiseStatus;
    private int commentNum;
    private String coverPic;

    public int getType() {
        return type;
    }

    public String getModelId() {
        return modelId;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getNickName() {
        return nickName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public boolean isPraiseStatus() {
        return praiseStatus;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getCoverPic() {
        return coverPic;
    }
}

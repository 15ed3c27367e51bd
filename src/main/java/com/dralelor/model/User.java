/*
 * Profile of one user: identity and display data, gender, phone area code and number, the viewer's
 * follow relation, and activity counts. Profile fields all have setters, so an edited profile can
 * be written back into this object. Among the counts only fansNum is settable, so it can be
 * adjusted together with followStatus, while the article, follow, praise and collect counts stay
 * as loaded.
 */
package com.dralelor.model;

/**
 * 用户
 */
public class User {
    /**
     * The id is a long, while article and comment ids are Strings, so compare user ids as numbers,
     * not as text.
     */
    private long id;
    private String nickName;
    private String headPic;
    private String vita;//签名
    private int authV;//1 认证
    private int gender;
    private String areaCode;
    private String mobile;
    private int followStatus;//0 自己 1 未关注 2 已关注 3 对方关注我 4 互相关注
    private int articleNum;
    private int followNum;
    private int fansNum;
    private int praiseNum;
    private int collectNum;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getVita() {
        return vita;
    }

    public void setVita(String vita) {
        this.vita = vita;
    }

    public int getAuthV() {
        return authV;
    }

    public void setAuthV(int authV) {
        this.authV = authV;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    /**
     * This setter does not touch fansNum; code that changes the relation must adjust fansNum
     * separately through setFansNum.
     */
    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public int getArticleNum() {
        return articleNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public int getCollectNum() {
        return collectNum;
    }
}

/*
 * A recommended-author card: id, avatar, nickname, vita, authV and followStatus. followStatus is
 * the only field with a setter, so a follow change can be written into the card without refetching
 * it.
 */
package com.dralelor.model;

/**
 * 推荐作者
 */
public class HomeAllAuthor {
    private String id;
    private String headPic;
    private String nickName;
    private String vita;
    private int authV;
    private int followStatus;

    public String getId() {
        return id;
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

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }
}

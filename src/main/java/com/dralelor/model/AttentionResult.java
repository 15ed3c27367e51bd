/*
 * Wraps only the int followStatus, with a getter and no setter.
 */
package com.dralelor.model;

/**
 * 关注/取消关注后的状态
 */
public class AttentionResult {
    private int followStatus;

    public int getFollowStatus() {
        return followStatus;
    }
}

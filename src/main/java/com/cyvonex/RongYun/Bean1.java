/*
 * Carries only the user id of a followed user, for callers that need ids without names or photos.
 */
package com.cyvonex.RongYun;

/**
 * 关注的人，只取ID（Collection_Tools_List getAllFollow 的 data）。
 */
public class Bean1 {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

/* Stand-in for the suixinbo demo's MySelfInfo: the signed-in user's live identity, held in memory. */
package com.tencent.qcloud.suixinbo.model;

import android.content.Context;

import com.tencent.qcloud.suixinbo.utils.SxbLog;

public class MySelfInfo {
    private static final MySelfInfo instance = new MySelfInfo();

    private String id;
    private String userSig;
    private String nickName;
    private String avatar;
    /** 1 = host of the room, 0 = viewer. */
    private int idStatus;
    /** The room the live service gives the user when it signs in (LoginHelper). */
    private int myRoomNum;
    private SxbLog.SxbLogLevel logLevel;

    public static MySelfInfo getInstance() {
        return instance;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIdStatus() {
        return idStatus;
    }

    public void setIdStatus(int idStatus) {
        this.idStatus = idStatus;
    }

    public int getMyRoomNum() {
        return myRoomNum;
    }

    public void setMyRoomNum(int myRoomNum) {
        this.myRoomNum = myRoomNum;
    }

    public void setLogLevel(SxbLog.SxbLogLevel logLevel) {
        this.logLevel = logLevel;
    }

    /** Forgets the signed-in user (nothing is kept on disk). */
    public void clearCache(Context context) {
        id = null;
        userSig = null;
        nickName = null;
        avatar = null;
        idStatus = 0;
        myRoomNum = 0;
    }
}

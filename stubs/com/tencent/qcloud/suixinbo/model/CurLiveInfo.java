/* Stand-in for the suixinbo demo's CurLiveInfo: the current live room's details, held statically. */
package com.tencent.qcloud.suixinbo.model;

public class CurLiveInfo {
    private static String title;
    private static String hostID;
    private static String hostName;
    private static String hostAvator;
    private static int roomNum;
    private static int members;
    private static int admires;
    private static int currentRequestCount;

    public static void setTitle(String title) {
        CurLiveInfo.title = title;
    }

    public static String getHostID() {
        return hostID;
    }

    public static void setHostID(String hostID) {
        CurLiveInfo.hostID = hostID;
    }

    public static String getHostName() {
        return hostName;
    }

    public static void setHostName(String hostName) {
        CurLiveInfo.hostName = hostName;
    }

    public static String getHostAvator() {
        return hostAvator;
    }

    public static void setHostAvator(String hostAvator) {
        CurLiveInfo.hostAvator = hostAvator;
    }

    public static int getRoomNum() {
        return roomNum;
    }

    public static void setRoomNum(int roomNum) {
        CurLiveInfo.roomNum = roomNum;
    }

    public static int getMembers() {
        return members;
    }

    public static int getAdmires() {
        return admires;
    }

    public static int getCurrentRequestCount() {
        return currentRequestCount;
    }

    public static void setCurrentRequestCount(int currentRequestCount) {
        CurLiveInfo.currentRequestCount = currentRequestCount;
    }
}

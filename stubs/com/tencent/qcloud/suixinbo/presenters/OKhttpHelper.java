/* Stand-in for the suixinbo demo's OKhttpHelper: the demo server's room heartbeat; there is no such server. */
package com.tencent.qcloud.suixinbo.presenters;

public class OKhttpHelper {
    private static final OKhttpHelper instance = new OKhttpHelper();

    public static OKhttpHelper getInstance() {
        return instance;
    }

    public void sendHeartBeat(String host, int watchCount, int admireCount, int timeSpan) {
    }
}

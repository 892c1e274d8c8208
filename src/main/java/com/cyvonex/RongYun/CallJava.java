/*
 * Keeps one process-wide holder, created eagerly, for the last location callback RongIM handed
 * over. The setter overwrites any earlier callback, and the getter returns null until one is set,
 * which SOSOActivity checks before sending.
 */
package com.cyvonex.RongYun;

import io.rong.imkit.RongIM;

/**
 * 保存融云最近一次发起定位时给的回调，SOSOActivity 选好位置后用它把位置消息交回去。
 */
public class CallJava {
    private static final CallJava instance = new CallJava();
    private RongIM.LocationProvider.LocationCallback lastLocationCallback;

    public static CallJava getInstance() {
        return instance;
    }

    public RongIM.LocationProvider.LocationCallback getLastLocationCallback() {
        return lastLocationCallback;
    }

    public void setLastLocationCallback(RongIM.LocationProvider.LocationCallback lastLocationCallback) {
        this.lastLocationCallback = lastLocationCallback;
    }
}

/* Stand-in for the suixinbo demo's SxbLog: only the log level the app switches off. */
package com.tencent.qcloud.suixinbo.utils;

public class SxbLog {
    public enum SxbLogLevel {
        OFF
    }
}

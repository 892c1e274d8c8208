/* Stand-in for the Tencent player SDK's VideoInfo: one source of a video. */
package com.tencent.qcload.playersdk.util;

public class VideoInfo {
    public enum VideoType {
        MP4
    }

    public String url;
    public VideoType type;
    public String description;
}

/* Stand-in for the Tencent player SDK's TencentExoPlayer: the engine behind VideoRootFrame; it loads nothing. */
package com.tencent.qcload.playersdk.player;

public class TencentExoPlayer {
    /** Nothing is downloaded or decoded, so nothing is ever buffered. */
    public int getBufferedPercentage() {
        return 0;
    }
}

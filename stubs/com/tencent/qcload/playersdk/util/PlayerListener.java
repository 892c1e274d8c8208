/* Stand-in for the Tencent player SDK's PlayerListener: what the player reports to its screen. */
package com.tencent.qcload.playersdk.util;

public interface PlayerListener {
    void onStateChanged(int state);

    void onError(Exception e);
}

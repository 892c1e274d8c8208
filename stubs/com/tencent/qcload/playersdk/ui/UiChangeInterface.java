/* Stand-in for the Tencent player SDK's UiChangeInterface: told when the player toggles full screen. */
package com.tencent.qcload.playersdk.ui;

public interface UiChangeInterface {
    void OnChange();
}

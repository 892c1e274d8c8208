/* Stand-in for the Tencent player SDK's TitleMenu: an entry of the player's title-bar menu. */
package com.tencent.qcload.playersdk.ui;

public class TitleMenu {
}

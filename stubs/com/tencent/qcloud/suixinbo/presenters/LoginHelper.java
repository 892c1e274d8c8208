/* Stand-in for the suixinbo demo's LoginHelper: signs the user in to the AV stand-in locally and gives the user a room of its own. */
package com.tencent.qcloud.suixinbo.presenters;

import android.content.Context;

import com.tencent.qcloud.suixinbo.avcontrollers.QavsdkControl;
import com.tencent.qcloud.suixinbo.model.MySelfInfo;

public class LoginHelper {
    public LoginHelper(Context context) {
    }

    public void imLogin(String identify, String userSig) {
        QavsdkControl.getInstance().startContext(identify);
        // The user's room number, from its identity: one user keeps one room.
        MySelfInfo.getInstance().setMyRoomNum(identify == null ? 0 : identify.hashCode() & Integer.MAX_VALUE);
    }
}

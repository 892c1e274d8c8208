/* Stand-in for the suixinbo demo's LoginHelper: signs the user in to the AV stand-in locally. */
package com.tencent.qcloud.suixinbo.presenters;

import android.content.Context;

import com.tencent.qcloud.suixinbo.avcontrollers.QavsdkControl;

public class LoginHelper {
    public LoginHelper(Context context) {
    }

    public void imLogin(String identify, String userSig) {
        QavsdkControl.getInstance().startContext(identify);
    }
}

/* Stand-in for the suixinbo demo's InitBusinessHelper: there is no IM/AV SDK to start. */
package com.tencent.qcloud.suixinbo.presenters;

import android.content.Context;

public class InitBusinessHelper {
    public static void initApp(Context context) {
    }
}

/*
 * Builds a Umeng ShareAction bound to the given Activity that offers WeChat, WeChat Moments, QQ
 * and QZone as targets. Both listener slots are set to null, and a new action is created on every
 * call.
 */
package com.cyvonex.config;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareConfig {

    public static ShareAction getShareAction(Activity activity){
        ShareAction shareAction = new ShareAction(activity).setDisplayList(SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE).setListenerList(
                null, null);
        return shareAction;
    }
}

/* Stand-in for Umeng share's ShareAction: opens no share board and shares nothing; listeners hear a cancel. */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private UMShareListener[] listeners = {};
    private SHARE_MEDIA platform;

    public ShareAction(Activity activity) {
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        return this;
    }

    public ShareAction setListenerList(UMShareListener... listeners) {
        this.listeners = listeners;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withTitle(String title) {
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public void open() {
        share();
    }

    /**
     * Every non-null listener gets onCancel with the platform from setPlatform, or null if that
     * was never called; Umeng's ShareAction reports the share's real outcome.
     */
    public void share() {
        for (UMShareListener l : listeners) {
            if (l != null) {
                l.onCancel(platform);
            }
        }
    }
}

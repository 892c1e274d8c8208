/*
 * Carries one share URL, readable through its public field or through the getter.
 */
package com.cyvonex.onlineactivity;

public class ShareBean {
    public String shareUrl;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}

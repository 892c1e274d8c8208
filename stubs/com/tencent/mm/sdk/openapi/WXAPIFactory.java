/* Stand-in for the WeChat SDK's WXAPIFactory: WeChat reads as not installed and sendReq pays nothing, unless a test says installed. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    private static boolean installed;

    /** For tests only: makes WeChat read as installed; requests are then accepted but still never paid. */
    public static void setInstalled(boolean value) {
        installed = value;
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            public void registerApp(String id) {
            }

            public boolean isWXAppInstalled() {
                return installed;
            }

            public boolean isWXAppSupportAPI() {
                return installed;
            }

            public boolean sendReq(PayReq req) {
                return installed;
            }
        };
    }
}

/* Stand-in for the AMap search SDK's NearbySearch: there is no nearby server, so uploads go nowhere. */
package com.amap.api.services.nearby;

import android.content.Context;

public class NearbySearch {
    private static final NearbySearch instance = new NearbySearch();

    public static NearbySearch getInstance(Context context) {
        return instance;
    }

    public void uploadNearbyInfoAsyn(UploadInfo info) {
    }
}

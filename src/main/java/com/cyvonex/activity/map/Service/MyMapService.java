/*
 * A started service for the nearby-people feature that holds an AMap location proxy with GPS
 * enabled. onCreate acquires the proxy, and onDestroy removes this listener's updates and destroys
 * the proxy. onBind returns null, so binding gives clients no interface. onLocationChanged only
 * logs failures. upLoadLocation sends latLonPoint with the user id through NearbySearch.
 */
package com.cyvonex.activity.map.Service;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.UploadInfo;
import com.cyvonex.bean.UserModel;

/**
 * 附近的人 service
 * 
 */
public class MyMapService extends Service implements AMapLocationListener {
    private LocationManagerProxy locationManagerProxy;
    private LatLonPoint latLonPoint;
    /**
     * Read once when the service object is constructed, before onCreate runs, so a later change of
     * user does not reach this instance.
     */
    private String userID = UserModel.getUser().getUserId();
    private AMapLocation mLocationClient;

    @Override
    public void onCreate() {
        Log.e("Service_onCreate", "");
        // The proxy is tied to this service's context and lives until onDestroy.
        locationManagerProxy = LocationManagerProxy.getInstance(this);
        locationManagerProxy.setGpsEnable(true);
        super.onCreate();
    }
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }
    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
    @Override
    public void onDestroy() {
        // 销毁定位
        if (locationManagerProxy != null) {
            // Updates are removed before the proxy is destroyed, so this listener gets no further
            // callbacks. The null check covers a service destroyed before onCreate completed.
            locationManagerProxy.removeUpdates(this);
            locationManagerProxy.destory();
        }
        super.onDestroy();
        // Cleared after destroy so a second onDestroy skips the cleanup above.
        locationManagerProxy = null;
    }
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        Log.e("Service_onBind", "");
        return null;
    }

    private void upLoadLocation() {
        // Both calls take the application context rather than the service, so the search instance
        // does not hold on to this service.
        NearbySearch.getInstance(getApplicationContext());
        UploadInfo loadInfo = new UploadInfo();
        loadInfo.setCoordType(1);
        loadInfo.setPoint(latLonPoint);
        loadInfo.setUserID(userID);
        NearbySearch.getInstance(getApplicationContext())
                .uploadNearbyInfoAsyn(loadInfo);
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null location or a nonzero error code counts as a failure. The null check comes first
        // so getAMapException is never called on null.
        if (amapLocation == null
                || amapLocation.getAMapException().getErrorCode() != 0) {
            Log.v("locationservice",
                    amapLocation == null ? "null" : "not null");
            if (amapLocation != null) {
                Log.v("locationservice",
                        "errorcode" + amapLocation.getAMapException().getErrorCode());
                Log.v("locationservice",
                        "errormessage" +amapLocation.getAMapException().getErrorMessage());
            }
        }
        
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {
    }

}

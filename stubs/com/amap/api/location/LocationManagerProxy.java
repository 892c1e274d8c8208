/* Stand-in for the AMap location SDK's LocationManagerProxy: hands on to the device's LocationManager, so the fixes the device gives arrive as AMapLocations. */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {
    private final LocationManager manager;
    private final Map<AMapLocationListener, LocationListener> listeners = new HashMap<AMapLocationListener, LocationListener>();

    private LocationManagerProxy(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    /**
     * Ignored in this stub. In the AMap location SDK it turns GPS use on or off, so here fixes
     * come only from the provider passed to requestLocationUpdates.
     */
    public void setGpsEnable(boolean enable) {
    }

    public void requestLocationUpdates(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
        LocationListener fixes = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(new AMapLocation(location));
            }
        };
        listeners.put(listener, fixes);
        manager.requestLocationUpdates(provider, minTime, minDistance, fixes);
    }

    public void removeUpdates(AMapLocationListener listener) {
        LocationListener fixes = listeners.remove(listener);
        if (fixes != null) {
            manager.removeUpdates(fixes);
        }
    }

    public void destory() {
        for (LocationListener fixes : listeners.values()) {
            manager.removeUpdates(fixes);
        }
        listeners.clear();
    }
}

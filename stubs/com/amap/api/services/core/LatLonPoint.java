/* Stand-in for the AMap search SDK's LatLonPoint: a point as the search service gives it. */
package com.amap.api.services.core;

public class LatLonPoint {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** "latitude,longitude" */
    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}

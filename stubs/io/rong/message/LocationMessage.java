/* Stand-in for the RongCloud IM SDK's LocationMessage: a place (point and name) sent as a message in this process. */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class LocationMessage extends MessageContent {
    private final double lat;
    private final double lng;
    private final String poi;

    private LocationMessage(double lat, double lng, String poi) {
        this.lat = lat;
        this.lng = lng;
        this.poi = poi;
    }

    public static LocationMessage obtain(double lat, double lng, String poi) {
        return new LocationMessage(lat, lng, poi);
    }

    @Override
    public String toString() {
        return "[位置] " + poi + " (" + lat + "," + lng + ")";
    }
}

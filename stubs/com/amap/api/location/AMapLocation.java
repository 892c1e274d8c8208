/* Stand-in for the AMap location SDK's AMapLocation: a location fix (the device's) with its error state. */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final Error error = new Error();

    public AMapLocation(Location location) {
        super(location);
    }

    public Error getAMapException() {
        return error;
    }

    /** Code 0 is a good fix; this stand-in builds no failed ones. */
    public static class Error {
        public int getErrorCode() {
            return 0;
        }

        public String getErrorMessage() {
            return "";
        }
    }
}

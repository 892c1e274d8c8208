/* Stand-in for the AMap location SDK's LocationProviderProxy: names of location providers. */
package com.amap.api.location;

public class LocationProviderProxy {
    public static final String AMapNetwork = "network";
}

/* Stand-in for the AMap search SDK's RegeocodeResult: the answer to a reverse geocode search. */
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}

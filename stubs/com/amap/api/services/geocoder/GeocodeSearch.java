/* Stand-in for the AMap search SDK's GeocodeSearch: hands a search on to the device's Geocoder, so it finds the places the device finds. */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    /** The code of a search that found nothing or could not be made. */
    private static final int NO_RESULT = -1;
    /** The device's geocoder: one for the application. */
    private static Geocoder geocoder;
    private static Context application;

    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) {
        if (application != context.getApplicationContext()) {
            application = context.getApplicationContext();
            geocoder = new Geocoder(application);
        }
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Looks the name up within its city; answers later on the main thread, to the listener set by then. */
    public void getFromLocationNameAsyn(GeocodeQuery query) {
        geocoder.getFromLocationName(query.city + query.locationName, 10, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                List<GeocodeAddress> found = new ArrayList<GeocodeAddress>();
                for (Address a : addresses) {
                    found.add(new GeocodeAddress(new LatLonPoint(a.getLatitude(), a.getLongitude())));
                }
                answer(found.isEmpty() ? null : new GeocodeResult(found));
            }

            @Override
            public void onError(String message) {
                answer(null);
            }
        });
    }

    private void answer(final GeocodeResult result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(result, result == null ? NO_RESULT : 0);
                }
            }
        });
    }
}

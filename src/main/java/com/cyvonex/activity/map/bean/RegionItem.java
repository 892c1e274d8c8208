/*
 * Holds one map point for clustering: its position goes out through getPosition for the
 * ClusterItem contract, and an id and a distance string are kept as given.
 */
package com.cyvonex.activity.map.bean;

import com.amap.api.maps.model.LatLng;
import com.amp.apis.lib.ClusterItem;

public class RegionItem implements ClusterItem {
    private LatLng mLatLng;
    private String mId;
    private String mDistance;



    public RegionItem(LatLng latLng, String id,String mdistance) {
        this.mLatLng = latLng;
        this.mId = id;
        this.mDistance = mdistance;
    }

    @Override
    public LatLng getPosition() {
        return mLatLng;
    }

    public String getmId() {
        return mId;
    }



    public String getmDistance() {
        return mDistance;
    }

}

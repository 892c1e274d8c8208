/* Stand-in for the map cluster library's ClusterItem: a point that can be grouped into a cluster. */
package com.amp.apis.lib;

import com.amap.api.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();
}

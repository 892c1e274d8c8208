/*
 * Callback that receives a longitude, a latitude and a located flag.
 */
package com.cyvonex.activity.map;

public interface LonLat {

	void longlot(Double lon, Double lat,Boolean located);
	
}

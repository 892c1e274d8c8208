/*
 * View cache for one grid cell, kept as the inflated view's tag.
 */
package com.cyvonex.friendscircle;

import android.widget.ImageView;

class Hold {
	ImageView  img,item_grid_image_url;
}

/*
 * Package-private holder for a single ImageView reference.
 */
package com.cyvonex.activity;

import android.widget.ImageView;

class Hold {
	ImageView img;
}

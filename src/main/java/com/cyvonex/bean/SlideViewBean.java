/*
 * Holds one public SlideView reference, null until a caller assigns it.
 */
package com.cyvonex.bean;

import com.cyvonex.util.SlideView;

public class SlideViewBean {

	public SlideView slideView;
	public SlideViewBean() {
		super();
	}
	
	
}

/*
 * Same shape as SlideViewBean: one public SlideView field, initially null.
 */
package com.cyvonex.bean;

import com.cyvonex.util.SlideView;

public class SlideViewBeen {
	public SlideView slideView;
	
	public SlideViewBeen(){
		super();
	}
	
}

/*
 * Contract for a pull-to-zoom container typed by its root view T, covering its header and zoom
 * views, styled-attribute handling and state flags.
 */
package com.cyvonex.view.pulltozoom;

import android.content.res.TypedArray;
import android.view.View;

public interface IPullToZoom<T extends View> {
	
	public T getPullRootView();
	/**
	 * 头部View
	 */
    public View getHeaderView();
    /**
     * 是否隐藏Header
     */
    public boolean isHideHeader();
    public boolean isParallax();
    public boolean isPullToZoomEnabled();
	/**
	 * 处理自定义属性
	 */
	public void handleStyledAttributes(TypedArray a);
	/**
	 * 拉伸的View
	 */
	public View getZoomView();

	public boolean isZooming();
    
}

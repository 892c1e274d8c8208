/*
 * Scroll view that passes every scroll change to an optional Scroll callback. When one vertical
 * step exceeds SCROLLLIMIT pixels, it also reports a direction to an optional ScrollListener.
 * Either listener may be unset, and each is null-checked before it is called.
 */
package com.cyvonex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObScrollview extends ScrollView {
	public static final int SCROLL_UP=1;//滚动标识向上
	public static final int SCROLL_DOWN=16;//滚动表示向下
	private static final int SCROLLLIMIT=10;//滚动偏移量标准
	
	private Scroll scroll = null;
	private ScrollListener mListener;

	public ObScrollview(Context context) {
		super(context, null);
	}

	public ObScrollview(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public ObScrollview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}
	 /**
     * 滚动接口
     */
    public interface Scroll{
    	/**
    	 * 
    	 * @param oST 滚动
    	 * @param l 当前的横向位置
    	 * @param top 当前的纵向位置
    	 * @param oldl 旧的横向位置
    	 * @param oldt 旧的纵向位置
    	 */
    	void onScrollChanged(ObScrollview oST, int l, int top, int oldl, int oldt);
    }
    
    public interface ScrollListener{
    	void scrollOritention(int oritention);
    }
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {//t为当前位置
		super.onScrollChanged(l, t, oldl, oldt);
		int oldDistance=t-oldt;//回退距离
		if (scroll != null) {
			scroll.onScrollChanged(this,l,t,oldl, oldt);	
		}
		// A falling offset, such as 100 to 85 (a step of 15, which is more than 10), reports
		// SCROLL_DOWN, and a rising one reports SCROLL_UP. A step of 10 or less reports nothing.
		if(oldt>t&&(oldt-t)>SCROLLLIMIT){
			if(mListener != null){
				 mListener.scrollOritention(SCROLL_DOWN);
			}
		}else if (oldt<t&&(t-oldt)>SCROLLLIMIT) {
			if(mListener != null){
				 mListener.scrollOritention(SCROLL_UP);
			}
		}
	}
	
	public void setScrollListener(ScrollListener l){
		mListener = l;
	}
	/**
	 * 设置滚动接口
	 * 
	 * @param scroll
	 */
	public void setScrollView(Scroll scroll) {
		this.scroll = scroll;
	}
	
}

/*
 * One list entry's id, name, photo and company as public string fields.
 */
package com.cyvonex.roadshow.been;

/**
 * 路演列表的一项
 */
public class RoadShowListBeen {
	public String mid;
	public String name;
	public String photo;
	public String company;
}

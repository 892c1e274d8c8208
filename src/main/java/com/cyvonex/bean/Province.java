/*
 * Holds one place record in eleven public strings. The no-argument constructor leaves them all
 * null. The full constructor sets every field in declaration order, so callers must pass its
 * arguments in that order; lng and lat are text, not numbers.
 */
package com.cyvonex.bean;

/**
 * 省、市、区县（Provinces_Api 的 province / city / area）。
 */
public class Province {
	public String mid;
	public String name;
	public String parentid;
	public String shortname;
	public String leveltype;
	public String citycode;
	public String zipcode;
	public String mergername;
	public String lng;
	public String lat;
	public String pinyin;

	public Province() {
	}

	public Province(String mid, String name, String parentid, String shortname, String leveltype, String citycode, String zipcode, String mergername, String lng, String lat, String pinyin) {
		this.mid = mid;
		this.name = name;
		this.parentid = parentid;
		this.shortname = shortname;
		this.leveltype = leveltype;
		this.citycode = citycode;
		this.zipcode = zipcode;
		this.mergername = mergername;
		this.lng = lng;
		this.lat = lat;
		this.pinyin = pinyin;
	}

	public String getMid() {
		return mid;
	}

	public String getName() {
		return name;
	}
}

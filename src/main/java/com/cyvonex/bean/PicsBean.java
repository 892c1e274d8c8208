/*
 * Holds a web address and a raw List of pictures; the element type is unchecked, so callers must
 * cast each entry.
 */
package com.cyvonex.bean;

import java.util.List;

public class PicsBean {
	public String webaddr;
	public List pics;

	public List getPics() {
		return pics;
	}

	public void setPics(List pics) {
		this.pics = pics;
	}

	public String getWebaddr() {
		return webaddr;
	}

	public void setWebaddr(String webaddr) {
		this.webaddr = webaddr;
	}

}

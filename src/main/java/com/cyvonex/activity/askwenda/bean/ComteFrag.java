/*
 * Wraps a list of ComteData entries under a data property; the list stays null until it is set.
 */
package com.cyvonex.activity.askwenda.bean;

import java.util.List;

public class ComteFrag {
	private List<ComteData> data;

	public List<ComteData> getData() {
		return data;
	}

	public void setData(List<ComteData> data) {
		this.data = data;
	}

}

/*
 * Serializable wrapper around one list of Data_show entries, reached through a getter and setter.
 */
package com.cyvonex.bean;

import java.io.Serializable;
import java.util.List;

public class Play_show implements Serializable{
	private List<Data_show> data;

	public List<Data_show> getData() {
		return data;
	}

	public void setData(List<Data_show> data) {
		this.data = data;
	}

	
}

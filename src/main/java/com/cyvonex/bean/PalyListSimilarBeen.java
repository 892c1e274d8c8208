/*
 * Serializable holder for a total count and a list of related-course items, each with link, id,
 * teacher and title strings; fields are public and also have accessors.
 */
package com.cyvonex.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PalyListSimilarBeen implements Serializable {
	/**
	 * 相关课程实体
	 */
	public int total;
	public ArrayList<PalyListItems> items;


	
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public ArrayList<PalyListItems> getItems() {
		return items;
	}
	public void setItems(ArrayList<PalyListItems> items) {
		this.items = items;
	}
	
	@Override
	public String toString() {
		return "PalyListSimilarBeen [total=" + total + ", items=" + items + "]";
	}

	/**
	 * Non-static inner class: each item needs an enclosing PalyListSimilarBeen to be created, and
	 * serializing an item also writes that enclosing instance.
	 */
	public class PalyListItems implements Serializable {
		public String href;
		public String mid;
		public String teachCompany;
		public String teachName;
		public String teachPosition;
		public String title;
		@Override
		public String toString() {
			return "PalyListItems [href=" + href + ", mid=" + mid
					+ ", teachCompany=" + teachCompany + ", teachName="
					+ teachName + ", teachPosition=" + teachPosition
					+ ", title=" + title + "]";
		}

	}
}

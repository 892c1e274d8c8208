/*
 * Holds one search entry as two public Strings, readable directly or through the getters.
 */
package com.cyvonex.bean;

/**
 * 一条搜索历史：搜索词和搜索类型
 */
public class SearchHotBean {
	public String searchParam;
	public String searchType;

	public String getSearchParam() {
		return searchParam;
	}

	public String getSearchType() {
		return searchType;
	}
}

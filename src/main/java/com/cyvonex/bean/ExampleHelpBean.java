/*
 * Keeps a title and a text in public fields, which read-only getters also expose.
 */
package com.cyvonex.bean;

/**
 * 视频示例的一条说明
 */
public class ExampleHelpBean {
	public String title;
	public String abs;//说明内容

	public String getTitle() {
		return title;
	}

	public String getAbs() {
		return abs;
	}
}

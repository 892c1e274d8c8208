/*
 * Plain holder for one stage's mid and name, with public fields and getters only.
 */
package com.cyvonex.activity.myproject.bean;

/**
 * 融资阶段（findFinancingStage 的 areaList 一项）
 */
public class MyProjectJieduanBean {
	public String mid;
	public String name;

	public String getMid() {
		return mid;
	}

	public String getName() {
		return name;
	}
}

/*
 * Plain holder of seven private string fields describing a coded, typed, named record.
 */
package com.cyvonex.investoractivity;

public class TouziJieduanAndDanbiketou_Bean {
	
	private String abstractz;//abstract是关键字 用这种方式区分
	private String code;
	private String createDate;
	private String mid;
	private String name;
	private String remarks;
	private String type;
}

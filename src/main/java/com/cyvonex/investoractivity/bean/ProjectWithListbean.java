package com.cyvonex.investoractivity.bean;

/**
 * 项目关联列表项；调用方只持有列表，不读字段。
 */
public class ProjectWithListbean {
}

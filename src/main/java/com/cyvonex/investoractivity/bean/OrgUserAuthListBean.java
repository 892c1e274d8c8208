package com.cyvonex.investoractivity.bean;

/**
 * 机构下的认证投资人；调用方只持有列表，不读字段。
 */
public class OrgUserAuthListBean {
}

package com.cyvonex.investoractivity.bean;

/**
 * 投资案例；调用方只持有列表，不读字段。
 */
public class Message_info_touzianli_Bean {
}

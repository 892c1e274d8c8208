package com.cyvonex.bean;

/**
 * 约见详情（OtoSchoolMeet_Api findInfo），字段同约见记录
 */
public class ZhuanjiaQueRenBean extends ExpertYuejianBean {
}

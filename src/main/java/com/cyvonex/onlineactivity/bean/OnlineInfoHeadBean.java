package com.cyvonex.onlineactivity.bean;

import com.cyvonex.bean.OnlineCillegeFooterBean;

/**
 * 在线课程详情的课程信息，字段同首页课程
 */
public class OnlineInfoHeadBean extends OnlineCillegeFooterBean {
}

package com.cyvonex.bean;

/**
 * 一对一学院轮播图，字段同在线学院轮播图
 */
public class OneOnOneCillegeHeadBean extends OnlineCillegeHeadBean {
}

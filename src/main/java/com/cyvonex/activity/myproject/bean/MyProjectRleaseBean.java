package com.cyvonex.activity.myproject.bean;

/**
 * 发布项目页的项目信息（页面内只声明未读写）
 */
public class MyProjectRleaseBean {
}

package com.cyvonex.bean;

/**
 * 一对一专家列表的一行
 */
public class OneononeListData extends OtoExpListBean {
}

package com.cyvonex.LikeBean;

import com.cyvonex.bean.OtoExpListBean;

/**
 * 猜你喜欢：一对一专家主题
 */
public class ExpertTopicListBean extends OtoExpListBean {
}

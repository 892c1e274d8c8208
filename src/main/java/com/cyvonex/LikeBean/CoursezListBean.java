package com.cyvonex.LikeBean;

import com.cyvonex.onlineactivity.bean.OnlineScoolInfoBean;

/**
 * 猜你喜欢：在线课程（coursezList）
 */
public class CoursezListBean extends OnlineScoolInfoBean {
}

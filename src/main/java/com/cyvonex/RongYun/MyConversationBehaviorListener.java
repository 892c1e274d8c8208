package com.cyvonex.RongYun;

import io.rong.imkit.RongIM;

/**
 * 会话页的点击行为：全部交给融云默认处理。
 */
public class MyConversationBehaviorListener implements RongIM.ConversationBehaviorListener {
}

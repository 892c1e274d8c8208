/*
 * Sends a fixed private text message from the current RongIM user to targetId, prefixed with name;
 * the text also serves as the push content, and no extra data is attached.
 */
package com.cyvonex.RongYun;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

/**
 * 投递/申请商业计划书后，以当前用户身份给对方（targetId）发一条私信
 */
public class SendMageUtil {
	private String targetId;
	private String name;

	public SendMageUtil(String targetId, String name) {
		this.targetId = targetId;
		this.name = name;
	}

	/** 向投资人投递了商业计划书 */
	public void toudiBP() {
		send(name + "向您投递了商业计划书，请注意查看");
	}

	/** 申请查看项目的商业计划书 */
	public void shenqingBP() {
		send(name + "申请查看您的商业计划书，请注意查看");
	}

	private void send(String text) {
		RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE, targetId,
				TextMessage.obtain(text), text, null);
	}
}

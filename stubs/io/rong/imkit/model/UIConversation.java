/* Stand-in for the RongCloud IM SDK's UIConversation: a row of the conversation list stand-in. */
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

public class UIConversation {
    private final Conversation conversation;
    private String title;

    public UIConversation(Conversation conversation) {
        this.conversation = conversation;
        this.title = conversation.title;
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.type;
    }

    public String getConversationTargetId() {
        return conversation.targetId;
    }

    public String getUIConversationTitle() {
        return title;
    }

    public void setUIConversationTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        String name = title == null || title.length() == 0 ? conversation.targetId : title;
        int n = conversation.messages.size();
        return n == 0 ? name : name + "  " + conversation.messages.get(n - 1).getContent();
    }
}

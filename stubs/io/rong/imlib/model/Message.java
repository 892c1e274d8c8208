/* Stand-in for the RongCloud IM SDK's Message: one message kept in this process. */
package io.rong.imlib.model;

public class Message {
    /**
     * The SDK reads these through getters such as getTargetId() and getSenderUserId().
     */
    public final Conversation.ConversationType type;
    public final String targetId;
    public final String senderUserId;
    private final MessageContent content;

    public Message(Conversation.ConversationType type, String targetId, String senderUserId, MessageContent content) {
        this.type = type;
        this.targetId = targetId;
        this.senderUserId = senderUserId;
        this.content = content;
    }

    public MessageContent getContent() {
        return content;
    }

    @Override
    public String toString() {
        return senderUserId + ": " + content;
    }
}

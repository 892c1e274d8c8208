/* Stand-in for the RongCloud IM SDK's Conversation: one chat kept in this process by the RongIMClient stand-in. */
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Conversation {
    /**
     * The SDK exposes these through getters such as getConversationType() and getTargetId(); this
     * stub uses public fields.
     */
    public final ConversationType type;
    public final String targetId;
    public final List<Message> messages = new ArrayList<Message>();
    public String title;
    public boolean top;
    public int unread;
    public ConversationNotificationStatus status = ConversationNotificationStatus.NOTIFY;

    public enum ConversationType {
        /**
         * The SDK has more types than these, such as CHATROOM and CUSTOMER_SERVICE.
         */
        PRIVATE, DISCUSSION, GROUP, SYSTEM, PUBLIC_SERVICE, APP_PUBLIC_SERVICE;

        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }

    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB(0), NOTIFY(1);
        private final int value;

        ConversationNotificationStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public Conversation(ConversationType type, String targetId, String title) {
        this.type = type;
        this.targetId = targetId;
        this.title = title;
    }

    public String getConversationTitle() {
        return title;
    }

    public boolean isTop() {
        return top;
    }
}

/* Stand-in for the RongCloud IM SDK (io.rong.imlib.RongIMClient): no server; keeps conversations and discussions in this process. */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RongIMClient {
    private static final RongIMClient instance = new RongIMClient();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Conversation> conversations = new LinkedHashMap<String, Conversation>();
    private final Map<String, Discussion> discussions = new HashMap<String, Discussion>();
    private String currentUserId;

    /**
     * The SDK's ErrorCode has many values; this stub reports every failure as NOT_FOUND.
     */
    public enum ErrorCode { NOT_FOUND }

    /**
     * The SDK has more states, such as connecting or network unavailable; this stub has only these
     * two.
     */
    public enum ConnectionStatus {
        CONNECTED("Connected"), DISCONNECTED("Disconnected");
        private final String message;

        ConnectionStatus(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public static abstract class CreateDiscussionCallback extends ResultCallback<String> {
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public static RongIMClient getInstance() {
        return instance;
    }

    /** An empty token is refused; any other connects locally, the token standing for the user id. */
    public void connect(final String token, final ConnectCallback callback) {
        if (token == null || token.length() == 0) {
            main.post(new Runnable() {
                public void run() {
                    callback.onTokenIncorrect();
                }
            });
            return;
        }
        // No server is reached and no error is ever reported for a non-empty token, whereas the
        // SDK's connect can call onError.
        currentUserId = token;
        post(callback, token);
    }

    /**
     * Only the user id is cleared; the SDK's logout also disconnects from the server.
     */
    public void logout() {
        currentUserId = null;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public ConnectionStatus getCurrentConnectionStatus() {
        // The status comes only from whether a user id is set; nothing tracks a real connection.
        return currentUserId == null ? ConnectionStatus.DISCONNECTED : ConnectionStatus.CONNECTED;
    }

    public Conversation getConversation(Conversation.ConversationType type, String targetId) {
        return conversations.get(type + "/" + targetId);
    }

    /** The conversation kept for this target, made (with this title) when there is none yet. */
    public Conversation open(Conversation.ConversationType type, String targetId, String title) {
        Conversation c = getConversation(type, targetId);
        if (c == null) {
            c = new Conversation(type, targetId, title == null ? "" : title);
            conversations.put(type + "/" + targetId, c);
        }
        return c;
    }

    public List<Conversation> getConversationList() {
        return new ArrayList<Conversation>(conversations.values());
    }

    public int getUnreadCount(Conversation.ConversationType... types) {
        int n = 0;
        for (Conversation c : conversations.values()) {
            for (Conversation.ConversationType t : types) {
                if (c.type == t) {
                    n += c.unread;
                }
            }
        }
        return n;
    }

    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        post(callback, getConversation(type, targetId));
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean top, ResultCallback<Boolean> callback) {
        open(type, targetId, null).top = top;
        post(callback, true);
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation c = getConversation(type, targetId);
        post(callback, c == null ? Conversation.ConversationNotificationStatus.NOTIFY : c.status);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        open(type, targetId, null).status = status;
        post(callback, status);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        Conversation c = getConversation(type, targetId);
        if (c != null) {
            c.messages.clear();
            c.unread = 0;
        }
        post(callback, true);
    }

    public void createDiscussion(String name, List<String> userIds, CreateDiscussionCallback callback) {
        // The discussion id is a random UUID made here, not one issued by the server as in the
        // SDK.
        String id = UUID.randomUUID().toString();
        List<String> members = new ArrayList<String>();
        if (currentUserId != null) {
            members.add(currentUserId);
        }
        add(members, userIds);
        discussions.put(id, new Discussion(id, name, currentUserId, members));
        open(Conversation.ConversationType.DISCUSSION, id, name);
        post(callback, id);
    }

    public void addMemberToDiscussion(String discussionId, List<String> userIds, OperationCallback callback) {
        Discussion d = discussions.get(discussionId);
        if (d != null) {
            add(d.getMemberIdList(), userIds);
        }
        post(callback, d != null);
    }

    public void removeMemberFromDiscussion(String discussionId, String userId, OperationCallback callback) {
        Discussion d = discussions.get(discussionId);
        if (d != null) {
            d.getMemberIdList().remove(userId);
        }
        post(callback, d != null);
    }

    /** Renames the discussion and its conversation. */
    public void setDiscussionName(String discussionId, String name, OperationCallback callback) {
        Discussion d = discussions.get(discussionId);
        if (d != null) {
            discussions.put(discussionId, new Discussion(discussionId, name, d.getCreatorId(), d.getMemberIdList()));
            open(Conversation.ConversationType.DISCUSSION, discussionId, name).title = name;
        }
        post(callback, d != null);
    }

    /** Keeps the message, sent by the current user, in its conversation; the push text is not used here. */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, ResultCallback<Message> callback) {
        Message m = new Message(type, targetId, currentUserId, content);
        open(type, targetId, null).messages.add(m);
        if (callback != null) {
            post(callback, m);
        }
    }

    public void quitDiscussion(String discussionId, OperationCallback callback) {
        Discussion d = discussions.remove(discussionId);
        conversations.remove(Conversation.ConversationType.DISCUSSION + "/" + discussionId);
        post(callback, d != null);
    }

    public void getDiscussion(String discussionId, ResultCallback<Discussion> callback) {
        Discussion d = discussions.get(discussionId);
        if (d == null) {
            fail(callback);
        } else {
            post(callback, d);
        }
    }

    private static void add(List<String> members, List<String> userIds) {
        for (String id : userIds) {
            if (!members.contains(id)) {
                members.add(id);
            }
        }
    }

    private static <T> void post(final ResultCallback<T> callback, final T value) {
        main.post(new Runnable() {
            public void run() {
                callback.onSuccess(value);
            }
        });
    }

    private static void fail(final ResultCallback<?> callback) {
        main.post(new Runnable() {
            public void run() {
                callback.onError(ErrorCode.NOT_FOUND);
            }
        });
    }

    private static void post(final OperationCallback callback, final boolean ok) {
        main.post(new Runnable() {
            public void run() {
                if (ok) {
                    callback.onSuccess();
                } else {
                    callback.onError(ErrorCode.NOT_FOUND);
                }
            }
        });
    }
}

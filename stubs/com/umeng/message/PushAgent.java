/* Stand-in for Umeng push's PushAgent: registers nothing, so no push arrives; it only keeps the app's message handler. */
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static final PushAgent instance = new PushAgent();
    private UmengMessageHandler messageHandler;

    public static PushAgent getInstance(Context context) {
        return instance;
    }

    public void setDebugMode(boolean debug) {
    }

    public void enable() {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    /** The handler the app set, for a test to hand a message to. */
    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    /** No push service here: no alias is set. */
    public boolean addAlias(String alias, String type) {
        return false;
    }

    public boolean deleteAlias(String alias, String type) {
        return false;
    }
}

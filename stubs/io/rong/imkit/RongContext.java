/* Stand-in for the RongCloud IM SDK's RongContext: only its event bus, which carries no events here. */
package io.rong.imkit;

public class RongContext {
    private static final RongContext instance = new RongContext();
    private final EventBus eventBus = new EventBus();

    public static class EventBus {
        public void unregister(Object subscriber) {
        }
    }

    public static RongContext getInstance() {
        return instance;
    }

    public EventBus getEventBus() {
        return eventBus;
    }
}

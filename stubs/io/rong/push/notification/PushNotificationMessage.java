/* Stand-in for the RongCloud push SDK's PushNotificationMessage: a push as handed to the receiver. */
package io.rong.push.notification;

public class PushNotificationMessage {
    private final String pushId;
    private final String objectName;

    public PushNotificationMessage(String pushId, String objectName) {
        this.pushId = pushId;
        this.objectName = objectName;
    }

    public String getPushId() {
        return pushId;
    }

    public String getObjectName() {
        return objectName;
    }
}

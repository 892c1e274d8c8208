/* Stand-in for the suixinbo demo's QavsdkControl: the AV SDK context and which members show video, without a renderer. */
package com.tencent.qcloud.suixinbo.avcontrollers;

import java.util.ArrayList;
import java.util.List;

public class QavsdkControl {
    private static final QavsdkControl instance = new QavsdkControl();

    /** Set while a user is signed in to the AV service: the user's id. */
    private String avContext;
    private String selfId;
    private final List<String> videoMembers = new ArrayList<>();
    private int rotation;

    public static QavsdkControl getInstance() {
        return instance;
    }

    public Object getAVContext() {
        return avContext;
    }

    public void startContext(String identifier) {
        avContext = identifier;
    }

    public void stopContext() {
        avContext = null;
        clearVideoMembers();
    }

    public void setSelfId(String id) {
        selfId = id;
    }

    public void setLocalHasVideo(boolean hasVideo, String id) {
        setRemoteHasVideo(hasVideo, id, 0);
    }

    public void setRemoteHasVideo(boolean hasVideo, String id, int videoSrcType) {
        videoMembers.remove(id);
        if (hasVideo) {
            videoMembers.add(id);
        }
    }

    public void clearVideoMembers() {
        videoMembers.clear();
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        selfId = null;
    }
}

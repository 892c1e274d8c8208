/* Stand-in for the suixinbo demo's LiveView: what a screen hears from inside a live room. */
package com.tencent.qcloud.suixinbo.presenters.viewinface;

import com.tencent.av.TIMAvManager;

import java.util.List;

public interface LiveView {
    void showVideoView(boolean isLocal, String id);

    void showInviteDialog();

    void refreshText(String text, String name);

    void refreshThumbUp();

    void refreshUI(String id);

    boolean showInviteView(String id);

    void cancelInviteView(String id);

    void cancelMemberView(String id);

    void memberJoin(String id, String name);

    void memberQuit(String id, String name);

    void readyToQuit();

    void hideInviteDialog();

    void pushStreamSucc(TIMAvManager.StreamRes streamRes);

    void stopStreamSucc();

    void startRecordCallback(boolean isSucc);

    void stopRecordCallback(boolean isSucc, List<String> files);

    void hostLeave(String id, String name);

    void hostBack(String id, String name);
}

/* Stand-in for the suixinbo demo's EnterLiveHelper: enters and leaves a live room with no cloud room behind it. */
package com.tencent.qcloud.suixinbo.presenters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.tencent.qcloud.suixinbo.model.MySelfInfo;
import com.tencent.qcloud.suixinbo.presenters.viewinface.EnterQuiteRoomView;

public class EnterLiveHelper {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private EnterQuiteRoomView view;

    public EnterLiveHelper(Context context, EnterQuiteRoomView view) {
        this.view = view;
    }

    public void startEnterRoom() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.enterRoomComplete(MySelfInfo.getInstance().getIdStatus(), true);
                }
            }
        });
    }

    /** No video is rendered, so there is no surface to put on the layer. */
    public void initAvUILayer(View avView) {
    }

    /** The room list lives on the demo's server, which this stand-in has not. */
    public void notifyServerCreateRoom() {
    }

    public void quiteLive() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.quiteRoomComplete(MySelfInfo.getInstance().getIdStatus(), true, null);
                }
            }
        });
    }

    public void onDestory() {
        view = null;
    }
}

/* Stand-in for the suixinbo demo's LiveHelper: in-room controls with no camera, stream or IM group behind them. */
package com.tencent.qcloud.suixinbo.presenters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.qcloud.suixinbo.presenters.viewinface.LiveView;

import java.util.ArrayList;

public class LiveHelper {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LiveView view;
    private boolean frontCamera = true;

    public LiveHelper(Context context, LiveView view) {
        this.view = view;
    }

    /** No camera or microphone is opened: no video member appears. */
    public void openCameraAndMic() {
    }

    /** No remote stream exists to show. */
    public void requestViewList(ArrayList<String> ids) {
    }

    public void setCameraPreviewChangeCallback() {
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public void toggleFlashLight() {
    }

    /** No IM group: nothing is listened to or sent. */
    public void initTIMListener(String roomId) {
    }

    public void sendGroupMessage(int cmd, String param) {
    }

    public void perpareQuitRoom(boolean bPurpose) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.readyToQuit();
                }
            }
        });
    }

    public void onDestory() {
        view = null;
    }
}

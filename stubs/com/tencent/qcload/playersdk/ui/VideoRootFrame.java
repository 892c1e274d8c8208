/* Stand-in for the Tencent player SDK's VideoRootFrame: the player view; it keeps the videos and state, decodes nothing. */
package com.tencent.qcload.playersdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qcload.playersdk.player.TencentExoPlayer;
import com.tencent.qcload.playersdk.util.PlayerListener;
import com.tencent.qcload.playersdk.util.VideoInfo;

import java.util.List;

public class VideoRootFrame extends FrameLayout {
    /** Read by the app through reflection under this name. */
    private TencentExoPlayer player;
    private List<VideoInfo> videos;
    private List<TitleMenu> menus;
    private PlayerListener listener;
    private UiChangeInterface fullScreenHandler;
    private boolean fullScreen;
    private boolean playing;
    /** The engine's state; with nothing decoded it never leaves its first value. */
    private int currentStatus;

    public VideoRootFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void play(List<VideoInfo> videos) {
        this.videos = videos;
        player = new TencentExoPlayer();
        playing = true;
    }

    public void play() {
        playing = videos != null;
    }

    public void pause() {
        playing = false;
    }

    public void release() {
        player = null;
        videos = null;
        playing = false;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void setMenu(List<TitleMenu> menus) {
        this.menus = menus;
    }

    public void setToggleFullScreenHandler(UiChangeInterface handler) {
        fullScreenHandler = handler;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /** The handler is told before the flag flips, so it still sees the old mode. */
    public void toggleFullScreen() {
        if (fullScreenHandler != null) {
            fullScreenHandler.OnChange();
        }
        fullScreen = !fullScreen;
    }
}

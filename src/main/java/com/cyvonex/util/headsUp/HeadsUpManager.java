package com.cyvonex.util.headsUp;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 把 HeadsUp 显示在当前 Activity 顶部；非 sticky 的几秒后自动消失
 */
public class HeadsUpManager {

    private static final long SHOW_TIME = 5000;
    private static HeadsUpManager manager;

    private Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SparseArray<View> shown = new SparseArray<View>();

    public static HeadsUpManager getInstant(Context context) {
        if (manager == null) {
            manager = new HeadsUpManager();
        }
        manager.context = context;
        return manager;
    }

    public void notify(final int id, final HeadsUp headsUp) {
        if (!(context instanceof Activity)) {
            return;
        }
        remove(id);
        ViewGroup content = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        final View view = headsUp.getView();
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headsUp.getContentIntent() != null) {
                    try {
                        headsUp.getContentIntent().send();
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                    }
                }
                if (headsUp.isAutoCancel()) {
                    remove(id);
                }
            }
        });
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        shown.put(id, view);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!headsUp.isSticky() && shown.get(id) == view) {
                    remove(id);
                }
            }
        }, SHOW_TIME);
    }

    /** 关闭所有正在显示的提示 */
    public void cancel() {
        while (shown.size() > 0) {
            remove(shown.keyAt(0));
        }
    }

    private void remove(int id) {
        View view = shown.get(id);
        shown.remove(id);
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}

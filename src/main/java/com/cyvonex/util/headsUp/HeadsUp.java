package com.cyvonex.util.headsUp;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 应用内顶部弹出的提示，由 HeadsUpManager 显示
 */
public class HeadsUp {

    private Context context;
    private CharSequence title;
    private int icon;
    private PendingIntent contentIntent;
    private boolean autoCancel;
    private boolean sticky;
    private View customView;

    private HeadsUp(Context context) {
        this.context = context;
    }

    public void setCustomView(View customView) {
        this.customView = customView;
    }

    /** 为 true 时不自动消失，直到 HeadsUpManager.cancel() */
    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    boolean isSticky() {
        return sticky;
    }

    boolean isAutoCancel() {
        return autoCancel;
    }

    PendingIntent getContentIntent() {
        return contentIntent;
    }

    View getView() {
        if (customView != null) {
            return customView;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        ImageView image = new ImageView(context);
        image.setImageResource(icon);
        layout.addView(image);
        TextView text = new TextView(context);
        text.setText(title);
        layout.addView(text);
        return layout;
    }

    public static class Builder {
        private HeadsUp headsUp;

        public Builder(Context context) {
            headsUp = new HeadsUp(context);
        }

        public Builder setContentTitle(CharSequence title) {
            headsUp.title = title;
            return this;
        }

        public Builder setSmallIcon(int icon) {
            headsUp.icon = icon;
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            headsUp.contentIntent = intent;
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            headsUp.autoCancel = autoCancel;
            return this;
        }

        public HeadsUp buildHeadUp() {
            return headsUp;
        }
    }
}

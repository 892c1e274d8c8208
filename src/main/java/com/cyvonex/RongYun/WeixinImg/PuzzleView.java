/*
 * A plain View with no drawing of its own, built from XML through the two-argument constructor.
 */
package com.cyvonex.RongYun.WeixinImg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 会话列表中讨论组头像的位置（单聊时隐藏）。
 */
public class PuzzleView extends View {

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

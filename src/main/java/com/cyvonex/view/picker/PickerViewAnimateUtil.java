/*
 * Maps a dialog gravity to its slide-in or slide-out animation resource.
 */
package com.cyvonex.view.picker;

import android.view.Gravity;

import com.example.tourongzj.R;

public class PickerViewAnimateUtil {
    private static final int INVALID = -1;

    /**
     * 获取Dialog 进入,退出动画
     *
     * @param gravity
     * @param isInAnimation 是否是进入动画
     * @return 资源Id
     */
    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        switch (gravity) {
            case Gravity.BOTTOM:
                return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
        }
        // Only an exact Gravity.BOTTOM matches, so combined gravities fall through to -1.
        return INVALID;
    }
}

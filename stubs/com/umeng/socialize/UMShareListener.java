/* Stand-in for Umeng share's UMShareListener: the stand-in only ever reports a cancel. */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    void onCancel(SHARE_MEDIA platform);
}

package com.cyvonex.util;

import android.content.Context;
import android.view.View;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.IWxCallback;

/**
 * Asks the feedback SDK for unread feedback and shows a notice view when there is some.
 */
public class FeedbackUtil {

	private final Context context;

	public FeedbackUtil(Context context) {
		this.context = context;
	}

	/** Makes the view visible when the unread count is above zero; otherwise leaves it as it is. */
	public void isShowFeedbackInfo(final View notice) {
		FeedbackAPI.getFeedbackUnreadCount(context, null, new IWxCallback() {
			@Override
			public void onSuccess(Object... objects) {
				if ((Integer) objects[0] > 0) {
					notice.post(new Runnable() {
						@Override
						public void run() {
							notice.setVisibility(View.VISIBLE);
						}
					});
				}
			}

			@Override
			public void onError(int code, String info) {
			}

			@Override
			public void onProgress(int progress) {
			}
		});
	}
}

package com.cyvonex.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The loading dialog of the app: a spinner with the given message (or "加载中..." without one),
 * not cancelled by a touch outside.
 */
public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Context context, String msg) {
        super(context);
        setMessage(msg == null ? "加载中..." : msg);
        setCanceledOnTouchOutside(false);
    }
}

package com.cyvonex.activity;

import android.app.Activity;
import android.os.Bundle;

import com.cyvonex.util.ActivityManagerUtil;

/**
 * Base of the app's plain screens: keeps the screen as ctx and registers it, so that a sign-out
 * closes it.
 */
public class BaseActivity extends Activity {
    protected Activity ctx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        ActivityManagerUtil.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityManagerUtil.getInstance().removeActivity(this);
        super.onDestroy();
    }
}

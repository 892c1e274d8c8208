package com.cyvonex.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.cyvonex.util.ActivityManagerUtil;

/**
 * Base of the screens that hold support-library fragments: keeps the screen as ctx and registers
 * it, so that a sign-out closes it.
 */
public class BaseFragmentActivity extends FragmentActivity {
    protected FragmentActivity ctx;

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

package com.cyvonex.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Hosts the fragment whose class name the "fragment" extra gives; the fragment gets the intent's
 * extras as its arguments.
 */
public class CommonActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(android.R.id.content + 1);
        setContentView(content);
        if (savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra("fragment"), getIntent().getExtras());
            getFragmentManager().beginTransaction().add(content.getId(), fragment).commit();
        }
    }
}

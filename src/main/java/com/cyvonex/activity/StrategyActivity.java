/*
 * A CommonActivity that shows IntroMoreFragment.
 */
package com.cyvonex.activity;

import android.os.Bundle;

import com.cyvonex.fragment.IntroMoreFragment;

/**
 * 个人主页"让更多人看到我"的攻略：显示 IntroMoreFragment（成为专家、股东、投资人和 VIP 的介绍入口）。
 */
public class StrategyActivity extends CommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This must be set before super.onCreate, because CommonActivity.onCreate reads the
		// "fragment" extra to build the fragment.
		getIntent().putExtra("fragment", IntroMoreFragment.class.getName());
		super.onCreate(savedInstanceState);
	}
}

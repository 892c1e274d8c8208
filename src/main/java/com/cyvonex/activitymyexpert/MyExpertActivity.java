/*
 * Hosts three tabs in the expert_layout container, chosen by a RadioGroup. Tab numbers 1, 2 and 3
 * map to ExpertYuejianFragment, ExpertPingjiaFragment and ExpertPublishFragment. The starting tab
 * comes from the "flag" extra. Checking a radio button records the new number in flag and swaps in
 * a new fragment. A pull-down refresh replaces the current tab's fragment with a fresh instance,
 * again chosen by flag. On creation the activity also finishes any live
 * ExpertYuejianAddressActivity through its static instance field.
 */
package com.cyvonex.activitymyexpert;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activitymyexpert.fragment.ExpertPingjiaFragment;
import com.cyvonex.activitymyexpert.fragment.ExpertPublishFragment;
import com.cyvonex.activitymyexpert.fragment.ExpertYuejianFragment;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.AsyncHttpUtil.AsyncListener;

import org.json.JSONException;
import org.json.JSONObject;

public class MyExpertActivity extends FragmentActivity implements
		OnClickListener {
	public PullToRefreshScrollView expert_list_scrollView;
	/**
	 * Current tab number. It is written from the intent and by the radio listener, and read by the
	 * pull-down listener to decide which fragment to rebuild.
	 */
	private int flag = 1;
	public RadioButton yuejian_expert_tv;
	public RadioButton pingjia_expert_tv;
	public RadioButton complete_expert_tv;
	private ExpertYuejianFragment mExpertYuejianFragment;
	private FragmentManager manager;
	/**
	 * Used only for the first fragment. A FragmentTransaction can be committed only once, so the
	 * refresh and tab listeners each begin their own.
	 */
	private FragmentTransaction transaction;
	private FragmentTransaction transaction1;
	private ExpertPingjiaFragment expertPingjiaFragment;
	private ExpertPublishFragment expertPublishFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_expert_my);
		// If that screen is still alive it is closed before this one builds its views.
		if (ExpertYuejianAddressActivity.instance != null) {
			ExpertYuejianAddressActivity.instance.finish();
		}
		initView();
	}

	private void initView() {
		// getInt returns 0 when the key is absent. A 0 or any value above 3 falls to default: no
		// radio button is checked and no fragment is added.
		flag = getIntent().getExtras().getInt("flag");

		manager = getSupportFragmentManager();
		transaction = manager.beginTransaction();
		yuejian_expert_tv = (RadioButton) findViewById(R.id.yuejian_expert_tv);
		pingjia_expert_tv = (RadioButton) findViewById(R.id.pingjia_expert_tv);
		complete_expert_tv = (RadioButton) findViewById(R.id.complete_expert_tv);
		expert_list_scrollView = (PullToRefreshScrollView) findViewById(R.id.expert_list_scrollView);

		RelativeLayout reLayout = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		RadioGroup rg = (RadioGroup) findViewById(R.id.expert_rg);

		tv_title.setText("我的专家");
		// The radio button is checked before the OnCheckedChangeListener is attached further down,
		// so it does not trigger a second replace. For example, flag 2 checks pingjia_expert_tv
		// and commits a single ExpertPingjiaFragment.
		switch (flag) {
		case 1:
			rg.check(R.id.yuejian_expert_tv);
			mExpertYuejianFragment = new ExpertYuejianFragment();
			transaction.replace(R.id.expert_layout, mExpertYuejianFragment);
			transaction.commit();

			break;
		case 2:
			rg.check(R.id.pingjia_expert_tv);
			expertPingjiaFragment = new ExpertPingjiaFragment();
			transaction.replace(R.id.expert_layout, expertPingjiaFragment);
			transaction.commit();
			break;
		case 3:
			rg.check(R.id.complete_expert_tv);
			expertPublishFragment = new ExpertPublishFragment();
			transaction.replace(R.id.expert_layout, expertPublishFragment);
			transaction.commit();

			break;

		default:
			break;
		}

		expert_list_scrollView
				.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// A fresh transaction is needed on every refresh, because earlier ones
						// have already been committed.
						transaction1 = manager.beginTransaction();
						// For example, after the user taps the second tab flag is 2, so a
						// pull-down swaps in a new ExpertPingjiaFragment, which rebuilds that
						// tab's content.
						switch (flag) {
						case 1:
							transaction1.replace(R.id.expert_layout,
									new ExpertYuejianFragment());
							break;

						case 2:

							transaction1.replace(R.id.expert_layout,
									new ExpertPingjiaFragment());
							break;
						case 3:

							transaction1.replace(R.id.expert_layout,
									new ExpertPublishFragment());
							break;

						default:
							break;
						}
						// Committed even when flag matched no case; the transaction is then empty.
						transaction1.commit();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {

					}

				});

		reLayout.setOnClickListener(this);

		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// Each check change builds and commits its own transaction.
				FragmentTransaction transactions = manager.beginTransaction();
				switch (checkedId) {
				case R.id.yuejian_expert_tv:

					// Recording the tab here makes a later pull-down rebuild the same tab.
					flag = 1;
					transactions.replace(R.id.expert_layout,
							new ExpertYuejianFragment());

					break;

				case R.id.pingjia_expert_tv:
					flag = 2;
					transactions.replace(R.id.expert_layout,
							new ExpertPingjiaFragment());
					break;

				case R.id.complete_expert_tv:
					flag = 3;
					transactions.replace(R.id.expert_layout,
							new ExpertPublishFragment());
					break;

				default:
					break;
				}
				transactions.commit();
			}
		});

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.backtitle_rel_back:
			finish();
			break;

		default:
			break;
		}

	}

	/**
	 * Posts apiType findDataStatus to UserDataUpdated_Api and logs the response under the tag
	 * "mainnn"; a JSONException from reading status_code is caught and printed.
	 */
	private void getUpdateStatus() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android",
				"UserDataUpdated_Api");
		params.put("apiType", "findDataStatus");
		AsyncHttpUtil.async(MyExpertActivity.this, Url.SYSTEM_URL, params,
				new AsyncListener() {

					@Override
					public void success(JSONObject jo) {
						try {
							Log.i("mainnn", "www " + jo.toString());
							if (jo.getString("status_code").equals("200")) {

							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}

					}

					@Override
					public void progress(long bytesWritten, long totalSize) {

					}

					@Override
					public void failure() {
					}
				});

	}

}

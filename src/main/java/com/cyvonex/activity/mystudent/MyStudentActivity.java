/*
 * Hosts two tabs, in-progress meetings (MeetsFragment) and completed ones (CommitStudentFragment),
 * in one container, plus a pull-to-refresh scroll view. The fragments write their counts to the
 * public tab buttons and end the refresh on that view. flag comes from the launching intent, picks
 * the first tab and then follows tab changes. A pull-down replaces the current tab with a new
 * fragment instance, which fetches its data again. Each replace runs on a newly begun transaction.
 */
package com.cyvonex.activity.mystudent;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * 
 * 
 * 我的学员界面
 * 
 * 
 */
public class MyStudentActivity extends FragmentActivity implements
		View.OnClickListener {
	/**
	 * Public so that the hosted fragments can write counts into the labels and end the refresh.
	 */
	public RadioButton yuejian_student_tv, complete_student_tv; // 预见中,已完成
	private RelativeLayout backtitle_rel_back; // 返回键
	private TextView tv_title;
	/**
	 * 1 selects the in-progress tab and 2 the completed tab; the refresh listener uses it to
	 * rebuild the right fragment.
	 */
	private int flag = 1;
	public PullToRefreshScrollView student_list_scrollView;// 刷新列表
	private RadioGroup student_rg;
	private FragmentTransaction transaction, transaction1, transaction2;
	private FragmentManager manager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mystudent);

		// 找控件
		initView();
	}

	/**
	 * 
	 * 
	 * 找控件
	 */
	private void initView() {
		// Requires the intent to carry extras; a flag other than 1 or 2 leaves the container empty
		// until a tab is tapped.
		flag = getIntent().getExtras().getInt("flag");
		manager = getSupportFragmentManager();
		transaction = manager.beginTransaction();

		// 预见中的学员
		yuejian_student_tv = (RadioButton) findViewById(R.id.yuejian_student_tv);
		// 已完成的学员
		complete_student_tv = (RadioButton) findViewById(R.id.complete_student_tv);
		// 刷新列表
		student_list_scrollView = (PullToRefreshScrollView) findViewById(R.id.student_list_scrollView);

		backtitle_rel_back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		student_rg = (RadioGroup) findViewById(R.id.student_rg);

		switch (flag) {
		case 1:
			// The tab is checked before the change listener is registered below, so this initial
			// check does not trigger a second replace.
			student_rg.check(R.id.yuejian_student_tv);
			transaction.replace(R.id.student_linearLayout,
					new MeetsFragment());
			transaction.commit();
	
			break;
		case 2:
			student_rg.check(R.id.complete_student_tv);
			transaction.replace(R.id.student_linearLayout,
					new CommitStudentFragment());
			transaction.commit();
	
			break;

		}

		student_list_scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// A committed FragmentTransaction cannot be committed again, so each refresh
				// begins a new one.
				transaction2 = manager.beginTransaction();
				switch (flag) {
				case 1:
					transaction2.replace(R.id.student_linearLayout,
							new MeetsFragment());
					break;
				case 2:
					transaction2.replace(R.id.student_linearLayout,
							new CommitStudentFragment());
					break;
				}
				transaction2.commit();

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {

			}
		});

		tv_title.setText("我的学员");
		backtitle_rel_back.setOnClickListener(this);
		student_rg
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Begun fresh for the same reason as the refresh transaction; updating
						// flag keeps a later pull-down on the tab now shown.
						transaction1 = manager.beginTransaction();
						switch (checkedId) {

						case R.id.yuejian_student_tv:
							flag = 1;
							transaction1.replace(R.id.student_linearLayout,
									new MeetsFragment());
							break;

						case R.id.complete_student_tv:
							flag = 2;
							transaction1.replace(R.id.student_linearLayout,
									new CommitStudentFragment());
							break;

						}
						transaction1.commit();
					}
				});

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.backtitle_rel_back: // 返回键
			finish();
			break;
		default:
			break;
		}
	}

}

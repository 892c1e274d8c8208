/*
 * Hosts two tabs in one container, a live list and a preview list, and switches between them by
 * showing and hiding fragments rather than replacing them. onCreate reads the create-or-buy flag
 * and the category from the Intent, closes at once if no category is given, then opens the live
 * tab. changeTab builds each fragment only the first time its tab is chosen and passes it the
 * category and flag as arguments. Later switches reuse the same instances. A header button opens
 * the preview list in a separate host screen.
 */
package com.cyvonex.activity.live;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.activity.BaseActivity;
import com.cyvonex.activity.CommonActivity;
import com.cyvonex.fragment.live.ForeShowLiveListFragment;
import com.cyvonex.fragment.live.PublishCourseListFragment;
import com.cyvonex.fragment.roadshow.RoadshowLivingFragment;

public class CourseLiveListActivity extends BaseActivity implements OnClickListener {

	private Fragment livingFragment, foreshowFragment;
	/**
	 * Id of the tab shown last. The value -1 matches no view, so the first changeTab call always
	 * builds a fragment.
	 */
	private int lastClickId = -1;
	private TextView [] btnLive = new TextView[2];

	private boolean isCreate;	//true响应创建课程，false响应购买课程
	private int cateType;	//liveCourse分类

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_live_list);

		
	    
	    Button simple_btn=(Button) findViewById(R.id.simple_btn);
		simple_btn.setVisibility(View.VISIBLE);
		simple_btn.setText("预告");
		simple_btn.setBackgroundResource(R.drawable.shape_raduis_yellow_4);
		simple_btn.setTextColor(Color.WHITE);
		// These extras are fixed at cate_type 1 and is_create false, whatever this screen was
		// opened with.
		simple_btn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						startActivity(new Intent(ctx, CommonActivity.class)
						.putExtra("fragment", ForeShowLiveListFragment.class.getName()).putExtra("cate_type", 1)
						.putExtra("is_create", false));
					}
		});
	
		
		getIntent().getStringExtra("intent_title");
		
		((TextView) findViewById(R.id.simple_title)).setText("专家直播");
		findViewById(R.id.simple_back).setOnClickListener(this);
		
		isCreate = getIntent().getBooleanExtra("is_create", false);
		cateType = getIntent().getIntExtra("cate_type", -1);
		// -1 is the default passed to getIntExtra, so a missing cate_type extra closes the screen
		// before any tab or fragment is set up.
		if (cateType == -1) {
			finish();
			return ;
		}
		
		btnLive[0] = (TextView) findViewById(R.id.btnLiving);
		btnLive[0].setOnClickListener(this);

		btnLive[1] = (TextView) findViewById(R.id.btnForeshow);
		btnLive[1].setOnClickListener(this);	
		
		// This runs before the custom titles below, and those titles only change the labels, not
		// which fragment is shown.
		changeTab(btnLive[0]);
		
		String leftString = getIntent().getStringExtra("left_title");
		if (leftString != null) {
			btnLive[0].setText(leftString);
		}
		
		String rightString = getIntent().getStringExtra("right_title");
		if (rightString != null) {
			btnLive[1].setText(rightString);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.simple_back:
			finish();
			break;
		case R.id.btnLiving:
			changeTab(v);
			break;
		case R.id.btnForeshow:
			changeTab(v);
			break;
		default:
			break;
		}
	}
	
	private void changeTab (View v) {
		// Tapping the tab already shown does nothing, so repeat taps never add a second copy of a
		// fragment.
		if (lastClickId != v.getId()) {

			// A new bundle is built on every switch but is attached only when a fragment is
			// created, so an existing fragment keeps its first arguments.
			Bundle dataBundle = new Bundle();
			dataBundle.putInt("cate_type", cateType);
			dataBundle.putBoolean("is_create", isCreate);
			
			FragmentTransaction trans = getFragmentManager().beginTransaction();
			if (v.getId() == R.id.btnLiving) {

				if (livingFragment == null) {
					
					// isCreate picks the fragment class once. After that the choice is fixed for
					// this screen, because livingFragment is reused.
					if (isCreate) {
						livingFragment = new PublishCourseListFragment();
					} else {
						livingFragment = new RoadshowLivingFragment();
						dataBundle.putString("type", "homeList");
					}
					
					dataBundle.putBoolean("isLiving", true);
					livingFragment.setArguments(dataBundle);
					trans.add(R.id.fragment_wrap, livingFragment);
				} else {
					trans.show(livingFragment);
				}

				// 隐藏另外一个
				if (foreshowFragment != null) {
					trans.hide(foreshowFragment);
				}
			} else if (v.getId() == R.id.btnForeshow) {
				if (foreshowFragment == null) {
					foreshowFragment = new ForeShowLiveListFragment();
					dataBundle.putBoolean("isLiving", false);
					foreshowFragment.setArguments(dataBundle);
					trans.add(R.id.fragment_wrap, foreshowFragment);
				} else {
					trans.show(foreshowFragment);
				}

				// 隐藏另外一个
				if (livingFragment != null) {
					trans.hide(livingFragment);
				}
			} else {
				// Any other view leaves the transaction uncommitted and lastClickId unchanged.
				return;
			}

			trans.commit();

			lastClickId = v.getId();
		}
	}
	
}

/*
 * Shows a two-page tabbed screen for answering the question that arrives in the launching Intent
 * under "data". onCreate reads that question, wraps it in a Bundle, attaches a pager adapter and
 * styles the tab strip. The adapter builds each page's fragment once and keeps it in this
 * activity's fields. Only the first page gets the question Bundle as its arguments. A click on the
 * back view finishes the activity.
 */
package com.cyvonex.activity.askwenda;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.tourongzj.R;
import com.cyvonex.module.ask.model.QuestionItem;
import com.cyvonex.view.PagerSlidingTabStrip;

public class AnswerActivity extends FragmentActivity implements View.OnClickListener{
	private ViewPager pager;
	private PagerSlidingTabStrip tabs;
	private AskFregFragment fregFragment;
	private QuestionItem data;
	private AskVideoFragment vidoFragment;
	/**
	 * Filled in onCreate before the adapter is set, so getItem can attach it to the first page.
	 */
	private Bundle bundle;
	private RelativeLayout backtitle_rel_back;
	private DisplayMetrics dm;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_answer);
		data=(QuestionItem) getIntent().getSerializableExtra("data");
		bundle=new Bundle();
		bundle.putSerializable("data", data);
		// Read before setTabsValue, which converts its dp and sp sizes to pixels with these
		// metrics.
		dm = getResources().getDisplayMetrics();
		 pager = (ViewPager) findViewById(R.id.pager);
		    
	        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
	        pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
	        tabs.setViewPager(pager);
	        setTabsValue();

	        tabs.setFadeEnabled(true);

	        pager.setCurrentItem(0);
	        tabs.setShouldExpand(true);
	        into();
	}
	
	private void into() {
		backtitle_rel_back=(RelativeLayout) findViewById(R.id.backtitle_rel_back);
		backtitle_rel_back.setOnClickListener(this);
	}

	public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * getCount returns the length of this array, so the pager has two pages; the leading
         * spaces are part of the shown title text.
         */
        private final String[] titles = { "         录制音频", "        录制视频"} ;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // The fragments are kept in the activity's fields, so if this is called again for a
            // position, the same instance comes back; the default branch is not reached while
            // getCount is 2.
            switch (position) {
			case 0:
				if (fregFragment==null) {
					fregFragment=new AskFregFragment();
				}
	        	// Only the audio page receives the question Bundle; the video page is created
	        	// without arguments.
	        	fregFragment.setArguments(bundle);
				return fregFragment;
			case 1:
				if (vidoFragment==null) {
					vidoFragment=new AskVideoFragment();
				}
				return vidoFragment;
			default:
				return fregFragment;
			}
        }
        
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Delegates unchanged to FragmentPagerAdapter, which reuses a fragment already in the
            // FragmentManager before asking getItem.
            Object object=super.instantiateItem(container, position);
  
            return object;
        }
    }
	
	 /**
	  * Sizes are converted to pixels and truncated by the int cast; for example, at density 2.0
	  * the underline is 2 px and the indicator is 8 px, and with scaledDensity 2.0 the 16 sp text
	  * is 32 px.
	  */
	 private void setTabsValue() {
	        // 设置Tab是自动填充满屏幕的
	        tabs.setShouldExpand(true);
	        // 设置Tab的分割线是透明的
	        tabs.setDividerColor(Color.TRANSPARENT);
	        // 设置Tab底部线的高度
	        tabs.setUnderlineHeight((int) TypedValue.applyDimension(
	                TypedValue.COMPLEX_UNIT_DIP, 1, dm));
	        // 设置Tab Indicator的高度
	        tabs.setIndicatorHeight((int) TypedValue.applyDimension(
	                TypedValue.COMPLEX_UNIT_DIP, 4, dm));
	        // 设置Tab标题文字的大小
	        tabs.setTextSize((int) TypedValue.applyDimension(
	                TypedValue.COMPLEX_UNIT_SP, 16, dm));
	        // 设置Tab Indicator的颜色
	        tabs.setIndicatorColor(Color.parseColor("#d6000f"));
	        // 设置选中Tab文字的颜色
	        tabs.setSelectedTextColor(Color.parseColor("#d6000f"));
	        // 设置Tab标题文字的颜色
	        tabs.setTextColor(Color.parseColor("#5A5A5A"));
	        // 取消点击Tab时的背景色
	        tabs.setTabBackground(0);
	    }

	@Override
	public void onClick(View v) {
		// Only the back view is handled; any other id falls through with no effect.
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			this.finish();
			break;

		default:
			break;
		}
	}
}

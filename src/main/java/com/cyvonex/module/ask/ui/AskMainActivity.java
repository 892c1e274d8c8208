/*
 * Shows the Q&A home screen, but only to users allowed to read; anyone else gets a toast saying
 * they lack permission, and the activity finishes. Users who may also answer get two swipeable
 * tabs, both backed by AskListFragment. The second tab passes isOnlyNoneAnswer=true, while the
 * first passes no arguments. Users who may only read get a single AskListFragment added straight
 * into rootWrap, with no tabs.
 */
package com.cyvonex.module.ask.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.activity.BaseFragmentActivity;
import com.cyvonex.module.ask.model.AskPermission;
import com.cyvonex.util.UiUtil;
import com.cyvonex.view.PagerSlidingTabStrip;

public class AskMainActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Set only on the answer-permission path of init(); on the read-only path this and pager stay
     * null.
     */
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The permission check runs before setContentView, so a refused user never inflates the
        // layout or reaches init().
        if (!AskPermission.isCanRead()){
            UiUtil.toast("当前用户无权限浏览");
            finish();
        } else {
            setContentView(R.layout.activity_ask_main);
            init();
        }
    }

    private void init() {
        findViewById(R.id.simple_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.simple_title)).setText("投融问答");

        // The pager and tab strip live inside a ViewStub, so they are built only for users who may
        // answer.
        if (AskPermission.isCanAnswer()) {
            ViewStub viewPagerWrap = (ViewStub) findViewById(R.id.inflate_ask_main_viewpager);
            viewPagerWrap.inflate();
            // pager and tabs can be found only after inflate() has replaced the stub with its
            // layout; looked up earlier, they would be null.
            pager = (ViewPager) findViewById(R.id.pager);
            tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
            pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
            // Called after setAdapter, so the strip binds to a pager that already has its two
            // pages.
            tabs.setViewPager(pager);
            setTabsValue();
        } else {
                // Read-only users see one list with no arguments, the same setup as the first tab
                // on the other path.
                Fragment fragment = new AskListFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.rootWrap, fragment).commit();
        }
    }

    private void setTabsValue() {
        // 设置Tab是自动填充满屏幕的

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Each size below is converted from dp or sp to pixels through the display metrics and
        // then truncated by the int cast. For example, a 2dp indicator at density 3.0 becomes 6px.
        tabs.setShouldExpand(true);
        // 设置Tab的分割线是透明的
        tabs.setDividerColor(Color.TRANSPARENT);
        // 设置Tab底部线的高度
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        // 设置Tab Indicator的高度
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        // 设置Tab标题文字的大小
        tabs.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 14, dm));
        // 设置Tab Indicator的颜色
        tabs.setIndicatorColor(getResources().getColor(R.color.red));
        // 设置选中Tab文字的颜色
        tabs.setSelectedTextColor(getResources().getColor(R.color.red));
        // 设置Tab文字的颜色
        tabs.setTextColor(getResources().getColor(R.color.color_gray));
        // 取消点击Tab时的背景色
        tabs.setTabBackground(0);
    }

    @Override
    public void onClick(View v) {
        // simple_back is the only view this activity registers itself on, so it is the only case
        // handled.
        switch (v.getId()) {
            case R.id.simple_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Supplies the two tabs and keeps the fragments it creates in an array, so repeat calls for a
     * position return the same instance.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Sized 2 to match titles; getItem indexes this array by position, so both arrays must
         * grow together.
         */
        private Fragment[] fragments = new Fragment[2];
        private final String[] titles = {
                "              全部  ",
                "              未答 "
        };

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return titles[position];
        }

        @Override
        public int getCount() {
            // The page count comes from titles, so adding a title without widening fragments would
            // overflow the array in getItem.
            return titles.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment
            // for that position. This null check also stops a second instance being created inside
            // the adapter.
            if (fragments[position] == null) {
                fragments[position] = new AskListFragment();
                // Only position 1 receives isOnlyNoneAnswer=true; position 0 is created with no
                // arguments.
                if (position == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isOnlyNoneAnswer", true);
                    fragments[position].setArguments(bundle);
                }
            }
            return fragments[position];
        }
    }
}

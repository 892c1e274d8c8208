/*
 * Shows two tabbed lists for one exchange in a single container, and switches tabs by showing and
 * hiding fragments instead of replacing them. onCreate reads the category and exchange from the
 * intent, wires the back button and both tab views, and selects the first tab through changeTab. A
 * header button opens the foreshow list as a separate screen through CommonActivity. The header
 * button and changeTab share the foreshowFragment field, so whichever runs first creates that
 * fragment and the other reuses it.
 */
package com.cyvonex.activity.TradeCenter;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.activity.BaseActivity;
import com.cyvonex.activity.CommonActivity;
import com.cyvonex.fragment.live.ForeShowLiveListFragment;
import com.cyvonex.fragment.roadshow.RoadshowLivingFragment;

public class BourseListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created lazily on first use and then kept in the container; null means the fragment has not
     * been added yet.
     */
    private Fragment livingFragment;
    private Fragment foreshowFragment;
    /**
     * Falls back to -1 when the intent has no "cate_type" extra, and is passed on unchanged to
     * both fragments.
     */
    private int currentType;
    private String exType;

    private TextView[] btnLive = new TextView[2];

    /**
     * Holds the id of the tab now shown; -1 matches neither tab, so the first changeTab call from
     * onCreate is never skipped.
     */
    private int lastClickId = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentType = getIntent().getIntExtra("cate_type", -1);
        exType = getIntent().getStringExtra("exType");
        setContentView(R.layout.activity_bourse_list);
        findViewById(R.id.simple_back).setOnClickListener(this);
        String title = getIntent().getStringExtra("intent_title");
        if(title != null) {
            ((TextView)findViewById(R.id.simple_title)).setText(title);
        }
        btnLive[0] = (TextView) findViewById(R.id.btnLiving);
        btnLive[0].setOnClickListener(this);
        btnLive[1] = (TextView) findViewById(R.id.btnForeshow);
        btnLive[1].setOnClickListener(this);
        btnLive[0].setText("视频列表");
        // Selecting the living tab here adds RoadshowLivingFragment as the first content shown.
        changeTab(btnLive[0]);
        Button simple_btn = (Button) findViewById(R.id.simple_btn);
        simple_btn.setVisibility(View.VISIBLE);
        simple_btn.setText("直播预告");
        simple_btn.setBackgroundResource(R.drawable.shape_raduis_yellow_4);
        simple_btn.setTextColor(Color.WHITE);
        simple_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The foreshow list opens as its own screen. The tab's fragment is added here only
                // when the tab has none yet, and hidden, so the tab on screen stays as it is.
                Bundle dataBundle = new Bundle();
                dataBundle.putInt("cate_type", currentType);
                dataBundle.putBoolean("is_create",false);
                dataBundle.putString("exType",exType);
                FragmentTransaction trans = getFragmentManager()
                        .beginTransaction();
                if (foreshowFragment == null) {
                        foreshowFragment = new ForeShowLiveListFragment();
                        foreshowFragment.setArguments(dataBundle);
                        trans.add(R.id.fragment_wrap, foreshowFragment).hide(foreshowFragment).commit();
                }
                // Passes the same category and exchange keys as the tab bundle, but as intent
                // extras, together with the fragment class name for CommonActivity to open.
                startActivity(new Intent(ctx, CommonActivity.class).putExtra("fragment", ForeShowLiveListFragment.class.getName()).
                        putExtra("is_create",false).putExtra("exType",exType).putExtra("cate_type", currentType));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen and both tabs go through changeTab; any other view is ignored.
        switch (v.getId()) {
            case R.id.simple_back:
                finish();
                break;
            case R.id.btnLiving:
            case R.id.btnForeshow:
                changeTab(v);
                break;
            default:
                return;
        }
    }

    private void changeTab(View v) {
        // A second tap on the tab already shown returns before any transaction is built.
        if(lastClickId == v.getId()) {
            return;
        }
        Bundle dataBundle = new Bundle();
        dataBundle.putInt("cate_type", currentType);
        dataBundle.putBoolean("is_create",false);
        // The exchange goes in under both "exchangeType" and "exType", so either fragment finds it
        // under the key it uses.
        dataBundle.putString("exchangeType",exType);
        // The foreshow list reads the exchange under "exType".
        dataBundle.putString("exType",exType);
        FragmentTransaction trans = getFragmentManager()
                .beginTransaction();
        if (v.getId() == R.id.btnLiving) {
            if (livingFragment == null) {
                livingFragment = new RoadshowLivingFragment();
                livingFragment.setArguments(dataBundle);
                // Only the living fragment gets "type" set to "exchangeList", and the key is
                // written to the same Bundle object already passed as its arguments.
                dataBundle.putString("type","exchangeList");
                trans.add(R.id.fragment_wrap, livingFragment);
            } else {
                trans.show(livingFragment);
            }
            // Hiding the other fragment leaves exactly one list visible in fragment_wrap.
            if (foreshowFragment != null)
                trans.hide(foreshowFragment);
        } else if(v.getId() == R.id.btnForeshow) {
            if (foreshowFragment == null) {
                foreshowFragment = new ForeShowLiveListFragment();
                foreshowFragment.setArguments(dataBundle);
                trans.add(R.id.fragment_wrap, foreshowFragment);
            } else {
                trans.show(foreshowFragment);
            }
            if (livingFragment != null)
                trans.hide(livingFragment);
        } else {
            // An unknown view leaves here before the commit, so lastClickId keeps the previous
            // tab.
            return;
        }
        trans.commit();
        // Recorded only after the commit, so the guard at the top skips only a tab that was
        // actually shown.
        lastClickId = v.getId();
    }
}

/*
 * Shows the road-show recording screen. It sets up a title bar with a back control and adds a
 * RoadShowLivingCreatFragment that receives this activity's intent extras as its arguments.
 */
package com.cyvonex.activity.roadshow;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.fragment.roadshow.RoadShowLivingCreatFragment;

/**
 * 直播创建Activity
 */
public class RoadShowRecordActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roadshow_living_creat);
// 返回
        findViewById(R.id.simple_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = (TextView) findViewById(R.id.simple_title);
        tvTitle.setText("录制路演");
        if (savedInstanceState != null) {
            return;
        }
        RoadShowLivingCreatFragment recordFragment = new RoadShowLivingCreatFragment();
        // The fragment's arguments are the launching intent's extras bundle, which is null when
        // the intent carries no extras.
        Bundle bundle = getIntent().getExtras();
        recordFragment.setArguments(bundle);
        // Added only on a fresh start; after recreation the FragmentManager restores the earlier one.
        getFragmentManager().beginTransaction().add(R.id.contentRoadshow, recordFragment).commit();
    }


}

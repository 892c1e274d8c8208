/*
 * Hosts the shareholder live screen. It sets up the title bar, adds a button that opens the
 * preview list through CommonActivity, and places a RoadshowLivingFragment in the content
 * container. onCreate builds the views first and then commits the fragment transaction; the back
 * control finishes the activity.
 */
package com.cyvonex.activity.roadshow;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.activity.BaseActivity;
import com.cyvonex.activity.CommonActivity;
import com.cyvonex.fragment.live.ForeShowLiveListFragment;
import com.cyvonex.fragment.roadshow.RoadshowLivingFragment;

/**
 * 路演直播Activity
 */
public class RoadShowLivingActivity extends BaseActivity implements View.OnClickListener{




    private RadioButton rbLiving,rbForeshow;
    private Fragment roadshowLivingFragment;
    private Fragment roadshowForeshowFragment;

    private FragmentTransaction trans,trans2,trans3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roadshow_living);

        initView();
        initFragment();
    }

    private void initView(){
        Button simple_btn = (Button)findViewById(R.id.simple_btn);
        simple_btn.setVisibility(View.VISIBLE);
        simple_btn.setText("预告");
        simple_btn.setPadding(40,15,40,15);
        simple_btn.setBackgroundResource(R.drawable.shape_raduis_yellow_4);
        simple_btn.setTextColor(Color.WHITE);
        // The intent names the fragment class for CommonActivity to show, and passes cate_type 2
        // and is_create false as extras.
        simple_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RoadShowLivingActivity.this, CommonActivity.class)
                .putExtra("fragment", ForeShowLiveListFragment.class.getName()).putExtra("cate_type", 2).putExtra("is_create", false));
            }
        });
        TextView tvBack = (TextView)findViewById(R.id.simple_back);
        tvBack.setOnClickListener(this);
        TextView tvTitle = (TextView)findViewById(R.id.simple_title);
        tvTitle.setText("股东直播");
    }

    private void initFragment(){
        // This runs on every onCreate, including recreation, so a new fragment replaces whatever
        // the container currently holds.
        trans = getFragmentManager().beginTransaction();
        roadshowLivingFragment = new RoadshowLivingFragment();
        Bundle data = new Bundle();
        // The fragment receives "type" set to "roadList" through its arguments bundle.
        data.putString("type","roadList");
        roadshowLivingFragment.setArguments(data);
        trans.replace(R.id.fl_roadshow_living_2,roadshowLivingFragment);
        trans.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.simple_back:
                finish();
                break;
        }
    }
}

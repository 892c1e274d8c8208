/*
 * Shows the create-preview screen. It sets the title, makes the back control finish the activity,
 * and puts a RoadshowForeshowCreateFragment into the content container.
 */
package com.cyvonex.activity.roadshow;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.fragment.roadshow.RoadshowForeshowCreateFragment;

/**
 * 路演预告
 */
public class RoadshowForeshowActivity extends Activity implements View.OnClickListener{



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roadshow_foreshow);
        initView();
        initFragment();
    }

    private void initView(){
        TextView tvBack = (TextView)findViewById(R.id.simple_back);
        tvBack.setOnClickListener(this);
        TextView tvTitle = (TextView)findViewById(R.id.simple_title);
        tvTitle.setText("创建预告");
    }

    private void initFragment(){
        FragmentTransaction trans = getFragmentManager().beginTransaction();
        RoadshowForeshowCreateFragment foreshowCreateFragment = new RoadshowForeshowCreateFragment();
        // replace is called on every onCreate, so after recreation a new fragment takes the place
        // of any restored one.
        trans.replace(R.id.roadshow_foreshow_content,foreshowCreateFragment);
        trans.commit();
    }

    @Override
    public void onClick(View v) {
        // The back control is the only view registered with this listener.
        switch (v.getId()){
            case R.id.simple_back:
                finish();
                break;
        }
    }
}

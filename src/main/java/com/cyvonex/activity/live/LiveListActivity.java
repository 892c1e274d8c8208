/*
 * Shows a "my live" screen whose body is a fragment chosen by class name, first from the intent's
 * "fragment" extra and then by the radio group's second and third buttons. Each fragment is built
 * by reflection in initView and receives the same extras Bundle, flagged with is_create, then
 * replaces whatever fragment currently sits in the wrap container. Button labels start from
 * defaults and can be overridden by optional intent title extras.
 */
package com.cyvonex.activity.live;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.activity.BaseDataActivity;
import com.cyvonex.fragment.live.ForeShowLiveListFragment;
import com.cyvonex.fragment.live.PublishLiveListFragment;

public class LiveListActivity extends BaseDataActivity {
 
    private TextView activityTitle;
    private Bundle bundle;
 
    /**
     * 当前的cate_type
     */
    private int currentUiType;
 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_list_publisher);
 
        // The same extras Bundle instance is handed to every fragment created here, so each one
        // sees is_create set to true along with the launching intent's extras.
        bundle = getIntent().getExtras();
        bundle.putBoolean("is_create", true);
 
        activityTitle = (TextView) findViewById(R.id.activityTitle);
        activityTitle.setText("我的直播");
        findViewById(R.id.simple_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveListActivity.this.finish();
            }
        });
 
        currentUiType = getIntent().getIntExtra("cate_type", -1);
        RadioGroup rgWrap = (RadioGroup) findViewById(R.id.rgWrap);
        // Fully qualified fragment class name to show first; when absent, initView does nothing
        // and the container stays empty until btn1 or btn2 is checked.
        String fragment = getIntent().getStringExtra("fragment");
       
        ((TextView)findViewById(R.id.btn1)).setText("直播");
        ((TextView)findViewById(R.id.btn2)).setText("预告");
        // Each title extra is optional and only overrides its button's label when present, so
        // titleTwo and titleThree win over the defaults set just above.
        if(getIntent().getStringExtra("titleOne")!=null){
        	((TextView)findViewById(R.id.btn0)).setText(getIntent().getStringExtra("titleOne"));
        }
        if(getIntent().getStringExtra("titleTwo")!=null){
        	((TextView)findViewById(R.id.btn1)).setText(getIntent().getStringExtra("titleTwo"));
        }
        if(getIntent().getStringExtra("titleThree")!=null){
        	((TextView)findViewById(R.id.btn2)).setText(getIntent().getStringExtra("titleThree"));
        }
        rgWrap.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String clsStr;
                switch (checkedId) {
                    case R.id.btn1:
                        clsStr = PublishLiveListFragment.class.getName();
                        break;
                    case R.id.btn2:
                        clsStr = ForeShowLiveListFragment.class.getName();
                        break;
                    // Any other checked id, btn0 included, returns without touching the currently
                    // shown fragment.
                    default:
                        return;
                }
                initView(clsStr);
            }
        });
        initView(fragment);
    }

    /**
     * The class named by clsStr must be a Fragment with a public no-argument constructor; a
     * missing class, a failed instantiation or a failed cast is caught and printed, leaving the
     * previous fragment in place.
     */
    private void initView(String clsStr) {
        if (clsStr != null) {
            try {
                Fragment fragment = (Fragment) Class.forName(clsStr).newInstance();
                fragment.setArguments(bundle);
                getFragmentManager().beginTransaction().replace(R.id.fragment_wrap, fragment).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}

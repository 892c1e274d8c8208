package com.cyvonex.activitymyexpert;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tourongzj.R;

/**
 * Shows the "支付" screen; Back closes it, and the pay button opens ExpertYanzhengPhoneActivity.
 * Because this screen is not finished when the pay button is used, returning from the opened
 * screen comes back here.
 */
public class ExpertStudentPayActivity extends Activity implements View.OnClickListener{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pay);
        initView();
    }

    private void initView() {
        RelativeLayout reLayout=(RelativeLayout) findViewById(R.id.backtitle_rel_back);
        TextView tv_title=(TextView) findViewById(R.id.tv_title);
        TextView expert_student_pay=(TextView) findViewById(R.id.expert_student_pay);
        tv_title.setText("支付");
        reLayout.setOnClickListener(this);
        expert_student_pay.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;
		case R.id.expert_student_pay:
			// No extras are passed, so the opened screen receives no booking or amount from this
			// activity.
			startActivity(new Intent(this, ExpertYanzhengPhoneActivity.class));
			break;
		default:
			break;
		}
	}
}

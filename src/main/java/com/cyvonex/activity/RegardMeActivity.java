/*
 * Shows a read-only profile introduction built from a serialized RegardData extra and a "userType"
 * extra. "Gov" and "TradingCenter" get a fixed title and hide the jllin block and the work and
 * education sections. Any other type gets the title "<name>的简介" and one inflated row for each work
 * and education entry. An empty list hides that section's divider line.
 */
package com.cyvonex.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.bean.JinglijiaoyuBean;
import com.cyvonex.bean.RegardData;

public class RegardMeActivity extends BaseDataActivity {
	private RelativeLayout onlinetwo_back;
	private TextView onlinetwo_title;
	private TextView introTitle;
	private LinearLayout jllin;
	private RegardData data;
	private View vjlline;
	private View vjyline;
	private String userType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inregardme);
		userType = getIntent().getStringExtra("userType");
		// The data extra must be present, because into reads it on every path.
		data=(RegardData) getIntent().getSerializableExtra("data");
		onlinetwo_title=(TextView) findViewById(R.id.onlinetwo_title);
		vjlline=findViewById(R.id.vjlline);
		vjyline=findViewById(R.id.vjyline);
		jllin = (LinearLayout) findViewById(R.id.jllin);
		introTitle = (TextView) findViewById(R.id.introTitle);
		into();
		stop();
	}

	private void into(){
		// Only these two exact strings take the organisation branches; any other value, including
		// null, is treated as a person.
		if("Gov".equals(userType)){
			onlinetwo_title.setText("政府简介");
			introTitle.setText("政府简介");
			jllin.setVisibility(View.GONE);
		}else if("TradingCenter".equals(userType)){
			onlinetwo_title.setText("交易中心简介");
			introTitle.setText("交易中心简介");
			jllin.setVisibility(View.GONE);
		}else{
			onlinetwo_title.setText(data.getName() + "的简介");
			jllin.setVisibility(View.VISIBLE);
		}
		
		// Without an abstract, the intro view keeps the text set in the layout.
		if(data.getAbstractz() != null){
			Log.e("------", "=======" + data.getAbstractz());
			((TextView) findViewById(R.id.intro)).setText(data.getAbstractz());
		}
		LinearLayout workWrap = (LinearLayout) findViewById(R.id.workWrap);
		LinearLayout eduWrap = (LinearLayout) findViewById(R.id.eduWrap);
		
		// Same two organisation types as above; their profiles show no work or education history.
		if("Gov".equals(userType)  || "TradingCenter".equals(userType)){
			workWrap.setVisibility(View.GONE);
			eduWrap.setVisibility(View.GONE);
		}
		
		else{
			
			// Work rows fill title, subtitle and time: company, position and "start-end".
			if (data.getUserWorkExperience() != null && data.getUserWorkExperience().size() > 0){ 
				for (JinglijiaoyuBean item : data.getUserWorkExperience()) {
					View inflate = View.inflate(ctx, R.layout.inflate_work_view, null);
					TextView title = (TextView) inflate.findViewById(R.id.title);
					title.setVisibility(View.VISIBLE);
					title.setText(item.getCompany());
					((TextView) inflate.findViewById(R.id.subtitle)).setText(item.getPosition());
					((TextView) inflate.findViewById(R.id.time)).setText(item.getStartDate() + "-" + item.getEndDate());
					workWrap.addView(inflate);
				}
			}else{
				// With no work entries, the divider vjlline is hidden so no empty section line
				// remains.
				vjlline.setVisibility(View.GONE);
			}
			if (data.getUserEducationExperiences() != null && data.getUserEducationExperiences().size() > 0){ 
				for (JinglijiaoyuBean item : data.getUserEducationExperiences()) {
					// Education rows reuse the work row layout but show titleWrap with school and
					// degree, then major and a span such as "2010-2014".
					View inflate = View.inflate(ctx, R.layout.inflate_work_view, null);
					((TextView) inflate.findViewById(R.id.titleName)).setText(item.getSchool());
					((TextView) inflate.findViewById(R.id.subtitleName)).setText(item.getEducation());
					inflate.findViewById(R.id.titleWrap).setVisibility(View.VISIBLE);
					((TextView) inflate.findViewById(R.id.subtitle)).setText(item.getMajor());
					((TextView) inflate.findViewById(R.id.time)).setText(item.getStartDate() + "-" + item.getEndDate());
					eduWrap.addView(inflate);
				}
			}else{
				vjyline.setVisibility(View.GONE);
			}
		}
	}

	private void stop() {
		onlinetwo_back=(RelativeLayout) findViewById(R.id.onlinetwo_back);
		onlinetwo_back.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}

/*
 * Lets the expert refuse a meeting. Either one of four preset reasons or a typed reason of up to
 * 100 characters is sent to the server, together with the meeting id received as the "stuid"
 * extra. The radio group sets qxReason and the flag/op pair, the text watcher keeps the
 * remaining-count label updated and trims input past the limit, and getRefuseData builds the
 * request. On a 200 reply it returns 1021 to the calling screen, opens MyStudentActivity and
 * closes itself.
 */
package com.cyvonex.activity.mystudent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RefuseMeetsActivity extends Activity implements View.OnClickListener{

	private RadioGroup refuse_meet_rg;
	private EditText editText;
	
	private int inputNum=0;// 计数 此时已经输入了多少汉字；
	/**
	 * Maximum reason length, checked in afterTextChanged; the label arithmetic uses the literal
	 * 100, so both values have to change together.
	 */
	private int tempsizes=100;//上限
	private TextView expertRefusesizetext;
	private TextView expertrefuseyuejian_submittv;
	private String qxReason;
	/**
	 * True only while "other" is checked; it tells getRefuseData to take the reason from the text
	 * box instead of the preset qxReason.
	 */
	private boolean flag=false;
	private String studentId;
	LinearLayout lol;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refuse_meets);
		initView();
	}

	private void initView() {
		studentId = getIntent().getExtras().getString("stuid");
		RelativeLayout reLayout = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		refuse_meet_rg = (RadioGroup) findViewById(R.id.refuse_meet_rg);
		
		editText = (EditText) findViewById(R.id.expertRefuseYuejian_yuanyintdittext);
		expertRefusesizetext = (TextView) findViewById(R.id.expertRefuseYuejian_sizetext);
		expertrefuseyuejian_submittv = (TextView) findViewById(R.id.expertrefuseyuejian_submittv);
		lol = (LinearLayout) findViewById(R.id.lolo);
		
		tv_title.setText("拒绝约见");
		
		// check() runs before the listener is attached, so the listener does not fire for this
		// default and the matching reason is set by hand on the next line.
		refuse_meet_rg.check(R.id.refuse_meet_rb1);
		qxReason="我最近很忙，不方便见面。";
		expertRefusesizetext.setText("100字");
		refuse_meet_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.refuse_meet_rb1://我最近很忙，不方便见面。
					qxReason="我最近很忙，不方便见面。";
					flag=false;
					editText.setEnabled(false);
					op=0;
					lol.setVisibility(View.GONE);
					break;
				case R.id.refuse_meet_rb2://您的问题我解决不了。
					qxReason="您的问题我解决不了。";
					flag=false;
					editText.setEnabled(false);
					op=0;
					lol.setVisibility(View.GONE);
					break;
				case R.id.refuse_meet_rb3://您的个人介绍不够清楚，我不知道能否帮到您。
					qxReason="您的个人介绍不够清楚，我不知道能否帮到您。";
					flag=false;
					editText.setEnabled(false);
					op=0;
					lol.setVisibility(View.GONE);
					break;
				case R.id.refuse_meet_rb4://您的问题不够清晰，我不知道能否帮到您。
					qxReason="您的问题不够清晰，我不知道能否帮到您。";
					flag=false;
					editText.setEnabled(false);
					op=0;
					lol.setVisibility(View.GONE);
					break;
				case R.id.refuse_meet_rb5://其它
					// Only this option enables typing and shows the input area; qxReason keeps its
					// last preset value until getRefuseData replaces it with the typed text.
					editText.setEnabled(true);
					op=1;
					flag=true;
					lol.setVisibility(View.VISIBLE);
					break;
				}
			}
		});
		
		reLayout.setOnClickListener(this);
		editText.addTextChangedListener(mTextWatcher);
		expertrefuseyuejian_submittv.setOnClickListener(this);
	}
	/**
	 * Mirrors flag as 1 or 0; onClick uses it to require non-empty text only for the "other"
	 * option.
	 */
	int op=0;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;
		case R.id.expertrefuseyuejian_submittv:
			// Preset reasons submit at once, while the custom reason is rejected with a toast when
			// the box is empty.
			if(op==1){
			if("".equals(editText.getText().toString())){
				Toast.makeText(this, "请输入拒绝原因", Toast.LENGTH_SHORT).show();
			}else{
				getRefuseData();
			}
			}else{
				getRefuseData();
			}
			break;
		}
	}
	
	
	
	TextWatcher mTextWatcher=new TextWatcher() {
		private CharSequence temp;
		private int editStart;
		private int editEnd;
		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			temp=s;
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			 editStart = editText.getSelectionStart();
	         editEnd = editText.getSelectionEnd();
			inputNum=temp.length();
			if(temp.length()>0){
				// The label shows the characters left; for example, 30 typed characters give
				// "70字".
				expertRefusesizetext.setText((100-temp.length())+"字");
			}
			if (temp.length() > tempsizes) {
                Toast.makeText(RefuseMeetsActivity.this, "你输入的字数已经超过了限制！",
                        Toast.LENGTH_SHORT).show();
                // Past the limit, the text from just before the cursor to the end of the selection
                // is removed, so a 101st character typed at the cursor is deleted again. setText
                // then runs this watcher once more on the shortened text.
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                editText.setText(s);
                editText.setSelection(tempSelection);

            }else if(temp.length() == 0){
            	// Clearing the box resets the label, which the length-above-zero branch skips.
            	expertRefusesizetext.setText("100字");
            }
		}
	};
	
	private void getRefuseData() {
		if(flag==true){
			qxReason=editText.getText().toString();
		}
		RequestParams params=new RequestParams();
		Tools.setHead(params,Tools.mstauuids,"android","OtoSchoolMeet_Api");
		params.put("token", "");
		params.put("apiType","disableMeet");
		params.put("qxReason", qxReason);//取消约见原因
		params.put("id", studentId);//约见信息id	
		// Fixed status value sent with every refusal.
		params.put("meetStatus", "2");//约见当前状态
		AsyncHttpUtil.async(this, Url.SYSTEM_URL,params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject object) {
				Log.i("mainnn", object.toString());
				try {
					String status_code=object.getString("status_code");
					if("200".equals(status_code)){
						// Shared state set to 2, the same value handed to MyStudentActivity as its
						// "flag" extra.
						Tools.flags=2;
						Toast.makeText(RefuseMeetsActivity.this, "专家成功取消约见", Toast.LENGTH_SHORT).show();
						// Set before finish() so that PleaseExpertConfirm receives 1021 and closes
						// itself as well.
						setResult(1021);
						Intent intent = new Intent(RefuseMeetsActivity.this,MyStudentActivity.class);
						intent.putExtra("flag", 2);
						startActivity(intent);
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			// Network failures, like non-200 replies, show no message; the screen stays open so
			// the expert can submit again.
			@Override
			public void failure() {
			}
			@Override
			public void progress(long bytesWritten, long totalSize) {
			}
		});
	}
}

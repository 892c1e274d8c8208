/*
 * Lets the user cancel a meeting by choosing one of three preset reasons or typing a custom one,
 * then posts a disableMeet request to the server. initView reads the extras "sign", "teacherId"
 * and "mid", preselects the first reason and disables the text box. The radio listener keeps
 * qxReason, flag, yes and the visibility of the reason box in step. The text watcher limits the
 * custom reason to 100 characters and shows how many remain. When the server replies with
 * status_code "200", the activity sets result 30005, opens ZhuanjiaQueRenActivity and finishes.
 */
package com.cyvonex.activitymyexpert;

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
import com.cyvonex.activity.oneononecollege.ZhuanjiaQueRenActivity;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MyExpertCancelYuejianActivity extends Activity implements View.OnClickListener {

	private boolean flag = false; // 是否使用自定义取消原因
	private int inputNum = 0; // 当前字数
	/**
	 * A length of 101 or more triggers the trim in afterTextChanged, so at most 100 characters are
	 * kept.
	 */
	private int tempsizes = 101; // 最多输入字数
	private TextView expertcancelyuejian_submittv, msizetext;
	private EditText medittext;
	Intent intent;
	String mid;// 约见id
	LinearLayout yuanyin;
	private RadioGroup rgGroup;
	String teacherid;
	private String qxReason = ""; // 取消原因
	/**
	 * Chooses meetStatus in Cancelappointment: 1 sends "2" and 2 sends "5"; any other value sends
	 * no meetStatus.
	 */
	private int sign=1;
	/**
	 * Set to 1 only while the custom option is checked, and then submitting requires non-empty
	 * text.
	 */
	private int yes=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_expert_cancel_yuejian);
		initView();
	}

	private void initView() {
		// Bundle.getInt returns 0 when "sign" is absent, which matches neither meetStatus branch.
		sign=this.getIntent().getExtras().getInt("sign");
		teacherid=this.getIntent().getStringExtra("teacherId");


		RelativeLayout reLayout = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);

		msizetext = (TextView) findViewById(R.id.expertcancelyuejian_sizetext);
		medittext = (EditText) findViewById(R.id.expertcancelyuejian_yuanyintdittext);
		expertcancelyuejian_submittv = (TextView) findViewById(R.id.expertcancelyuejian_submittv);

		yuanyin=(LinearLayout) findViewById(R.id.quxiaoyuanyin);



		tv_title.setText("取消约见");
		rgGroup = (RadioGroup) findViewById(R.id.expert_cancel_rg);


		reLayout.setOnClickListener(this);
		expertcancelyuejian_submittv.setOnClickListener(this);

		intent = getIntent();
		mid = intent.getStringExtra("mid");
		msizetext.setText("100字");// 这里起初显示的是100字
		medittext.addTextChangedListener(mTextWatcher);
		
		
		// This mirrors the rb1 branch of the listener, so submitting without touching the group
		// sends the first preset reason.
		rgGroup.check(R.id.expert_cancel_rb1);
		qxReason = "最近时间安排有变，希望下次有机会再约。";
		medittext.setEnabled(false);

		rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.expert_cancel_rb1:
					qxReason = "最近时间安排有变，希望下次有机会再约。";
					flag = false;
					medittext.setEnabled(false);
					yuanyin.setVisibility(View.GONE);
					yes=0;
					break;
				case R.id.expert_cancel_rb2:
					qxReason = "不小心拍错主题，多有打扰，抱歉。";
					flag = false;
					medittext.setEnabled(false);
					yuanyin.setVisibility(View.GONE);
					yes=0;
					break;
				case R.id.expert_cancel_rb3:
					qxReason = "谢谢您，我的问题已经解决了。";
					flag = false;
					medittext.setEnabled(false);
					yuanyin.setVisibility(View.GONE);
					yes =0;
					break;
				// qxReason is left as it was here; Cancelappointment replaces it with the typed
				// text because flag is true.
				case R.id.expert_cancel_rb4:
					flag = true;
					medittext.setEnabled(true);
					yuanyin.setVisibility(View.VISIBLE);
					yes=1;
					break;

				default:
					break;
				}

			}
		});
	}

	TextWatcher mTextWatcher = new TextWatcher() {
		private CharSequence temp;//当前文本  
		private int editStart;//光标开始位置  
		private int editEnd;//光标结束位置  

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			temp = s;
		}

		@Override
		public void afterTextChanged(Editable s) {
			editStart = medittext.getSelectionStart();
			editEnd = medittext.getSelectionEnd();

			// temp was set in onTextChanged, which runs before afterTextChanged, so it holds the
			// text after the change.
			inputNum = temp.length();// 当前输入长度
			if (s.length() > 0) {// 如果一直有输入
				// For example, 37 characters typed shows "63字".
				msizetext.setText((100-temp.length()) + "字");
			}

			// For example, typing a 101st character at the end gives editStart 101, and
			// delete(100, 101) removes that character, bringing the length back to 100.
			if(temp.length() >= tempsizes){  
				Toast.makeText(MyExpertCancelYuejianActivity.this, "你输入的字数已经超过了限制！",Toast.LENGTH_SHORT).show();  
				s.delete(editStart - 1, editEnd);
				int tempSelection = editStart;
				// setText runs this watcher again, but the length is now under the limit, so that
				// nested pass only updates the counter.
				medittext.setText(s);
				medittext.setSelection(tempSelection);  //恢复光标位置  
			}  else if (temp.length() == 0) {
				// An empty box resets the counter, because the branch above only runs for
				// non-empty text.
				msizetext.setText("100字");
			}


		};

	};

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.backtitle_rel_back:
			MyExpertCancelYuejianActivity.this.finish();
			break;
		// 发送数据到服务器
		case R.id.expertcancelyuejian_submittv:
			// Preset reasons need no typed text, so the request is sent at once.
			if(yes == 0){
				Cancelappointment(mid);
				return;
			}
			String edit = medittext.getText().toString();
			if ("".equals(edit)) {
				Toast.makeText(this, "请填写取消原因", Toast.LENGTH_SHORT).show();
			} else {
				Cancelappointment(mid);
			}
			break;
		default:
			break;
		}

	}

	// 取消约见
	private void Cancelappointment(String mid) {
		// flag is true only while the custom option is checked.
		if (flag) {
			qxReason = medittext.getText().toString();
		}
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "OtoSchoolMeet_Api");
		params.put("token", "");
		params.put("apiType", "disableMeet");// 取消
		params.put("qxReason", qxReason);// 取消原因
		params.put("id", mid);// 约见id
		if(sign == 1){
			params.put("meetStatus", "2");
		}else if(sign ==2){
			params.put("meetStatus", "5");
		}
		AsyncHttpUtil.async(MyExpertCancelYuejianActivity.this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

			@Override
			public void success(JSONObject object) {
				try {

					Log.i("mainnn", object.toString());

					// Any other status_code is ignored, and failure() is empty, so the screen
					// stays open with no message.
					if(object.getString("status_code").equals("200")){
						Tools.flags=1;
						Toast.makeText(getApplicationContext(), "成功取消约见", Toast.LENGTH_SHORT).show();
						// Code 30005 reaches the caller, if it started this activity for a result,
						// once finish() runs below.
						setResult(30005);
						
						// The confirmation screen receives sign 2, the teacher id, and the meeting
						// id under the key "yjid".
						Intent in = new Intent(MyExpertCancelYuejianActivity.this,ZhuanjiaQueRenActivity.class);
						in.putExtra("sign", 2);
						in.putExtra("teacherId", teacherid);
						in.putExtra("yjid", mid);
						startActivity(in);
						
						MyExpertCancelYuejianActivity.this.finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {

			}

			@Override
			public void failure() {

			}
		});
	}

}

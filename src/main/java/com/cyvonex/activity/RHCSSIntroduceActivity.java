/*
 * Collects the personal introduction step of the expert certification flow. It shows a step guide,
 * pre-fills the editor from the "individualResume" extra and keeps a live count of characters
 * left. Next accepts only more than 150 characters and then opens a confirm dialog. Confirming
 * posts the text to Url.SYSTEM_URL, and a status_code of 200 opens the audit screen and closes
 * this one. The field context links the steps: onClick fills it and submitDataFromServer sends it,
 * so a submit always follows a successful Next tap.
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public class RHCSSIntroduceActivity extends Activity implements View.OnClickListener{
	
	private LinearLayout rhcss_linearlayout;
	private EditText rhcss_edt_context;
	/**
	 * Snapshot of the editor text taken at the Next tap; the request sends this value, not
	 * whatever the editor holds later.
	 */
	private String context;
	private TextView rhcss_text_hint;
	private String individualResume;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rhcss_introduce);
		Intent intent = getIntent();
		individualResume = intent.getStringExtra("individualResume");
		initView();
	}
	private void initView() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("专家认证");
		rhcss_text_hint = (TextView) findViewById(R.id.rhcss_text_hint);
		
		
		RelativeLayout backtitle_rel_back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		backtitle_rel_back.setOnClickListener(this);
		rhcss_linearlayout=(LinearLayout) findViewById(R.id.rhcss_linearlayout);
		rhcss_edt_context=(EditText) findViewById(R.id.rhcss_edt_context);
		// The 3000-character cap matches the 3000 used by the counter below, so the remaining
		// count stays between 0 and 3000.
		rhcss_edt_context.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(3000)
		});
		rhcss_edt_context.addTextChangedListener(new TextWatcher() {
			private int length;
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Remaining characters: with 2800 characters typed, length is 200 and the hint
				// reads "200字".
				length = 3000 - rhcss_edt_context.getText().length();
				rhcss_text_hint.setText(length+"字");
			}
		});
		// The text is set after the watcher is attached, so a pre-filled resume also updates the
		// counter at once.
		if(individualResume != null){
			rhcss_edt_context.setText(individualResume);
		}
		Button rhcss_btn_next=(Button) findViewById(R.id.rhcss_btn_next);
		
		rhcss_btn_next.setOnClickListener(this);
		initData();
		
		
	}
	private void initData() {
		// Four step labels for the guide; ac names the third label as the current step.
		String[] isauth = {getString(R.string.jibenxinx),getString(R.string.zhengjiashangchuan),"个人介绍",getString(R.string.tijiaoshenh)};
		String ac = "个人介绍";
		Tools.guidePoint(isauth, ac, rhcss_linearlayout, null);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back://返回
			finish();
			// Leaving this step starts the ID photo screen as a new activity rather than returning
			// through the back stack.
			startActivity(new Intent(this, RenZhengZaixianRzCaridPhotoActivity.class));
			break;
		case R.id.rhcss_btn_next://下一步
			context=rhcss_edt_context.getText().toString();
			// toString never returns null, so in practice the length test decides: 151 characters
			// pass, while exactly 150 or an empty field shows the toast.
			if(context!=null && !context.equals("") && context.length() > 150){
				ShowDialog();
			}else{
				Toast.makeText(this, "请按规定填写个人介绍", Toast.LENGTH_SHORT).show();
			}
			break;
		
		default:
			break;
		}
	}
	@Override
	public void onBackPressed() {
		// System back behaves like the title back button: after the default handling it starts the
		// ID photo screen.
		super.onBackPressed();
		finish();
		startActivity(new Intent(this, RenZhengZaixianRzCaridPhotoActivity.class));
	}
	//确认提交申请
	private void ShowDialog() {
		// The custom layout has no title or buttons of its own from the builder; all actions come
		// from its two buttons.
		View layout = LayoutInflater.from(this).inflate(R.layout.dialog_tijiaoshenhe, null);
		
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // show() runs before the window content is replaced, so the dialog's own content setup
        // does not overwrite the custom layout.
        dialog.show();
        dialog.getWindow().setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);
		final Button btn_queren = (Button) layout.findViewById(R.id.btn_queren);
		final Button btn_xiugai = (Button) layout.findViewById(R.id.btn_xiugai);
		btn_queren.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Swapping the backgrounds marks the tapped button as active before the request
				// starts; the dialog closes while the request is still in flight.
				btn_queren.setBackgroundResource(R.drawable.btn);
				btn_queren.setTextColor(getResources().getColor(R.color.white));
				btn_xiugai.setBackgroundResource(R.drawable.chongxintijiao);
				btn_xiugai.setTextColor(getResources().getColor(R.color.hei00));
				submitDataFromServer();
				dialog.dismiss();
			}
		});
		btn_xiugai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btn_queren.setBackgroundResource(R.drawable.chongxintijiao);
				btn_xiugai.setBackgroundResource(R.drawable.btn);
				btn_xiugai.setTextColor(getResources().getColor(R.color.white));
				btn_queren.setTextColor(getResources().getColor(R.color.hei00));
				dialog.dismiss();
			}
		});
		
	}
	/**
	  * 提交资料到服务器
	  */
	public void submitDataFromServer(){
	        // The request sends the token, a header naming "AutOnline_About" and the resume text
	        // captured at Next.
	        RequestParams params = new RequestParams();
	        try {
		            params.put("token", Tools.mstatokens);
		            Tools.setHead(params, Tools.mstauuids, "android", "AutOnline_About");
		            params.put("individualResume", context);
		            AsyncHttpUtil.async(RHCSSIntroduceActivity.this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			                @Override
			                public void success(JSONObject object) {
				                    try {
					                        String path = object.getString("status_code");
					                        // Only status 200 moves on; any other code leaves the
					                        // screen open with no message.
					                        if (Integer.valueOf(path) == 200){
						                            startActivity(new Intent(RHCSSIntroduceActivity.this,RenZhengZaixianAuditActivity.class));
						                            finish();
					                        }
					                    } catch (JSONException e) {
						                        e.printStackTrace();
						                    }
				                }
			                
			                @Override
			                public void failure() {
				                    // On a network failure the user stays on this screen with the
				                    // text intact and can tap Next again.
				                    Toast.makeText(RHCSSIntroduceActivity.this, "提交失败,从新提交!", Toast.LENGTH_SHORT).show();
				                }
			                
			                @Override
							public void progress(long bytesWritten, long totalSize) {}
		                });
	        }catch (Exception e) {
	            e.printStackTrace();
	        }
	}
}

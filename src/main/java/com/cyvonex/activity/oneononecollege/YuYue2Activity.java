/*
 * Second booking step: the user writes a self-introduction of 30 to 300 characters, confirms in a
 * dialog, and the activity saves the meeting with the problem text from YuYueActivity. A 200
 * response opens ZhuanjiaQueRenActivity with the returned id and sets RESULT_OK before finishing,
 * which makes YuYueActivity finish too. A 205 response shows that the expert cannot be booked.
 */
package com.cyvonex.activity.oneononecollege;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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

/**
 * 一对一学院预约下一步
 * 
 */
public class YuYue2Activity extends Activity implements View.OnClickListener {
	/**
	 * Read from the launching intent; when true, yjid is sent as id with the save request.
	 */
	private boolean sign;
	private TextView yuyue2_title;
	private TextView yueyue2_time_money;
	private TextView textNum;
	private EditText yuyue_edit1;
	private int inputNum = 0;
	private View view0;
	private AlertDialog dialog;
	private Intent intent;
	// 传到下个页面的值
	private String title;
	/**
	 * Booking id: read from the intent, then replaced by the id the server returns on success.
	 */
	private String yjid;
	private String introduce = "";
	private String progroam = "";
	private String mcontents2;
	private String mproblem;
	private String mteacherId;
	private String mtopicId;
	private String tiem_money;
	private String phone;
	/**
	 * Upper bound on the introduction length, enforced by mTextWatcher.
	 */
	private int tempsizes = 300;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_yu_yue2);

		initView();
	}

	private void initView() {
		sign = this.getIntent().getExtras().getBoolean("sign");
		yjid = this.getIntent().getStringExtra("id");
		title = this.getIntent().getStringExtra("title");
		tiem_money = this.getIntent().getStringExtra("money_time");
		introduce = this.getIntent().getStringExtra("introduce");
		progroam = this.getIntent().getStringExtra("progroam");
		phone = this.getIntent().getExtras().getString("phone");
		TextView textView = (TextView) findViewById(R.id.tv_title);
		RelativeLayout reLayout = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.yuyue2);
		yuyue2_title = (TextView) findViewById(R.id.yuyue2_title);
		yueyue2_time_money = (TextView) findViewById(R.id.yueyue2_time_money);
		yuyue2_title.setText(title);
		yueyue2_time_money.setText(tiem_money);

		view0 = LayoutInflater.from(this).inflate(R.layout.dialog_commit, null);
		dialog = new AlertDialog.Builder(this).create();
		// show() followed by dismiss() makes the dialog build its window first, so the custom
		// layout set next is kept when the dialog is shown again.
		dialog.show();
		dialog.dismiss();
		dialog.getWindow().setContentView(view0);
		TextView know = (TextView) view0.findViewById(R.id.dialog_commit_know);
		yuyue_edit1 = (EditText) findViewById(R.id.yuyue_edit2);
		textNum = (TextView) findViewById(R.id.yuyue_num2);
		// Prefills the introduction passed from the previous step; this fires no watcher because
		// the watcher is added below.
		yuyue_edit1.setText(introduce);

		LinearLayout layout1 = (LinearLayout) findViewById(R.id.yuyue1_layout);
		String[] isauth = { "我的问题", "自我介绍" };
		// Passes the second label, where YuYueActivity passes the first.
		Tools.guidePoint(isauth, isauth[1], layout1, null);
		textView.setText("预约");
		reLayout.setOnClickListener(this);
		layout.setOnClickListener(this);
		know.setOnClickListener(this);
		yuyue_edit1.addTextChangedListener(mTextWatcher);

		// Sets the counter by hand because the watcher was attached after the text: 12 prefilled
		// characters show 288字.
		if ("".equals(yuyue_edit1.getText().toString())) {
			textNum.setText(300 + "字");
		} else {
			textNum.setText((300 - yuyue_edit1.getText().length()) + "字");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;
		case R.id.yuyue2:
			// At least 30 characters are needed before the confirm dialog opens; the request
			// itself starts only from the dialog's button.
			if (yuyue_edit1.length() >= 30) {
				dialog.show();
			} else {
				Toast.makeText(YuYue2Activity.this, "不能少于30字", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.dialog_commit_know:
			// 第二个页面执行预约接口
			intent = getIntent();
			// The problem, topic and teacher ids come from YuYueActivity's extras, read when the
			// user confirms.
			mproblem = intent.getStringExtra("contents");
			mtopicId = intent.getStringExtra("topicId");
			mteacherId = intent.getStringExtra("teacherId");
			mcontents2 = yuyue_edit1.getEditableText().toString();
			getinfodata(mproblem);

			break;
		default:
			break;
		}
	}

	private void getinfodata(String mproblem) {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android",
				"OtoSchoolMeet_Api");
		params.put("apiType", "saveMeetInfo");
		params.put("teacherId", mteacherId);
		params.put("topicId", mtopicId);
		params.put("myIntroduce", mcontents2);
		params.put("problem", mproblem);
		if (sign) {
			params.put("id", yjid);
		}
		AsyncHttpUtil.async(YuYue2Activity.this, Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {
					@Override
					public void success(JSONObject jo) {
						try {
							Log.i("mainnn", jo.toString());
							String status_code = jo.getString("status_code");
							if ("200".equals(status_code)) {
								// On success the server's id is taken as the booking id for the
								// confirmation screen.
								yjid = jo.getString("id");
								dialog.cancel();
								Intent inten = new Intent(
										YuYue2Activity.this,
										ZhuanjiaQueRenActivity.class);
								inten.putExtra("yjid", yjid);
								inten.putExtra("sign", 1);
								inten.putExtra("topic", title);
								inten.putExtra("price_time", tiem_money);
								// The problem from the first step is forwarded under the progroam
								// key.
								inten.putExtra("progroam", mproblem);
								inten.putExtra("teacherId", mteacherId);
								// The introduction submitted here is forwarded.
								inten.putExtra("introduce", mcontents2);
								startActivity(inten);
								// RESULT_OK lets YuYueActivity's onActivityResult finish that
								// screen as well, so both booking steps close.
								setResult(RESULT_OK);
								finish();
							}
							if ("205".equals(status_code)) {
								Toast.makeText(YuYue2Activity.this, "专家暂不可约", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void failure() {

					}

					@Override
					public void progress(long bytesWritten, long totalSize) {

					}
				});

	}

	TextWatcher mTextWatcher = new TextWatcher() {
		private CharSequence temp; // 当前输入的文本
		private int editStart; // 光标开始位置
		private int editEnd; // 光标结束位置

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s;
		}

		@Override
		public void afterTextChanged(Editable s) {
			editStart = yuyue_edit1.getSelectionStart();
			editEnd = yuyue_edit1.getSelectionEnd();
			// temp is the full text captured in onTextChanged, and the counter shows 300 minus its
			// length, e.g. 301 characters before trimming show -1字; the setText below runs this
			// method again with the trimmed text.
			inputNum = temp.length();
			textNum.setText((300 - temp.length()) + "字");

			if (temp.length() > tempsizes) {
				Toast.makeText(YuYue2Activity.this, "你输入的字数已经超过了限制！",
						Toast.LENGTH_SHORT).show();
				// Removes from one character before the cursor to the selection end, so a
				// character typed at position 301 is taken back out, leaving 300.
				s.delete(editStart - 1, editEnd);
				int tempSelection = editStart;
				yuyue_edit1.setText(s);
				yuyue_edit1.setSelection(tempSelection);
			}
		}
	};
}

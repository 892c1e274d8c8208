/*
 * First booking step: the user writes the problem to discuss, at least 30 and at most 300
 * characters, and moves on to YuYue2Activity with the topic, teacher, booking id and display texts
 * from the launching intent. That step is started for a result, and a RESULT_OK coming back
 * finishes this screen with RESULT_OK in turn, so a saved booking closes both steps and reports
 * RESULT_OK to whatever started this one.
 */
package com.cyvonex.activity.oneononecollege;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.cyvonex.tool.Tools;

/**
 * 预约课程页面
 *
 */
public class YuYueActivity extends Activity implements View.OnClickListener {

	private EditText yuyue_edit1;
	private int inputNum = 0;
	private Intent intent;
	// 传到下个页面的值
	private String title;
	private String id;
	private String progroam = "";
	private String introduce = "";
	private String topic = "";
	private String price_time = "";
	private String mcontents;
	private String mtopicId;
	private String mteacherId;
	private String phone;
	private TextView yueyue_title;
	private TextView yueyue_time_money;
	private TextView textNum;
	private int tempsizes = 300;
	private boolean sign;
	private String tiem_money = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_yu_yue);
		intent = this.getIntent();
		// sign and id are only carried through to YuYue2Activity, which sends id when sign is
		// true.
		sign = intent.getExtras().getBoolean("sign");
		id = intent.getStringExtra("id");
		mtopicId = intent.getStringExtra("topicId");
		mteacherId = intent.getStringExtra("teacherId");
		progroam = intent.getStringExtra("progroam");
		introduce =  intent.getStringExtra("introduce");
		title = intent.getStringExtra("title");
		tiem_money = intent.getStringExtra("money_time");
		initView();
	}

	private void initView() {
		yueyue_title = (TextView) findViewById(R.id.yueyue_title);
		yueyue_time_money = (TextView) findViewById(R.id.yueyue_time_money);
		TextView textView = (TextView) findViewById(R.id.tv_title);
		RelativeLayout reLayout = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.yuyue1);
		yuyue_edit1 = (EditText) findViewById(R.id.yuyue_edit1);
		textNum = (TextView) findViewById(R.id.yuyue_num1);
		LinearLayout layout1 = (LinearLayout) findViewById(R.id.yuyue_layout);

		String[] isauth = { "我的问题", "自我介绍" };
		// Passes the first label, where YuYue2Activity passes the second.
		Tools.guidePoint(isauth, isauth[0], layout1, null);
		textView.setText("预约");
		reLayout.setOnClickListener(this);
		layout.setOnClickListener(this);
		// Prefills the text passed as progroam; the watcher is added after, so the counter below
		// is set by hand, e.g. 40 characters show 260字.
		yuyue_edit1.setText(progroam);
		yuyue_edit1.addTextChangedListener(mTextWatcher);
		yueyue_title.setText(title);
		yueyue_time_money.setText(tiem_money);

		if ("".equals(yuyue_edit1.getText().toString())) {
			textNum.setText(300 + "字");
		} else {
			textNum.setText((300 - yuyue_edit1.getText().length()) + "字");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked; any RESULT_OK from the started step closes this screen as
		// well.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;
		case R.id.yuyue1:
			// Fewer than 30 characters only shows a toast and the screen stays.
			if (yuyue_edit1.length() >= 30) {
				mcontents = yuyue_edit1.getEditableText().toString();
				Intent intent = new Intent(YuYueActivity.this,
						YuYue2Activity.class);
				// contents always carries the text as currently edited.
				intent.putExtra("contents", mcontents);
				intent.putExtra("topicId", mtopicId);
				intent.putExtra("teacherId", mteacherId);
				// progroam keeps the value from the intent when it was non-empty, even if the user
				// changed the text; only an empty one is replaced by the current text.
				if ("".equals(progroam)) {
					intent.putExtra("progroam", yuyue_edit1.getText().toString());
				} else {
					intent.putExtra("progroam", progroam);
				}
				intent.putExtra("introduce", introduce);
				intent.putExtra("sign", sign);
				intent.putExtra("id", id);
				intent.putExtra("title",title);
				intent.putExtra("money_time",tiem_money);
				// Request code 1; the result is handled in onActivityResult.
				startActivityForResult(intent, 1);
			} else {
				Toast.makeText(YuYueActivity.this, "不能少于30字", Toast.LENGTH_SHORT).show();
			}

			break;

		default:
			break;
		}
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
			inputNum = temp.length();
			textNum.setText((300 - temp.length()) + "字");
			// Over 300 characters, the character before the cursor is removed and the text is set
			// again, which runs this watcher once more with the trimmed length.
			if (temp.length() > tempsizes) {
				Toast.makeText(YuYueActivity.this, "你输入的字数已经超过了限制！",
						Toast.LENGTH_SHORT).show();
				s.delete(editStart - 1, editEnd);
				int tempSelection = editStart;
				yuyue_edit1.setText(s);
				yuyue_edit1.setSelection(tempSelection);
			}
		}
	};
}

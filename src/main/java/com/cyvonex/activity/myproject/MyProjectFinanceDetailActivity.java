/*
 * Loads, edits and saves five free-text financing fields for the current user's project. onCreate
 * wires the views, then getData fetches the saved record. Its success callback parses the record
 * into bean and sends message 1, so mHandler fills the five EditTexts. Pressing save checks that
 * every box has at least 50 characters and calls subData. subData copies the boxes back into bean,
 * sends it as JSON, and on status 200 returns result code 2 and closes the screen. The shared bean
 * is the state passed between loading and saving.
 */
package com.cyvonex.activity.myproject;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.myproject.bean.MyProjectFinanceDetailBean;
import com.cyvonex.bean.UserModel;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class MyProjectFinanceDetailActivity extends Activity implements
		View.OnClickListener {
	private RelativeLayout back;
	private ProgressDialog dialog;
	Intent intent;
	MyProjectFinanceDetailBean bean;
	private EditText etContext1, etContext2, etContext3, etContext4, etContext5;
	private TextView tvNext, tv1, tv2, tv3, tv4, tv5;
	/**
	 * Runs getDataView when message 1 arrives, which getData sends only after bean has been parsed
	 * non-null. Other message codes are ignored.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				getDataView();
				break;
			default:
				break;
			}
		}

	};
	/**
	 * Copies bean's fields into the boxes in a fixed order: market size, business data, advantage,
	 * products future, future planning. subData reads them back in the same order. Does nothing
	 * while bean is null.
	 */
	private void getDataView() {
		if (bean!=null) {
			etContext1.setText(bean.getMarketSize());
			etContext2.setText(bean.getBusinessData());
			etContext3.setText(bean.getAdvantage());
			etContext4.setText(bean.getProductsFuture());
			etContext5.setText(bean.getFuturePlanning());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finance_detail);
		// The starting intent is kept so subData can hand it back through setResult.
		intent=getIntent();
		// initView must run before getData, because getData shows the dialog that initView
		// creates.
		initView();
		getData();

	}

	private void initView() {
		dialog = Utils.initDialog(this, null);
		((TextView) findViewById(R.id.tv_title)).setText("融资详情");
		tvNext = (TextView) findViewById(R.id.tv_xiugai);
		tvNext.setTextColor(getResources().getColor(R.color.red));
		tvNext.setOnClickListener(this);
		tvNext.setText("保存");

		back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		back.setOnClickListener(this);
		etContext1 = (EditText) findViewById(R.id.myproject_edt_context1);
		// The filter caps each box at 200 characters, while onClick requires at least 50, so a
		// saveable field holds 50 to 200 characters.
		etContext1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(200)});
		etContext1.setHint("至少50字");
		tv1 = (TextView) findViewById(R.id.myproject_text_hint1);
		// The counter shows characters left. onTextChanged stores 200 minus the current length,
		// and afterTextChanged writes it, so 60 typed characters show 140字. beforeTextChanged
		// writes the value stored by the previous edit, since length changes only in
		// onTextChanged.
		etContext1.addTextChangedListener(new TextWatcher() {
			private int length;
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				length=200 - etContext1.getText().length();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				tv1.setText(length+ "字");
			}

			@Override
			public void afterTextChanged(Editable s) {
				tv1.setText(length + "字");

			}

		});
		// Same remaining-count pattern as the first box, reporting into tv2; boxes 3 to 5 repeat
		// it with their own counters.
		etContext2 = (EditText) findViewById(R.id.myproject_edt_context2);
		etContext2.setFilters(new InputFilter[] { new InputFilter.LengthFilter(200)});
		etContext2.setHint("至少50字");
		tv2 = (TextView) findViewById(R.id.myproject_text_hint2);
		etContext2.addTextChangedListener(new TextWatcher() {
			private int length;
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				length=200 - etContext2.getText().length();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				tv2.setText(length + "字");
			}

			@Override
			public void afterTextChanged(Editable s) {
				tv2.setText(length + "字");

			}

		});
		etContext3 = (EditText) findViewById(R.id.myproject_edt_context3);
		etContext3.setFilters(new InputFilter[] { new InputFilter.LengthFilter(200)});
		etContext3.setHint("至少50字");
		tv3 = (TextView) findViewById(R.id.myproject_text_hint3);
		etContext3.addTextChangedListener(new TextWatcher() {
			private int length;
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				length=200 - etContext3.getText().length();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				tv3.setText(length + "字");
			}

			@Override
			public void afterTextChanged(Editable s) {
				tv3.setText( length  + "字");

			}

		});
		etContext4 = (EditText) findViewById(R.id.myproject_edt_context4);
		etContext4.setFilters(new InputFilter[] { new InputFilter.LengthFilter(200)});
		etContext4.setHint("至少50字");
		tv4 = (TextView) findViewById(R.id.myproject_text_hint4);
		etContext4.addTextChangedListener(new TextWatcher() {
			private int length;
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				length=200 - etContext4.getText().length();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				tv4.setText(length + "字");
			}

			@Override
			public void afterTextChanged(Editable s) {
				tv4.setText(length + "字");

			}

		});
		etContext5 = (EditText) findViewById(R.id.myproject_edt_context5);
		etContext5.setFilters(new InputFilter[] { new InputFilter.LengthFilter(200)});
		etContext5.setHint("至少50字");
		tv5 = (TextView) findViewById(R.id.myproject_text_hint5);
		etContext5.addTextChangedListener(new TextWatcher() {
			private int length;
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				length=200 - etContext5.getText().length();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				tv5.setText(length + "字");
			}

			@Override
			public void afterTextChanged(Editable s) {
				tv5.setText(length + "字");

			}

		});

	}

	private void getData() {
		RequestParams params = new RequestParams();
		// Sets the request header with the shared uuid and the Projectz_Api name; apiType then
		// selects findMyInfo.
		Tools.setHead(params, Tools.mstauuids, "android", "Projectz_Api");
		params.put("apiType","findMyInfo");
		params.put("token ",Tools.mstatokens);
		// The dialog stays up until either success or failure dismisses it.
		dialog.show();
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {

					@Override
					public void success(JSONObject object) {
						dialog.dismiss();
						try {
							String repa = object.getString("status_code");
		
							// Only a status_code of "200" is treated as data; any other code
							// leaves bean as it was and the boxes unfilled. A missing key throws
							// JSONException, which is printed and otherwise ignored.
							if ("200".equals(repa)) {
								// fastjson maps the "data" value onto the bean. If the result is
								// null, no message is sent and the view is not touched.
								bean=JSON.parseObject(String.valueOf(object.getString("data")), MyProjectFinanceDetailBean.class);
								if (bean!=null) {
									mHandler.sendEmptyMessage(1);
								}
							
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void failure() {
						dialog.dismiss();

					}

					@Override
					public void progress(long bytesWritten, long totalSize) {

					}

				});
	}

	private void subData() {
		// Creates a fresh bean when loading never produced one, so saving still works after a
		// failed or empty load. A loaded bean keeps its other fields, which then go out in the
		// JSON as well.
		if (bean == null) {
			bean = new MyProjectFinanceDetailBean();
		}
		dialog.show();
		bean.setMarketSize(etContext1.getText().toString());
		bean.setBusinessData(etContext2.getText().toString());
		bean.setAdvantage(etContext3.getText().toString());
		bean.setProductsFuture(etContext4.getText().toString());
		bean.setFuturePlanning(etContext5.getText().toString());
		// The whole bean is serialised, not only the five edited fields, and sent as the data
		// parameter.
		String json=JSON.toJSONString(bean);
		Log.e("detailJson", json);
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Projectz_Api");
		params.put("apiType", "saveFinancingDetail");
		// The token here comes from UserModel, while getData reads Tools.mstatokens.
		params.put("token", UserModel.getUser().getToken());
		params.put("data", json);

		// Uses the application context for the request rather than the activity.
		AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {

					@Override
					public void success(JSONObject object) {
						dialog.dismiss();
						try {
							if (object.getString("status_code").equals("200")) {
								// Result code 2, carrying the starting intent, tells the caller
								// the save succeeded. Any other status only dismisses the dialog
								// and leaves the screen open.
								setResult(2,intent);
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void failure() {
						// Failure only hides the dialog; the edits stay in the boxes, so the user
						// can press save again.
						dialog.dismiss();
					}

					@Override
					public void progress(long bytesWritten, long totalSize) {

					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;
		case R.id.tv_xiugai:
			// Saving proceeds only when all five boxes hold at least 50 characters. length counts
			// UTF-16 units, so each Chinese character counts as one.
			if (etContext1.getText().toString().length()>=50&&etContext2.getText().toString().length()>=50
				&&etContext3.getText().toString().length()>=50&&etContext4.getText().toString().length()>=50
				&&etContext5.getText().toString().length()>=50) {
				subData();
			}else {
				// Only the first short field in order gets a toast. For example, if boxes 2 and 4
				// are both short, only the business data message appears.
				if (etContext1.getText().toString().length()<50) {
					UiUtil.toast("当前市场规模不可少于50字！");
				}else if (etContext2.getText().toString().length()<50) {
					UiUtil.toast("业务数据不可少于50字！");
					
				}else if (etContext3.getText().toString().length()<50) {
					UiUtil.toast("项目优势不可少于50字！");
					
				}else if (etContext4.getText().toString().length()<50) {
					UiUtil.toast("竞品未来不可少于50字！");
				}
				else if (etContext5.getText().toString().length()<50) {
					UiUtil.toast("未来规划不可少于50字！"); 
				}
			}
		
			break;
		default:
			break;
		}
	}
}

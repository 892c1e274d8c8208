/*
 * Edits the project-progress section: a stage chosen in a RadioGroup, six metric inputs and two
 * free-text fields, prefilled from a JinduBean passed under "jindu". Each onResume calls getData,
 * which fetches the "info" record and keeps its projectDynamic milestone list in list. Saving is
 * refused until that list holds at least one entry. The milestone row opens
 * ProjectLiChengBeiActivity, and because onResume runs again on return, the list is reloaded
 * afterwards. setSave then requires a chosen stage and at least three filled metrics before
 * posting a "progress" request.
 */
package com.cyvonex.bpbook;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.myproject.bean.MyProjectDynamicBean;
import com.cyvonex.bpbook.bpPlanBean.JinduBean;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.AsyncHttpUtil.AsyncListener;
import com.cyvonex.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProjectJinduActivity extends Activity implements OnClickListener {
	/**
	 * Server code of the selected stage; it stays "" until a radio button is checked, and while it
	 * is empty setSave will not post.
	 */
	String jindu = "";
	EditText yonghu, rihuo, yuexiao, yueying, yueli, mendian, jinduFene,jinduYewu;
	private  ProgressDialog dialog;
	JinduBean bean;
	/**
	 * Replaced on each successful getData; a failed fetch or a non-200 reply keeps the previous
	 * contents.
	 */
	private List<MyProjectDynamicBean> list = new ArrayList<MyProjectDynamicBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.project_jindu_layout);
		bean=(JinduBean) getIntent().getSerializableExtra("jindu");
		dialog=Utils.initDialog(this, null);
		init();
	}

	private void init() {
		TextView back = (TextView) findViewById(R.id.bp_back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView title = (TextView) findViewById(R.id.bp_titleName);
		title.setText("项目进展");
		TextView save = (TextView) findViewById(R.id.bp_save);
		save.setOnClickListener(this);
		RadioGroup rg = (RadioGroup) findViewById(R.id.yuejian_method);
		rg.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps each radio button to the stage code the server expects; an unknown id
				// leaves the previous code in place.
				switch (checkedId) {
				case R.id.pro_guihua:
					jindu = "planning";
					break;
				case R.id.pro_kaifa:
					jindu = "development";
					break;
				case R.id.pro_dingxing:
					jindu = "finalize";
					break;
				case R.id.pro_youyonghu:
					jindu = "havecustomer";
					break;
				default:
					break;
				}
			}
		});
		jinduFene=(EditText)findViewById(R.id.jindu_fene);
		jinduYewu=(EditText)findViewById(R.id.jindu_yewu);
		TextView num_text_5=(TextView)findViewById(R.id.num_text_5);
		TextView num_text_6=(TextView)findViewById(R.id.num_text_6);
		// Only the market-share and business-development inputs get counters, both through
		// showNum.
		EditTextUtil util1=new EditTextUtil(jinduFene, num_text_5);
		EditTextUtil util2=new EditTextUtil(jinduYewu, num_text_6);
		util1.showNum();
		util2.showNum();
		
		yonghu = (EditText) findViewById(R.id.jindu_yonghu);
		rihuo = (EditText) findViewById(R.id.jindu_rihuo);
		yuexiao = (EditText) findViewById(R.id.jindu_yueshou);
		yueying = (EditText) findViewById(R.id.jindu_yueying);
		yueli = (EditText) findViewById(R.id.jindu_yueli);
		mendian = (EditText) findViewById(R.id.jindu_mendian);

		RelativeLayout chaungjian = (RelativeLayout) findViewById(R.id.bp_lichengbei);
		chaungjian.setOnClickListener(this);
		// Checking a radio button fires the listener above, so jindu is restored from the saved
		// stage as well. A stage outside the four known codes leaves no button checked and jindu
		// empty.
		if(bean!=null) {
			String s=bean.getProgress();
			if(s.equals("planning")) {
				rg.check(R.id.pro_guihua);
			}
			if(s.equals("development")) {
				rg.check(R.id.pro_kaifa);
			}
			if(s.equals("finalize")) {
				rg.check(R.id.pro_dingxing);
			}
			if(s.equals("havecustomer")) {
				rg.check(R.id.pro_youyonghu);
			}
			yonghu.setText(bean.getTotal());
			rihuo.setText(bean.getActive());
			yuexiao.setText(bean.getMonthlynumber());
			yueying.setText(bean.getMonthlTotal());
			yueli.setText(bean.getMonthlySales());
			mendian.setText(bean.getNumberOfStores());
			jinduFene.setText(bean.getMarketShare());
			jinduYewu.setText(bean.getBusinessDevelopment());
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bp_save:
			// list is filled only by getData, so a save tapped before the first fetch completes
			// sees an empty list and is refused.
			if(list.size()>0) {
				setSave();
			}else {
				Toast.makeText(this, "项目里程碑至少填写一项", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.bp_lichengbei:
			Intent intent=new Intent(this,ProjectLiChengBeiActivity.class);
			intent.putExtra("dynamicList", "");
			// Request code 5; on return, onResume runs getData again, which refreshes the list
			// checked by the save button.
			startActivityForResult(intent, 5);
			break;
		default:
			break;
		}
	}

	// 提交数据
	private void setSave() {
		// The dialog is shown before validation, so every branch below, including both validation
		// failures, has to dismiss it.
		dialog.show();
		String sYonghu = yonghu.getText().toString().trim();
		String sRihuo = rihuo.getText().toString().trim();
		String sYuexiao = yuexiao.getText().toString().trim();
		String sYueying = yueying.getText().toString().trim();
		String sYueli = yueli.getText().toString().trim();
		String sMendian = mendian.getText().toString().trim();
		// 统计已填写的项数，至少需要三项
		int pd=0;
		// Only these six metrics count toward the minimum; market share and business development
		// are sent but never counted. For example, filling total users, daily active and stores
		// gives pd = 3, which is enough.
		EditText[] et={yonghu,rihuo,yuexiao,yueying,yueli,mendian};
		for (EditText editText : et) {
			String s=editText.getText().toString().trim();
			if(s.length()>0) {
				pd++;
			}
		}
		// Empty metrics are still sent as empty strings, so the server receives every key on each
		// save.
		if (pd>=3 && !jindu.equals("")) {
			RequestParams param = new RequestParams();
			Tools.setHead(param, Tools.mstauuids, "android","Business_Plan_Api");
			param.put("apiType", "progress");
			param.put("progress", jindu);
			param.put("total",sYonghu);
			param.put("active", sRihuo);
			param.put("monthlynumber",sYuexiao);
			param.put("monthlySales",  sYueli);
			param.put("numberOfStores",  sMendian);
			param.put("marketShare", jinduFene.getText().toString().trim());
			param.put("businessDevelopment",jinduYewu.getText().toString().trim());
			param.put("monthlTotal",  sYueying);
			AsyncHttpUtil.async(Url.SYSTEM_URL, param, new AsyncListener() {
				@Override
				public void success(JSONObject object) {
					// The dialog closes on any reply, but the screen finishes only on status_code
					// "200".
					dialog.dismiss();
					String code;
					try {
						code = object.getString("status_code");
						if("200".equals(code)) {
							finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}	
				@Override
				public void progress(long progress, long max) {
				}
				@Override
				public void failure() {
					dialog.dismiss();
				}
			});
		}else if(jindu.equals("")) {
			// A missing stage is reported before a short metric count, so with no stage and only
			// two metrics filled, only the stage prompt appears.
			dialog.dismiss();
			Toast.makeText(ProjectJinduActivity.this, "请选择项目进度", Toast.LENGTH_SHORT).show();
		}else if(pd<3) {
			dialog.dismiss();
			Toast.makeText(ProjectJinduActivity.this, "最少填写三项", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}
	private void getData() {
		RequestParams param = new RequestParams();
		Tools.setHead(param, Tools.mstauuids, "android",
				"Business_Plan_Api");
		param.put("apiType", "info");
		AsyncHttpUtil.async(Url.SYSTEM_URL, param, new AsyncListener() {

			@Override
			public void success(JSONObject object) {
				String code;
				try {
					code = object.getString("status_code");
					if ("200".equals(code)) {

						list = JSON.parseArray(
								object.optString("projectDynamic"),
								MyProjectDynamicBean.class);
						// A null parse result becomes an empty list, so the size check in onClick
						// never meets null.
						if (list == null) {
							list = new ArrayList<MyProjectDynamicBean>();
						}

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void progress(long progress, long max) {
			}

			@Override
			public void failure() {

			}
		});
	}
}

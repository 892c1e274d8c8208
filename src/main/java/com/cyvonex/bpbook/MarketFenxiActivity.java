/*
 * Edits the market-analysis section of a business plan. The screen is prefilled from a MarketBean
 * passed under the "shichang" extra. The save button posts all eight fields as an "analyse"
 * request to Url.SYSTEM_URL. onCreate must read the bean before init runs, because init both binds
 * the views and copies the bean's values into them. Five fields must be filled before anything is
 * sent, while the two competitor fields and the advantage field may stay blank, and the screen
 * closes only when the server answers with status_code "200".
 */
package com.cyvonex.bpbook;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.bpbook.bpPlanBean.MarketBean;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.AsyncHttpUtil.AsyncListener;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketFenxiActivity extends Activity implements OnClickListener {
	/**
	 * Counter views, each paired in init with one input; num_text_0 belongs to the total-people
	 * field fenxiZongling, not to the first input.
	 */
	TextView num_text_one,num_text_2,num_text_3,num_text_4,num_text_5,
	num_text_6,num_text_7,num_text_0;
	EditText fenXiMubiaoyonghu,fenxiYonghutongdian,fenxiXiaofeizonge,fenxiFazhanqianj,
	fenxiTonghang,fenxiTonghang2,fenxiYoushi,fenxiZongling;
	MarketBean bean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.market_fenxi_layout);
		// May be null when no earlier analysis was passed in; init then leaves every input empty.
		bean=(MarketBean) getIntent().getSerializableExtra("shichang");
		init();
	}
	private  void init() {
		TextView back = (TextView) findViewById(R.id.bp_back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView title = (TextView) findViewById(R.id.bp_titleName);
		title.setText("市场分析");
		TextView save=(TextView)findViewById(R.id.bp_save);
		save.setOnClickListener(this);
		fenXiMubiaoyonghu=(EditText)findViewById(R.id.fenxi_mubiaoyonghu);
		fenxiYonghutongdian=(EditText)findViewById(R.id.fenxi_yonghutongdian);
		fenxiXiaofeizonge=(EditText)findViewById(R.id.fenxi_xiaofeizonge);
		fenxiFazhanqianj=(EditText)findViewById(R.id.fenxi_fazhanqianj);
		fenxiTonghang=(EditText)findViewById(R.id.fenxi_tonghang);
		fenxiTonghang2=(EditText)findViewById(R.id.fenxi_tonghang2);
		fenxiYoushi=(EditText)findViewById(R.id.fenxi_youshi);
		fenxiZongling=(EditText)findViewById(R.id.fenxi_yonghutongdian0);
		
		num_text_one=(TextView)findViewById(R.id.num_text_one);
		num_text_2=(TextView)findViewById(R.id.num_text_2);
		num_text_3=(TextView)findViewById(R.id.num_text_3);
		num_text_4=(TextView)findViewById(R.id.num_text_4);
		num_text_5=(TextView)findViewById(R.id.num_text_5);
		num_text_6=(TextView)findViewById(R.id.num_text_6);
		num_text_7=(TextView)findViewById(R.id.num_text_7);
		num_text_0=(TextView)findViewById(R.id.num_text_0);
		// Each input is handed to EditTextUtil together with its counter view; only the
		// target-user field uses showNum2, with 30 as its argument, the others use showNum.
		EditTextUtil util=new EditTextUtil(fenXiMubiaoyonghu, num_text_one);
		util.showNum2(30);
		EditTextUtil util1=new EditTextUtil(fenxiYonghutongdian, num_text_2);
		util1.showNum();
		EditTextUtil util2=new EditTextUtil(fenxiXiaofeizonge, num_text_3);
		util2.showNum();
		EditTextUtil util3=new EditTextUtil(fenxiFazhanqianj, num_text_4);
		util3.showNum();
		EditTextUtil util4=new EditTextUtil(fenxiTonghang, num_text_5);
		util4.showNum();
		EditTextUtil util5=new EditTextUtil(fenxiYoushi, num_text_6);
		util5.showNum();
		EditTextUtil util6=new EditTextUtil(fenxiTonghang2, num_text_7);
		util6.showNum();
		EditTextUtil util7=new EditTextUtil(fenxiZongling, num_text_0);
		util7.showNum();
		// Filling happens after the EditTextUtil pairings are set up, so the prefilled text goes
		// into inputs that already have their counters attached.
		if(bean!=null) {
			fenXiMubiaoyonghu.setText(bean.getTargetUser());
			fenxiYonghutongdian.setText(bean.getBadpoint());
			fenxiXiaofeizonge.setText(bean.getTotalConsumption());
			fenxiFazhanqianj.setText(bean.getDevelopment());
			fenxiTonghang.setText(bean.getCompeteOne());
			fenxiTonghang2.setText(bean.getCompeteTwo());
			fenxiYoushi.setText(bean.getAdvantage());
			fenxiZongling.setText(bean.getTotalPeople());
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bp_save:
			setSave();
			break;
		default:
			break;
		}
	}
	//提交数据
	private void setSave() {
		// Every value is trimmed, so input made only of spaces counts as empty in the check below.
		String mubiao=fenXiMubiaoyonghu.getText().toString().trim();
		String tongdian=fenxiYonghutongdian.getText().toString().trim();
		String zonge=fenxiXiaofeizonge.getText().toString().trim();
		String qianjing=fenxiFazhanqianj.getText().toString().trim();
		String jingz1=fenxiTonghang.getText().toString().trim();
		String jingz2=fenxiTonghang2.getText().toString().trim();
		String youshi=fenxiYoushi.getText().toString().trim();
		String zongliang=fenxiZongling.getText().toString().trim();
		if(!mubiao.equals("")&&!tongdian.equals("")&&!zonge.equals("")&&!qianjing.equals("")
				&&!zongliang.equals("")) {
			RequestParams param=new RequestParams();
			// The common header from Tools.setHead goes in first, and apiType "analyse" then
			// selects which part of the plan the server updates.
			Tools.setHead(param, Tools.mstauuids,"android","Business_Plan_Api");
			param.put("apiType","analyse");
			param.put("targetUser",mubiao);
			param.put("badpoint",tongdian);
			param.put("totalConsumption",zonge);
			param.put("development",qianjing);
			param.put("competeOne",jingz1);
			param.put("competeTwo",jingz2);
			param.put("advantage",youshi);
			param.put("totalPeople",zongliang);
			AsyncHttpUtil.async(Url.SYSTEM_URL, param, new AsyncListener() {

				@Override
				public void success(JSONObject object) {
					String code;
					try {
						code = object.getString("status_code");
						// Any other status code leaves the screen open with no message, and a
						// reply lacking status_code only prints the JSONException.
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
					
				}
			});
		}else {
			// Only the first missing field gets a toast, in this order: target user, pain point,
			// total users, total consumption, prospects. For example, with both pain point and
			// total consumption blank, only the pain-point prompt appears.
			if(mubiao.equals("")) {
				Toast.makeText(this, "请填写目标用户", Toast.LENGTH_SHORT).show();
			}else if(tongdian.equals("")) {
				Toast.makeText(this, "请填写用户痛点", Toast.LENGTH_SHORT).show();
			}else if(zongliang.equals("")) {
				Toast.makeText(this, "请填写用户总量", Toast.LENGTH_SHORT).show();
			}else if(zonge.equals("")) {
				Toast.makeText(this, "请填写消费总额", Toast.LENGTH_SHORT).show();
			}else if(qianjing.equals("")) {
				Toast.makeText(this, "请填写发展前景", Toast.LENGTH_SHORT).show();
			}
		}
	}
}

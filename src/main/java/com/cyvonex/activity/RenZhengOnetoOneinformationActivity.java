/*
 * Collects the basic profile for one-to-one verification: name, organization, industry, position,
 * organization location, identity, phone, email and usual city. On creation it builds the position
 * and identity option grids and a row of step indicators. getData then fetches the saved record
 * and, through mHendler, fills the form and preselects grid cells by matching stored strings
 * against the option labels. Industry and location come back from two picker activities through
 * onActivityResult. The submit button runs showlog, which turns the selected indices p and m into
 * strings, checks the fields in order and calls submitData; a 200 reply opens the next
 * verification page.
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.adpter.RzzinformationAdapter;
import com.cyvonex.bean.RenZhengShimingBean;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.MyGridView;
import com.cyvonex.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一对一认证个人资料填写页面
 */
public class RenZhengOnetoOneinformationActivity extends Activity implements View.OnClickListener {
	
	private Intent intent;// 跳转页面
	private RelativeLayout backtitlerelback;// 返回键
	/**
	 * Trimmed texts of the form fields, re-read from the views at the start of every onClick
	 * before the switch.
	 */
	private String name,jigousuozaidi,jigouname,tel,youxiang,city,hangye;// 接收参数
	
	private EditText mrenzhenedtname,mrenzhenedtjigouname,mrenzhenedttel,mrenzhenedtyouxiang,mrenzhenedtchangzhucity;//姓名,机构名称,手机号,邮箱,常自居城市
	private TextView mrenzhenedthangye,mrztvinformationtitle,mrenzhenedtjigousuozaidi/*机构所在地*/,mtvtile;//行业,标题,机构所在地,
	private RelativeLayout mrenzhenimghangye,mrenzhenreljigousuozaidi;//行业,机构所在地
	private MyGridView gridviewzhiwei,gridviewshenfen;// 职位,身份
	private RzzinformationAdapter adapterzhiwei,adaptershenfen;// 适配器
	private LinearLayout mlinearlayout;//总布局
	private Button mrzzbtnnext;//申请按钮
	
	private WindowManager wm;// 窗口管理
	private View layout;
	private ImageView mimgback;//返回键
	
	/**
	 * Width given to the side images of each step indicator; onCreate derives it from the screen
	 * width and the step count.
	 */
	float width, width1;
	int arrayxiabao;  //当前数组下标
	private ProgressDialog dialog;
	private String[] textzhiwei,textshenfen;
	/**
	 * Step labels, one indicator row each. Three labels when log is non-null, four otherwise.
	 */
	public static String[] isauth;
	private List<String> liststring = new ArrayList<String>();
	/**
	 * ac is the label of the current step, compared with each step label in initView.
	 */
	private String ac,log;
	/**
	 * Strings sent as position and title. Grid taps set them, and showlog sets them again from p
	 * and m.
	 */
	private String zhiwei,shenfen;
	
	/**
	 * Selected indices into textzhiwei (p) and textshenfen (m); -1 means nothing is selected yet.
	 */
	int p = -1,m = -1;
	private String TAG = "RenZhengzjinformationActivity.this";
	private Context mContext = this;
	
	private ArrayList<RenZhengShimingBean> mlist = new ArrayList<RenZhengShimingBean>();
	/**
	 * Last record returned by getData; null until a load succeeds with data. showlog reads its
	 * title.
	 */
	private RenZhengShimingBean renzhengdata;
	
	/**
	 * Created with the activity, so its messages run on the main thread's looper. getData sends
	 * message 1 after storing a record, and the views are filled here.
	 */
	public Handler mHendler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				getDataView();
				break;
			case 2:
				Toast.makeText(RenZhengOnetoOneinformationActivity.this, "网络连接失败!", Toast.LENGTH_SHORT).show();
		        break;
			default:
				break;
			}
		}

		// Maps the stored position to its index in textzhiwei order, e.g. a position equal to the
		// zongjingl label gives p = 1 and highlights the second cell. A value matching no label
		// leaves p as it was (-1 if nothing was tapped). Only p and m are set here; showlog turns
		// them into zhiwei and shenfen.
		private void getDataView() {
			if (renzhengdata != null) {
				if (renzhengdata.position != null) {
					if (renzhengdata.position.equals(getString(R.string.dongshzhang))) {
						p = 0;
					} else if (renzhengdata.position.equals(getString(R.string.zongjingl))) {
						p = 1;
					} else if (renzhengdata.position.equals(getString(R.string.qiyegudong))) {
						p = 2;
					} else if (renzhengdata.position.equals(getString(R.string.qita))) {
						p = 3;
					}
					adapterzhiwei.setSeclection(p);
					adapterzhiwei.notifyDataSetChanged();
				}
				
				// Same matching for the identity grid against the textshenfen order. The qita
				// label appears in both lists at index 3.
				if (renzhengdata.title != null) {
					if (renzhengdata.title.equals(getString(R.string.huijis))) {
						m = 0;
					} else if (renzhengdata.title.equals(getString(R.string.qiyezhu))) {
						m = 1;
					} else if (renzhengdata.title.equals(getString(R.string.quanshang))) {
						m = 2;
					} else if (renzhengdata.title.equals(getString(R.string.qita))) {
						m = 3;
					}
					adaptershenfen.setSeclection(m);
					adaptershenfen.notifyDataSetChanged();
				}
				
				mrenzhenedtname.setText(renzhengdata.realName);
				mrenzhenedtjigouname.setText(renzhengdata.company);
				mrenzhenedthangye.setText(renzhengdata.trade);
				mrenzhenedtjigousuozaidi.setText(renzhengdata.city);
				mrenzhenedttel.setText(renzhengdata.mobile);
				mrenzhenedtyouxiang.setText(renzhengdata.email);
				mrenzhenedtchangzhucity.setText(renzhengdata.getArea());
				
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rzzjinformation);
		
		mlinearlayout = (LinearLayout) findViewById(R.id.demo_linearlayout);
		
		wm = (WindowManager) this
		.getSystemService(Context.WINDOW_SERVICE);
		
		// The order of these arrays fixes the indices used by the handler, both grid click
		// listeners and showlog, so reordering them means changing all four places.
		textzhiwei = new String[] { getString(R.string.dongshzhang), getString(R.string.zongjingl),
		getString(R.string.qiyegudong), getString(R.string.qita) };	
		textshenfen = new String[] {getString(R.string.huijis), getString(R.string.qiyezhu),
		getString(R.string.quanshang), getString(R.string.qita) };
		
		dialog = Utils.initDialog(RenZhengOnetoOneinformationActivity.this,null);
		
		if (log != null) {
			isauth = new String[] {getString(R.string.jibenxinx), getString(R.string.zhengjiashangchuan), getString(R.string.tijiaoshenh)};
		} else {
			isauth = new String[] {getString(R.string.jibenxinx), getString(R.string.zhengjiashangchuan), getString(R.string.zhutijieshao), getString(R.string.tijiaoshenh)};
		}
		
		// All operands are ints, so the division truncates before the result becomes a float.
		// Example with four steps on a 1080-pixel screen: (1080 + 32) / 9 = 123.
		width = (wm.getDefaultDisplay().getWidth()+(isauth.length*8))/(isauth.length*2+1);
		for (int i = 0; i < isauth.length; i++) {
		liststring.add(isauth[i]);
		}
		// ac is the first label, so step 0 is shown as current.
		ac = getString(R.string.jibenxinx);
		
		// initView must come after the setup above because it reads liststring, width and ac.
		initView();
	}

	private void initView() {
		// 活动标题返回页面
		backtitlerelback = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		backtitlerelback.setOnClickListener(this);
		// edittext框,textview
		mrenzhenedtname = (EditText) findViewById(R.id.renzhen_edt_name);
		mrenzhenedtjigouname = (EditText) findViewById(R.id.renzhen_edt_jigouname);
		mrenzhenedtjigousuozaidi = (TextView) findViewById(R.id.renzhen_edt_jigousuozaidi);
		mrenzhenedttel = (EditText) findViewById(R.id.renzhen_edt_tel);
		mrenzhenedtyouxiang = (EditText) findViewById(R.id.renzhen_edt_youxiang);
		mrenzhenedtchangzhucity = (EditText) findViewById(R.id.renzhen_edt_changzhucity);
		mrztvinformationtitle = (TextView) findViewById(R.id.rztv_informationtitle);
		mrztvinformationtitle.setText(getString(R.string.hangye));// 标题
		
		mrenzhenimghangye = (RelativeLayout) findViewById(R.id.renzhen_hangye_rel);
		mrenzhenimghangye.setOnClickListener(this);
		mrenzhenreljigousuozaidi = (RelativeLayout) findViewById(R.id.renzhen_rel_jigousuozaidi);
		mrenzhenreljigousuozaidi.setOnClickListener(this);
		
		mrenzhenedthangye = (TextView) findViewById(R.id.renzhen_edt_hangye);
		// 职位
		gridviewzhiwei = (MyGridView) findViewById(R.id.rzz_grid_zhiwei);
		adapterzhiwei = new RzzinformationAdapter(this, textzhiwei);
		gridviewzhiwei.setAdapter(adapterzhiwei);
		gridviewzhiwei.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

			// Stores the tapped index in p as well as the string, so showlog later picks the same
			// position.
			adapterzhiwei.setSeclection(position);
			p = position;
			adapterzhiwei.notifyDataSetChanged();//刷新数据

			// 职位数据
			if (position == 0) {
			zhiwei = getString(R.string.dongshzhang);
			} else if (position == 1) {
			zhiwei = getString(R.string.zongjingl);
			} else if (position == 2) {
			zhiwei = getString(R.string.qiyegudong);
			} else if (position == 3) {
			zhiwei = getString(R.string.qita);
			}
			}
		});
		// 在拖动时,去除拖动时选中的背景图
		gridviewzhiwei.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// 身份
		
		adaptershenfen = new RzzinformationAdapter(this, textshenfen);
		gridviewshenfen = (MyGridView) findViewById(R.id.rzz_grid_shenfen);
		gridviewshenfen.setAdapter(adaptershenfen);
		gridviewshenfen.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

			// Stores the tapped index in m. showlog reads m again only when the loaded record has
			// a title.
			adaptershenfen.setSeclection(position);
			m = position;
			adaptershenfen.notifyDataSetChanged();

			// 身份数据
			if (position == 0) {
			shenfen = getString(R.string.huijis);
			} else if (position == 1) {
			shenfen = getString(R.string.qiyezhu);
			} else if (position == 2) {
			shenfen = getString(R.string.quanshang);
			} else if (position == 3) {
			shenfen = getString(R.string.qita);
			}
			}
		});
		// 在拖动时,去除拖动时选中的背景图
		gridviewshenfen.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mrzzbtnnext = (Button) findViewById(R.id.shiming_btn_next);
		mrzzbtnnext.setOnClickListener(this);
		mimgback = (ImageView) findViewById(R.id.img_back);
		mimgback.setOnClickListener(this);
		mtvtile = (TextView) findViewById(R.id.tv_title);
		mtvtile.setText(getString(R.string.yiduiyirenz));
			
		// Inflates one indicator row per step label and appends it to mlinearlayout in step order.
		for (int i = 0; i < liststring.size(); i++) {  
		    layout = LayoutInflater.from(this).inflate(R.layout.layout_lay, null);  
		    TextView tv1 = (TextView)layout.findViewById(R.id.tv1);  
		    ImageView img1 = (ImageView)layout.findViewById(R.id.ImageView03);  
		    ImageView img2 = (ImageView)layout.findViewById(R.id.ImageView04);  
		    ImageView img3 =(ImageView)layout.findViewById(R.id.ImageView01);  
			
		    // Both side images get the computed width so that the rows share the screen width.
		    RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) img1.getLayoutParams(); //取图片当前的布局参数  
		    linearParams.width = (int) width;// 图片的宽设成计算出的宽度
		    img1.setLayoutParams(linearParams); //使设置好的布局参数应用到图片

		    RelativeLayout.LayoutParams linearParams0 =(RelativeLayout.LayoutParams) img3.getLayoutParams(); //取图片当前的布局参数  
		    linearParams0.width = (int) width;// 图片的宽设成计算出的宽度  
		    img3.setLayoutParams(linearParams0); //使设置好的布局参数应用到图片
		    
		    tv1.setText(liststring.get(i));//显示文字 
		    // Only the row whose label equals ac is recolored; every other row keeps the images
		    // from its layout.
		    if (ac.equals(liststring.get(i))) {
		    	arrayxiabao = i;
		    	for (int u = 0; u < i; u++) {
		    		img1.setImageResource(R.drawable.red2);
		    		img2.setImageResource(R.drawable.red_white);
				}
		    	// With ac as the first label, arrayxiabao is 0 and this branch gives the first
		    	// row's img1 and img2 the red images.
		    	if (arrayxiabao == 0) {
		    		for (int u = 0; u < 1; u++) {
			    		img1.setImageResource(R.drawable.red2);
			    		img2.setImageResource(R.drawable.red_white);
					}
		    	}else {
		    		for (int u = arrayxiabao; u == 0 ; u--) {
			    		img1.setImageResource(R.drawable.red2);
			    		img2.setImageResource(R.drawable.red_1);
			    		img3.setImageResource(R.drawable.red2);
					}
				}
		    	// img3 is recolored only when the current step is the last one.
		    	if ((arrayxiabao + 1) == liststring.size()) {
		    		img3.setImageResource(R.drawable.red2);
		    	}
		    	
			}
		    mlinearlayout.addView(layout);  
		}  
		  
		// Runs last so that the views and adapters exist before the handler fills them.
		getData();
	}	
	
	@Override
	public void onClick(View view) {
		
		// Every click, back clicks included, reads all fields first, so showlog checks the current
		// text.
		name = mrenzhenedtname.getText().toString().trim();//姓名
		jigousuozaidi = mrenzhenedtjigousuozaidi.getText().toString().trim();//机构所在地
		jigouname = mrenzhenedtjigouname.getText().toString().trim();//机构名称
		tel = mrenzhenedttel.getText().toString().trim();//手机号
		youxiang = mrenzhenedtyouxiang.getText().toString().trim();//邮箱
		city = mrenzhenedtchangzhucity.getText().toString().trim();//常自居城市
		hangye = mrenzhenedthangye.getText().toString().trim();//行业
		
		switch (view.getId()) {
		case R.id.backtitle_rel_back:// 返回键
			finish();
			break;
		case R.id.img_back:// 返回键
			finish();
			break;
		case R.id.renzhen_rel_jigousuozaidi://机构所在地
			intent = new Intent(RenZhengOnetoOneinformationActivity.this, RenZhengjigousuozaidiActivity.class);
			// Request code 2 is matched in onActivityResult to fill the organization location.
			RenZhengOnetoOneinformationActivity.this.startActivityForResult(intent, 2);
			break;
		case R.id.renzhen_hangye_rel://行业
			intent = new Intent(RenZhengOnetoOneinformationActivity.this, RenZhengIndustryActivity.class);
			intent.putExtra("suoshuhangye", "hangye");
			intent.putExtra("renzheng", "yiduiyi");
			// Request code 1 is matched in onActivityResult to fill the industry.
			RenZhengOnetoOneinformationActivity.this.startActivityForResult(intent, 1);
			break;
		case R.id.shiming_btn_next:// 进入一对一身份认证完成跳转页面
			showlog();
			break;
		default:
			break;
		}
	}
	
	// 跳转页面回传的值
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// Only requestCode and a non-null data are checked. A picker that returns no Intent leaves the
	// text unchanged.
	if (requestCode == 1 && data != null) {
	mrenzhenedthangye.setText(data.getStringExtra("hangye"));
	}
	
	if (requestCode == 2 && data != null) {
	mrenzhenedtjigousuozaidi.setText(data.getStringExtra("address"));
	}

	}
	
	/**
	 * 校验填写内容并提交
	 */
	private void showlog() {
		
		// p is set from loaded data and from grid taps. While it is still -1, zhiwei is left as
		// it is.
		if (p == 0) {//职位:
			zhiwei = getString(R.string.dongshzhang);
		} else if (p == 1) {
			zhiwei = getString(R.string.zongjingl);
		} else if (p == 2) {
			zhiwei = getString(R.string.qiyegudong);
		} else if (p == 3) {
			zhiwei = getString(R.string.qita);
		}
		
		// shenfen is rebuilt from m only when the loaded record has a title. Otherwise it keeps
		// the value from a grid tap, or null if there was none.
		if (renzhengdata != null && renzhengdata.title != null) {
			if (m == 0) {//身份:
				shenfen = getString(R.string.huijis);
			} else if (m == 1) {
				shenfen = getString(R.string.qiyezhu);
			} else if (m == 2) {
				shenfen = getString(R.string.quanshang);
			} else if (m == 3) {
				shenfen = getString(R.string.qita);
			}
		}
		
		// Checks run in a fixed order, and the first failure shows its toast and stops. The email
		// may be empty; otherwise it must pass Tools.EmailFormat. The phone must pass
		// Tools.isMobileNum. Industry, identity and usual city are sent without a check here.
		if (!TextUtils.isEmpty(name)) {//name姓名
			if (!TextUtils.isEmpty(jigouname)) {//机构名称
				if (!TextUtils.isEmpty(zhiwei)) {//职位
					if (!TextUtils.isEmpty(jigousuozaidi)) {//机构所在地
						if (Tools.EmailFormat(youxiang) || youxiang.equals("")) {//邮箱
							if (Tools.isMobileNum(tel)) {//手机号
								submitData();// 提交数据网络请求
							}else {
								Toast.makeText(getApplicationContext(), getString(R.string.Rzplsfill_phone), Toast.LENGTH_SHORT).show();
								}
						}else {
							Toast.makeText(getApplicationContext(), getString(R.string.youxianggeshi), Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(getApplicationContext(), getString(R.string.Rzplsfill_organizationLocality), Toast.LENGTH_SHORT).show();
					}
				}else {
					Toast.makeText(getApplicationContext(), getString(R.string.Rzplsfill_post), Toast.LENGTH_SHORT).show();
				}
			}else {
				Toast.makeText(getApplicationContext(), getString(R.string.Rzplsfill_organizationName), Toast.LENGTH_SHORT).show();
			}
		}else {
			Toast.makeText(getApplicationContext(), getString(R.string.Rzplsfill_name), Toast.LENGTH_SHORT).show();
		}
		
	}

	/**
	 * 提交一对一认证基本信息
	 */
	private void submitData() {

		RequestParams params = new RequestParams();
		// Header built from the stored uuid, the platform string and the action name
		// AutOneToOne_Basic.
		Tools.setHead(params, Tools.mstauuids, "android", "AutOneToOne_Basic");
		params.put("uuid", Tools.mstauuids);// 用户id
		params.put("token", Tools.mstatokens);//Token
		params.put("realName",name);//姓名
		params.put("company", jigouname);//机构名称
		params.put("trade", hangye);//行业
		params.put("position", zhiwei);//职位
		params.put("city", jigousuozaidi);//机构所在地
		params.put("title", shenfen);//身份
		params.put("mobile", tel);//手机号
		params.put("email", youxiang);//邮箱
		params.put("area", city);//常自居城市
		
		// The dialog opens before the request and is dismissed in both the success and failure
		// callbacks.
		dialog.show();
		
		AsyncHttpUtil.async(RenZhengOnetoOneinformationActivity.this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			
			@Override
			public void success(JSONObject object) {
				dialog.dismiss();
				try {
				Log.e(TAG, "---------" + object + "=========");
				// Only status "200" moves on to the next page. Any other code just closes the
				// dialog without a message.
				if (object.getString("status_code").equals("200")) {
					startActivity(new Intent(RenZhengOnetoOneinformationActivity.this, RenZhengzzhengActivity.class));
				}
				} catch (JSONException e) {
				e.printStackTrace();
				}
			}
			
			@Override
			public void progress(long progress, long total) {
				
			}
			
			@Override
			public void failure() {
				// A network failure shows the send-failed toast and keeps the user on the form.
				Toast.makeText(RenZhengOnetoOneinformationActivity.this, getString(R.string.toastsmsfasongsb),Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}
		});
		
	}
	
	/**
	 * 获取一对一认证基本信息
	 */
	private void getData() {

		RequestParams params = new RequestParams();
		// Same request shape as submitData, but with the action GetAutOneToOne_Info and only uuid
		// and token.
		Tools.setHead(params, Tools.mstauuids, "android", "GetAutOneToOne_Info");
		params.put("uuid", Tools.mstauuids);// 用户id
		params.put("token", Tools.mstatokens);//Token
		dialog.show();
		
		AsyncHttpUtil.async(RenZhengOnetoOneinformationActivity.this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			
			@Override
			public void success(JSONObject object) {
				dialog.dismiss();
				try {
				// A missing status_code throws JSONException, which is caught below and leaves the
				// form empty.
				String repa = object.getString("status_code");
				Log.e(TAG, "---------" + object + "=========" + repa);
				if (repa.equals("200")) {
					// fastjson parses the "data" string as an array of RenZhengShimingBean.
					mlist = (ArrayList<RenZhengShimingBean>)JSON.parseArray(object.getString("data"), RenZhengShimingBean.class);
					if (mlist != null&& mlist.size()>0&& !mlist.equals("null")) {
					 // When the server returns several records, the last one fills the form.
					 renzhengdata = mlist.get(mlist.size()-1);
					 // Passes the filling work to mHendler (case 1) instead of touching the views
					 // inside this callback.
					 mHendler.sendEmptyMessage(1);
					 }
				}
				} catch (JSONException e) {
				e.printStackTrace();
				}
			}
			
			@Override
			public void progress(long progress, long total) {
				
			}
			
			@Override
			public void failure() {
				Toast.makeText(RenZhengOnetoOneinformationActivity.this, getString(R.string.toastsmsfasongsb),Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}
		});
		
	}
	
}

/*
 * Loads one new-third-board company's profile and fills a detail screen with it. onCreate reads
 * the company id, initView binds the views and then calls getData, which posts an Exchange_Info
 * request. On status "200" the response data is parsed into a NeeqBean and its fields are copied
 * into string fields. A message to mHendler then sets the views on the main thread; failures
 * instead send a message that shows a network error toast.
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.bean.NeeqBean;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.ImageLoaderUtil;
import com.cyvonex.util.Utils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/* 新三板公司简介 */
public class NeeqCompanyProfileActivity extends Activity implements
		View.OnClickListener {
	private RelativeLayout relback;
	private TextView title;

	private ImageView mneeqcompanyimg;

	private TextView neeqcompanytextcompanyname; // 公司名称
	private TextView neeqcompanytexttrade;// 行业
	private TextView neeqcompanytextcode; // 代码
	private TextView neeqcompanytextscale;// 规模
	private TextView neeqcompanytextaddress;// 地址
	private TextView neeqcompanytextcompanyweb;// 公司网址
	private TextView neeqcompanytextcompanyjieshao;// 公司简介
	private TextView neeqcompanytextlinkman;// 联系人
	private TextView neeqcompanytextlinkmantel;// 联系人电话
	private TextView neeqcompanytexttitlename;// 项目标题
	/**
	 * Launch intent; its "exchangeTypeId" extra becomes mid and is sent as financeCompanyId.
	 */
	private Intent intent;
	private String mhref;
	private String mcapital;
	private String mcode;
	private String mintroduce;
	private String mname;
	private String mid;
	/**
	 * Read only by message 3, which needs at least one element because it shows the last one.
	 */
	private List<NeeqBean> listtuijian;
	private NeeqBean list;
	private String mtrade;
	private String mseat;
	private String mwebAddr;
	private String username;
	private String usertel;
	private String tuijian;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_neeqcompanyprofile);
		dialog = Utils.initDialog(this, null);
		intent = getIntent();
		mid = intent.getStringExtra("exchangeTypeId");

		list = new NeeqBean();
		initView();

	}

	private void initView() {
		relback = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		relback.setOnClickListener(this);
		title = (TextView) findViewById(R.id.tv_title);
		title.setText(getString(R.string.gongsijieshao));

		mneeqcompanyimg = (ImageView) findViewById(R.id.neeqcompany_img);
		neeqcompanytexttrade = (TextView) findViewById(R.id.neeqcompany_text_trade);

		neeqcompanytextcode = (TextView) findViewById(R.id.neeqcompany_text_code);

		neeqcompanytextscale = (TextView) findViewById(R.id.neeqcompany_text_scale);

		neeqcompanytextaddress = (TextView) findViewById(R.id.neeqcompany_text_address);

		neeqcompanytextcompanyweb = (TextView) findViewById(R.id.neeqcompany_text_companyweb);

		neeqcompanytextcompanyweb.setOnClickListener(this);

		neeqcompanytextcompanyjieshao = (TextView) findViewById(R.id.neeqcompany_text_companyjieshao);

		neeqcompanytextcompanyname = (TextView) findViewById(R.id.neeqcompany_text_companyname);

		neeqcompanytextlinkman = (TextView) findViewById(R.id.neeqcompany_text_linkman);

		neeqcompanytextlinkmantel = (TextView) findViewById(R.id.neeqcompany_text_linkmantel);

		neeqcompanytexttitlename = (TextView) findViewById(R.id.neeqcompany_text_titlename);

		getData();
	}

	/**
	 * Created when the activity is constructed, so its messages run on that thread. Message 1
	 * fills the views from the fields, 2 shows the failure toast and 3 shows the referee details
	 * of the last listtuijian entry.
	 */
	public Handler mHendler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				getDataView();
				break;
			case 2:
				Toast.makeText(getApplicationContext(), "网络连接失败!",
						Toast.LENGTH_SHORT).show();
				break;
			case 3:
				neeqcompanytextcompanyname.setText(listtuijian.get(
						listtuijian.size() - 1).getReference());
				neeqcompanytextlinkmantel.setText(listtuijian.get(
						listtuijian.size() - 1).getRefereeContactPhone());
				neeqcompanytextlinkman.setText(listtuijian.get(
						listtuijian.size() - 1).getRefereeContact());
				break;
			default:
				break;
			}
		}

		// Uses only the string fields set in getData, so it must run after a successful parse.
		private void getDataView() {
			ImageLoaderUtil.imageLoader(mhref, mneeqcompanyimg);
			neeqcompanytextaddress.setText(mseat);

			neeqcompanytextcode.setText(mcode);

			neeqcompanytextcompanyjieshao.setText(mintroduce);

			neeqcompanytexttitlename.setText(mname);

			neeqcompanytextcompanyweb.setText(mwebAddr);

			ImageLoaderUtil.imageLoader(mhref, mneeqcompanyimg);
			neeqcompanytextaddress.setText(mseat);
			// Scale is shown with the ten-thousand unit appended, so a capital of "500" reads
			// "500万".
			neeqcompanytextscale.setText(mcapital + "万");
			neeqcompanytexttrade.setText(mtrade);
			neeqcompanytextlinkman.setText(username);
			neeqcompanytextlinkmantel.setText(usertel);
			neeqcompanytextcompanyname.setText(tuijian);

			String html = mwebAddr;
			neeqcompanytextcompanyweb.setText(html);
			neeqcompanytextcompanyweb.setTextColor(getApplicationContext()
					.getResources().getColor(R.color.red));
			// The link movement method lets any link spans in the website text respond to taps.
			neeqcompanytextcompanyweb.setMovementMethod(LinkMovementMethod
					.getInstance());
		}
	};

	/**
	 * Sends the profile request for mid and routes every outcome through mHendler.
	 */
	private void getData() {

		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Exchange_Info");
		params.put("financeCompanyId", mid);
		Log.e("TAG1212", "*********" + params);
		// Shown before the request. It is dismissed when the request completes.
		dialog.show();

		AsyncHttpUtil.async(this.getApplicationContext(), Url.SYSTEM_URL,
				params, new AsyncHttpUtil.AsyncListener() {

					@Override
					public void success(JSONObject object) {
						String repa = null;

						try {
							repa = object.getString("status_code");

							Log.e("TAG", "---------" + object + "=========" + repa);

							// status_code is compared as a string, so a 200 returned as a number
							// still matches after getString.
							if (repa.equals("200")) {

								dialog.dismiss();
								list = JSON.parseObject(
										String.valueOf(object.getString("data")),
										NeeqBean.class);

								// A null parse sends no message, so the views stay empty; the
								// dialog is already closed above.
								if (list != null) {
									mcapital = list.getCapital();
									Log.e("TAG", mcapital + "---------");
									mcode = list.getCode();
									mhref = list.getFinanceCompanyLogo();
									mintroduce = list.getIntroduce();
									mname = list.getName();
									mwebAddr = list.getWebAddr();
									mseat = list.getSeat();
									mtrade = list.getTrade();
									username = list.getRefereeContact();
									usertel = list.getRefereeContactPhone();
									tuijian = list.getReferee();
									if (listtuijian != null) {
										if (listtuijian.size() > 0) {

										}
									}

									mHendler.sendEmptyMessage(1);
								}

							} else {
								dialog.dismiss();
								mHendler.sendEmptyMessage(2);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							dialog.dismiss();
							mHendler.sendEmptyMessage(2);
						}

					}

					@Override
					public void progress(long bytesWritten, long totalSize) {

					}

					@Override
					public void failure() {
						Log.e("TAG", "aaaaaaaaaaa");
						dialog.dismiss();
						mHendler.sendEmptyMessage(2);
					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;
		case R.id.neeqcompany_text_companyweb:

			if (neeqcompanytextcompanyweb.getText().toString() != null) {

			}

			break;
		default:
			break;
		}
	}

}

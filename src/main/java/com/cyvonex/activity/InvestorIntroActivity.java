/*
 * Shows a profile of either an organization or an individual investor, chosen by the intent's
 * requestType. getDataFromServer sends requestType as the API name and sends mid as
 * organization_id or investor_id. On status 200 it parses "data" into investorIntroBeen and posts
 * message 1, and the handler then runs initData to fill the views. Organization mode also fills a
 * grid of people, each opening a contact dialog, and makes the website open in a browser. Both
 * modes wire the email and phone buttons to dialogs that read from the same bean, so they need a
 * successful response first.
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.bean.InvestorIntroBeen;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.CircleImageView;
import com.cyvonex.util.ImageLoaderUtil;
import com.cyvonex.util.NoScrollGridView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投资者简介
 */

public class InvestorIntroActivity extends Activity implements View.OnClickListener{

	private TextView title;
	private ImageView investor_iv_pic;
	private TextView investor_tv_titlename;
	private TextView investor_tv_industry;
	private TextView investor_tv_scale;
	private TextView investor_tv_companyAddress;
	private TextView investor_tv_website;
	private TextView investor_tv_companyintroduce;
	private NoScrollGridView investor_gv_investor;
	private Button investor_btn_companyemail;
	private Button investor_btn_companyTel;
	/**
	 * One id field serves both modes; it is sent under a key chosen by requestType.
	 */
	private String mid;
	/**
	 * Serves both as the API name and as the mode selector; it must be non-null because equals is
	 * called on it.
	 */
	private String requestType;
	/**
	 * Null until a response with status 200 arrives; the grid, dialogs and initData all read it.
	 */
	private InvestorIntroBeen investorIntroBeen;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_investor_intro);
		Intent intent=getIntent();
		mid = intent.getStringExtra("mid");
		requestType=intent.getStringExtra("requestType");
		initView();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.tv_title);
		title.setText(R.string.company_introduce);
		RelativeLayout backtitle_rel_back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		backtitle_rel_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InvestorIntroActivity.this.finish();
			}
		});
		
		investor_iv_pic = (ImageView) findViewById(R.id.investor_iv_pic);
		investor_tv_titlename = (TextView) findViewById(R.id.investor_tv_titlename);
		investor_tv_industry = (TextView) findViewById(R.id.investor_tv_industry);
		investor_tv_scale = (TextView) findViewById(R.id.investor_tv_scale);
		investor_tv_companyAddress = (TextView) findViewById(R.id.investor_tv_companyAddress);
		investor_tv_website = (TextView) findViewById(R.id.investor_tv_website);
		investor_tv_companyintroduce = (TextView) findViewById(R.id.investor_tv_companyintroduce);
		investor_gv_investor = (NoScrollGridView) findViewById(R.id.investor_gv_investor);
		investor_gv_investor.setFocusable(false);
		investor_btn_companyemail = (Button) findViewById(R.id.investor_btn_companyemail);
		investor_btn_companyTel = (Button) findViewById(R.id.investor_btn_companyTel);
		
		//获取数据
		getDataFromServer(requestType);
	}

	private CharSequence getString(String string) {

		return null;
	}

	/**
	 * Created during construction on the main thread, so initData runs on that thread's looper
	 * whichever thread delivers the response.
	 */
	protected Handler mHandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				initData();
				break;

			default:
				break;
			}
		};

	}; 

	private void initData() {

		// Must use the same test as getDataFromServer so that the view layout matches the request
		// that was sent.
		if (requestType.equals("Organization_View_Api")) {
			ImageLoaderUtil.imageLoader(investorIntroBeen.getHref(),
					investor_iv_pic);
			investor_tv_titlename.setText(investorIntroBeen.getName());
			investor_tv_industry.setText("行业:"+investorIntroBeen.getTrade());
			investor_tv_scale.setText("规模:"+investorIntroBeen.getScale()+"人");
			investor_tv_companyAddress.setText("公司所在地:"+investorIntroBeen.getSeat());
			// Joining the Spanned with a String gives plain text, so opening the site is handled
			// by the click listener below.
			Spanned webAddr = Html.fromHtml("<a href=\""+investorIntroBeen.getWebAddr()+"\">"+investorIntroBeen.getWebAddr()+"</a>");  
			investor_tv_website.setText("网址:"+webAddr);
			investor_tv_website.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String url = null;
					if (!investorIntroBeen.getWebAddr().startsWith("http://") && !investorIntroBeen.getWebAddr().startsWith("https://")) {
					 url = "http://"+investorIntroBeen.getWebAddr().toString().trim();
					}else{
						 url = investorIntroBeen.getWebAddr().toString().trim();
					}
					    Uri uri = Uri.parse(url);       
					    Intent intent = new Intent(Intent.ACTION_VIEW, uri);       
					    startActivity(intent);  
				}
			});
			investor_tv_companyintroduce.setText(investorIntroBeen.getIntroduce());
			// The people grid is filled only in organization mode; it needs investorPeoples to be
			// non-null.
			investor_gv_investor.setAdapter(new MyGridViewAdapter());

			investor_btn_companyemail.setOnClickListener(this);
			investor_btn_companyTel.setOnClickListener(this);
			
			investor_gv_investor.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					showInvestorDialog(position);
				}
			});
		}else{
			ImageLoaderUtil.imageLoader(investorIntroBeen.getHref(),
					investor_iv_pic);
			investor_tv_titlename.setText(investorIntroBeen.getName());
			// Individual mode reuses the organization's label views for other fields, so each
			// label text is set again here.
			investor_tv_industry.setText("机构名称:"+investorIntroBeen.getSeat());
			investor_tv_scale.setText("机构注册地:"+investorIntroBeen.getSeat());
			investor_tv_companyAddress.setText("所属行业:"+investorIntroBeen.getTrade());
			investor_tv_website.setText("投资金额:"+investorIntroBeen.getScale()+"万");
			TextView investor_view_introduce = (TextView) findViewById(R.id.investor_view_introduce);
			TextView in_investor = (TextView) findViewById(R.id.in_investor);
			// INVISIBLE hides this label but keeps its space in the layout.
			in_investor.setVisibility(View.INVISIBLE);
			investor_view_introduce.setText("个人介绍");
			investor_tv_companyintroduce.setText(investorIntroBeen.getIntroduce());
			

			investor_btn_companyemail.setOnClickListener(this);
			investor_btn_companyTel.setOnClickListener(this);
		}
	}

	class MyGridViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Needs investorPeoples to be non-null; the grid's positions are direct indexes into
			// it.
			return investorIntroBeen.investorPeoples.size();
		}

		@Override
		public Object getItem(int position) {
			return investorIntroBeen.investorPeoples.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position,  View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			if (convertView == null) {
				// Rows are inflated with the application context, not the activity.
				convertView = View.inflate(getApplication(),
						R.layout.activity_investor_intro_itme, null);
				holder = new ViewHolder();
				holder.itme_investor_iv_pic = (CircleImageView) convertView.findViewById(R.id.itme_investor_iv_pic);
				holder.itme_investor_tv_name = (TextView) convertView.findViewById(R.id.itme_investor_tv_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The image and name are set on every call because recycled rows keep older content.
			ImageLoaderUtil.imageLoader(investorIntroBeen.investorPeoples.get(position).viewImg, holder.itme_investor_iv_pic);
			holder.itme_investor_tv_name.setText(investorIntroBeen.investorPeoples.get(position).name);
			return convertView;
		}
		
	}
	
	class ViewHolder{
		public CircleImageView itme_investor_iv_pic;
		public TextView itme_investor_tv_name;
	}
	
	//请求网络获取数据
	private void getDataFromServer(String request_url) {
		RequestParams params = new RequestParams();
		
		// The request type is passed to the header as the API name, next to the session value and
		// the platform string.
		Tools.setHead(params,Tools.mstauuids,"android", request_url);
		if (request_url.equals("Organization_View_Api")) {
			params.put("organization_id", mid);
		}else{
			params.put("investor_id", mid);
		}
		AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL,
				params, new AsyncHttpUtil.AsyncListener() {

					@Override
					public void success(JSONObject object) {
						try {
							String repa = object.getString("status_code");
							Log.e("TAG","---------"+object+"========="+repa);
							// Any status other than "200", or a bean that parses to null, leaves
							// the views unfilled with no message to the user.
							if (repa.equals("200")) {
								investorIntroBeen = JSON.parseObject(object.getString("data"),
										InvestorIntroBeen.class);
								Log.e("TAG","---------"+investorIntroBeen+"========="+repa);
								if (investorIntroBeen!=null) {
									mHandler.sendEmptyMessage(1);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void failure() {
						// A network failure is only logged; the screen stays empty.
						Log.e("TAG", "aaaaaaaaaaa");
					}

					@Override
					public void progress(long bytesWritten, long totalSize) {
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.investor_btn_companyemail:
			
			showEmailDialog();
			
			break;
		case R.id.investor_btn_companyTel:
			
			showTelDialog();

			break;

		default:
			break;
		}
	}

	/**
	 * Shows the phone number and, when confirmed, places the call directly.
	 */
	private void showTelDialog() {
		LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.investorintro_tel_dialog, null);
		final AlertDialog dialog = new AlertDialog.Builder(this).create();    // 创建一个Dialog 
		  // 显示Dialog 
		dialog.show();
		// show() comes first because AlertDialog installs its own layout when first shown, which
		// would replace a content view set earlier.
		dialog.getWindow().setContentView(view);
		TextView investor_dialog_email = (TextView) view.findViewById(R.id.investor_dialog_tel);
		investor_dialog_email.setText(investorIntroBeen.getPhone());
		TextView btnCancel = (TextView) view.findViewById(R.id.investor_dialog_tel_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();	
			}
		});
		TextView btnOK = (TextView) view.findViewById(R.id.investor_dialog_tel_ok);
		btnOK.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				//直接调用系统的拨号方法
				String mobile = investorIntroBeen.getPhone();
				// ACTION_CALL dials without confirmation and needs the CALL_PHONE permission; the
				// number is read again from the bean at tap time.
				Intent intent = new Intent("android.intent.action.CALL",
				Uri.parse("tel:" + mobile));
				startActivity(intent);
			}
		});
		
	}

	/**
	 * Only displays the email address, with a cancel button; it starts no mail action.
	 */
	private void showEmailDialog() {
		LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.investorintro_email_dialog, null);
		final AlertDialog dialog = new AlertDialog.Builder(this).create();    // 创建一个Dialog  

		  // 显示Dialog  
		dialog.show();
		dialog.getWindow().setContentView(view);
		TextView investor_dialog_email = (TextView) view.findViewById(R.id.investor_dialog_email);
		investor_dialog_email.setText(investorIntroBeen.getEmail());
		TextView btnCancel = (TextView) view.findViewById(R.id.investor_dialog_email_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();	
			}
		});
	}
	/**
	 * position comes from the grid, so it indexes investorPeoples directly and needs the list to
	 * be unchanged since it was shown.
	 */
	private void showInvestorDialog(int position) {
		LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.investorintro_investor_dialog, null);
		final AlertDialog dialog = new AlertDialog.Builder(this).create();    // 创建一个Dialog  

		  // 显示Dialog  
		dialog.show();
		dialog.getWindow().setContentView(view);
		TextView investor_dialog_email = (TextView) view.findViewById(R.id.investor_inv_dialog_email);
		investor_dialog_email.setText(investorIntroBeen.investorPeoples.get(position).getPeopleEmail());
		TextView investor_dialog_tel = (TextView) view.findViewById(R.id.investor_inv_dialog_tel);
		investor_dialog_tel.setText(investorIntroBeen.investorPeoples.get(position).getPeoplePhone());
		TextView investor_dialog_weixin = (TextView) view.findViewById(R.id.investor_inv_dialog_weixin);
		investor_dialog_weixin.setText(investorIntroBeen.investorPeoples.get(position).getWeixin());
		TextView btnCancel = (TextView) view.findViewById(R.id.investor_inv_dialog_email_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();	
			}
		});
	}
}

/*
 * Shows the current one-to-one review record for the logged-in user. onCreate sets up the layout,
 * preferences and progress dialog, then initView binds the views, hides the content, and calls
 * getData. getData posts the uuid and token held in Tools to Url.SYSTEM_URL. On status "200" it
 * reveals the content, parses the "data" array, keeps its last entry and the top-level "head_img"
 * URL, and sends message 1 to mHendler, whose getDataView fills the views. Status "203" and
 * request failure each show a toast, and both back controls finish the screen.
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.bean.RenZhengShimingBean;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.ImageLoaderUtil;
import com.cyvonex.util.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/***************************************************************************
 * 认证审核信息
 */
public class RenZhengAuditActivity extends Activity implements View.OnClickListener{
	private String TAG = "RenZhengAuditActivity";
	private ProgressDialog dialog;
	private Button audit_btn_tijiao;
	private TextView title,auditlistname,auditlisttitlename,auditlisttime,audittvyuanyin,auditlistprice;
	private RelativeLayout backtitlerelback,rzaudit_rel1;
	private LinearLayout rzaudit_rel2;
	private ImageView imgback,auditlistimg;
	private Intent intent;
	private String imgurl;
	private SharedPreferences mPre;
	/**
	 * Replaced by the parsed list on each successful response, so the initial empty list is only a
	 * placeholder.
	 */
	private ArrayList<RenZhengShimingBean> mlist = new ArrayList<RenZhengShimingBean>();
	/**
	 * Stays null until a 200 response with a non-empty "data" array arrives; getDataView reads it
	 * and skips the text fields while it is null.
	 */
	private RenZhengShimingBean renzhengdata;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rzaudit);
		mPre = getSharedPreferences("config", MODE_PRIVATE);
		intent = getIntent();
		// The dialog must exist before initView runs, because initView ends in getData, which
		// shows it.
		dialog = Utils.initDialog(this, null);
		initView();
	}

	private void initView() {
		rzaudit_rel1 = (RelativeLayout)findViewById(R.id.rzaudit_rel1);
		// Both sections and the button start hidden and only a 200 response reveals them, so a
		// failed or non-200 request leaves the screen empty.
		rzaudit_rel1.setVisibility(View.GONE);
		rzaudit_rel2 = (LinearLayout)findViewById(R.id.rzaudit_rel2);
		rzaudit_rel2.setVisibility(View.GONE);
		imgback = (ImageView) findViewById(R.id.img_back);
		imgback.setOnClickListener(this);
		title = (TextView) findViewById(R.id.tv_title);
		title.setText(getString(R.string.shenheweitg));
		audit_btn_tijiao = (Button)findViewById(R.id.audit_btn_tijiao);
		audit_btn_tijiao.setOnClickListener(this);
		audit_btn_tijiao.setVisibility(View.GONE);
		auditlistimg = (ImageView)findViewById(R.id.audit_list_img);
		auditlistname = (TextView)findViewById(R.id.audit_list_name);
		auditlisttime = (TextView)findViewById(R.id.audit_list_time);
		auditlisttitlename = (TextView)findViewById(R.id.audit_list_titlename);
		audittvyuanyin = (TextView)findViewById(R.id.audit_tv_yuanyin);
		auditlistprice = (TextView)findViewById(R.id.audit_list_price);
		backtitlerelback = (RelativeLayout)findViewById(R.id.backtitle_rel_back);
		backtitlerelback.setOnClickListener(this);
		// Called last because the response callbacks write into the views bound above.
		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.backtitle_rel_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	
	private void getData(){
		RequestParams params = new RequestParams();
		// Tools.setHead receives the user uuid, the platform string and the operation name
		// "GetAutOneToOne_Info"; uuid and token are then also put as plain parameters.
		Tools.setHead(params, Tools.mstauuids, "android", "GetAutOneToOne_Info");
		params.put("uuid",Tools.mstauuids);
		params.put("token", Tools.mstatokens);
		// Shown before the request; the success and failure callbacks each dismiss it.
		dialog.show();
		AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			
			@Override
			public void success(JSONObject object) {
				// Dismissed before parsing, so the dialog still closes if a JSONException is
				// thrown below.
				dialog.dismiss();
				try {
					// Throws JSONException when "status_code" is absent; the catch below only
					// prints the trace, so nothing else happens.
					String repa = object.getString("status_code");
					Log.e("TAG", "---------"+object+"========="+repa);
					if(repa.equals("200")){
						Log.e("TAG", "---------"+object+"========="+repa);
						// Sections become visible before parsing, so a 200 with an empty "data"
						// array shows them with the layout's default text.
						rzaudit_rel1.setVisibility(View.VISIBLE);
						rzaudit_rel2.setVisibility(View.VISIBLE);
						audit_btn_tijiao.setVisibility(View.VISIBLE);
						mlist = (ArrayList<RenZhengShimingBean>) JSON.parseArray(object.getString("data"),RenZhengShimingBean .class);
						if (mlist != null && mlist.size() > 0
								&& !mlist.equals("null")) {
							// Each pass overwrites renzhengdata, so after the loop it holds the
							// last element; with three entries it ends on index 2.
							for (int i = 0; i < mlist.size(); i++) {
								renzhengdata = mlist.get(i);
							}
							// Read from the top level of the response, not from "data"; if it is
							// missing getString throws and message 1 is never sent.
							imgurl = object.getString("head_img");
							
							// Hands the rendering step to mHendler, which calls getDataView.
							mHendler.sendEmptyMessage(1);
						}
					}else if(repa.equals("203")){
						Toast.makeText(getApplicationContext(),
								getString(R.string.toastusrecunzai), Toast.LENGTH_SHORT)
								.show();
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
				Log.e("TAG", "aaaaaaaaaaa");
				Toast.makeText(getApplicationContext(),
						getString(R.string.toastsmsfasongsb), Toast.LENGTH_SHORT)
						.show();
				dialog.dismiss();
				
			}
		});
	}
	
	/**
	 * Created during field initialisation, so it is bound to the thread that constructs the
	 * activity. Message 1 fills the views; message 2 shows a network-failure toast.
	 */
	public  Handler  mHendler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				getDataView();

				break;
			case 2:
				Toast.makeText(RenZhengAuditActivity.this, "网络连接失败!",
						Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}

		}

		// Loads imgurl into the image view, then fills the text views from renzhengdata; a price
		// of 200 is shown as "200元/次".
		private void getDataView() {
			ImageLoaderUtil.imageLoader(imgurl, auditlistimg);
			if(renzhengdata!=null){
				auditlistprice.setText(renzhengdata.getPrice()+"元/次");
				auditlistname.setText(renzhengdata.getRealName());
				auditlisttime.setText(renzhengdata.getDuration());
				auditlisttitlename.setText(renzhengdata.getTopic());
				audittvyuanyin.setText(renzhengdata.getOtoAutStatus());
			}
		}
	};
	
}

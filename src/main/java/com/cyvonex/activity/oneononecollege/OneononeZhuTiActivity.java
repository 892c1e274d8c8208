/*
 * Shows one topic with its author's name and position, and can offer a popup to edit or delete it.
 * onCreate reads the "lists", "position", "realName", "companyposition" and "content" extras.
 * Content "1" shows fixed sample text and hides the more button. Any other value shows the title
 * and content of list[position]. Each tap on the more button builds a fresh popup: delete sends a
 * deleteTopic request and closes the screen on status 200, while edit opens the theme editor with
 * the whole list and the position.
 */
package com.cyvonex.activity.oneononecollege;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.mytheme.MyThemeAddActivity;
import com.cyvonex.bean.OneononeListInfoDataList;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OneononeZhuTiActivity extends Activity implements View.OnClickListener {
	
	private RelativeLayout sandian;
	private OneononeListInfoDataList oneononeListInfoDataList = new OneononeListInfoDataList();
	String con ;
	private List<OneononeListInfoDataList>list;
	private PopupWindow popupWindow;
	private LinearLayout lay;
	private WindowManager.LayoutParams windowParams;
	private int position;
	private String realName;
	private String companyposition;
	private String mid;
	/**
	 * Set to the newest instance in onCreate and not cleared in this class.
	 */
	public static OneononeZhuTiActivity zhuti = null;
	private Bundle savedInstanceState;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_oneonone_zhu_ti);
		zhuti=this;
		windowParams = this.getWindow().getAttributes();
		Bundle bundle =getIntent().getExtras();
		// When content is not "1", list and position must be present and valid, because
		// list.get(position) is read directly.
		list = (List<OneononeListInfoDataList>)bundle.getSerializable("lists");
		position = bundle.getInt("position");
		realName = bundle.getString("realName");
		companyposition = bundle.getString("companyposition");
		con = bundle.getString("content");
		sandian =(RelativeLayout)findViewById(R.id.select_wallet_more);
		// The "content" extra must be present; a null con throws on equals.
		if(con.equals("1")){
			sandian.setVisibility(View.VISIBLE);
		}else{
			// Copies six fields of the selected topic into the local bean.
			oneononeListInfoDataList.setTopicTitle(list.get(position).getTopicTitle());
			oneononeListInfoDataList.setTopicContent(list.get(position).getTopicContent());
			oneononeListInfoDataList.setMuchOnce(list.get(position).getMuchOnce());
			oneononeListInfoDataList.setTimeOnce(list.get(position).getTimeOnce());
			oneononeListInfoDataList.setMid(list.get(position).getMid());
			oneononeListInfoDataList.setEpId(list.get(position).getEpId());
		}
		
		initView();
	}
	
	private void initView() {
		TextView tv_title=(TextView) findViewById(R.id.tv_title);
		RelativeLayout layout=(RelativeLayout) findViewById(R.id.backtitle_rel_back);
		lay = (LinearLayout) findViewById(R.id.asd);
		sandian.setOnClickListener(this);
		TextView tv1=(TextView) findViewById(R.id.zhuti_tv1);
		TextView tv2=(TextView) findViewById(R.id.zhuti_tv2);
		TextView tv3=(TextView) findViewById(R.id.zhuti_tv3);
		TextView tv4=(TextView) findViewById(R.id.zhuti_tv4);
		tv_title.setText("主题");
		tv_title.setTextColor(getResources().getColor(R.color.hei4d4d4d));
		tv2.setText(companyposition);
		tv3.setText(realName);
		// For content "1" the more button is hidden, so the popup cannot be opened for the sample
		// topic.
		if(con.equals("1")){
			sandian.setVisibility(View.GONE);
			tv1.setText("运营商学院社群，轻松赢人脉");
			tv4.setText("数据分析知道业务实践在许多领域已经非常为何不用数据知道人才管理呢？应该采集数据、如何对这些数据进行处理和分析、如何才数据和业务之间的关联呢？数据在处理中问题？");
		}else{
			tv4.setText(list.get(position).getTopicContent());
			tv1.setText(list.get(position).getTopicTitle());
		}
		layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;
		// showPopupWindown only builds the popup; it is shown here, anchored at the bottom left of
		// lay.
		case R.id.select_wallet_more:
			showPopupWindown();
			popupWindow.showAtLocation(lay, Gravity.BOTTOM | Gravity.LEFT,
					0, 0);
			break;
		}
	}
	private void showPopupWindown() {
		View view = LayoutInflater.from(this).inflate(R.layout.zhuti_info_dele,
				null);
		// Passing true makes the popup focusable, so it takes touches before the activity does.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT, true);
		RelativeLayout del= (RelativeLayout)view.findViewById(R.id.del);
		RelativeLayout bianji = (RelativeLayout) view.findViewById(R.id.bianji);
		RelativeLayout quxiao = (RelativeLayout) view.findViewById(R.id.quxiao);
		del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setDel();
			}
		});
		bianji.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(OneononeZhuTiActivity.this, MyThemeAddActivity.class);
				// The editor receives the whole list and the index, not just the selected topic.
				in.putExtra("list", (Serializable)list);
				in.putExtra("posi", position);
				startActivity(in);
			}
		});
		quxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Window alpha is reset to full opacity before the popup closes; the dismiss
				// listener repeats this for outside taps.
				windowParams.alpha=1f;
				OneononeZhuTiActivity.this.getWindow().setAttributes(windowParams);
				popupWindow.dismiss();
			}
		});
		popupWindow
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						windowParams.alpha=1f;
						OneononeZhuTiActivity.this.getWindow().setAttributes(windowParams);
						popupWindow.dismiss();
					}
				});
		popupWindow.setFocusable(true);
		// 实例化一个透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable(0x0);
		// 设置弹出窗体的背景
		popupWindow.setBackgroundDrawable(dw);
		// These calls override the constructor's size, so the popup spans the width and wraps its
		// content in height.
		popupWindow.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true); // 设置允许在外点击消失
		popupWindow.setOutsideTouchable(true);
	}
	
	/**
	 * Deletes the topic at list[position] by its mid. Only status_code "200" closes the popup and
	 * finishes the screen; other codes, JSON errors and network failures leave everything as it
	 * was.
	 */
	private void setDel() {
		RequestParams params = new RequestParams();
		Tools.setHead(params,Tools.mstauuids,"android","OtoSchoolTopic_Api");
		params.put("apiType","deleteTopic");
		params.put("token",Tools.mstatokens);
		params.put("id",list.get(position).getMid());
		AsyncHttpUtil.async(Url.SYSTEM_URL,params,new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject object) {
				try {
					String code = object.getString("status_code");
					if("200".equals(code)){
						popupWindow.dismiss();
						OneononeZhuTiActivity.this.finish();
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
}

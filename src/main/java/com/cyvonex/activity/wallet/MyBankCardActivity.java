/*
 * Shows the user's saved bank cards, and lets them delete a card or add a new one. getCardInfo
 * fetches findListByPage and rebuilds a MyAddBanksAdapter around the new list and the shared
 * progress dialog. Tapping a row stores its position in posit and opens a bottom popup with delete
 * and cancel. Delete sends deleteUserCard with that card's mid, and on "200" removes the row
 * locally. Add opens MyBankAddCardActivity for a result, and a 20011 reply closes this screen too.
 */
package com.cyvonex.activity.wallet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.bean.BankDatas;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.AsyncHttpUtil.AsyncListener;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的银行卡
 */
public class MyBankCardActivity extends Activity implements OnClickListener {

	private RelativeLayout backtitle_rel_back;
	private ListView mybank_listviews;
	private TextView tv_title;
	// 删除和取消
	private TextView mybankcardinfo_delete;
	private TextView mybankcardinfo_cancel;
	private TextView addBank;
	private PopupWindow popupWindow;
	private LayoutParams windowParams;
	private View view;
	private List<BankDatas> list;
	private MyAddBanksAdapter adapter;
	ProgressDialog dialog;
	private int posit;
	private final int REQUEST_CODE = 2001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mybankcard);
		// Must run before the dismiss listener is attached on the next line, because it is what
		// creates popupWindow.
		showPopupWindown();
		initView();
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				// Undoes the dimming added on item click, whichever way the popup closes.
				windowParams.alpha = 1f;
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				getWindow().setAttributes(windowParams);
			}
		});
	}

	private void initView() {
		windowParams = getWindow().getAttributes();
		list = new ArrayList<BankDatas>();
		addBank = (TextView) findViewById(R.id.addBank);
		mybank_listviews = (ListView) findViewById(R.id.mybank_listviews);
		backtitle_rel_back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		
		// Created here in onCreate so that getCardInfo, first called from onStart, has a dialog to
		// show.
		dialog = Utils.initDialog(this, null);
		dialog.show();
		
		tv_title.setText("我的银行卡");
		mybank_listviews.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows can only be tapped once cards are listed. posit records the tapped position
				// for the delete button.
				if (list.size() > 0) {
					posit = position;
					popupWindow.showAtLocation(mybank_listviews, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
					// Dims the activity to 70% opacity behind the popup.
					windowParams.alpha = 0.7f;
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
					getWindow().setAttributes(windowParams);
				}

			}
		});
		backtitle_rel_back.setOnClickListener(this);
		addBank.setOnClickListener(this);
	}

	private void showPopupWindown() {
		view = LayoutInflater.from(this).inflate(R.layout.mybankcardinfo_popupwindown, null);
		// The MATCH_PARENT height given here is replaced by WRAP_CONTENT at the end of this
		// method, so the popup only takes its content's height at the bottom.
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setOutsideTouchable(false);
		mybankcardinfo_delete = (TextView) view.findViewById(R.id.mybankcardinfo_delete);
		mybankcardinfo_cancel = (TextView) view.findViewById(R.id.mybankcardinfo_cancle);
		mybankcardinfo_delete.setOnClickListener(this);
		mybankcardinfo_cancel.setOnClickListener(this);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		// ARGB colour: alpha 0xb0 (176 of 255) over black, giving a translucent dark backdrop.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * 删除卡信息
	 */
	private void deleteCardInfo(final int position){
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "UserCard_Api");
		params.put("token", "");
		params.put("apiType", "deleteUserCard");
		// Uses the position captured when the popup opened, so the id belongs to the row that was
		// tapped.
		params.put("id", list.get(position).getMid());
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncListener() {
			
			@Override
			public void success(JSONObject object) {
				Log.i("mainnn", object.toString());
				try {
					String status_code = object.getString("status_code");
					if("200".equals(status_code)){
						windowParams.alpha=1f;
						getWindow().setAttributes(windowParams);
						dialog.dismiss();
						// Removes the row locally instead of reloading, and notifies the adapter
						// so the ListView redraws.
						list.remove(position);
						adapter.notifyDataSetChanged();
					} else {
						dialog.dismiss();
						UiUtil.toast("删除失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					dialog.dismiss();
				}
			}
			
			@Override
			public void progress(long bytesWritten, long totalSize) {}
			
			@Override
			public void failure() {
				dialog.dismiss();
				UiUtil.toast("删除失败");
			}
		});
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		getCardInfo();
	}
	
	/**
	 * onStart, onRestart and onResume each reload the list. On first launch, onStart and onResume
	 * both run, so the list is fetched twice; returning from another screen runs all three.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		getCardInfo();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;
		case R.id.addBank:
			// The child answers with 20011 after its own 30011 result, which closes this screen
			// below.
			startActivityForResult(new Intent(this, MyBankAddCardActivity.class), REQUEST_CODE);
			break;
		case R.id.mybankcardinfo_delete:
			dialog.show();
			popupWindow.dismiss();
			deleteCardInfo(posit);
			break;
		case R.id.mybankcardinfo_cancle:
			popupWindow.dismiss();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==REQUEST_CODE&&resultCode==20011){
			finish();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		getCardInfo();
	}
	
	/**
	 * 卡列表信息
	 **/
	private void getCardInfo() {
		// The dialog is handed to the adapter when cards are listed; every other outcome dismisses it here.
		dialog.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "UserCard_Api");
		params.put("token ", "");
		params.put("apiType", "findListByPage");
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncListener() {

			@Override
			public void progress(long bytesWritten, long totalSize) {}

			@Override
			public void success(JSONObject object) {
				try {
					String status_code = object.getString("status_code");
					if("200".equals(status_code)){
						// Each load replaces list and builds a new adapter. deleteCardInfo and the
						// item click always read this latest list.
						list =JSON.parseArray(String.valueOf(object.getString("data")), BankDatas.class);
									// An empty or missing "data" array hides the ListView
									// entirely.
									if (list==null||list.size()==0) {
										Log.e("为毛走这步", "==========");
										dialog.dismiss();
										mybank_listviews.setVisibility(View.GONE);
									}else{
										mybank_listviews.setVisibility(View.VISIBLE);
										adapter = new MyAddBanksAdapter(MyBankCardActivity.this, list,dialog);
										mybank_listviews.setAdapter(adapter);
									}	
					} else {
						// A non-"200" status closes the dialog and shows a load-failure toast. The
						// old list and adapter stay in place.
						dialog.dismiss();
						UiUtil.toast("加载失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					dialog.dismiss();
				}
				
			}

			@Override
			public void failure() {
				dialog.dismiss();
				UiUtil.toast(R.string.error_net_fail);
			}
		});
	}
}

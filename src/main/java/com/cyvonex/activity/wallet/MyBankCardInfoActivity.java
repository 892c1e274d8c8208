/*
 * Shows one bank card and lets the user delete it. The "mid" and "accno" intent extras are read in
 * initView, which must run after setContentView because it looks up views. While a loading dialog
 * is shown, a checkCard request fetches the bank name and the last four digits of the card number
 * are displayed. A bottom popup, built once in showPopupWindown and reused, offers the delete
 * action, which sends deleteUserCard with mid. The window attributes held in lp are shared by
 * onClick and the popup's dismiss listener, which dim and restore the screen.
 */
package com.cyvonex.activity.wallet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBankCardInfoActivity extends Activity implements View.OnClickListener{

	private RelativeLayout backtitle_rel_back,mybank_more_set;
	private TextView tv_title ,mybankNameinfo,mybankCardNuminfo;
	private LinearLayout mybankcardinfo_layout;
	private PopupWindow popupWindow;
	private TextView mybankcardinfo_delete,mybankcardinfo_cancel;
	private WindowManager.LayoutParams lp;
	ProgressDialog dialog;
	/**
	 * mid is sent as the card id when deleting, and accno is the raw card number from the intent,
	 * which may contain spaces.
	 */
	private String mid,accno,bankCardNum;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mybankcard_info);
		// The dialog stays up until the checkCard lookup answers, because both its success and its
		// failure paths dismiss it.
		dialog =  Utils.initDialog(this, null);
		dialog.show();
		initView();
	}
	private View view;
	private void initView() {
		// One attributes object is kept so that dimming and restoring both change the same alpha
		// value before it is reapplied with setAttributes.
		lp = getWindow().getAttributes();
		mybankcardinfo_layout = (LinearLayout) findViewById(R.id.mybankcardinfo_layout);
		mybank_more_set=(RelativeLayout) findViewById(R.id.mybank_more_set);
		mybankNameinfo=(TextView) findViewById(R.id.mybankNameinfo);
		mybankCardNuminfo=(TextView) findViewById(R.id.mybankCardNuminfo);
		backtitle_rel_back=(RelativeLayout) findViewById(R.id.backtitle_rel_back);
		tv_title=(TextView) findViewById(R.id.tv_title);
		mybank_more_set.setVisibility(View.VISIBLE);
		tv_title.setText("我的银行卡");
		mid=getIntent().getExtras().getString("mid");
		accno=getIntent().getExtras().getString("accno");
		// Spaces are stripped so the server gets a continuous number and the slice below counts
		// only digits, e.g. "6222 0000 1234 5678" becomes "6222000012345678".
		String tmpstr=accno.replace(" ","");
		// last four digits of the card number
		final String cardid=tmpstr.substring(Math.max(0, tmpstr.length()-4));
		RequestParams params=new RequestParams();
		Tools.setHead(params,"UserCard_Api");
		params.put("apiType", "checkCard");
		params.put("accNo",tmpstr);
		AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {
			
			@Override
			public void success(JSONObject object) {
				dialog.dismiss();
				// The digits are shown whatever the lookup returns, so on failure only the bank
				// name is left unset.
				mybankCardNuminfo.setText(cardid);
				try {
					String bankName=object.getString("bankName");
					mybankNameinfo.setText(bankName);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void progress(long bytesWritten, long totalSize) {
				
			}
			
			@Override
			public void failure() {
				dialog.dismiss();
				mybankCardNuminfo.setText(cardid);
			}
		});
		
		// The popup is built here once and only shown later, when mybank_more_set is clicked.
		showPopupWindown();
		backtitle_rel_back.setOnClickListener(this);
		mybank_more_set.setOnClickListener(this);	
	}
	
	private void showPopupWindown() {
		view = LayoutInflater.from(this).inflate(R.layout.mybankcardinfo_popupwindown, null);
		// Passing true makes the popup focusable, so it takes touches and the back key while it is
		// open.
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
   	 	popupWindow.setOutsideTouchable(false);
   	 	mybankcardinfo_delete = (TextView) view.findViewById(R.id.mybankcardinfo_delete);
   	 	mybankcardinfo_cancel = (TextView) view.findViewById(R.id.mybankcardinfo_cancle);
   	 	mybankcardinfo_delete.setOnClickListener(this);
   	 	mybankcardinfo_cancel.setOnClickListener(this);
   	 	popupWindow.setFocusable(true); 
   	 	popupWindow.setAnimationStyle(R.style.AnimBottom); //设置动画
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setBackgroundDrawable(dw);
   	 	popupWindow.setWidth(LayoutParams.MATCH_PARENT);
   	 	popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
   	 	// Restores full brightness however the popup closes, including by the back key, not just
   	 	// through the two buttons.
   	 	popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
   	 		@Override
   	 		public void onDismiss() {
   	 			lp.alpha = 1f;
   	 			getWindow().setAttributes(lp);
   	 		}
   	 	});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;
		case R.id.mybank_more_set:
			// Anchors the sheet to the bottom of the page's root layout and dims the activity
			// window to 0.7 behind it.
			popupWindow.showAtLocation(mybankcardinfo_layout, Gravity.BOTTOM|Gravity.LEFT, 0, 0);
        	lp.alpha = 0.7f;
			getWindow().setAttributes(lp);
			break;
		case R.id.mybankcardinfo_delete:
			// The popup is closed and the screen undimmed before the delete request starts, so the
			// user sees the page while waiting.
			popupWindow.dismiss();
			lp.alpha = 1f;
			getWindow().setAttributes(lp);
			deleteCardInfo();
			break;
		case R.id.mybankcardinfo_cancle:
			popupWindow.dismiss();
			lp.alpha = 1f;
			getWindow().setAttributes(lp);
		default:
			break;
		}
	}
	private void deleteCardInfo(){
		RequestParams params = new RequestParams();
		String url = Url.SYSTEM_URL;
		String urlName = "UserCard_Api";
		// Uses the four-argument setHead with Tools.mstauuids, unlike the two-argument form used
		// for checkCard.
		Tools.setHead(params,Tools.mstauuids,"android",urlName);
		params.put("token", "");
		params.put("apiType", "deleteUserCard");
		params.put("id", mid);
		AsyncHttpUtil.async(this, url, params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject object) {
				Log.i("mainnn", object.toString());
				try {
					String status_code = object.getString("status_code");
					
					// The page closes only on status "200"; any other code keeps the card shown
					// and shows a toast.
					if("200".equals(status_code)){
						finish();
					}else{
						Toast.makeText(MyBankCardInfoActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void failure() {
				Toast.makeText(MyBankCardInfoActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void progress(long bytesWritten, long totalSize) {
				
			}
             
		});
	}
}

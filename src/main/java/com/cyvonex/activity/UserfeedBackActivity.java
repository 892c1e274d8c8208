/*
 * Feedback screen with a back control and a dial button. Pressing the button dims the window to
 * alpha 0.7 and shows a centered popup whose confirm item starts a call intent and whose cancel
 * item dismisses it. lp holds the window attributes read once in init. The click handler and both
 * dismiss paths change its alpha and push it back with setAttributes.
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tourongzj.R;

public class UserfeedBackActivity extends Activity implements View.OnClickListener{
	private ImageView back;
	private TextView tv_title;
	private RelativeLayout backtitlerelback;
	private Button user_feedback_bohao;
	/**
	 * Shared attributes object; changing alpha has no effect until it is passed back to
	 * setAttributes.
	 */
	private WindowManager.LayoutParams lp;
	private LinearLayout lin;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_feedback);
		init();
	}

	private void init() {
		//获取根布局
		lin = (LinearLayout) findViewById(R.id.collectlin);
		//获取窗口属性
		lp = getWindow().getAttributes();
		//获取返回按钮
		back = (ImageView) findViewById(R.id.img_back);
		backtitlerelback = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		backtitlerelback.setOnClickListener(this);
		//获取标题
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("用户反馈");
		
		user_feedback_bohao = (Button) findViewById(R.id.user_feedback_bohao);
		user_feedback_bohao.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;

		case R.id.user_feedback_bohao://点击拨号按钮出现弹出框
			/**
			 * 设置背景半透明
			 */
			lp.alpha = 0.7f;
			// The window is dimmed before the popup appears; the dismiss listener undoes this.
			getWindow().setAttributes(lp);
			showPopupWindow();
			break;
		}
		
	}
	private void showPopupWindow() {
		//填充弹出框布局
		View contentView = LayoutInflater.from(this).inflate(R.layout.call_number, null);
		// A new popup is built on each press, focusable so that it takes input.
		final PopupWindow popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT, true);
		TextView quxiao = (TextView) contentView.findViewById(R.id.user_feedback_quxiao);
		TextView queding = (TextView) contentView.findViewById(R.id.user_feedback_queding);
		
		
		/**
		 * 点击取消
		 */
		quxiao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//设置为不透明
				lp.alpha = 1;
				getWindow().setAttributes(lp);
				/**
				 * 销毁弹出框
				 */
				popupWindow.dismiss();
			}
		});
		
		/**
		 * 点击确定拨号
		 */
		queding.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_CALL dials directly without showing the dialer, which needs the
				// CALL_PHONE permission; the popup stays open.
				Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+"555-010-0000"));    
		        startActivity(intent);
			}
		});
		
		/**
		 * 弹出框消失时恢复不透明
		 */
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				/**
				 * 设置为不透明
				 */
				lp.alpha = 1;
				getWindow().setAttributes(lp);
				
				/**
				 * 销毁弹出框
				 */
				popupWindow.dismiss();
			}
		});
		//获得焦点
		popupWindow.setFocusable(true);
		//消失背景设置成透明颜色
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// A background drawable is set because older PopupWindow versions need one for outside
		// touches and the back key to dismiss the popup.
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.showAtLocation(lin, Gravity.CENTER, 0, 0);
	}
	

}

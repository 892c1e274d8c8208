/*
 * Shows why a review failed, using extras from the launching intent: an AuthResult under "data",
 * an int "type" defaulting to 0, and a head image URL. For types 1, 3 and 4, initView fills the
 * reason and company/position text from the matching AuthResult getters. For those same types, the
 * next button clears a per-user flag in the "config" preferences and opens the matching form with
 * SHSB_CODE as request code. When a form returns its own result code, this screen passes SHSB_CODE
 * back to its caller and finishes.
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvonex.bean.RenZhengShimingBean;
import com.cyvonex.entity.auth.AuthResult;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.MyApplication;

import java.util.ArrayList;

/*************************************************************************
 * 认证审核失败页面
 */
public class RenZhengAuditFailureActivity extends Activity implements View.OnClickListener{
	/**
	 * Used both as the request code when opening a form and as the result code handed back to this
	 * screen's caller.
	 */
	public static final int SHSB_CODE = 1003;
	private Button renzfailurebtn_next;
	private TextView titleTextView;
	private RelativeLayout backtitlerelback;
	private ImageView imgbackImageView;
	SharedPreferences mPre;
	private AuthResult authResult;
	private String head_img;
	private int type;
	ArrayList<RenZhengShimingBean> mlist = new ArrayList<RenZhengShimingBean>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_renzfailure);
		mPre = getSharedPreferences("config", MODE_PRIVATE);
		
		Intent intent=getIntent();
		// initView dereferences this at once, so the launching intent must carry an AuthResult
		// under "data".
		authResult= (AuthResult) intent.getSerializableExtra("data");
		// With 0 or 2, the reason and position views keep their layout text and only the name is
		// filled.
		type=intent.getIntExtra("type", 0);
		head_img=intent.getStringExtra("head_img");
		initView();
	}

	private void initView() {
		renzfailurebtn_next=(Button) findViewById(R.id.renzfailurebtn_next);
		renzfailurebtn_next.setOnClickListener(this);
		titleTextView=(TextView) findViewById(R.id.tv_title);
		titleTextView.setText(getString(R.string.shenheweitg));
		imgbackImageView=(ImageView) findViewById(R.id.img_back);
		imgbackImageView.setOnClickListener(this);
		TextView rzw_name=(TextView) findViewById(R.id.yiduiyirz_failure_name);
		TextView rzw_zhiwei=(TextView) findViewById(R.id.yiduiyirz_failure_zhiwei);
		TextView rzw_yuanyin=(TextView) findViewById(R.id.yiduiyirz_failure_yuanyin);
		backtitlerelback = (RelativeLayout)findViewById(R.id.backtitle_rel_back);
		backtitlerelback.setOnClickListener(this);
		// The name is set for every type; the branches below choose which getters supply the
		// reason and position.
		rzw_name.setText(authResult.getRealName());
		if (type==1) {
			rzw_yuanyin.setText(authResult.getAuthFcOpnion());
			// Company and position are joined with a comma, so values "X" and "Y" show as "X,Y".
			rzw_zhiwei.setText(authResult.getCCompany()+","+authResult.getGuDongPosition());
		}else if (type==3) {
			rzw_yuanyin.setText(authResult.getAuthExpOpnion());
			rzw_zhiwei.setText(authResult.getEcompany()+","+authResult.getEposition());
		}else if (type==4) {
			rzw_yuanyin.setText(authResult.getAuthInOpnion());
			// An investor type of "1" shows the organization, any other value the company; the
			// literal-first equals avoids a failure when the type is null.
			rzw_zhiwei.setText(("1".equals(authResult.getInvestorType())?authResult.getOrganization():authResult.getIcompany())+","+authResult.getPosition());
			
		}
		yiduiyirzfailureimg = (ImageView)findViewById(R.id.yiduiyirz_failure_img);
		yiduiyirzfailurename = (TextView)findViewById(R.id.yiduiyirz_failure_name);
		yiduiyirzfailurezhiwei = (TextView)findViewById(R.id.yiduiyirz_failure_zhiwei);
		
		// Loads the passed head image into the image view through the image loader singleton,
		// using the shared raduisOptions from MyApplication.
		ImageLoader.getInstance().displayImage(head_img, yiduiyirzfailureimg, MyApplication.raduisOptions);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.renzfailurebtn_next:
			if (type==1) {
				startActivityForResult(new Intent(this, RenZhengShimingRzInformationActivity.class), SHSB_CODE);
				// The key is the user uuid plus "isRealname"; types 3 and 4 use "isOnline" and
				// "isInvestor". Each is set to false and committed synchronously.
				mPre.edit().putBoolean(Tools.mstauuids+"isRealname", false).commit();
			}else if (type==2) {
			}else if (type==3) {
				startActivityForResult(new Intent(this, RenZhengZaixianinformationActivity.class), SHSB_CODE);
				mPre.edit().putBoolean(Tools.mstauuids+"isOnline", false).commit();
			}else if (type==4) {
				startActivityForResult(new Intent(this, RenZhengTouzinformationActivity.class), SHSB_CODE);
				mPre.edit().putBoolean(Tools.mstauuids+"isInvestor", false).commit();
			}
			break;
		case R.id.backtitle_rel_back:
			finish();
			break;
		case R.id.img_back:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each check pairs SHSB_CODE with one form's result code, and any match forwards SHSB_CODE
		// and closes this page. Any other result, such as a plain back from the form, leaves this
		// page open.
		if (requestCode==SHSB_CODE&&resultCode==RenZhengShimingRzInformationActivity.RZQY_INFO_CODE) {
			setResult(SHSB_CODE);
			finish();
		}
		if (requestCode==SHSB_CODE&&resultCode==RenZhengTouzinformationActivity.TZR_INFO_CODE) {
			setResult(SHSB_CODE);
			finish();
		}
		if (requestCode==SHSB_CODE&&resultCode==RenZhengZaixianinformationActivity.ZJ_INFO_CODE) {
			setResult(SHSB_CODE);
			finish();
		}
	}
	/**
	 * Assigned in initView; only the image view is read again, for the head image.
	 */
	ImageView yiduiyirzfailureimg;
	private TextView yiduiyirzfailurename;
	private TextView yiduiyirzfailurezhiwei;
}

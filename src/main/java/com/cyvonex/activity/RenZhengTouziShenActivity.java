/*
 * Shows a read-only summary of a submitted investor certification, taken from the
 * RenZhengShimingBean passed in the intent extra "data". onCreate reads the bean before initView,
 * which copies its text fields into the rz_text block. initView then sizes and loads the four
 * document images in the rz_pic block. The back arrow and the title bar's back area both close the
 * screen.
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.bean.RenZhengShimingBean;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.ImageLoaderUtil;

public class RenZhengTouziShenActivity extends Activity implements View.OnClickListener {
	private RelativeLayout backtitlerelback;
	/**
	 * 左侧返回按钮
	 */
	private ImageView imgback;
	/**
	 * 标题
	 */
	private TextView title;
	RenZhengShimingBean renzhengdata;
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_shimingrzshenhe);
	        // Must run before initView, which reads the bean's fields without a null check, so the
	        // launching intent has to carry this extra.
	        renzhengdata = (RenZhengShimingBean)getIntent().getSerializableExtra("data");
	        initView();
	     
	    }
	private void initView() {
		imgback = (ImageView) findViewById(R.id.img_back);// 左侧返回按钮
		imgback.setOnClickListener(this);

		title = (TextView) findViewById(R.id.tv_title);// 标题
		title.setText(this.getString(R.string.touzirenrenz));//投资人认证
		
		// The whole back area is clickable as well as the arrow, and onClick handles both ids the
		// same way.
		backtitlerelback = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		backtitlerelback.setOnClickListener(this);
		
		// The fields are looked up inside the rz_text container rather than the whole window, so
		// the ids only need to be unique within that block.
		LinearLayout rz_text = (LinearLayout) findViewById(R.id.rz_text);
		TextView xingming = (TextView) rz_text.findViewById(R.id.information_tv_name);
		TextView jigou = (TextView) rz_text.findViewById(R.id.information_tv_jigouname);
		TextView zhiwei = (TextView) rz_text.findViewById(R.id.information_tv_zhiwei);
		TextView dizhi = (TextView) rz_text.findViewById(R.id.information_tv_jiguosuozaidi);
		TextView dianhua = (TextView) rz_text.findViewById(R.id.information_tv_tel);
		TextView youxiang = (TextView) rz_text.findViewById(R.id.information_tv_youxiang);
		TextView suoshuhangye =  (TextView) rz_text.findViewById(R.id.information_tv_suoshuhangye);
		suoshuhangye.setText(renzhengdata.trade);//所属行业
		xingming.setText(renzhengdata.realName);//姓名
		jigou.setText(renzhengdata.company);//机构名
		zhiwei.setText(renzhengdata.iPosition);//职位
		dizhi.setText(renzhengdata.city);//地址
		dianhua.setText(renzhengdata.mobile);//电话
		youxiang.setText(renzhengdata.email);//邮箱
		
		
		LinearLayout rz_pic = (LinearLayout) findViewById(R.id.rz_pic);
		ImageView shiming_img_card1 = (ImageView) rz_pic.findViewById(R.id.shiming_img_card1);
		ImageView shiming_img_card2 = (ImageView) rz_pic.findViewById(R.id.shiming_img_card2);
		ImageView shiming_img_card3 = (ImageView) rz_pic.findViewById(R.id.shiming_img_card3);
		ImageView shiming_img_card4 = (ImageView) rz_pic.findViewById(R.id.shiming_img_card4);
		// The first two images pass 2 to Tools.getLayoutParams and the last two pass 1, so the two
		// pairs can be sized differently.
		shiming_img_card1.setLayoutParams(Tools.getLayoutParams(this,shiming_img_card1,2)); 
		shiming_img_card2.setLayoutParams(Tools.getLayoutParams(this,shiming_img_card2,2)); 
		shiming_img_card3.setLayoutParams(Tools.getLayoutParams(this,shiming_img_card3,1)); 
		shiming_img_card4.setLayoutParams(Tools.getLayoutParams(this,shiming_img_card4,1)); 
		
		// The loader is constructed with this activity before the static imageLoader calls below.
		// The instance itself is not kept.
		new ImageLoaderUtil(this);
		// The ID card front and back go to the first two images, and the business and company
		// licences to the last two.
		ImageLoaderUtil.imageLoader(renzhengdata.idCardFace, shiming_img_card1);
		ImageLoaderUtil.imageLoader(renzhengdata.idCardBack, shiming_img_card2);
		ImageLoaderUtil.imageLoader(renzhengdata.businessLicence, shiming_img_card3);
		ImageLoaderUtil.imageLoader(renzhengdata.companyLicence, shiming_img_card4);
		
		TextView carid_tv1 = (TextView) rz_pic.findViewById(R.id.carid_tv1);
		TextView carid_tv2 = (TextView) rz_pic.findViewById(R.id.carid_tv2);
		TextView carid_tv3 = (TextView) rz_pic.findViewById(R.id.carid_tv3);
		TextView carid_tv6 = (TextView) rz_pic.findViewById(R.id.carid_tv6);
		// INVISIBLE hides the labels but keeps their space, so the image layout does not shift as
		// it would with GONE.
		carid_tv1.setVisibility(View.INVISIBLE);
		carid_tv2.setVisibility(View.INVISIBLE);
		carid_tv3.setVisibility(View.INVISIBLE);
		carid_tv6.setVisibility(View.INVISIBLE);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
		case R.id.img_back:
			finish();
			break;
		}
	}

}

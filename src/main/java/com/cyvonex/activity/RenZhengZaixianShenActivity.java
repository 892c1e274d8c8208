/*
 * Shows a read-only summary of a user's online expert certification, taken from the AuthResult
 * passed in the launching intent. onCreate reads that object and initView fills the title, the
 * active trades, the profile text fields and up to three certificate images. Empty optional data
 * hides its row instead of leaving it blank. Each image is made square once its width is known
 * after layout. The back button only finishes the screen.
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvonex.bean.Trade;
import com.cyvonex.entity.auth.AuthResult;
import com.cyvonex.entity.auth.DutyItem;

public class RenZhengZaixianShenActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Read from the intent's "data" extra in onCreate before initView runs; initView dereferences
	 * it directly, so the launcher must supply a serializable AuthResult.
	 */
	private AuthResult authResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rzzaixianshenheinfor);
		authResult = (AuthResult) getIntent().getSerializableExtra("data");
		initView();
	}

	private void initView() {
		findViewById(R.id.simple_back).setOnClickListener(this);
		((TextView) findViewById(R.id.simple_title))
				.setText(getString(R.string.zaixianzjrenz));

		/** 用户头衔 */
		if (authResult.getUserTitleViews() != null
				&& authResult.getUserTitleViews().size() > 0) {
			// Shows only the first title whose flag is "1" and whose name is non-null; the break
			// stops the loop there, so later flagged titles are not shown.
			for (DutyItem dutyItem : authResult.getUserTitleViews()) {
				if ("1".equals(dutyItem.getFlag()))
					if (dutyItem.getName() != null) {
						((TextView) findViewById(R.id.information_tv_shenfen))
								.setText(dutyItem.getName());
						break;
					}
			}
		}

		/** 服务行业 */
		if (authResult.getForTrades() != null
				&& authResult.getForTrades().size() > 0) {
			// Joins the trades with status "1" by leading commas: for trades A, B and C with
			// statuses "1", "0" and "1", str becomes ",A,C" and the view shows "A,C".
			String str = "";
			for (Trade trade : authResult.getForTrades()) {
				if ("1".equals(trade.getStatus()))
					str += "," + trade.getTrade();
			}
			// An empty str means no trade was active, so the layout's default text stays;
			// otherwise substring(1) drops the leading comma.
			if (str.length() > 0)
				((TextView) findViewById(R.id.information_tv_suoshuhangye))
						.setText(str.substring(1));
		}

		/** 个人简介 */
		if (authResult.getAbstractz() != null) {
			((TextView) findViewById(R.id.intro)).setText(authResult
					.getAbstractz());
		}

		if (authResult.getRealName() != null) {
			((TextView) findViewById(R.id.information_tv_name))
					.setText(authResult.getRealName());
		}
		if (authResult.getEcompany() != null) {
			((TextView) findViewById(R.id.information_tv_jigouname))
					.setText(authResult.getEcompany());
		}
		if (authResult.getEposition() != null) {
			((TextView) findViewById(R.id.information_tv_zhiwei))
					.setText(authResult.getEposition());
		}

		if (authResult.getEcity() != null) {
			((TextView) findViewById(R.id.information_tv_jiguosuozaidi))
					.setText(authResult.getEcity());
		}
		if (authResult.getMobile() != null) {
			((TextView) findViewById(R.id.information_tv_tel))
					.setText(authResult.getMobile());
		}
		if (!TextUtils.isEmpty(authResult.getEmail())) {
			((TextView) findViewById(R.id.information_tv_youxiang))
					.setText(authResult.getEmail());
		} else {
			// With no email the whole row is hidden rather than left with an empty value.
			findViewById(R.id.information_tv_youxiang_wrap).setVisibility(
					View.GONE);
		}
		/** 上传照片 */
		LinearLayout zx_pic = (LinearLayout) findViewById(R.id.zx_pic);
		ImageView shiming_img_card1 = (ImageView) zx_pic
				.findViewById(R.id.img_zhengr_zhengjianzhengm);
		// Each image gets its own listener because its width is 0 until layout has run; the
		// listener then sets its height from that width.
		shiming_img_card1.getViewTreeObserver().addOnGlobalLayoutListener(
				new LayoutListener(shiming_img_card1));
		ImageView shiming_img_card2 = (ImageView) zx_pic
				.findViewById(R.id.img_zhengr_qiyezhizhao);
		shiming_img_card2.getViewTreeObserver().addOnGlobalLayoutListener(
				new LayoutListener(shiming_img_card2));
		ImageView shiming_img_card3 = (ImageView) zx_pic
				.findViewById(R.id.img_zhengr_gongsizhengm);
		shiming_img_card3.getViewTreeObserver().addOnGlobalLayoutListener(
				new LayoutListener(shiming_img_card3));
		if (authResult.getPracticeCertificateLicence() != null
				&& authResult.getPracticeCertificateLicence().length() > 0) {
			ImageLoader.getInstance().displayImage(
					authResult.getPracticeCertificateLicence(),
					shiming_img_card1);
		}
		if (!TextUtils.isEmpty(authResult.getBusinessLicence())) {
			ImageLoader.getInstance().displayImage(
					authResult.getBusinessLicence(), shiming_img_card2);
		} else {
			// With no business licence the whole wrapper that holds that image is hidden.
			findViewById(R.id.touRongExportWrap).setVisibility(View.GONE);
		}
		ImageLoader.getInstance().displayImage(
				authResult.getIdentificationLicence(), shiming_img_card3);
		findViewById(R.id.tv1).setVisibility(View.INVISIBLE);
		findViewById(R.id.tv2).setVisibility(View.INVISIBLE);
		findViewById(R.id.tv3).setVisibility(View.INVISIBLE);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.simple_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Sizes one view as a square after its first global layout. The cast requires the view's
	 * layout params to be RelativeLayout.LayoutParams, so the images must sit directly in a
	 * RelativeLayout.
	 */
	class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

		View view;

		public LayoutListener(View view) {
			this.view = view;
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onGlobalLayout() {
			// Removing itself first makes the resize run once; without this, the setLayoutParams
			// call below would trigger another layout and call this listener again.
			view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
			// Copies the laid-out width into the height: an image 320 px wide becomes 320 px tall.
			lp.height = view.getWidth();
			view.setLayoutParams(lp);
		}

	}

}

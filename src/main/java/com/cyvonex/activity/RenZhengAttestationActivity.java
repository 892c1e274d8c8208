/*
 * Lets the user choose certification methods with two tap-to-toggle checkboxes, online and
 * one-on-one. Their states are held in iszaixian and isyiduiyi. Each tap increments a counter, and
 * the counter's parity picks both the flag and the checkbox image. The back image and the back
 * title bar close the screen.
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tourongzj.R;

public class RenZhengAttestationActivity extends Activity implements
		View.OnClickListener {
	private Button att_btn_next;
	private ImageView img_back;
	private TextView tvtitle;
	private RelativeLayout backtitlerelback;

	// 在线认证标志
	private boolean iszaixian;
	// 一对一认证标识
	private boolean isyiduiyi;
	private ImageView yiduiyi_imageView3;
	private ImageView zaixian_imageView3;
	private RelativeLayout attest_rel_zaixian;
	private RelativeLayout attest_rel_yiduiyi;
	/**
	 * Both counters start at 1; an odd count means checked, which matches the flags that onCreate
	 * sets to true.
	 */
	private int yiduiyi = 1;
	private int zaixian = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attestation);
		initView();
		// 在线认证默认为true
		iszaixian = true;
		// 一对一认证默认为true
		isyiduiyi = true;
	}

	private void initView() {

		img_back = (ImageView) findViewById(R.id.img_back);

		img_back.setOnClickListener(this);
		tvtitle = (TextView) findViewById(R.id.tv_title);
		tvtitle.setText(getString(R.string.renzhenzj));
		tvtitle.setOnClickListener(this);
		att_btn_next = (Button) findViewById(R.id.att_btn_next);

		att_btn_next.setOnClickListener(this);
		yiduiyi_imageView3 = (ImageView) findViewById(R.id.yiduiyi_imageView3);
		// The online checkbox image is the view with id zaixian_imageView2.
		zaixian_imageView3 = (ImageView) findViewById(R.id.zaixian_imageView2);
		attest_rel_zaixian = (RelativeLayout) findViewById(R.id.attest_rel_zaixian);
		attest_rel_zaixian.setOnClickListener(this);
		attest_rel_yiduiyi = (RelativeLayout) findViewById(R.id.attest_rel_yiduiyi);
		attest_rel_yiduiyi.setOnClickListener(this);
		backtitlerelback = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		backtitlerelback.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;
		case R.id.img_back:
			finish();
			break;
		case R.id.attest_rel_zaixian:
			zaixian = zaixian + 1;
			Log.e("TAG", "zaixian" + zaixian);
			// E.g. the first tap makes zaixian 2 (unchecked), and the second makes it 3 (checked).
			if (zaixian % 2 == 0) {
				iszaixian = false;
				zaixian_imageView3.setImageResource(R.drawable.chekbox1);
			} else {
				iszaixian = true;
				zaixian_imageView3.setImageResource(R.drawable.chekbox2);

			}

			break;

		case R.id.attest_rel_yiduiyi:

			yiduiyi = yiduiyi + 1;
			Log.e("TAG", "yiduiyi" + yiduiyi);
			// Same parity rule as the online toggle: even shows chekbox1 and clears the flag, odd
			// shows chekbox2 and sets it.
			if (yiduiyi % 2 == 0) {
				isyiduiyi = false;
				yiduiyi_imageView3.setImageResource(R.drawable.chekbox1);

			} else {
				isyiduiyi = true;
				yiduiyi_imageView3.setImageResource(R.drawable.chekbox2);

			}

			break;

		default:
			break;
		}

	}

}

/*
 * Shows the share screen for one image URL passed as the twoCode extra: the image is loaded into
 * the preview when the extra is present, and the button opens the share panel with that URL as the
 * media. The title-bar row and the back icon both just close the screen.
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvonex.config.ShareConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;

public class MyShareActivity extends Activity implements OnClickListener {
	TextView tv_title;
	ImageView img_back;
	private ImageView imageView1;
	private RelativeLayout backtitlerelback;
	private Button button1;
	private String twoCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myshare);
		// twoCode stays null when the caller sets no such extra, which skips the preview load
		// below.
		twoCode=getIntent().getStringExtra("twoCode");
		initView();
	}

	private void initView() {
		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.share);
		img_back=(ImageView) findViewById(R.id.img_back);
		imageView1 =(ImageView) findViewById(R.id.imageshare);
		if(twoCode!=null){
			ImageLoader.getInstance().displayImage(twoCode, imageView1);
		}
		img_back.setOnClickListener(this);
		button1=(Button) findViewById(R.id.button1);
		backtitlerelback = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		backtitlerelback.setOnClickListener(this);
		button1.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;
		case R.id.button1:
			UMImage shareImg = new UMImage(this,twoCode);
			// ShareConfig supplies the preconfigured share action; the image is attached as media
			// before open() shows the share panel.
			ShareAction shareAction =  ShareConfig.getShareAction(this);
			shareAction.withMedia(shareImg);
			shareAction.open();
			break;
		case R.id.img_back:
			finish();
			break;
		}
	}
}

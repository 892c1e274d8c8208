/*
 * Screen that shows one topic's details. It sets the header text, makes the back area finish the
 * activity, and copies four string extras from the launching Intent into four text views.
 */
package com.cyvonex.onlineactivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tourongzj.R;

public class ZhutiInfoActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhutiinfoactivity_info);
		
		TextView tv_title=(TextView) findViewById(R.id.tv_title);
		tv_title.setText("主题");

		RelativeLayout backrl = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
        backrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 销毁当前acitivity
            	ZhutiInfoActivity.this.finish();
            }
        });
		// The caller must put extras under the keys "name", "con", "title" and "zhiwei"; "con"
		// fills the message view. A missing key yields null, which is passed straight to setText.
		String name = getIntent().getStringExtra("name");
		String con = getIntent().getStringExtra("con");
		String title = getIntent().getStringExtra("title");
		String zhiwei = getIntent().getStringExtra("zhiwei");
		
		TextView na = (TextView) findViewById(R.id.zhuti_name);
		TextView ti = (TextView) findViewById(R.id.zhuti_title);
		TextView zh = (TextView) findViewById(R.id.zhuti_zhiwei);
		TextView me = (TextView) findViewById(R.id.zhuti_message);
		na.setText(name);
		ti.setText(title);
		zh.setText(zhiwei);
		me.setText(con);
		
	}

}

/*
 * Shows one introduction text. onCreate reads title, requestType and projectId from the launching
 * Intent, wires the title and back button, then posts a single call whose API name is requestType.
 * The loading dialog opens before the call and closes on both success and failure. Only a
 * status_code of "200" fills the text, so any other answer leaves the view empty.
 */
package com.cyvonex.roadshow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.Utils;

import org.json.JSONObject;

/**
 * 路演的项目/公司/创始人介绍：按 "requestType" 接口取 "projectId" 的介绍文字
 */
public class RoadShowIntroduceActivity extends Activity {
	private TextView introduce_content;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_roadshow_introduce);
		((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
		findViewById(R.id.backtitle_rel_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		introduce_content = (TextView) findViewById(R.id.introduce_content);
		dialog = Utils.initDialog(this, null);
		getDataFromServer(getIntent().getStringExtra("requestType"), getIntent().getStringExtra("projectId"));
	}

	private void getDataFromServer(String requestType, String projectId) {
		dialog.show();
		RequestParams param = new RequestParams();
		// The signed-in user's id goes as uuid with platform "android", and requestType becomes
		// the apiName.
		Tools.setHead(param, Tools.mstauuids, "android", requestType);
		param.put("projectId", projectId);
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, param, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject object) {
				dialog.dismiss();
				// optString turns a numeric 200 into "200" as well, so either JSON form matches.
				if ("200".equals(object.optString("status_code"))) {
					// A missing data field yields an empty string, not null.
					introduce_content.setText(object.optString("data"));
				}
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {
			}

			@Override
			public void failure() {
				dialog.dismiss();
			}
		});
	}
}

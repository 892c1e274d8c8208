/*
 * Base for screens that post requests to Url.SYSTEM_URL, passing an AsyncListener whose methods
 * handle the reply. It keeps a progress dialog and a main-thread handler for subclasses. The
 * default success and failure handlers close the dialog, and failure also shows a network-error
 * toast.
 */
package com.cyvonex.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;

import org.json.JSONObject;

public class BaseDataActivity extends BaseActivity implements AsyncHttpUtil.AsyncListener {

	protected Handler handler;
	protected ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pd = Utils.initDialog(ctx, null);
		handler = new Handler();
	}

	@Override
	protected void onDestroy() {
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		super.onDestroy();
	}

	public void loadData(RequestParams params) {
		// Uses this activity as the listener, so its own success, failure and progress methods
		// handle the reply.
		loadData(params, this);
	}

	public void loadData(RequestParams params, AsyncHttpUtil.AsyncListener listener) {
		AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params, listener);
	}

	@Override
	public void success(JSONObject json) {
		pd.dismiss();
	}

	@Override
	public void failure() {
		pd.dismiss();
		UiUtil.toast(R.string.error_net_fail);
	}

	@Override
	public void progress(long count, long current) {

	}

	public void videoStatistics(String type, String id) {
		RequestParams params = new RequestParams();
		params.put("type", type);
		params.put("id", id);
		// Passes no listener, so none of this class's callbacks handle the reply.
		AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params, null);
	}

}

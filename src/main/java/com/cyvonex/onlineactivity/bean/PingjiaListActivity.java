/*
 * Shows the comments for one item. onCreate takes the id from the launching Intent under "mid",
 * creates the progress dialog, wires the views in init and then requests data. getData posts that
 * id with apiType "info"; on status "200" fastjson turns the "comments" array into PinglunBean
 * objects, and the Handler then builds a new PingjiaListAdapter on the main thread and closes the
 * dialog. Pulling down repeats the request, while pulling up only ends the refresh animation.
 */
package com.cyvonex.onlineactivity.bean;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;
import com.cyvonex.onlineactivity.adapter.PingjiaListAdapter;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PingjiaListActivity extends Activity {

	private ListView pingjialist ;
	private ArrayList<PinglunBean> commentslist;
	private ProgressDialog dialog;
	private      PullToRefreshScrollView pull;
	private String mid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pingjia_list_activity_info);
		mid=getIntent().getStringExtra("mid");
		dialog=Utils.initDialog(this, null);
		// The dialog must exist before getData shows it, and init must run first because the
		// callbacks call pull.onRefreshComplete and the handler sets the adapter on pingjialist.
		init();
		getData(mid);
	}

	private void init() {
		pingjialist = (ListView)findViewById(R.id.pingjia_list);
		RelativeLayout back=(RelativeLayout)findViewById(R.id.online_message_back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PingjiaListActivity.this.finish();
			}
		});
		pull=(PullToRefreshScrollView)findViewById(R.id.pingjia_scrollView);
		pull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				pull.onRefreshComplete();
			}
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getData(mid);
				dialog.show();
			}
		});
	}

	private void getData(String fcId){
		dialog.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "OnlineSchool_Api");
		params.put("fcId", fcId);
		params.put("apiType", "info");
		AsyncHttpUtil.async(PingjiaListActivity.this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject json) {
				try {
					String status = json.getString("status_code");
					if(status.equals("200")){
						// Only a "200" status replaces the list. Any other status, or a
						// JSONException, leaves commentslist as it was, which is null on the first
						// load, and the handler below still builds an adapter from it.
						commentslist = (ArrayList<PinglunBean>) JSON.parseArray(json.getString("comments"), PinglunBean.class);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(1);
				pull.onRefreshComplete();
			}
			@Override
			public void progress(long bytesWritten, long totalSize) {
				
			}

			@Override
			public void failure() {
				// On failure no message is sent and the list is left alone, so rows from an
				// earlier load stay on screen.
				dialog.dismiss();
				pull.onRefreshComplete();
				
			}
		});
	}
	/**
	 * Created while the activity is being constructed, so it is bound to the main thread's looper
	 * and handleMessage runs there; only what 1 is acted on.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				
				PingjiaListAdapter adap=new PingjiaListAdapter(PingjiaListActivity.this, commentslist);
				pingjialist.setAdapter(adap);
				dialog.dismiss();
				break;
			default:
				break;
			}
		};
	};
}

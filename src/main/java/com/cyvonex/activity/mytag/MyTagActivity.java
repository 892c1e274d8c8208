/*
 * Shows the top level of the user's tag library as a list and routes each tap to a deeper screen.
 * onCreate builds the loading dialog and an empty datalist, then initView wires the back button
 * and the row click handler and starts getMyTagData. That request posts method myTaglibs with an
 * empty areaId. On status 200 it keeps the parsed beans in datalist, copies only name and datatype
 * into maddlist, and posts message 1 so mHendler builds a MyTagAdapter over maddlist. Taps read
 * mid and nextCount from datalist at the tapped position, so the two lists must stay in the same
 * order.
 */
package com.cyvonex.activity.mytag;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.bean.MydatatagBean;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTagActivity extends Activity  implements  View.OnClickListener{

	private RelativeLayout relback;
	private ListView listview1;
	private TextView title;
	private Intent intent;
	private MyTagAdapter  spinneradapter1;
	ProgressDialog dialog;
	/**
	 * Full beans parsed from the last successful response; the click handler reads mid and
	 * nextCount from here because maddlist does not carry them.
	 */
	private ArrayList<MydatatagBean> datalist;
	MydatatagBean mmydatatagbena;
	/**
	 * Display copy holding only name and datatype for each tag, in the same order as datalist, and
	 * handed to the adapter.
	 */
	ArrayList<MydatatagBean> maddlist;
	String mtype,mname;
	private TextView mtypetitle;
	/**
	 * mid of the last tapped row, passed to the next screen and sent as areaId by getMyTagData2.
	 */
	String midone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mytagactivity);
		dialog=Utils.initDialog(this,null);
		// Stays empty until the first successful response replaces it with the parsed list.
		datalist=new ArrayList<MydatatagBean>();
		initView();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.tv_title);
		title.setText( getString(R.string.mytag));
		relback = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		relback.setOnClickListener(this);
		listview1=(ListView) findViewById(R.id.mytag_list1);
		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,long arg3) {
				String titlename=datalist.get(pos).getName();
				Log.e("titlename", "---" + titlename + "----");
				String mNextCounts=datalist.get(pos).getNextCount();
				midone=datalist.get(pos).getMid();
				// A tag with a positive nextCount opens MyTagActivitys for its child level; a
				// count of zero or less goes straight to MyTagtwoActivity with an empty mParentId.
				// Integer.valueOf throws NumberFormatException if the count is null or not
				// numeric.
				if(Integer.valueOf(mNextCounts)>0){
					intent = new Intent(getApplicationContext(), MyTagActivitys.class);
					intent.putExtra("midone", midone);
					intent.putExtra("titlename", titlename);
					startActivity(intent);
				}else{
				    intent = new Intent(getApplicationContext(), MyTagtwoActivity.class);
					intent.putExtra("titlename", titlename);
					intent.putExtra("mParentId", "");
					intent.putExtra("midone",midone);
					startActivity(intent);
				}

			}
		});

		getMyTagData();
	}

	private void getMyTagData() {
		RequestParams params = new RequestParams();
		// Adds the header fields through Tools.setHead, using the stored Tools.mstauuids value and
		// the TaglibPush_Api name, before the method parameter is put.
		Tools.setHead(params, Tools.mstauuids, "android", "TaglibPush_Api");
		params.put("method", "myTaglibs");
		// An empty areaId requests the top level; getMyTagData2 sends the tapped mid here instead.
		params.put("areaId", "");
		dialog.show();
		AsyncHttpUtil.async(MyTagActivity.this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

			@Override
			public void success(JSONObject object) {
				try {
					Log.i("mainnn", object.toString());
					// Only status_code 200 dismisses the dialog and loads data; any other code
					// leaves the dialog showing and the list as it was. A missing status_code or
					// taglibList throws JSONException, which is caught and printed below.
					if (object.getString("status_code").equals("200")) {
						dialog.dismiss();
						datalist= (ArrayList<MydatatagBean>) JSON.parseArray(object.getString("taglibList"), MydatatagBean.class);
						// A null parse result skips the copy, and no message is posted.
						if(datalist!=null){
							maddlist=new ArrayList<MydatatagBean>();
							for(int i=0;i<datalist.size();i++){
								mtype=datalist.get(i).getDatatype();
								mname=datalist.get(i).getName();
								mmydatatagbena=new MydatatagBean();
								mmydatatagbena.setName(mname);
								mmydatatagbena.setDatatype(mtype);
								maddlist.add(mmydatatagbena);
							}
							// The adapter is built in mHendler, not in this callback, and 1 is the
							// only code its handleMessage acts on.
							mHendler.sendEmptyMessage(1);
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void failure() {
				dialog.dismiss();
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {
				dialog.dismiss();
			}
		});
	}
	  private void getMyTagData2() {
		  RequestParams params = new RequestParams();
		  Tools.setHead(params, Tools.mstauuids, "android", "TaglibPush_Api");
		  params.put("method", "myTaglibs");
		  // Same request as getMyTagData, but scoped by the mid stored from the last tap.
		  params.put("areaId",midone);
		  dialog.show();
		  AsyncHttpUtil.async(MyTagActivity.this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

			  @Override
			  public void success(JSONObject object) {
				  try {
					  Log.e("getMyTagData", "---" + object + "----");
					  if (object.getString("status_code").equals("200")) {
						  dialog.dismiss();
						  datalist= (ArrayList<MydatatagBean>) JSON.parseArray(object.getString("taglibList"), MydatatagBean.class);
						  if(datalist!=null){
								maddlist=new ArrayList<MydatatagBean>();
								for(int i=0;i<datalist.size();i++){
									mtype=datalist.get(i).getDatatype();
									mname=datalist.get(i).getName();
									mmydatatagbena=new MydatatagBean();
									mmydatatagbena.setName(mname);
									mmydatatagbena.setDatatype(mtype);
									maddlist.add(mmydatatagbena);
									Log.e("getMyTagData12", "---" + mtype + "----");
								}
								mHendler.sendEmptyMessage(2);
						  }
					  }
				  } catch (JSONException e) {
					  e.printStackTrace();
				  }
			  }
			  @Override
			  public void failure() {
				  dialog.dismiss();
			  }

			  @Override
			  public void progress(long bytesWritten, long totalSize) {
				  dialog.dismiss();
			  }
		  });
	  }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;

		default:
			break;
		}
	}
	/**
	 * Created while the activity is constructed, so it is bound to the main looper and
	 * handleMessage may touch the ListView.
	 */
	public Handler mHendler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 1:
					getDataView();
					break;
				default:
					break;
			}
		};

		// Builds a fresh adapter over the current maddlist on each message, replacing any earlier
		// one.
		private void getDataView() {
			spinneradapter1 = new MyTagAdapter(MyTagActivity.this, maddlist,"1");
			listview1.setAdapter(spinneradapter1);
		}

	};
}

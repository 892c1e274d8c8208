/*
 * Shows one child level of the tag library, selected by the mid that MyTagActivity passes in.
 * onCreate reads titlename and midone from the launching Intent. initView then sets the title,
 * wires the back button and row taps, and calls getMyTagData2 with that mid as areaId. A 200
 * response replaces datalist with the parsed beans, copies name and datatype into maddlist, and
 * posts message 2, which mHendler turns into a MyTagAdapters on the list. Each tap opens
 * MyTagtwoActivity with the tapped row's name and mid, read from datalist at the same position.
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

public class MyTagActivitys extends Activity  implements  View.OnClickListener{

	private RelativeLayout relback;
	private ListView listview2;
	private TextView title;
	private Intent intent;
	private MyTagAdapters spinneradapter1;
	ProgressDialog dialog;
	private ArrayList<MydatatagBean> datalist;
	MydatatagBean mmydatatagbena;
	ArrayList<MydatatagBean> maddlist;
	String mtype,mname;
	private TextView mtypetitle;
	/**
	 * titlename and idone come from the launching Intent, and idone selects which level is loaded.
	 */
	String  midone,titlename,idone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mytagactivitys);

		intent=getIntent();
		// getStringExtra returns null for a missing extra, so both values may be null if the
		// screen is started without them.
		titlename=intent.getStringExtra("titlename");
		idone=intent.getStringExtra("midone");

		dialog=Utils.initDialog(this,null);
		datalist=new ArrayList<MydatatagBean>();
		initView();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.tv_title);
		title.setText(titlename);
		relback = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		relback.setOnClickListener(this);
		listview2=(ListView) findViewById(R.id.mytag_list2);

		listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,long arg3) {
				// These locals shadow the fields of the same names, so the activity's own
				// titlename and midone keep the values received in onCreate.
				String titlename=datalist.get(pos).getName();
				String midone=datalist.get(pos).getMid();
				datalist.get(pos).getParentId();

				// Unlike the top level, no nextCount check is made here and no mParentId extra is
				// sent.
				intent = new Intent(getApplicationContext(), MyTagtwoActivity.class);
				intent.putExtra("titlename", titlename);
				intent.putExtra("midone", midone);
				startActivity(intent);
			}
		});
		getMyTagData2(idone);
	}

	  private void getMyTagData2(String idone) {
		  RequestParams params = new RequestParams();
		  Tools.setHead(params, Tools.mstauuids, "android", "TaglibPush_Api");
		  params.put("method", "myTaglibs");
		  // areaId carries the mid received from MyTagActivity, not the empty value used at the
		  // top level.
		  params.put("areaId",idone);
		  dialog.show();
		  AsyncHttpUtil.async(MyTagActivitys.this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

			  @Override
			  public void success(JSONObject object) {
				  try {
					  Log.e("getMyTagData", "---" + object + "----");
					  // A non-200 code leaves the dialog showing and the list without an adapter.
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
								// Message 2 is the code this class's handler listens for.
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
	public Handler mHendler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 2:
					getDataView2();
					break;
				default:
					break;
			}
		};

 		private void getDataView2() {
			// Builds a fresh adapter over maddlist each time a successful response arrives.
			spinneradapter1 = new MyTagAdapters(MyTagActivitys.this, maddlist,"1");
			 listview2.setAdapter(spinneradapter1);
		 }

	};

}

/*
 * Shows a multiple-choice list of tags fetched for the area id passed in the launching Intent, and
 * posts the chosen ids back to the server. initView reads the extras, wires the back row, the save
 * text and row taps, then starts the fetch. A reply with status "200" fills list1 and posts
 * message 1 to mHendler, which sets a MyTagtwoAdapter on the list. Row taps flip the row's
 * checkbox, record it in the adapter's shared selection map and keep mlist in step. Save joins
 * mlist with commas, sends it with the area id as parent, and closes the screen.
 */
package com.cyvonex.activity.mytag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.mytag.MyTagtwoAdapter.ViewHolder;
import com.cyvonex.bean.MytagBean;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.AsyncHttpUtil.AsyncListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTagtwoActivity extends Activity implements OnClickListener{
	private ListView listview1;
	private RelativeLayout relback;
	private TextView title;
	private Intent intent;
	/**
	 * Tags parsed from the last "200" reply; mHendler reads it when building the adapter, so it
	 * must be set before message 1 is sent.
	 */
	private ArrayList<MytagBean> list1;
	private MyTagtwoAdapter spinneradapter1;
	private MyTagAdapter spinneradapter3;
	private int checkNum;//记录选中的条目数量
	private TextView tv_show;//用于显示选中的条目数量
	String titlename;
	String idone;

	String mSelected;
	
	/**
	 * Mid texts of the rows ticked on this screen, in tap order; this is what save sends.
	 */
	List<String> mlist;
	String nn;
	String nnmid;
	
	private String city;
	private String quyu;
	private String shengfen;
	
	TextView titles;
	
	TextView savetitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mytagtwoactivity);
		initView();
	}

	/**
	 * 创建布局
	 */
	private void initView() {
		intent=getIntent();
		titlename=intent.getStringExtra("titlename");
        // idone is sent as areaId when loading and as parentId when saving; a missing extra leaves
        // it null.
        idone=intent.getStringExtra("midone");
		relback=(RelativeLayout) findViewById(R.id.mytagtwo_rel_back);
		titles=(TextView) findViewById(R.id.mytagtwo_titles);
		savetitle=(TextView) findViewById(R.id.mytagtwo_saves);
	
		relback.setOnClickListener(this);
		savetitle.setOnClickListener(this);
		if (titlename!=null) {
			titles.setText(titlename);
		}
		mlist=new ArrayList<String>();
			
		// Setting a listener again replaces the activity listener set above, so taps on the save
		// text run this handler and onClick only sees the back row.
		savetitle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Log.e("zgb", "	String nn=="+listToString(mlist));
				// finish is called as soon as the request is started, without waiting, so the
				// server reply only reaches the log.
				if (listToString(mlist)!=null) {
					setMyTagTwoData(listToString(mlist));
					finish();
				}else {
					setMyTagTwoData("");
					finish();
				}
				
			}
		});
			
		//城市数据列表
		listview1=(ListView) findViewById(R.id.mytagtwo_list1);
		// Rows are made non-focusable so the whole row takes the click, and the handler below
		// toggles the checkbox itself.
		listview1.setItemsCanFocus(false);
		listview1.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listview1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0,
					View arg1, int arg2, long arg3) {
				// Relies on MyTagtwoAdapter storing its ViewHolder as each row's tag.
				ViewHolder vHollder = (ViewHolder) arg1.getTag();
				vHollder.cb.toggle();// 在每次获取点击的item时改变checkbox的状态
				// The shared selection map is keyed by list position, not by mid.
				MyTagtwoAdapter.getIsSelected().put(arg2,vHollder.cb.isChecked());
				// 取被点击条目的名称和id
				nn=vHollder.industrytv_hangye.getText().toString();
				nnmid=vHollder.mytagtwo_mid.getText().toString();
				// Ticking appends the row's mid and unticking removes its first match, so a tick
				// then an untick leaves mlist as it was.
				if (vHollder.cb.isChecked()) 
				{
					Log.e("zgb", mlist.size()+"前1++"+mlist);
					mlist.add(nnmid);
					Log.e("zgb", mlist.size()+"前2++"+mlist);
				}else{
					Log.e("zgb", mlist.size()+"后1++"+mlist);
					mlist.remove(nnmid);
					Log.e("zgb", mlist.size()+"后2++"+mlist);
				}
				
			}
		});
	
		getMyTagTwoData();
	}
	//遍历
	public static String listToString(List<String> stringList) {  
         if (stringList == null) {  
             return null;  }  
          StringBuilder result = new StringBuilder();  
           boolean flag = false;  
           for (String string : stringList) {  
          if (flag) {  
                 result.append(",");  }  
             else {  
                 flag = true;  }  
             result.append(string);  
	          }  
      return result.toString();  
	}
	//城市数据
	private void getMyTagTwoData() {
		RequestParams params=new RequestParams();
		// Both requests in this screen use the same header and service name and differ only in the
		// method parameter.
		Tools.setHead(params, Tools.mstauuids, "android", "TaglibPush_Api");
		params.put("method", "myTaglibs");
		params.put("areaId", idone);
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncListener() {
			@Override
			public void success(JSONObject json) {
				try {
					Log.e("TAG", "---"+json+"----");
					// Non-"200" replies, JSON errors and failures leave list1 as it was and post
					// no message.
					if (json.getString("status_code").equals("200")) {
						list1=(ArrayList<MytagBean>) JSON.parseArray(json.getString("taglibList"), MytagBean.class);
						if (list1!=null) {
							for (int i = 0; i < list1.size(); i++) {
								mSelected=list1.get(i).getSelected();
							}
							// Building the adapter through the handler runs it on the thread that
							// created mHendler, the main thread during activity construction.
							mHendler.sendEmptyMessage(1);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void progress(long progress, long total) {}
			
			@Override
			public void failure() {}
		});
	}
	/**
	 * Message 1 means list1 is ready; other codes are ignored.
	 */
	public Handler mHendler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				getDataView();
				break;
			default:
				break;
			}
		};
	
		private void getDataView() {
			// A new adapter is made for every load, replacing any earlier one.
			spinneradapter1=new MyTagtwoAdapter(list1,MyTagtwoActivity.this);
			listview1.setAdapter(spinneradapter1);	
		}
	};
	
	//设置城市
	private void setMyTagTwoData(String make) {
		RequestParams params=new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "TaglibPush_Api");
		params.put("method", "saveTaglibs");
		// areaIds carries the comma-joined mids from listToString.
		params.put("areaIds", make);
		params.put("parentId", idone);
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncListener() {
			@Override
			public void success(JSONObject json) {
				try {
					Log.e("TAG", "---"+json+"----");
					if (json.getString("status_code").equals("200")) {
						Log.e("TAG", "---"+json+"--tjsu--");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void progress(long progress, long total) {}
			
			@Override
			public void failure() {}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.mytagtwo_rel_back:
			finish();
			break;

		default:
			break;
		}
	}
}

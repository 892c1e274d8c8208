/*
 * Shows the province list as the first step of an area picker. onCreate reads the extra "1" into
 * name, wires the back bar, then getAddress requests the provinces. On a 200 status the parsed
 * list feeds an Address_Base adapter, and a tap opens Address_City with the tapped province and
 * the same "1" value. A non-200 status or a failed request leaves the list empty.
 */
package com.cyvonex.activity.map.Service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.bean.live.User_Address;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.AsyncHttpUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MapAddress extends Activity{
	private ListView listView;
	private User_Address address;
	String name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_address);
		listView=(ListView) this.findViewById(R.id.address);
		// Only passed through to Address_City; it is null when the starting intent carries no such
		// extra.
		name=getIntent().getStringExtra("1");
		init();
		getAddress();
	
	
		}
	private void init() {
		RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		rlBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closes only this screen, returning to whichever activity started it.
				MapAddress.this.finish();
			}
		});
		TextView tv_title=(TextView) this.findViewById(R.id.tv_title);
		tv_title.setText("地区");
	}
	private void getAddress() {	
		RequestParams params = new RequestParams();
		Tools.setHead(params, "Provinces_Api");
		params.put("apiType", "getListByParent");
		AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {

			@Override
			public void success(JSONObject jsonObject) {
				try {
					if (jsonObject.getString("status_code").equals("200")) {
						address=new User_Address();
						// The parsed object replaces the one just created. The click handler reads
						// the field when a row is tapped, so it sees this parse.
						address=JSON.parseObject(jsonObject.toString(), User_Address.class);
						Address_Base address_Base=new Address_Base(MapAddress.this,address.getProvince());
						listView.setAdapter(address_Base);
						listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								Intent it=new Intent(MapAddress.this,Address_City.class);
								// The position indexes getProvince(), the same list the adapter
								// was given, so row and province match.
								it.putExtra("address",(Serializable)address.getProvince().get(position));
								 it.putExtra("1", name);
								startActivity(it); 	
							}
						});
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
		
		}

			@Override
			public void progress(long bytesWritten, long totalSize) {
				
			}

			@Override
			public void failure() {
				
			}
		});
	}

}

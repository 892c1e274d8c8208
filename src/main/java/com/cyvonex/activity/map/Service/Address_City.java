/*
 * Lists the cities of one province so the user can pick one. onCreate reads a Province_Address and
 * a string under key "1" from the intent, shows the province short name, and requests City_Api
 * with the province mid. On a 200 response the cities are shown through AddressCity_Base and item
 * clicks are turned on. A tap opens Address_District with the chosen city, the province and the
 * same string. Without an address extra no request is made and the list stays empty.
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
import com.cyvonex.activity.map.AddressCity_Base;
import com.cyvonex.activity.map.Address_District;
import com.cyvonex.bean.live.City_Address;
import com.cyvonex.bean.live.Province_Address;
import com.cyvonex.bean.live.UserCtiy;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.AsyncHttpUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Address_City extends Activity {

	private ListView listView;
	private TextView textView;
	private Province_Address address;
	private UserCtiy userCtiy;
	String name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address__city);
		listView = (ListView) findViewById(R.id.listview);
		textView = (TextView) findViewById(R.id.textview);
		Intent it = getIntent();
		address = (Province_Address) it.getSerializableExtra("address");
		name = it.getStringExtra("1");
		if(address != null){
		
			RequestParams params = new RequestParams();
			Tools.setHead(params, "City_Api");
			params.put("provinceId", address.getMid()); 
			textView.setText(address.getShortname());
			AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {
				
				@Override
				public void success(JSONObject responseObj) {
					
	                try {
						if(responseObj.getString("status_code").equals("200")){
							// Kept in a field because the click handler looks up the city by
							// position here.
							userCtiy = JSON.parseObject(responseObj.toString(), UserCtiy.class);
							// The adapter gets a copy, while clicks read userCtiy.getCity(); both
							// hold the same cities in the same order.
							List<City_Address> list = new ArrayList<City_Address>();
							list.addAll(userCtiy.getCity());
							AddressCity_Base address = new AddressCity_Base(Address_City.this, list);
							listView.setAdapter(address);
							// Clicks are wired only after the data arrives, so taps made earlier
							// do nothing.
							getlistItem();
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
		init();
	}
	private void getlistItem(){
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent it = new Intent(Address_City.this, Address_District.class);
				// Passes the city, the province and the string under "1" on to the district
				// screen.
				it.putExtra("userCtiy", (Serializable) userCtiy.getCity().get(position));
				it.putExtra("address", address);
				it.putExtra("1", name);
				startActivity(it);
			}
		});
	}
	/**
	 * Makes the back bar close this screen and sets the title to 地区 (region).
	 */
	private void init() {
		RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		rlBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView textView = (TextView) findViewById(R.id.tv_title);
		textView.setText("地区");

	}

}

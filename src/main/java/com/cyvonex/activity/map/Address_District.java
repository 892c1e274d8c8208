/*
 * Shows the districts of one city and opens a map screen for the district the user taps. The city
 * and its province arrive as serializable intent extras, and the city's mid is sent as "cityId" in
 * an "Area_Api" request. When the reply has status_code "200", it is parsed into area, whose
 * district list feeds the adapter. Only then is the click listener attached, because it reads that
 * same list by position. The string extra under key "1" picks which of three map activities opens;
 * the district name and city name are passed to it.
 */
package com.cyvonex.activity.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.map.Service.MapActivitya;
import com.cyvonex.activity.map.Service.MapActivityb;
import com.cyvonex.activity.map.Service.MapActivityd;
import com.cyvonex.bean.live.AddressArea;
import com.cyvonex.bean.live.City_Address;
import com.cyvonex.bean.live.Province_Address;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.AsyncHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地区选择
 */
public class Address_District extends Activity {
    private ListView listView;
    private City_Address userCtiy;
    private Province_Address address;
    private TextView textView, textView1;
    /**
     * Parsed server reply; area.getArea() backs both the adapter and the click handler, so list
     * positions line up one-to-one with its entries.
     */
    private AddressArea area;
    /**
     * Value of the intent extra keyed "1"; only "1", "2" and "4" are mapped to a target screen in
     * getlistItem.
     */
    String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent it = getIntent();
        // Both extras are read with no null check and are used straight away for the header texts
        // and the request, so callers must supply "userCtiy" and "address".
        userCtiy = (City_Address) it.getSerializableExtra("userCtiy");
        address = (Province_Address) it.getSerializableExtra("address");
        name = it.getStringExtra("1");
        setContentView(R.layout.activity_address__district);
        listView = (ListView) findViewById(R.id.listview);
        textView = (TextView) findViewById(R.id.textview);
        textView1 = (TextView) findViewById(R.id.ctiy);
        init();
        textView.setText(address.getName());
        textView1.setText(userCtiy.getName());
        final RequestParams params = new RequestParams();
        Tools.setHead(params, "Area_Api");
        params.put("cityId", userCtiy.getMid());
        // The reply arrives asynchronously, so until success runs the list has no adapter and no
        // click listener.
        AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {

            @Override
            public void progress(long bytesWritten, long totalSize) {

            }

            @Override
            public void success(JSONObject object) {
                try {
                    // Only the string "200" fills the list; any other status, or the empty failure
                    // callback, leaves the screen with just the header texts.
                    if (object.getString("status_code").equals("200")) {
                        // The whole reply object is re-serialised and parsed with fastjson, so
                        // AddressArea's fields must match the reply's keys.
                        area = JSON.parseObject(object.toString(), AddressArea.class);
                        AddressDistrict_Base base = new AddressDistrict_Base(Address_District.this, area.getArea());
                        listView.setAdapter(base);
                        // Attached only after area is assigned, because the handler indexes
                        // area.getArea() by the clicked position.
                        getlistItem();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void failure() {


            }
        });
    }




    private void init() {
        RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closes this screen and returns to the one that started it.
                Address_District.this.finish();
            }
        });
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("地区");
    }


    private void getlistItem() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = null;
                Log.e("名字=====", "-----" + name);
                // Maps the extra to a map screen: "1" opens MapActivitya, "2" opens MapActivityb
                // and "4" opens MapActivityd.
                if (name.equals("1")) {
                    it = new Intent(Address_District.this, MapActivitya.class);
                } else if (name.equals("2")) {
                    it = new Intent(Address_District.this, MapActivityb.class);
                } else if (name.equals("4")) {
                    it = new Intent(Address_District.this, MapActivityd.class);
                }
                // The position indexes area.getArea(), the list given to the adapter, so the
                // adapter's row order must match that list.
                it.putExtra("area", area.getArea().get(position).getName());
                it.putExtra("Ctiy", userCtiy.getName());
                startActivity(it);
            }

        });
    }
}

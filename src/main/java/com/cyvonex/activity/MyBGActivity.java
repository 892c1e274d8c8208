/*
 * Shows a grid of background images fetched from the home-page API and stores the one the user
 * taps. onCreate builds the progress dialog and reads the screen width, then getData starts the
 * request. The success callback collects the returned URL strings, passes them and the width to
 * GridAdapter and sets the item click listener. A tap saves that URL under the "pic_url"
 * preference and closes the screen.
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.PrefUtils;
import com.cyvonex.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBGActivity extends Activity  {
    GridView gridView;
    /**
     * URL strings from the response, kept in server order; grid positions index straight into this
     * list.
     */
    List<String> list = new ArrayList<>();

    public int screenWidth;
    GridAdapter adapter;
    private ProgressDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_bg_layout);

        dialog = Utils.initDialog(this, null);

        // Display width is read once and passed to GridAdapter.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        getData();
        gridView = (GridView) findViewById(R.id.my_bg);
        findViewById(R.id.rong_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    private void getData() {
        dialog.show();
        RequestParams params = new RequestParams();
        Tools.setHead(params, Tools.mstauuids, "android", "UserHomePage_Api");
        params.put("apiType", "backgroundImgs");
        AsyncHttpUtil.async(Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
            @Override
            public void success(JSONObject object) {
                dialog.dismiss();
                try {
                    String code = object.getString("status_code");
                    if ("200".equals(code)) {
                        // "data" holds a JSON array string; toString() of each element becomes one
                        // URL entry.
                        String pics = object.getString("data");
                        JSONArray array = new JSONArray(pics);
                        for (int x=0;x<array.length();x++){
                            String pic = array.get(x).toString();

                            list.add(pic);
                        }
                        adapter = new GridAdapter(MyBGActivity.this, list, screenWidth);
                        gridView.setAdapter(adapter);
                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Stores the chosen URL under "pic_url" and closes the screen.
                                String pic_url = list.get(position).toString();
                                PrefUtils.setString(MyBGActivity.this,"pic_url",pic_url);
                                finish();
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
                dialog.dismiss();
            }
        });
    }


}

/*
 * Lets the user pick a chat background. On create it requests the list of image URLs and fills the
 * shared list field. It then sets a grid adapter that reads that same list. A tap writes the
 * chosen URL, empties the local background key and closes the screen; backing out stores nothing.
 */
package com.cyvonex.RongYun;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.ImageLoaderUtil;
import com.cyvonex.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天背景：服务器给的背景图，点一张存为 "rong_url"（并清掉本地背景 "rong_bg"），聊天页回来时显示。
 */
public class BeijingActivity extends Activity {
    private GridView gridView;
    private List<String> list = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_bg_layout);
        gridView = (GridView) findViewById(R.id.my_bg);
        findViewById(R.id.rong_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both keys are written before finish(), so the previous screen sees the new
                // values when it resumes.
                PrefUtils.setString(BeijingActivity.this, "rong_url", list.get(position));
                PrefUtils.setString(BeijingActivity.this, "rong_bg", "");
                finish();
            }
        });
        getData();
    }

    private void getData() {
        RequestParams params = new RequestParams();
        Tools.setHead(params, Tools.mstauuids, "android", "UserHomePage_Api");
        params.put("apiType", "backgroundImgs");
        AsyncHttpUtil.async(Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
            @Override
            public void success(JSONObject object) {
                try {
                    // Only a "200" status refreshes the grid; any other status, a JSON error or a
                    // network failure leaves it empty or unchanged.
                    if ("200".equals(object.getString("status_code"))) {
                        JSONArray array = object.getJSONArray("data");
                        // Clearing first keeps a second response from appending the same URLs
                        // again.
                        list.clear();
                        for (int i = 0; i < array.length(); i++) {
                            list.add(array.getString(i));
                        }
                        // The adapter is set only after the list is complete, so the grid never
                        // binds to a half-filled list.
                        gridView.setAdapter(new BgAdapter());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure() {
            }

            @Override
            public void progress(long bytesWritten, long totalSize) {
            }
        });
    }

    /**
     * Grid adapter over the activity's list field; each cell is one background URL, and the item
     * id is just the position.
     */
    private class BgAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Inflates a cell only when no recycled view is given; a recycled cell is reused and
            // its image is reloaded for the new position.
            if (view == null) {
                view = View.inflate(BeijingActivity.this, R.layout.my_bg_list_item, null);
            }
            ImageLoaderUtil.imageLoader(list.get(position), (ImageView) view.findViewById(R.id.item_grid_image));
            return view;
        }
    }
}

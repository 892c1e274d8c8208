/*
 * Lets the user pick a city from a list supplied by the server and returns the choice to the
 * caller. onCreate checks the network, then getData fetches the cities behind a progress dialog. A
 * 200 reply with at least one city installs an adapter that reads the shared list field. Tapping a
 * row puts that city's mid and name into the result Intent with code RETURN_DATA and closes the
 * screen.
 */
package com.cyvonex.activity.oneononecollege;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.bean.OneononeCategory;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.Utils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseCityActivity extends Activity implements AdapterView.OnItemClickListener {

    /**
     * Passed to setResult in place of RESULT_OK, so a caller has to test for this value before
     * reading the mid and name extras.
     */
    public static final int RETURN_DATA = 100;

    private List<OneononeCategory> list;

    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city);

        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.choose_city));

        // A negative value from checkNetwork means no connection. In that case only a toast is
        // shown, no request is made and the list stays empty.
        if (Utils.checkNetwork(getApplicationContext()) < 0) {
            Toast.makeText(this, R.string.error_no_net, Toast.LENGTH_SHORT).show();
        } else {
            getData();
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backtitle_rel_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // position indexes the same list the adapter reads, so the extras always belong to the
        // tapped row.
        bundle.putString("mid", list.get(position).getMid());
        bundle.putString("name", list.get(position).getName());

        // The result Intent carries only the two extras, and finish() returns control to the
        // caller at once.
        setResult(RETURN_DATA, new Intent().putExtras(bundle));
        finish();
    }

    private void freshList() {
        // Called only once the list holds at least one city. The adapter has no copy of its own
        // and reads the activity's list field directly.
        ListView lv = (ListView) findViewById(R.id.list_view);
        lv.setAdapter(new MyAdapter());
        lv.setOnItemClickListener(this);
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list != null && list.size() > 0 ? list.size() : 0;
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
        public View getView(int position, View convertView, ViewGroup parent) {

            TextView t = null;
            // The row's TextView itself is stored as the tag, so a recycled row gets its text view
            // without a findViewById lookup.
            if (convertView == null) {
                convertView = View.inflate(ChooseCityActivity.this, R.layout.inflate_choose_city, null);
                t = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(t);
            } else {
                t = (TextView) convertView.getTag();
            }

            t.setText(list.get(position).getName());

            return convertView;
        }
    }

    private void getData() {
        // The dialog is created and shown before each request, and both callbacks dismiss it.
        dialog = Utils.initDialog(this, "");
        dialog.show();

        RequestParams params = new RequestParams();
        Tools.setHead(params, Tools.mstauuids, "android", "OtoSchoolCity_Api");

        AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
            @Override
            public void success(JSONObject object) {
                try {
                    String status_code = object.getString("status_code");
                    if ("200".equals(status_code)) {
                        // The "citys" value is parsed as a JSON array of category beans, each
                        // supplying the mid and name used when a row is tapped.
                        list = JSON.parseArray(
                                String.valueOf(object.getString("citys")),
                                OneononeCategory.class);

                        if (list != null && list.size() > 0)
                            freshList();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Placed after the try block so the dialog also closes on a non-200 status, an
                // empty list or a JSON error.
                dialog.dismiss();
            }

            @Override
            public void failure() {
                dialog.dismiss();
                // A failed request only shows a toast; the screen stays open with no list.
                Toast.makeText(ChooseCityActivity.this, R.string.error_net_fail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void progress(long byteCount, long totalSize) {

            }
        });
    }
}

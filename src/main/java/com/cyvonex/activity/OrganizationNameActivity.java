/*
 * Lets the user choose an organization name. Each edit of the input runs a LIKE query on the local
 * "organ.db" table and shows the matches. Tapping a match or pressing save calls postData. If
 * investorType is not "1", it returns an Organization holding only the name, with result code 100.
 * Otherwise it calls Organization_Api, and success() returns the parsed Organization with the same
 * code. This activity is passed as the request listener, which is how the reply reaches success().
 */
package com.cyvonex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.loopj.android.http.RequestParams;
import com.cyvonex.entity.auth.Organization;
import com.cyvonex.entity.auth.OrganizationListItem;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description : 机构名称搜索
 */

public class OrganizationNameActivity extends BaseDataActivity implements View.OnClickListener {

    private EditText input;
    private ImageView close;
    private MyAdapter adapter;
    private String investorType;

    /**
     * filterData replaces this list with each query result; MyAdapter and the item click read the
     * field directly, so they always see the latest result.
     */
    private List<OrganizationListItem> list = new ArrayList<>();//展示的数据


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization_name);

        findViewById(R.id.simple_back).setOnClickListener(this);

        TextView btn = (TextView) findViewById(R.id.simple_btn);
        btn.setVisibility(View.VISIBLE);
        btn.setText("保存");
        btn.setOnClickListener(this);

        String title = getIntent().getStringExtra("title");
        // In postData, only the value "1" makes saving go through the server.
        investorType = getIntent().getStringExtra("investorType");

        ((TextView) findViewById(R.id.simple_title)).setText(title == null ? "机构名称" : title);

        //输入框
        input = (EditText) findViewById(R.id.input);
        close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(this);

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every keystroke runs a database query. The clear icon is shown only while the
                // input has text.
                filterData(s.toString());
                close.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        //数据展示
        ListView lv = (ListView) findViewById(R.id.listView);
        adapter = new MyAdapter();
        lv.setAdapter(adapter);
        //设置点击事件
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A chosen row supplies its mid, so the server request uses apiType "info" rather
                // than "add".
                postData(list.get(position).getMid(), list.get(position).getName());
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.simple_back: {
                finish();//返回
            }
            break;
            case R.id.close: {
                input.setText("");
            }
            break;
            case R.id.simple_btn: {//保存
                String name = input.getText().toString().toString();
                if (name.length() == 0) {
                    UiUtil.toast("名称不能为空");
                    break;
                }
                // A typed name goes with a null mid, which becomes an "add" request when
                // investorType is "1".
                postData(null, name);
            }
            break;
        }
    }

    /**
     * 过滤数据
     */
    private void filterData(String keyword) {
        // With an empty keyword no query runs, so clearing the input leaves the last matches on
        // screen.
        if (keyword.length() == 0) {
            return;
        }
        //模糊查询机构
        if (keyword.indexOf("'") != -1) {
            keyword = keyword.replace("'", "");
        }
        // A new database instance is opened on each call and closed in finally, even if the query
        // throws.
        LiteOrm orm = LiteOrm.newSingleInstance(MyApplication.getApplication(), "organ.db");
        try {
            list = orm.query(QueryBuilder.create(OrganizationListItem.class).where("_name like '%" + keyword + "%'", null));
        } finally {
            orm.close();
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * 保存修改
     */
    public void postData(String mid, String name) {
        if (!"1".equals(investorType)) {
            Organization data = new Organization();
            data.setName(name);
            setResult(100, new Intent().putExtra("data", data));
            finish();
        } else {
            pd.show();
            RequestParams params = new RequestParams();
            Tools.setHead(params, "Organization_Api");
            // "info" fetches the existing organization by iorgId; "add" sends only the typed name.
            params.put("apiType", mid != null ? "info" : "add");
            if (mid != null) params.put("iorgId", mid);
            if (name != null) params.put("name", name);
            AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params, this);
        }
    }

    @Override
    public void success(JSONObject object) {
        super.success(object);
        // The result is set and the screen closed only for status "200" with parsed data whose mid
        // and name are non-null; otherwise the screen stays open.
        if ("200".equals(object.optString("status_code"))) {
            Organization data = JSON.parseObject(object.optString("data"), Organization.class);

            if (data != null && data.getMid() != null && data.getName() != null) {
                // Empty logo, city id and abstract strings become null before the object is
                // returned.
                if (data.getLogo() != null && data.getLogo().length() == 0) data.setLogo(null);
                if (data.getCityName() != null && data.getName().length() == 0) data.setName(null);
                if (data.getCityId() != null && data.getCityId().length() == 0) data.setCityId(null);
                if (data.getAbstractz() != null && data.getAbstractz().length() == 0)
                    data.setAbstractz(null);

                setResult(100, new Intent().putExtra("data", data));
                finish();
            }
        }
    }


    /**
     * No data of its own; every call reads the activity's current list, so notifyDataSetChanged
     * after a new list is assigned is enough.
     */
    class MyAdapter extends BaseAdapter {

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
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView text;
            // A new row caches its TextView in the view tag, so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = View.inflate(ctx, R.layout.inflate_choose_city, null);
                text = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(text);
            } else {
                text = (TextView) convertView.getTag();
            }
            text.setText(list.get(position).getName());
            return convertView;
        }
    }
}

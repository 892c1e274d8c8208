/*
 * Loads the companies for one exchange type from the server and lists them; tapping a row opens
 * that company's profile. getGroupData posts the request, and on status "200" the callback parses
 * "data" into footList and sends message 1 to mHander, which then sets the adapter and row
 * listener. The adapter and the row listener both read footList, which is replaced as a whole by
 * the parsed list. On failure or any other status, no adapter is set and the list stays empty.
 */
package com.cyvonex.activity.TradeCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.NeeqCompanyProfileActivity;
import com.cyvonex.bean.TradingCenterListBeen;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ListedCompaniesActivity extends Activity implements View.OnClickListener {
    private ListView listview;
    /**
     * Starts empty and is swapped for the parsed list on success; every adapter call and row tap
     * reads from whatever list this field holds at that moment.
     */
    private ArrayList<TradingCenterListBeen> footList = new ArrayList<TradingCenterListBeen>();
    /**
     * The exchange type id from the "mid" extra, sent as "exchangeTypeId"; it is null if the extra
     * is absent.
     */
    String mid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beijiao_guapai);
        mid = getIntent().getStringExtra("mid");
        init();
        getGroupData();

    }

    private void init() {
        listview = (ListView) findViewById(R.id.beijiao_guapai_listView);
        findViewById(R.id.backtitle_rel_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("孵化企业");
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.backtitle_rel_back:
                finish();
                break;

            default:
                break;
        }
    }

    private void getGroupData() {
        RequestParams params = new RequestParams();
        Tools.setHead(params, Tools.mstauuids, "android", "FinanceCompany_Api");
        // The request names the api "FinanceCompany_Api" with apiType "list", filtered by the
        // exchange type id.
        params.put("exchangeTypeId", mid);
        params.put("apiType", "list");
        Log.e("params", "----8888888-----" + params + "=========");
        AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

            @Override
            public void success(JSONObject object) {
                Log.e("Tag", "----8888888-----" + object + "=========");
                try {

                    // getString throws JSONException when "status_code" is missing, and that is
                    // caught below; any code other than "200" leaves the screen without an
                    // adapter.
                    if (object.getString("status_code").equals("200")) {
                        footList = (ArrayList<TradingCenterListBeen>) JSON.parseArray(object.getString("data"), TradingCenterListBeen.class);
                        Log.e("", "66666666--" + footList.size());
                        // The adapter is set in mHander rather than in this callback.
                        mHander.sendEmptyMessage(1);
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

    /**
     * Created in a field initializer while the activity is constructed, so it uses that thread's
     * looper, the main one, for the list work in handleMessage.
     */
    Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    // Each message 1 installs a fresh adapter over the current footList.
                    listview.setAdapter(new ListViewAdapter());
                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1,
                                                int arg2, long arg3) {
                            Intent intent = new Intent();
                            // arg2 indexes footList directly because the ListView has no header
                            // rows; the row's mid is sent on as "exchangeTypeId".
                            intent.putExtra("exchangeTypeId", footList.get(arg2).getMid());
                            intent.setClass(ListedCompaniesActivity.this, NeeqCompanyProfileActivity.class);
                            startActivity(intent);
                        }
                    });
                    break;

                default:
                    break;
            }
        }

        ;
    };

    class ListViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return footList.size();
        }

        @Override
        public Object getItem(int position) {
            return footList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A new row inflates the layout and stores a ViewHolder in its tag; a recycled row
            // reuses that holder instead of looking the views up again.
            if (convertView == null) {
                convertView = View.inflate(ListedCompaniesActivity.this, R.layout.trading_center_list_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            ImageLoaderUtil.imageLoader(
                    footList.get(position).getFinanceCompanyLogo(),
                    viewHolder.item_trading_pic);
            viewHolder.item_trading_tv_title.setText(footList.get(position).getName());
            viewHolder.item_trading_tv_daima.setText("项目代码   " + footList.get(position).getCode());
            // The capital field is read directly and suffixed with 万, so a capital of "500" shows
            // as "500万".
            viewHolder.item_trading_tv_ziben.setText(footList.get(position).capital + "万");
            viewHolder.item_trading_tv_quyu.setText("项目来源   " + footList.get(position).getSeat());
            return convertView;
        }

    }

    /**
     * Caches one row's view lookups so getView finds them only when it inflates a new row.
     */
    class ViewHolder {
        ImageView item_trading_pic;
        TextView item_trading_tv_title,
        item_trading_tv_daima,
        item_trading_tv_ziben, item_trading_tv_quyu;

        public ViewHolder(View view) {
            item_trading_pic = (ImageView) view
                    .findViewById(R.id.item_trading_pic);
            item_trading_tv_title = (TextView) view
                    .findViewById(R.id.item_trading_tv_title);
            item_trading_tv_daima = (TextView) view
                    .findViewById(R.id.item_trading_tv_daima);
            item_trading_tv_ziben = (TextView) view
                    .findViewById(R.id.item_trading_tv_ziben);
            item_trading_tv_quyu = (TextView) view
                    .findViewById(R.id.item_trading_tv_quyu);
        }
    }
}

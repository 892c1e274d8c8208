/*
 * Lets the user pick an institution location in three steps and hands the result back to the
 * caller. Provinces load when the screen is created and go into the first spinner. Tapping the
 * choose-city row opens that spinner; choosing a province requests its cities, which fill and open
 * the second spinner; choosing a city requests its districts into the grid. Both spinner lists
 * start with a blank placeholder row at index 0. Tapping a district writes the combined address
 * and the district id into the launching intent and finishes with result code 2.
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.adpter.RenZhengjigousuozaidiAdapter;
import com.cyvonex.adpter.ShengfAdapter;
import com.cyvonex.bean.Province;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the back controls and the choose-city row, and as the item-click
 * listener for the district grid.
 */
public class RenZhengjigousuozaidiActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * mrzjigousuozaiditvcity first shows the chosen province, then the chosen city; onItemClick
     * uses its text as the address prefix.
     */
    private TextView mrzjigousuozaiditvcity, mtitle, jigousuozaidispinnertvshenfen;
    private ImageView mimgbak;
    private RelativeLayout backtitlerelback, mrzrelchoosecity, jigousuozaidispinnerrelshenfen;
    private Spinner rzjigousuozaidispinner, rzjigousuozaidispinner1;
    private ShengfAdapter spinneradapter, spinneradapter1;
    private ArrayList<Province> proincelist, citylist;
    private Intent intent;
    /**
     * District rows from the last area response; onItemClick indexes it by grid position, so it
     * has to match the rows the grid's adapter shows.
     */
    private List<Province> list;
    private GridView mgridview;
    private RenZhengjigousuozaidiAdapter adapter;
    private String shengfen;
    private String cityid, city, address;
    private String renzheng;
    /**
     * Backing lists of the two spinners, each holding a blank placeholder at index 0 followed by
     * the server rows.
     */
    private ArrayList<Province> listspinner, listspinner1;
    /**
     * Static, so the last province name is shared by every instance of this activity rather than
     * kept per screen.
     */
    static String shengf;
    /**
     * Guards the one-time registration of the choose-city click listener in initView.
     */
    boolean isflagcity = true;
    private String TAG = "RenZhengjigousuozaidiActivity";
    private String provinceid;
    private String sssss;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rz_jigousuozaidi);
        proincelist = new ArrayList<Province>();
        citylist = new ArrayList<Province>();
        intent = getIntent();
        // These extras stay on the same intent object that onItemClick returns, so the caller gets
        // them back alongside the new address and id.
        shengfen = intent.getStringExtra("shenfen");
        city = intent.getStringExtra("city");

        renzheng = intent.getStringExtra("renzheng");
        listspinner = new ArrayList<Province>();
        listspinner1 = new ArrayList<Province>();
        initView();
        // linkShengf appends to listspinner without clearing it, so it runs once here, after the
        // lists and views exist.
        linkShengf();
    }


    private void initView() {
        rzjigousuozaidispinner = (Spinner) findViewById(R.id.rzjigousuozaidi_spinner);
        jigousuozaidispinnerrelshenfen = (RelativeLayout) findViewById(R.id.jigousuozaidi_spinner_rel_shenfen);
        // The province row stays hidden; the chosen province is shown through the city text view
        // instead, and showcity keeps this row hidden.
        jigousuozaidispinnerrelshenfen.setVisibility(View.GONE);
        jigousuozaidispinnertvshenfen = (TextView) findViewById(R.id.jigousuozaidi_spinner_tv_shenfen);
        mtitle = (TextView) findViewById(R.id.tv_title);
        mtitle.setText(this.getString(R.string.jigousuozaidi));
        mimgbak = (ImageView) findViewById(R.id.img_back);
        mimgbak.setOnClickListener(this);
        backtitlerelback = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
        backtitlerelback.setOnClickListener(this);
        mrzrelchoosecity = (RelativeLayout) findViewById(R.id.rz_rel_choosecity);
        // isflagcity starts true, so the listener is always attached on the first call; the flag
        // only prevents a repeat registration.
        if (isflagcity) {
            mrzrelchoosecity.setOnClickListener(this);
            isflagcity = false;
        }
        mrzjigousuozaiditvcity = (TextView) findViewById(R.id.rzjigousuozaidi_tv_city);
        mgridview = (GridView) findViewById(R.id.rzjigougridview_xianqu);
        mgridview.setOnItemClickListener(this);
        mgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));//透明选择器，去除GridView点击背景


        rzjigousuozaidispinner1 = (Spinner) findViewById(R.id.rzjigousuozaidi_spinner_1);
        // The city adapter wraps listspinner1 itself, so linkcity can refill that list in place
        // and reuse this adapter without rebuilding it.
        spinneradapter1 = new ShengfAdapter(RenZhengjigousuozaidiActivity.this, listspinner1);
        /**
         * 设置spinner禁止获得焦点，避免页面加载时默认进入spinner。
         */
        rzjigousuozaidispinner.setFocusable(false);
        rzjigousuozaidispinner1.setFocusable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backtitle_rel_back:
                this.finish();
                break;
            case R.id.img_back:
                this.finish();
                break;
            // Opens the province dropdown; once showcity disables this row, further taps do
            // nothing.
            case R.id.rz_rel_choosecity:
                showshengf();
                break;
            default:
                break;
        }
    }

    private void linkShengf() {
        RequestParams params = new RequestParams();
        Tools.setHead(params, "", "android", "Provinces_Api");
        AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

            @Override
            public void success(JSONObject data) {
                try {
                    String repa = data.getString("status_code");

                    if (repa.equals("200")) {
                        proincelist = (ArrayList<Province>) JSON.parseArray(data.getString("province"), Province.class);
                        // The placeholder is added before the null check, so a missing or empty
                        // province array still leaves one blank row in the list, but no adapter is
                        // set on the spinner.
                        listspinner.add(new Province("", "", "", "", "", "", "", "", "", "", ""));
                        if (proincelist != null && proincelist.size() > 0 && !proincelist.equals("null")) {
                            for (int i = 0; i < proincelist.size(); i++) {
                                Province pro = proincelist.get(i);
                                listspinner.add(pro);
                            }

                            spinneradapter = new ShengfAdapter(RenZhengjigousuozaidiActivity.this, listspinner);
                            rzjigousuozaidispinner.setAdapter(spinneradapter);
                        }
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
     * Requests the cities of one province. If any come back, it rebuilds listspinner1 as the
     * placeholder plus the cities and opens the city dropdown through showcity. An empty or
     * missing city array keeps the earlier cities, and no dropdown opens.
     */
    private void linkcity(String proid) {
        RequestParams params = new RequestParams();
        Tools.setHead(params, "", "android", "City_Api");
        params.put("provinceId", proid);
        AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

            @Override
            public void success(JSONObject data) {
                try {
                    String repa = data.getString("status_code");

                    if (repa.equals("200")) {
                        citylist = (ArrayList<Province>) JSON.parseArray(data.getString("city"), Province.class);


                        if (citylist != null && citylist.size() != 0) {
                            // Clearing before the refill keeps rows from an earlier province out
                            // of the list when the user picks a different province.
                            listspinner1.clear();
                            listspinner1.add(new Province("", "", "", "", "", "", "", "", "", "", ""));

                            if (citylist != null && !citylist.equals("null") && citylist.size() > 0) {
                                for (int i = 0; i < citylist.size(); i++) {
                                    Province pro = citylist.get(i);
                                    listspinner1.add(pro);
                                }

                                // Setting the adapter again makes the spinner reload listspinner1
                                // after the refill.
                                rzjigousuozaidispinner1.setAdapter(spinneradapter1);
                                showcity();
                            }
                        }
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
     * The spinner is made invisible but stays laid out, so performClick can still open its
     * dropdown from the choose-city row. The selection is reset to the placeholder first, so
     * picking any real province counts as a new selection.
     */
    private void showshengf() {
        rzjigousuozaidispinner.setVisibility(View.INVISIBLE);
        rzjigousuozaidispinner.setSelection(0, true);
        rzjigousuozaidispinner.performClick();
        // The listener is attached after the reset, and each new opening replaces it.
        rzjigousuozaidispinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                // The province name goes into both text views; the city text view keeps it until a
                // city is chosen.
                shengf = listspinner.get(arg2).getName();
                provinceid = listspinner.get(arg2).getMid();
                jigousuozaidispinnertvshenfen.setText(shengf);
                mrzjigousuozaiditvcity.setText(shengf);
                // A null or empty id, as on a row without one, triggers no city request.
                if (provinceid != null && !TextUtils.isEmpty(provinceid)) {
                    linkcity(provinceid);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }

    /**
     * Opens the city spinner and handles the city choice. A selected row with a non-empty id
     * requests its districts.
     */
    private void showcity() {
        // Toggling from GONE to VISIBLE makes the spinner shown and laid out before performClick
        // opens its dropdown; the selection is reset to the placeholder row first.
        rzjigousuozaidispinner1.setVisibility(View.GONE);
        rzjigousuozaidispinner1.setVisibility(View.VISIBLE);
        rzjigousuozaidispinner1.setSelection(0, true);
        rzjigousuozaidispinner1.performClick();
        rzjigousuozaidispinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                jigousuozaidispinnerrelshenfen.setVisibility(View.GONE);
                // shengf is refreshed from the province text view, which showshengf filled with
                // the chosen name.
                shengf = jigousuozaidispinnertvshenfen.getText().toString();
                mrzrelchoosecity.setVisibility(View.VISIBLE);
                mrzjigousuozaiditvcity.setText(listspinner1.get(arg2).getName());
                cityid = listspinner1.get(arg2).getMid();
                // Only a city with an id fetches districts and then locks the choose-city row, so
                // the location chain can't be restarted on this screen afterward.
                if (!TextUtils.isEmpty(cityid)) {
                    linkquyu(cityid);
                    mrzrelchoosecity.setFocusable(false);
                    mrzrelchoosecity.setClickable(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Highlights the tapped district, then builds the address from the city text and the district
     * name; for example, city text "A" and district "B" give "A B". The grid has items only after
     * linkquyu has set list and adapter, so both are set whenever this runs.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.setSeclection(position);
        adapter.notifyDataSetChanged();

        address = mrzjigousuozaiditvcity.getText().toString() + " " + list.get(position).getName();
        intent.putExtra("address", address);
        intent.putExtra("mid", list.get(position).getMid());
        // The caller reads result code 2 and the extras "address" and "mid"; the returned intent
        // is the launching one, so its original extras travel back too.
        setResult(2, intent);
        finish();
    }

    /**
     * Requests the districts of one city. On status 200 with a parsed array, it replaces list and
     * builds a new grid adapter over it. list and adapter are replaced together, so onItemClick
     * indexes the same rows the grid shows.
     */
    private void linkquyu(String cityid) {
        RequestParams params = new RequestParams();
        Tools.setHead(params, "", "android", "Area_Api");
        params.put("cityId", cityid);
        AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

            @Override
            public void success(JSONObject data) {
                try {
                    String repa = data.getString("status_code");
                    Log.e(TAG, "--------" + data + "----" + repa);
                    if (repa.equals("200")) {
                        list = JSON.parseArray(data.getString("area"), Province.class);

                        if (list != null) {
                            adapter = new RenZhengjigousuozaidiAdapter(RenZhengjigousuozaidiActivity.this,
                                    list);
                            mgridview.setAdapter(adapter);

                        }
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

}

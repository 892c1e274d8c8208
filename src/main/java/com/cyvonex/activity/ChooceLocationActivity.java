/*
 * Lets the user pick a province or city, then opens TagInfoActivity with its mid as the "cityId"
 * extra and closes. onCreate attaches a header holding the locationCity button and requests the
 * city list. parseData splits the response three ways: historyList and hotList become button grids
 * that setView adds as extra list headers, while cityLists feeds MyAdapter as a flat run of letter
 * rows, province rows and their cities. letterPos maps each letter to its row in cityLists so the
 * SideBar can jump there.
 */
package com.cyvonex.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.bean.LocationItem;
import com.cyvonex.onlineactivity.TagInfoActivity;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.Utils;
import com.cyvonex.view.SideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：城市选择
 */
public class ChooceLocationActivity extends BaseDataActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

    private MyAdapter adapter;
    private ListView lv;
    /**
     * Reused for every selection, so only the latest cityId is carried.
     */
    private Bundle bundle;
    private Button locationCity;
    /**
     * Flat rows for the adapter: for each letter that has provinces, a letter row, then each
     * province followed by its cities.
     */
    private List<LocationItem> cityLists = new ArrayList<LocationItem>();
    private List<LocationItem> historyList = new ArrayList<LocationItem>();
    private List<LocationItem> hotList = new ArrayList<LocationItem>();
    private SideBar sideBar;
    /**
     * Maps a letter to the index of its letter row in cityLists; list positions add the header
     * count on top of that index.
     */
    private HashMap<String,Integer> letterPos = new HashMap<String, Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = new Bundle();
        setContentView(R.layout.activity_choose_location);
        sideBar = (SideBar) findViewById(R.id.side_bar);
        ((TextView)findViewById(R.id.simple_title)).setText("地方政府说");
        findViewById(R.id.simple_back).setOnClickListener(this);
        lv = (ListView) findViewById(R.id.listView);
        lv.setOnItemClickListener(this);
        adapter = new MyAdapter();
        lv.setAdapter(adapter);
        // pd must exist before getData() shows it.
        pd = Utils.initDialog(ctx, null);
        View root = View.inflate(this,R.layout.inflate_location_header,null);
        locationCity = (Button) root.findViewById(R.id.locationCity);
        // This header is added first, so it stays at header position 0; setView appends the
        // history and hot headers after it.
        lv.addHeaderView(root);
        getData();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Headers take the first list positions, so they are subtracted; with three headers,
        // position 5 maps to cityLists index 2.
        int index = position - lv.getHeaderViewsCount();
        // header rows have no entry in cityLists
        if (index < 0 || index >= cityLists.size()) {
            return;
        }
        LocationItem item = cityLists.get(index);
        if(item!=null){
            bundle.putString("cityId", item.getMid());
            startActivity(new Intent(ctx,TagInfoActivity.class).putExtras(bundle));
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Grid buttons and locationCity carry a LocationItem tag; untagged views only handle the
        // back button.
        if(view.getTag()==null)
        {
            if (view.getId()==R.id.simple_back){
                finish();
            }
        }
        else
        {
            LocationItem item = (LocationItem) view.getTag();
            if(item!=null){
                bundle.putString("cityId", item.getMid());
                startActivity(new Intent(ctx,TagInfoActivity.class).putExtras(bundle));
                finish();
            }
        }
    }

    /**
     * The dialog is dismissed on both success and failure; a null response leaves every list empty
     * and the headers unchanged.
     */
    private void getData() {
        pd.show();
        RequestParams params = new RequestParams();
        Tools.setHead(params, "CitiesTool");
        params.put("apiType", "list");
        AsyncHttpUtil.async(Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
            @Override
            public void success(JSONObject obj) {
                pd.dismiss();
                if(obj!=null){
                    parseData(obj);
                }
            }

            @Override
            public void failure() {
                pd.dismiss();
            }

            @Override
            public void progress(long bytesWritten, long totalSize) {

            }
        });
    }

    private void parseData(JSONObject obj){
        try {
            if(obj.has("heatCities")){
                JSONArray jsonArrayHot = obj.getJSONArray("heatCities");
                for (int i = 0, j = jsonArrayHot.length(); i < j; i++) {
                    JSONObject js = jsonArrayHot.getJSONObject(i);
                    // Hot and history entries are never marked as provinces.
                    hotList.add(setLocation(js,false));
                }
            }
            if(obj.has("historyCities")){
                JSONArray jsonArrayHistory = obj.getJSONArray("historyCities");
                for (int i = 0, j = jsonArrayHistory.length(); i < j; i++) {
                    JSONObject js = jsonArrayHistory.getJSONObject(i);
                    historyList.add(setLocation(js,false));
                }
            }
            // isNull also skips a provinces key that is present but JSON null, which has() alone
            // would let through.
            if(!obj.isNull("provinces")){
                JSONObject jsonObject = obj.getJSONObject("provinces");
                // The side bar entries are rebuilt from scratch: the hot entry first, then one
                // letter per non-empty group in A to Z order.
                SideBar.b.clear();
                SideBar.b.add("热门");
                for(char s = 'A'; s <='Z'; s++){
                    // Letters are probed in fixed A to Z order, so any other key inside provinces
                    // is ignored.
                    if(jsonObject.has(s+"")){
                        JSONArray jsonArray = jsonObject.getJSONArray(s+"");  //按照字母进行排序后的全国洲名Index
                        // An empty letter array adds no letter row and no letterPos entry.
                        if (jsonArray.length()>0){
                            cityLists.add(new LocationItem(s+""));
                            SideBar.b.add(s+"");
                            // Records the index of the letter row just added, before its provinces
                            // follow.
                            letterPos.put(s+"",cityLists.size()-1);
                        }
                        for (int i = 0,j=jsonArray.length();i<j;i++){
                            JSONObject json = jsonArray.getJSONObject(i);
                            cityLists.add(setLocation(json.getJSONObject("province"),true));
                            JSONArray jsonCities = json.getJSONArray("cities");
                            for (int l = 0,x = jsonCities.length();l<x;l++){
                                JSONObject js = jsonCities.getJSONObject(l);
                                cityLists.add(setLocation(js,false));
                            }
                        }
                    }
                }
                if(SideBar.b.size()>0){
                    // A blank final entry is appended; the touch listener ignores it through its
                    // length check.
                    SideBar.b.add("");
                    sideBar.invalidate();
                    sideBar.setVisibility(View.VISIBLE);
                    sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
                        @Override
                        public void onTouchingLetterChanged(String s) {
                            if("热门".equals(s)){
                                // Scrolls to the last header, which is the hot-city grid when
                                // hotList is non-empty, because setView adds that grid after the
                                // history grid.
                                lv.setSelectionFromTop(lv.getHeaderViewsCount()-1,0);
                            }else{
                                if(s.length()>0){
                                    if(letterPos.get(s)>=0){
                                        // Converts the cityLists index into a list position: if
                                        // B's letter row is at index 12 and there are three
                                        // headers, the list jumps to position 15.
                                        lv.setSelection(letterPos.get(s)+lv.getHeaderViewsCount());
                                    }
                                }
                            }
                        }
                    });
                }
                // Only the first item named 北京 is used; its tag lets onClick open it the same way
                // as a grid button.
                for(LocationItem item :cityLists){
                    if("北京".equals(item.getName())){
                        locationCity.setText(item.getName());
                        locationCity.setVisibility(View.VISIBLE);
                        locationCity.setTag(item);
                        break;
                    }
                }
            }
            // Runs only when parsing finishes; a JSONException skips it, so no grid headers are
            // added and the adapter is not refreshed.
            setView();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private  void setView(){
        // History is added before hot, so the header order is location, history, hot.
        if(historyList.size()>0){
            View root = View.inflate(this, R.layout.inflate_location_header0, null);
            LinearLayout wrap = (LinearLayout) root.findViewById(R.id.history_wrap);
            generalMulLine(wrap,historyList);
            lv.addHeaderView(root);
        }
        if(hotList.size()>0){
            View root = View.inflate(this, R.layout.inflate_location_header1, null);
            LinearLayout wrap = (LinearLayout) root.findViewById(R.id.hot_wrap);
            generalMulLine(wrap,hotList);
            lv.addHeaderView(root);
        }
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    private void generalMulLine(LinearLayout wrap,List<LocationItem> list){
        // Rounds up to whole rows of three: 7 items give 2 + 1 = 3 rows.
        int count = list.size()/3 + (list.size()%3 == 0?0:1);
        for(int i=0;i<count;i++){
            ViewGroup vg = (ViewGroup) View.inflate(this,R.layout.inflate_location_header_raw,null);
            // Expects the first three children of each row layout to be Buttons; slots past the
            // end of the list, such as indexes 7 and 8 for 7 items, are set INVISIBLE rather than
            // GONE so they keep their space.
            for(int j=0;j<3;j++){
                Button button = (Button) vg.getChildAt(j);
                if (i*3+j<list.size()){
                    button.setOnClickListener(this);
                    button.setTag(list.get(i*3+j));
                    button.setText(list.get(i*3+j).getName());
                }else{
                    button.setVisibility(View.INVISIBLE);
                }
            }
            wrap.addView(vg);
        }
    }

    /**
     * Renders cityLists directly, so it shows whatever parseData has appended once
     * notifyDataSetChanged runs.
     */
    class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return cityLists!=null?cityLists.size():0;
        }

        @Override
        public Object getItem(int position) {
            return cityLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder =null;
            // A fresh row caches its views in a Holder on the tag; a recycled row reuses them and
            // only has its text and styling reset below.
            if (convertView==null){
                holder = new Holder();
                convertView = View.inflate(ctx,R.layout.inflate_location_item,null);
                holder.city = (TextView)convertView.findViewById(R.id.text);
                holder.space = convertView.findViewById(R.id.space);
                convertView.setTag(holder);
            }else{
                holder = (Holder)convertView.getTag();
            }
            holder.city.setText(cityLists.get(position).getName());
            // Province rows use Color.BLACK and are bold; other rows use R.color.color_black.
            holder.city.setTextColor(cityLists.get(position).isPovince()? Color.BLACK:getResources().getColor(R.color.color_black));
            // Rows with a null mid get 13sp; items built by setLocation take mid from optString,
            // which returns an empty string rather than null for a missing key, so they get 15sp.
            holder.city.setTextSize(TypedValue.COMPLEX_UNIT_SP, cityLists.get(position).getMid() ==null?13:15);
            holder.city.getPaint().setFakeBoldText(cityLists.get(position).isPovince());  //加粗
            // The spacer is visible only for non-province rows whose mid is not null.
            holder.space.setVisibility(!cityLists.get(position).isPovince() && cityLists.get(position).getMid() !=null?View.VISIBLE:View.GONE);
            return convertView;
        }
    }

    /**
     * Builds one item from a JSON object; optString turns each missing field into an empty string
     * instead of throwing. Because it is static, it needs no activity instance.
     */
    public static LocationItem setLocation(JSONObject obj,boolean isPovince){
        LocationItem item = new LocationItem();
        item.setMid(obj.optString("mid"));
        item.setName(obj.optString("name"));
        item.setShortName(obj.optString("shortname"));
        item.setZipcode(obj.optString("zipcode"));
        item.setPovince(isPovince);
        return item;
    }

    /**
     * Holds a row's views on convertView so recycled rows skip findViewById.
     */
    static class Holder{
        TextView city;
        View space;
    }
}

/*
 * Shows a tabbed pager of the second-level categories under one first-level type passed in the
 * intent. It opens with a single empty tab and requests the category map from the OnlineSchool_Api
 * list call. It then replaces the tab names and ids and refreshes the indicator and pager. Each
 * tab is a TagInfoFragment given the city id, the first-level type id and that tab's category key
 * as bizType.
 */
package com.cyvonex.onlineactivity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.BaseFragmentActivity;
import com.cyvonex.fragment.TagInfoFragment;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.Utils;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 线上学院二级导航页面：列表页面。
 */
public class TagExtraInfoActivity extends BaseFragmentActivity {
    private ViewPager pager;
    private FragmentPagerAdapter adapter;
    private TabPageIndicator indicator;
    private ProgressDialog pd;
    /**
     * Parallel to typeIdList: index i of each belongs to the same tab, so both are always cleared
     * and filled together.
     */
    private List<String> typeNameList = new ArrayList<>();
    private List<String> typeIdList = new ArrayList<>();
    private String bizType;
    private String cityId;
    private String typeid;
    /**
     * Incremented on each refresh and folded into the adapter's item ids so fragments built from
     * earlier data are not reused.
     */
    private int pageVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_extra_info);

        TextView title = (TextView) findViewById(R.id.simple_title);
        title.setText(getIntent().getStringExtra("title"));

        findViewById(R.id.simple_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        //先添加一个空的Tab项目，数据返回后会被替换。
        typeNameList.add("");
        // The placeholder gives the pager and indicator one page before the reply arrives; that
        // page's fragment gets an empty bizType.
        typeIdList.add("");

        adapter = new GoogleMusicAdapter(getSupportFragmentManager());
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);

        pd = Utils.initDialog(this, null);

        typeid = getIntent().getStringExtra("typeid"); // 第一级目录的类型Id。
        cityId = getIntent().getStringExtra("cityId");
        // Called last because a reply leads to showTable, which needs the adapter and indicator
        // set up above.
        getCate();
    }

    private void showTable() {
        // Raising the version before notifying makes getItemId return new ids, so the pager
        // creates new fragments with the new arguments instead of finding old ones by id.
        pageVersion++;
        indicator.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    /**
     * 查询分类的所有子项的第二级目录的名称。
     */
    private void getCate() {
        pd.show();
        RequestParams params = new RequestParams();
        Tools.setHead(params, "OnlineSchool_Api");
        params.put("typeId", typeid); // 类型Id参数。
        params.put("apiType", "list"); // 接口API类型。
        if (cityId != null)
            params.put("cityId", cityId);
        if (bizType != null)
            params.put("bizType", bizType);
        AsyncHttpUtil.async(Url.SYSTEM_URL, params,
                new AsyncHttpUtil.AsyncListener() {

                    @Override
                    public void success(JSONObject object) {
                        pd.dismiss();
                        parseData(object);
                    }

                    @Override
                    public void progress(long bytesWritten, long totalSize) {
                    }

                    @Override
                    public void failure() {
                        // On failure the placeholder tab simply stays.
                        pd.dismiss();
                    }
                });
    }

    //解析第二级目录Id，以及第二级目录的名称。
    private void parseData(JSONObject object) {
        try {
            // Any other status leaves the current tabs as they are.
            if ("200".equals(object.getString("status_code"))) {
                JSONObject type = object.getJSONObject("type");
                Iterator<String> ite = type.keys();
                typeNameList.clear();
                typeIdList.clear();
                // Tab order follows the JSONObject's key order; an empty type object leaves both
                // lists empty and the pager with no pages.
                while (ite.hasNext()) {
                    String key = ite.next();
                    typeIdList.add(key);
                    typeNameList.add(type.optString(key));
                }

                showTable();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    class GoogleMusicAdapter extends FragmentPagerAdapter {

        public GoogleMusicAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment f = new TagInfoFragment();
            Bundle b = new Bundle();
            b.putString("cityId", cityId);
            // The modulo keeps the index inside the current list; with 3 tabs, position 4 reads
            // index 1.
            b.putString("bizType", typeIdList.get(position % typeIdList.size()));
            b.putString("typeid", typeid); // 第一级目录的类型Id。
            f.setArguments(b);
            return f;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return typeNameList.get(position % typeNameList.size());
        }

        @Override
        public int getCount() {
            return typeNameList.size();
        }

        @Override
        public long getItemId(int position) {
            // Version in the high 32 bits, position in the low: version 1, position 2 gives
            // 4294967298, never equal to a version-0 id.
            return ((long) pageVersion << 32) + position;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes the pager drop and rebuild all pages on each
            // notifyDataSetChanged.
            return POSITION_NONE;
        }

    }

}

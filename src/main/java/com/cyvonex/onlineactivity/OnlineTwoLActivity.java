/*
 * A screen with two switchable lists. The first is a paged course list from OnlineSchool_Api, with
 * a header row of category tags. The second is a pull-to-refresh expert list from
 * OtoSchoolExpertTopic_Api, with a header row of area tags. onCreate reads the intent extras,
 * builds both lists through init and viewFun, then starts both requests at once. The course list
 * pages through nextPage, maxPage and isLoadingComment when a scroll stops at its end; the expert
 * list pages through pageNum and pageSum from the XListView callbacks. Tags and rows open other
 * screens and log analytics events whose names start with tongji.
 */
package com.cyvonex.onlineactivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.BaseDataActivity;
import com.cyvonex.activity.ChooceLocationActivity;
import com.cyvonex.activity.LoginActivity;
import com.cyvonex.activity.OneRenZhengActivity;
import com.cyvonex.activity.oneononecollege.OneononeCollegeListInfoActivity;
import com.cyvonex.activity.oneononecollege.OnononeColleageListDataActivity;
import com.cyvonex.activity.oneononecollege.adapter.OneononeListAdapter;
import com.cyvonex.activity.pullTo.XListView;
import com.cyvonex.bean.OneononeListData;
import com.cyvonex.bean.TagClassBean;
import com.cyvonex.bean.UserModel;
import com.cyvonex.tagview.Tag;
import com.cyvonex.tagview.TagListView;
import com.cyvonex.tagview.TagView;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.UserDialogUtil;
import com.cyvonex.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线课程二级页面
 */

public class OnlineTwoLActivity extends BaseDataActivity implements View.OnClickListener, AbsListView.OnScrollListener{
    private RelativeLayout back;
    private ListView onlinelistview;
    private OnlineTwoListAdapter adapter;
    private TagListView taglist;
    String titName;
    /**
     * Category tags built once from the "type" array of the first course response, then handed to
     * taglist.
     */
    private final List<Tag> mTags = new ArrayList<Tag>();
    /**
     * Area tags for the expert list header; cleared and rebuilt on every expert response.
     */
    private final List<Tag> yiduiyimTag = new ArrayList<Tag>();
    private String type;
    private String mid;
    private UserDialogUtil dialogUtil;
    /**
     * Every course row loaded so far, across all pages; a list position minus the header count
     * gives the index here.
     */
    private List<OnlinetwoBean> dataList = new ArrayList<OnlinetwoBean>();
    /**
     * Next course page to request. It starts at 1 and rises by one after each response with status
     * 200, so a value of 2 means the first page has just arrived.
     */
    private int nextPage = 1 ;
    private TagListView oto_tagview;
    /**
     * Course page count, ceil(total / 30); it stays 0 until the first response, which keeps
     * onScrollStateChanged from loading more.
     */
    private int maxPage;
    private ViewGroup footView;
    /**
     * True while a course request is in flight, so a second scroll stop cannot start an
     * overlapping request.
     */
    private boolean isLoadingComment;
    private String name;
    private ProgressDialog dialog;
    private String otoid;
    private TextView title_name;
    TextView txtOneOne,txtZaiXian;
    /**
     * Prefix for analytics event names, read from the "tongji" intent extra.
     */
    private String tongji;
    private String recode;
    /**
     * Chooses the parameters getListInfo sends: "1" asks for a topic type, "2" sends the area id
     * from otoid.
     */
    private String sign = "2" ;
    /**
     * Replaced in viewFun by the city id stored in the "setting" preferences.
     */
    private String cityIds = "" ;
    private String areaCodes = "" ;
    private XListView oneononecollegelist_listview ;
    /**
     * Backing list of oneadapter; cleared when page 1 is loaded and appended to for later pages.
     */
    private List<OneononeListData> list0 = new ArrayList<OneononeListData>();
    private List<OneononeListData> listnum = new ArrayList<OneononeListData>();
    /**
     * Expert page to request next; pageSum holds the totalPage value of the last response.
     */
    private int pageNum = 1 ;
    private int pageSum = 0 ;
    private List<TagClassBean> tyeList ;
    boolean isClick=false;
    /**
     * Reassigned to the parsed areaJson list on each expert response.
     */
    List<TagClassBean> yiduiyiTag =new ArrayList<TagClassBean>();
    View viewOneOne,viewZaixin;
     /**
      * Turns each tyeList entry into a checked Tag and attaches a click handler. tyeList must
      * already be parsed, so this runs only from the first successful course response.
      */
     private void setData() {
        for (int i = 0; i <tyeList.size() ; i++) {
            Tag tag = new Tag();
            tag.setMid(tyeList.get(i).getMid());
            tag.setChecked(true);
            tag.setTitle(tyeList.get(i).getName());
            mTags.add(tag);
        }

        taglist.setTags(mTags);
        taglist.setOnTagClickListener(new TagListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView tagView, Tag tag) {
                Intent inten = new Intent(OnlineTwoLActivity.this,
                        TagInfoActivity.class);
                inten.putExtra("typeid", tag.getMid());
                inten.putExtra("title", tag.getTitle());
                // These two tag ids open ChooceLocationActivity instead of TagInfoActivity,
                // keeping the same typeid and title extras.
                if("981dbc82a5e541dda8f4dfd6690a3ee1".equals(tag.getMid())||"7a2971fab4734ac0a888b3c7f0f24675".equals(tag.getMid())){
                    inten.setClass(OnlineTwoLActivity.this,
                            ChooceLocationActivity.class);
                }

                //孵化专区和金牌董秘需要vip认证
                 if (tag.getTitle().equals("孵化专区")||tag.getTitle().equals("金牌董秘")){
                     if (UserModel.isVipAuthEnterprise())
                     {
                         startActivity(inten);
                         Map<String, String> map = new HashMap<String, String>();
                         map.put("type", "标签");
                         map.put("name", tag.getTitle());
                         MobclickAgent.onEvent(ctx, tongji + "_ONLINETAG", map);
                     }else {
                         dialogUtil.show();
                     }

                }else {
                     startActivity(inten);
                     Map<String, String> map = new HashMap<String, String>();
                     map.put("type", "标签");
                     map.put("name", tag.getTitle());
                     MobclickAgent.onEvent(ctx, tongji + "_ONLINETAG", map);
                 }

            }

        });

    }

    /** 初始化 */
    private void init() {
        // titName must already be set here, which is why onCreate reads it before calling init.
        TextView titleName = (TextView) findViewById(R.id.tv_title);
        titleName.setText(titName);
        //在线列表、1对1列表
        txtZaiXian=(TextView) findViewById(R.id.zaixianText);
        viewZaixin=findViewById(R.id.zaixianview);
        txtOneOne=(TextView) findViewById(R.id.yiduiyiText);
        viewOneOne=findViewById(R.id.yiduiyiview);
        txtZaiXian.setOnClickListener(this);
        txtOneOne.setOnClickListener(this);
        //一对一列表
        oneononecollegelist_listview=(XListView)findViewById(R.id.oneononecollegelist_listview);
        // Turns on the pull-up load-more footer; onLoadMore in viewFun decides whether a request
        // is sent.
        oneononecollegelist_listview.setPullLoadEnable(true);
        onlinelistview = (ListView) findViewById(R.id.onlinetwo_listview);
        onlinelistview.setOnScrollListener(this);
        back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
        back.setOnClickListener(this);
        adapter = new OnlineTwoListAdapter(ctx);
        // Child 0 of this footer is shown once no pages remain, and child 1 while a page is
        // loading (see getOnLineTwoData and checkFoot).
        footView = (ViewGroup) View.inflate(ctx,
                R.layout.inflate_no_more_data, null);
        onlinelistview.addFooterView(footView, null, false);
        taglist = (TagListView) View.inflate(ctx,
                R.layout.inflate_online_list_header_cate, null);
        // The header and footer are added before setAdapter, as ListView requires on older
        // platform versions; both shift item positions.
        onlinelistview.addHeaderView(taglist);
        onlinelistview.setAdapter(adapter);
        onlinelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // A signed-out user is sent to LoginActivity and this screen closes instead of
                // opening the course.
                if (LoginActivity.loginflag) {
                    // A tap on the tag header row is ignored. With one header, position 3 maps to
                    // dataList index 2.
                    if (arg2 < onlinelistview.getHeaderViewsCount()) {
                        return;
                    }
                    if (!"三版课程 - VIP专区".equals(dataList.get(arg2- onlinelistview.getHeaderViewsCount()).getArea())&&!"四版课程 - VIP专区".equals(dataList.get(arg2- onlinelistview.getHeaderViewsCount()).getArea())&&"板外课程 - VIP专区".equals(dataList.get(arg2- onlinelistview.getHeaderViewsCount()).getArea())) {
                    }
                    // The footer sits at position headerCount + dataList.size(), so its index
                    // equals dataList.size() and is excluded here.
                    if(arg2- onlinelistview.getHeaderViewsCount()<dataList.size()){
                        Intent intent = new Intent(ctx,OnlineCollegeDetailActivity.class);
                        intent.putExtra("courseType",dataList.get(arg2- onlinelistview.getHeaderViewsCount()).getArea());
                        intent.putExtra("mid", dataList.get(arg2- onlinelistview.getHeaderViewsCount()).getMid());
                        startActivity(intent);

                        // Logs the course name under the "expertDetail" event after opening the
                        // detail screen.
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("type", "二级列表");
                        map.put("name", dataList.get(arg2- onlinelistview.getHeaderViewsCount()).getName());
                        MobclickAgent.onEvent(ctx, "expertDetail", map);
                    }
                } else {
                    startActivity(new Intent(OnlineTwoLActivity.this,
                            LoginActivity.class));
                    OnlineTwoLActivity.this.finish();
                }
            }
        });
        // Shared by setData's VIP check; it is created before any tag click can happen.
        dialogUtil = new UserDialogUtil(this, "敬请期待");
        //初始化1对1列表
        viewFun();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onlinetwol_page);
        titName = getIntent().getStringExtra("titName");
        init();
        // type is sent as typeId in every course request; otoid becomes areaId in the expert
        // request.
        type = getIntent().getStringExtra("type");
        name = getIntent().getStringExtra("title");
        otoid = getIntent().getStringExtra("otoid");
        tongji=getIntent().getStringExtra("tongji");
        // One progress dialog is shared by both requests, so whichever response arrives first
        // dismisses it.
        dialog = Utils.initDialog(ctx, null);
        // Both lists load at once; only the course request waits for scrolling to fetch later
        // pages.
        getOnLineTwoData();
        getListInfo();
    }

    /**
     * Requests page nextPage of 30 courses, appends the rows to dataList and updates maxPage, then
     * on the first page builds the category tags and updates the footer.
     */
    private void getOnLineTwoData() {
        // The blocking spinner appears only for the first page; later pages show the footer's
        // loading view instead.
        if (nextPage == 1) {
            dialog.show();
        }
        RequestParams params = new RequestParams();
        Tools.setHead(params,"OnlineSchool_Api");
        params.put("typeId", type);
        params.put("apiType", "list");
        params.put("pageNo", nextPage);
        // This page size must match the divisor used for maxPage in success.
        params.put("pageSize", 30);
        isLoadingComment = true;
        // Hides the "no more" view and shows the loading view while the request runs.
        footView.getChildAt(0).setVisibility(View.GONE);
        footView.getChildAt(1).setVisibility(View.VISIBLE);
        AsyncHttpUtil.async(OnlineTwoLActivity.this, Url.SYSTEM_URL, params,
                new AsyncHttpUtil.AsyncListener() {

                    @Override
                    public void progress(long bytesWritten, long totalSize) {

                    }

                    @Override
                    public void success(JSONObject object) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        try {
                            if ("200".equals(object.getString("status_code"))) {
                                Log.e("----", "----------" + object.toString());
                                int total = object.getInt("total");
                                // Example: total 65 gives 65 / 30 = 2.17, rounded up to 3 pages.
                                maxPage = (int) Math.ceil(total * 1.0 / 30);
                                List<OnlinetwoBean> data = JSON.parseArray(
                                        object.getString("data"),
                                        OnlinetwoBean.class);
                                 // The type list comes with every page but is only turned into
                                 // tags on the first one.
                                 tyeList = JSON.parseArray(
                                        object.getString("type"),
                                        TagClassBean.class);
                                // An empty or missing data array leaves the adapter as it was, but
                                // nextPage still advances.
                                if (data != null && data.size() > 0) {
                                    dataList.addAll(data);
                                    adapter.setData(dataList);
                                }
                                nextPage++;

                                adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // nextPage equals 2 only right after the first successful page, so the
                        // tags are added once. A non-200 first response leaves nextPage at 1 and
                        // builds no tags.
                        if (nextPage == 2) {
                            setData();
                        }
                        isLoadingComment = false;
                        checkFoot();
                    }

                    @Override
                    public void failure() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // nextPage is not advanced on failure, so the next scroll to the end
                        // requests the same page again.
                        isLoadingComment = false;
                        footView.getChildAt(1).setVisibility(View.GONE);
                    }
                });

    }


    @Override
    public void onClick(View arg0) {
        // The back button closes the screen; the two tab labels log an event and show only their
        // own list.
        switch (arg0.getId()) {
            case R.id.backtitle_rel_back:
                finish();
                break;
            case R.id.zaixianText:
                MobclickAgent.onEvent(ctx, tongji
                        + "_ONLINE");
                txtZaiXian.setTextColor(getResources().getColor(R.color.red));
                txtOneOne.setTextColor(getResources().getColor(R.color.color_black));
                viewZaixin.setBackgroundColor(getResources().getColor(R.color.red));
                viewOneOne.setBackgroundColor(getResources().getColor(R.color.back));
                oneononecollegelist_listview.setVisibility(View.GONE);
                onlinelistview.setVisibility(View.VISIBLE);
                break;
            case R.id.yiduiyiText:
                MobclickAgent.onEvent(ctx, tongji
                        + "_ONETOONE");
                txtZaiXian.setTextColor(getResources().getColor(R.color.color_black));
                txtOneOne.setTextColor(getResources().getColor(R.color.red));
                viewZaixin.setBackgroundColor(getResources().getColor(R.color.back));
                viewOneOne.setBackgroundColor(getResources().getColor(R.color.red));
                oneononecollegelist_listview.setVisibility(View.VISIBLE);
                onlinelistview.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer, so loading starts when the last row is visible
        // and scrolling has stopped. Example: with maxPage 3 and nextPage 3 a request starts;
        // afterwards nextPage is 4 and loading stops.
        if(!isLoadingComment && scrollState==SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount()-1
                && maxPage>0 && nextPage<=maxPage){
            getOnLineTwoData();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    /**
     * Once every page is loaded, switches the footer to its "no more" view. Example: maxPage 3 and
     * nextPage 4; or total 0, which gives maxPage 0, and nextPage 2 after the first response.
     */
    private void checkFoot() {
        if(maxPage<nextPage){
            footView.getChildAt(0).setVisibility(View.VISIBLE);
            footView.getChildAt(1).setVisibility(View.GONE);
        }
    }

    /**
     * Builds an identity-check dialog from dialog_renzheng. Confirm clears MyApplication.flag and
     * opens OneRenZhengActivity; cancel only restyles the buttons and dismisses the dialog.
     */
    private void showDialog() {
        View layout = LayoutInflater.from(this).inflate(
                R.layout.dialog_renzheng, null);
        TextView test = (TextView) layout.findViewById(R.id.textView1);
        test.setText("暂无浏览权限，请进行身份验证");
        final AlertDialog builder = new AlertDialog.Builder(this).create();

        // The dialog is shown before its window content is replaced, so setContentView acts on a
        // window that already exists.
        builder.show();

        builder.getWindow().setContentView(layout);
        builder.setCanceledOnTouchOutside(true);

        final Button btn_queren = (Button) layout
                .findViewById(R.id.settiing_btn_quren);
        final Button btn_xiugai = (Button) layout
                .findViewById(R.id.settiing_btn_quxiao);

        btn_queren.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("InlinedApi")
            @Override
            public void onClick(View arg0) {
                ((MyApplication) OnlineTwoLActivity.this.getApplication()).flag = false;

                btn_queren.setBackgroundResource(R.drawable.btn);
                btn_queren.setTextColor(getResources().getColor(R.color.white));
                btn_xiugai.setBackgroundResource(R.drawable.chongxintijiao);
                btn_xiugai
                        .setTextColor(getResources().getColor(R.color.hei00));
                startActivity(new Intent(OnlineTwoLActivity.this,
                        OneRenZhengActivity.class));
                builder.dismiss();
            }
        });
        btn_xiugai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                btn_queren.setBackgroundResource(R.drawable.chongxintijiao);
                btn_xiugai.setBackgroundResource(R.drawable.btn);
                btn_xiugai.setTextColor(getResources().getColor(R.color.white));
                btn_queren
                        .setTextColor(getResources().getColor(R.color.hei00));
                builder.dismiss();
            }
        });

    }

    /**
     * 停止刷新、加载
     */
    private void onLoad() {
        oneononecollegelist_listview.stopRefresh();
        oneononecollegelist_listview.stopLoadMore();
        oneononecollegelist_listview.setRefreshTime("刚刚");
    }
    /**
     * 1对1接口
     */
    private void getListInfo() {
        // Shown on every call, including refresh and load-more, and dismissed in both success and
        // failure.
        dialog.show();
        RequestParams params = new RequestParams();
        Tools.setHead(params, Tools.mstauuids, "android",
                "OtoSchoolExpertTopic_Api");
        params.put("token", Tools.mstatokens);
        // "1" asks for experts by topic type 1; "2" filters by the area id passed in as otoid.
        if("1".equals(sign)){
            params.put("apiType", "findExpertByTopicType");
            params.put("topicType", "1");
        }else if("2".equals(sign)){
            params.put("areaId", otoid);
        }
        params.put("pageNo", pageNum);
        AsyncHttpUtil.async(OnlineTwoLActivity.this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener(){
            @Override
            public void success(JSONObject object) {
                onLoad();
                dialog.dismiss();
                Log.i("mainnn", object.toString());
                try {

                    // Both tag lists are emptied first so the header reflects only this response's
                    // areaJson.
                    yiduiyiTag.clear();
                    yiduiyimTag.clear();
                    yiduiyiTag = JSON.parseArray(object.getString("areaJson"), TagClassBean.class);
                    for (int i =0; i < yiduiyiTag.size(); i++) {
                        Tag tag = new Tag();
                        tag.setMid(yiduiyiTag.get(i).getMid());
                        tag.setChecked(true);
                        tag.setTitle(yiduiyiTag.get(i).getName());
                        yiduiyimTag.add(tag);
                    }

                    oto_tagview.setTags(yiduiyimTag);

                    // totalPage comes back as a string and bounds onLoadMore.
                    pageSum = Integer.parseInt(object.getString("totalPage"));
                    // Page 1 clears list0, so a refresh replaces the rows while later pages append
                    // to them.
                    if (pageNum == 1) {
                        list0.clear();
                        listnum = JSON.parseArray(object.getString("data"), OneononeListData.class);
                    }else {
                        listnum = JSON.parseArray(object.getString("data"), OneononeListData.class);
                    }
                    list0.addAll(listnum);
                    // oneadapter was built over list0, so notifying it redraws the appended rows.
                    oneadapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failure() {
                dialog.dismiss();
                onLoad();
                // Rolls back the page advanced by onLoadMore so the next attempt retries it.
                // Example: a failed page 3 sets pageNum back to 2.
                if (pageNum > 1) {
                    pageNum--;
                }
                Toast.makeText(OnlineTwoLActivity.this,"网络请求失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void progress(long arg0, long arg1) {

            }
        });
    }
    /**
     * Adapter built in viewFun over list0.
     */
    OneononeListAdapter oneadapter;
    /**
     * Sets up the expert list: reads the stored city id, adds a header holding oto_tagview, and
     * attaches the adapter, the item click handler and the refresh/load-more listener.
     */
    private void viewFun() {
        // If the stored value is absent, the fixed default id passed here is used.
        cityIds = getSharedPreferences("setting", Context.MODE_PRIVATE)
                .getString("one_to_one_city_MID", "1f39951c7b104a4e9ddd35bab37e08aa");
        View hander = LayoutInflater.from(this).inflate(R.layout.onetoone_list_view_lay, null);
        oneononecollegelist_listview.addHeaderView(hander);
        oto_tagview = (TagListView)hander.findViewById(R.id.oto_tagview);
        // An area tag opens OnononeColleageListDataActivity with that area's id and title plus the
        // current city and area codes.
        oto_tagview.setOnTagClickListener(new TagListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView tagView, Tag tag) {
                Intent intent = new Intent(OnlineTwoLActivity.this, OnononeColleageListDataActivity.class);
                intent.putExtra("areaCodes", areaCodes);
                intent.putExtra("twoAreaId", tag.getMid());
                intent.putExtra("cityIds", cityIds);
                intent.putExtra("name", tag.getTitle());
                startActivity(intent);
                Map<String, String> map = new HashMap<String, String>();
                map.put("type", "标签");
                map.put("name", tag.getTitle());
                MobclickAgent.onEvent(ctx, tongji + "_ONETOONETAG", map);
            }
        });
        oneadapter=new OneononeListAdapter(list0, this);
        oneononecollegelist_listview.setAdapter(oneadapter);
        oneononecollegelist_listview
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int arg2, long arg3) {
                        // Positions below 2 are header rows; position 2 maps to list0 index 0.
                        if (arg2 < 2) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("expertId", list0.get(arg2 - 2).getEpId());
                        bundle.putString("keng", "0");
                        Intent intent = new Intent(OnlineTwoLActivity.this,
                                OneononeCollegeListInfoActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);

                    }
                });
        oneononecollegelist_listview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the next success clear list0 before adding rows.
                pageNum = 1;
                getListInfo();
            }

            @Override
            public void onLoadMore() {
                // Example: with pageNum 2 and pageSum 3, page 3 is requested; at pageNum 3 no
                // request is sent and the footer animation stops after 1000 ms.
                if (pageNum < pageSum) {
                    is = 0;
                    pageNum++;
                    getListInfo();
                    dialog.show();
                } else {
                    is = 1;
                    oneononecollegelist_listview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onLoad();
                        }
                    }, 1000);
                }
            }


        });
    }
    /**
     * Set by onLoadMore: 0 when another page was requested, 1 when none remained.
     */
    public static int is = 0;

}

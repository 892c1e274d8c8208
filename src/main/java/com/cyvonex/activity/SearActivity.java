/*
 * Runs a search screen that sends a query to a remote API for one of five result kinds, chosen by
 * the string code in search_type: "1" experts, "2" course videos, "3" roadshows, "4" investors and
 * "5" companies, which the tabs label as shareholders. A search can start from the keyboard
 * action, a hot-search tile, a history row, a suggestion row or a category tab. Each of these sets
 * search_param, and sometimes search_type, and calls getData when the trimmed text is not empty.
 * getData then rebuilds the result list and the entity list that result clicks read from. While
 * the user types, the TextWatcher sends each change to getSuggest, and the history, hot and
 * suggestion clicks detach the watcher before they write text into the field. Hot and history
 * lists load on start, on pull-down and when a tab is chosen with an empty query, and the shared
 * ProgressDialog is shown for every request except suggestions.
 */
package com.cyvonex.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.oneononecollege.OneononeCollegeListInfoActivity;
import com.cyvonex.activity.roadshow.RoadshowDetailActivity;
import com.cyvonex.adpter.SearFragment_1_Adapter;
import com.cyvonex.adpter.SearFragment_2_Adapter;
import com.cyvonex.adpter.SearFragment_3_Adapter;
import com.cyvonex.adpter.SearFragment_4_Adapter;
import com.cyvonex.adpter.SearchInvestAdapter;
import com.cyvonex.bean.SearchHotBean;
import com.cyvonex.entity.college.CompanySearch;
import com.cyvonex.entity.college.CourseVideo;
import com.cyvonex.entity.college.Expert;
import com.cyvonex.entity.college.Invester;
import com.cyvonex.entity.college.Roadshow;
import com.cyvonex.investoractivity.Investor_message_info_Activity;
import com.cyvonex.investoractivity.RenZhengInvestor;
import com.cyvonex.onlineactivity.OnlineCollegeDetailActivity;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.NoScrollGridView;
import com.cyvonex.util.NoScrollListView;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索页面
 */
public class SearActivity extends BaseDataActivity implements View.OnClickListener  {
    /**
     * Tab rows handled in onClick. sear_rel_1 searches again with the current search_type, while
     * sear_rel_2, sear_rel_3 and sear_rel_4 set it to "3", "5" and "4".
     */
    private RelativeLayout sear_rel_1,sear_rel_2,sear_rel_3,sear_rel_4;
    /**
     * Empty-result layout. getData hides it whenever a non-empty data array arrives.
     */
    RelativeLayout re;
    private TextView history_sear,clear_history,search_hoted;
    /**
     * linearLayout holds the hot and history panel and is shown or hidden opposite to the result
     * list. clear_layout is visible only while the parsed history has at least one entry.
     */
    private LinearLayout linearLayout,clear_layout;
    private EditText sear_edt_sear;
    private NoScrollListView search_result_listview,search_listView;
    private NoScrollGridView search_gridView;
    /**
     * Trimmed query text sent by getData. Every path checks it for emptiness first and shows a
     * toast instead of searching.
     */
    private String search_param="";
    /**
     * Category code, "1" (experts) until a tab or history row changes it. It goes with the search,
     * hot-search and suggestion requests, and it picks the list and adapter in getData and the
     * target screen in the result click.
     */
    private String search_type="1";
    /**
     * "1" only for the single history request sent after the clear tap. The success branch for
     * that request puts it back to "0".
     */
    private String is_delete ="0";
    private ProgressDialog dialog;

    /**
     * Replaced by new lists at the start of each getData success, so only the list that matches
     * search_type holds data afterwards.
     */
    private List<Roadshow> searRoadShowList;
    private List<Expert> searExpertList;
    private List<CompanySearch> searCompanyList;
    private List<Invester> investList;
    private List<CourseVideo> videoList;
    /**
     * Parsed history entries. lists below is rebuilt from them as maps with the keys "searchParam"
     * and "searchType".
     */
    private List<SearchHotBean> historyList;
    /**
     * Hot-search rows as maps with the keys "title" and "mid". Only "title" is bound to the grid
     * cell.
     */
    private List<Map<String, String>> hotlist;
    /**
     * Backs search_listView. The history click reads the same position back from it, so it must
     * stay in step with the adapter that getHistoryData sets.
     */
    List<Map<String, String>> lists;
    /**
     * Lets sear_rel_1 load only once: the first tap sets it to true, and later taps do nothing
     * until a tab branch with an empty query sets it back to false.
     */
    private boolean flag =false;
    /**
     * True from the clear tap until the delete request succeeds. In that window the history
     * success shows a toast and reloads instead of building the list.
     */
    private boolean isClear = false;
    /**
     * Category popup built by initPopMenu. Any click handled by onClick closes it first.
     */
    private PopupWindow cateMenu;
    private TextView searchTypeText;
    /**
     * Pull-to-refresh container. Pull-down reloads hot and history data, and getHistoryData ends
     * the refresh animation.
     */
    private PullToRefreshScrollView sear_scrollview;
    ImageView img;

    private ListView suggetListView;
    /**
     * Renders suggestDict directly. getSuggest changes that list and then calls
     * notifyDataSetChanged.
     */
    private SuggetAdapter suggetAdapter;

    // 联想词库
    private List<String> suggestDict = new ArrayList<>();

     /**
      * The dialog must exist before initView runs, because initView calls getHotData and
      * getHistoryData, and both call dialog.show() straight away.
      */
     @Override
     protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sear);
        dialog = Utils.initDialog(this, null);
        initView();
        initPopMenu();
    }

    /**
     * Binds the views, starts the first hot and history loads, and registers every listener. The
     * listeners touch suggetListView only when they fire, after it has been assigned near the end
     * of this method.
     */
    private void initView() {
        sear_scrollview = (PullToRefreshScrollView) findViewById(R.id.sear_scrollview);
        sear_rel_1=(RelativeLayout) findViewById(R.id.sear_rel_1);
        sear_rel_2=(RelativeLayout) findViewById(R.id.sear_rel_2);
        sear_rel_3=(RelativeLayout) findViewById(R.id.sear_rel_3);
        sear_rel_4=(RelativeLayout) findViewById(R.id.sear_rel_4);

        search_result_listview=(NoScrollListView) findViewById(R.id.search_result_listview);
        linearLayout=(LinearLayout) findViewById(R.id.linearLayout);
        search_hoted=(TextView) findViewById(R.id.search_hoted);
        search_gridView=(NoScrollGridView) findViewById(R.id.search_gridView);
        search_listView=(NoScrollListView) findViewById(R.id.search_listView);
        re = (RelativeLayout) findViewById(R.id.top);
        sear_edt_sear=(EditText) findViewById(R.id.sear_edt_sear);
        clear_layout=(LinearLayout) findViewById(R.id.clear_layout);
        clear_history=(TextView)findViewById(R.id.clear_history);
        history_sear=(TextView)findViewById(R.id.history_sear);
        getHotData();
        getHistoryData();

        // Pull-down reloads both panels. The refresh ends in getHistoryData's success or failure
        // callback.
        sear_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                getHotData();
                getHistoryData();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Results are not paged here, so pull-up only ends the refresh at once.
                sear_scrollview.onRefreshComplete();
            }

        });
        // A history tap repeats that saved search. It uses the saved query and the saved category,
        // for example the row {searchParam:"abc", searchType:"3"} searches roadshows for "abc".
        search_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                search_result_listview.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.GONE);
                // Detached so that filling in the saved query does not send a suggestion request.
                // It is attached again on the next line after setText.
                sear_edt_sear.removeTextChangedListener(wathchText);
                sear_edt_sear.setText(lists.get(position).get("searchParam"));
                sear_edt_sear.addTextChangedListener(wathchText);
                search_param=lists.get(position).get("searchParam").trim();
                // search_type comes from the history entry. searchTypeText keeps its current
                // label.
                search_type =lists.get(position).get("searchType").trim();
                if ("".equals(search_param)){
                    Toast.makeText(SearActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                }else{
                    search_result_listview.setVisibility(View.VISIBLE);
                    getData();
                }
            }
        });
        // Opens the detail screen for a tapped result. The position indexes the list that the
        // latest getData filled for the current search_type.
        search_result_listview.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = null;
                if ("2".equals(search_type)) {
                     intent = new Intent(SearActivity.this,OnlineCollegeDetailActivity.class);
                    // Video results pass only the item's mid to the detail screen.
                    intent.putExtra("mid", videoList.get(position).getMid());
                }else if ("1".equals(search_type)) {
                    Bundle bundle = new Bundle();
                    // Expert results pass the expert id in a Bundle under "expertId".
                    bundle.putString("expertId", searExpertList.get(position).getEpId());
                     intent = new Intent(SearActivity.this,OneononeCollegeListInfoActivity.class);
                    intent.putExtras(bundle);
                }else if ("3".equals(search_type)) {
                    intent = new Intent(SearActivity.this,RoadshowDetailActivity.class);
                    intent.putExtra("mid", searRoadShowList.get(position).getMid());
                    // The "type" extra is 1 when projectId equals "equityinvestment" and 0 for any
                    // other value, so a roadshow with projectId "equityinvestment" opens with type
                    // 1.
                    intent.putExtra("type", "equityinvestment".equals(searRoadShowList.get(position).getProjectId())?1:0);
                }else if("5".equals(search_type)) {
                     intent = new Intent(SearActivity.this,UserCenterActivity.class);
                    // Company results, labelled shareholders, open a user center keyed by the
                    // item's mid.
                    intent.putExtra("userId", searCompanyList.get(position).getMid());
                }else if("4".equals(search_type)) {
                    // Investor results split on invesType. "1" opens the organisation investor
                    // screen with api "orgInvestorInfo", and "2" opens RenZhengInvestor with api
                    // "investorInfo". Any other value opens nothing.
                    if ("1".equals(investList.get(position).getInvesType())) {
                        Intent intent1 = new Intent (SearActivity.this,Investor_message_info_Activity.class);
                        intent1.putExtra("id", investList.get(position).getMid());
                        intent1.putExtra("org", investList.get(position).getCompanyId());
                        intent1.putExtra("isdo","1");
                        intent1.putExtra("type", "1");
                        intent1.putExtra("api", "orgInvestorInfo");
                        startActivity(intent1);

                    }else if ("2".equals(investList.get(position).getInvesType())) {
                         Intent intent1 = new Intent (SearActivity.this,RenZhengInvestor.class);
                        intent1.putExtra("id", investList.get(position).getMid());
                        intent1.putExtra("org", investList.get(position).getCompanyId());
                        intent1.putExtra("isdo","1");
                        intent1.putExtra("type", "2");
                        intent1.putExtra("api", "investorInfo");
                        startActivity(intent1);
                    }
                    // Returns here because the investor branches start their own intents, and
                    // intent is still null at this point.
                    return;
                }
                // Reached only for types "1", "2", "3" and "5", and each of these sets intent
                // above.
                startActivity(intent);
            }
        });
        // 热搜
        search_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The watcher is detached so that setting the hot-search title does not start a
                // suggestion request. It is attached again right after setText.
                sear_edt_sear.removeTextChangedListener(wathchText);
                // A hot tile always searches. The suggestion list is hidden first so that it does
                // not cover the results.
                suggetListView.setVisibility(View.GONE);
                search_result_listview.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.GONE);
                sear_edt_sear.setText(hotlist.get(position).get("title"));
                sear_edt_sear.addTextChangedListener(wathchText);
                // The hot search keeps the current search_type, since hot titles are loaded for
                // that category.
                search_param=hotlist.get(position).get("title").trim();
                if ("".equals(search_param)){
                    Toast.makeText(SearActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                }else{
                    search_result_listview.setVisibility(View.VISIBLE);
                    getData();
                }
            }
        });
        sear_rel_1.setOnClickListener(this);
        sear_rel_2.setOnClickListener(this);
        sear_rel_3.setOnClickListener(this);
        sear_rel_4.setOnClickListener(this);
        clear_history.setOnClickListener(this);
        // The keyboard action starts a search with the field's current text.
        sear_edt_sear.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME send action or an Enter key event. The null check is needed
                // because some editor actions arrive without a KeyEvent.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    suggetListView.setVisibility(View.GONE);
                    search_result_listview.setVisibility(View.VISIBLE);
                    linearLayout.setVisibility(View.GONE);
                    // 执行搜索
                    search_param = sear_edt_sear.getText().toString().trim();
                    if ("".equals(search_param)) {
                        Toast.makeText(SearActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    } else {
                        search_result_listview.setVisibility(View.VISIBLE);
                        getData();
                    }
                    // Returning true consumes the action even when the query is empty and only a
                    // toast is shown. For any other action it returns false and the default
                    // handling runs.
                    return true;
                }
                return false;
            }
        });
        // Attached once here. The click handlers only detach it for a moment and attach it again.
        sear_edt_sear.addTextChangedListener(wathchText);

        searchTypeText = (TextView) findViewById(R.id.searchTypeText);


        // Suggestion list placed over the results. getSuggest shows it, and a search or an empty
        // field hides it.
        suggetListView = (ListView) findViewById(R.id.suggetListView);
        suggetAdapter = new SuggetAdapter();
        suggetListView.setAdapter(suggetAdapter);
        suggetListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads suggestDict by position because SuggetAdapter.getItem returns null.
                String str = suggestDict.get(position);
                if (!TextUtils.isEmpty(str)) {
                    suggetListView.setVisibility(View.GONE);
                    UiUtil.hideSoftInput(SearActivity.this);
                    // Detached before setText so that the chosen suggestion does not start another
                    // suggestion request. It is attached again after getData has been called.
                    sear_edt_sear.removeTextChangedListener(wathchText);
                    sear_edt_sear.setText(str);
                    search_param = sear_edt_sear.getText().toString().trim();
                    search_result_listview.setVisibility(View.VISIBLE);
                    linearLayout.setVisibility(View.GONE);
                    // 搜索
                    getData();
                    sear_edt_sear.addTextChangedListener(wathchText);
                }
            }
        });
    }

    /**
     * Handles the tab rows, the popup menu entries and clear-history. Menu entries and tab rows
     * for the same category share one case.
     */
    @Override
    public void onClick(View v) {
        // Closing the popup first means that choosing one of its entries also closes it.
        if(null!= cateMenu&&cateMenu.isShowing()){
            cateMenu.dismiss();
        }
        switch (v.getId()) {
            case R.id.sear_relativelayoutback:
                finish();
                UiUtil.hideSoftInput(this);
                break;
            case R.id.searchTypeText:
                // Opens the category menu 20 px left of and 20 px below the label.
                cateMenu.showAsDropDown(v, -20, 20);
                break;
            // Keeps the current category. An empty query shows the hot and history panel, and a
            // non-empty one searches, but both happen only while flag is false.
            case R.id.sear_rel_1:
                search_param=sear_edt_sear.getText().toString().trim();
                suggetListView.setVisibility(View.GONE);

                if("".equals(search_param)){
                    linearLayout.setVisibility(View.VISIBLE);
                    search_result_listview.setVisibility(View.GONE);
                    if(!flag){
                        flag=true;
                        search_hoted.setVisibility(View.GONE);
                        getHotData();
                        getHistoryData();
                    }
                }else{
                    // Marks the query text with the hot-search color when a search is about to
                    // run.
                    sear_edt_sear.setTextColor(getResources().getColor(R.color.srea_hot));
                    search_result_listview.setVisibility(View.VISIBLE);
                    linearLayout.setVisibility(View.GONE);
                    if(!flag){
                        flag=true;
                        search_hoted.setVisibility(View.GONE);
                        getData();
                    }
                }
                break;
            case R.id.searchRoadshow:
            case R.id.sear_rel_2:
                searchTypeText.setText("路演");
                search_param=sear_edt_sear.getText().toString().trim();
                // Roadshow category. With an empty query it clears flag and reloads hot and
                // history for type "3" instead of searching.
                search_type = "3";
                suggetListView.setVisibility(View.GONE);
                if("".equals(search_param)){
                    sear_edt_sear.setHint("请输入股东姓名或路演名称");
                    sear_edt_sear.setHintTextColor(getResources().getColor(R.color.tab_hui));
                    flag=false;
                    linearLayout.setVisibility(View.VISIBLE);
                    search_result_listview.setVisibility(View.GONE);
                    search_hoted.setVisibility(View.GONE);
                    getHotData();
                    getHistoryData();
                }else{
                    sear_edt_sear.setTextColor(getResources().getColor(R.color.srea_hot));
                    search_result_listview.setVisibility(View.VISIBLE);
                    linearLayout.setVisibility(View.GONE);
                    getData();
                }
                break;
            case R.id.searchEnterprise:
            case R.id.sear_rel_3:
                searchTypeText.setText("股东");
                search_param=sear_edt_sear.getText().toString().trim();
                suggetListView.setVisibility(View.GONE);
                // Company category, code "5", labelled as shareholders.
                search_type =  "5";
                if("".equals(search_param)){
                    sear_edt_sear.setHint("请输入股东名称");
                    sear_edt_sear.setHintTextColor(getResources().getColor(R.color.tab_hui));
                    flag=false;
                    linearLayout.setVisibility(View.VISIBLE);
                    search_result_listview.setVisibility(View.GONE);
                    search_hoted.setVisibility(View.GONE);
                    getHotData();
                    getHistoryData();
                }else{
                    sear_edt_sear.setTextColor(getResources().getColor(R.color.srea_hot));
                    search_result_listview.setVisibility(View.VISIBLE);
                    linearLayout.setVisibility(View.GONE);
                    getData();
                }
                break;
            case R.id.searchInvest:
            case R.id.sear_rel_4:
                searchTypeText.setText("投资人");

                search_param=sear_edt_sear.getText().toString().trim();
                suggetListView.setVisibility(View.GONE);
                // Investor category, code "4". Its empty-query branch mirrors the roadshow one.
                search_type =  "4";
                if("".equals(search_param)){
                    sear_edt_sear.setHint("请输入投资人姓名");
                    sear_edt_sear.setHintTextColor(getResources().getColor(R.color.tab_hui));
                    flag=false;
                    linearLayout.setVisibility(View.VISIBLE);
                    search_result_listview.setVisibility(View.GONE);
                    suggetListView.setVisibility(View.GONE);
                    search_hoted.setVisibility(View.GONE);
                    getHotData();
                    getHistoryData();
                }else{
                    sear_edt_sear.setTextColor(getResources().getColor(R.color.srea_hot));
                    search_result_listview.setVisibility(View.VISIBLE);
                    linearLayout.setVisibility(View.GONE);
                    getData();
                }
                break;
            case R.id.clear_history:
                // Marks the next history request as a delete. getHistoryData's success branch then
                // resets both flags and loads the list again.
                is_delete ="1";
                isClear =true;
                linearLayout.setVisibility(View.VISIBLE);
                search_result_listview.setVisibility(View.GONE);
                getHistoryData();
                break;
            // Video category, code "2". The panel is shown before the branch, and the non-empty
            // branch switches back to the result list.
            case R.id.fragment_searpop_rel_1:
            case R.id.searchVideo:
                searchTypeText.setText("视频");

                sear_edt_sear.setHint("请输入专家姓名或视频名称");
                search_param=sear_edt_sear.getText().toString().trim();
                linearLayout.setVisibility(View.VISIBLE);
                search_result_listview.setVisibility(View.GONE);
                suggetListView.setVisibility(View.GONE);
                // Unlike the tabs above, this case does not reset flag, so sear_rel_1 stays locked
                // if it has already loaded once.
                search_type = "2";
                search_hoted.setVisibility(View.GONE);
                if("".equals(search_param)){
                    sear_edt_sear.setHint("请输入专家姓名或视频名称");
                    linearLayout.setVisibility(View.VISIBLE);
                    search_result_listview.setVisibility(View.GONE);
                    search_hoted.setVisibility(View.GONE);
                    getHotData();
                    getHistoryData();
                }else{
                    sear_edt_sear.setTextColor(getResources().getColor(R.color.srea_hot));
                    search_result_listview.setVisibility(View.VISIBLE);
                    linearLayout.setVisibility(View.GONE);
                    getData();
                }
                break;
            // Expert category, code "1". It follows the same steps as the video case.
            case R.id.fragment_searpop_rel_2:
            case R.id.searchExpert:

                searchTypeText.setText("专家");
                sear_edt_sear.setHint("请输入专家姓名或主题名称");
                search_param=sear_edt_sear.getText().toString().trim();
                linearLayout.setVisibility(View.VISIBLE);
                suggetListView.setVisibility(View.GONE);
                search_result_listview.setVisibility(View.GONE);
                search_type = "1";
                if("".equals(search_param)){
                    sear_edt_sear.setHint("请输入专家姓名或主题名称");
                    linearLayout.setVisibility(View.VISIBLE);
                    search_result_listview.setVisibility(View.GONE);
                    search_hoted.setVisibility(View.GONE);
                    getHotData();
                    getHistoryData();
                }else{
                    sear_edt_sear.setTextColor(getResources().getColor(R.color.srea_hot));
                    search_result_listview.setVisibility(View.VISIBLE);
                    linearLayout.setVisibility(View.GONE);
                    getData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the search for search_type and search_param and puts the matching adapter on the
     * result list. The dialog is dismissed in both callbacks.
     */
    private void getData() {
        dialog.show();
        RequestParams params = new RequestParams();
        Tools.setHead(params, Tools.mstauuids, "android", "SearchEpisode_Api");
        params.put("search_type", search_type);
        params.put("search_param", search_param);
        // Always asks for the first page, since nothing here loads further pages.
        params.put("pageNo", "1");
        AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {

            @Override
            public void success(JSONObject object) {
                dialog.dismiss();
                search_result_listview.setVisibility(View.VISIBLE);
                suggetListView.setVisibility(View.GONE);
                // All five lists are replaced with empty ones before parsing, so results from an
                // earlier category are dropped even when this request returns no data or a non-200
                // status.
                videoList = new ArrayList<>();
                searExpertList = new ArrayList<>();
                searRoadShowList = new ArrayList<>();
                searCompanyList = new ArrayList<>();
                investList = new ArrayList<>();
                try {
                    if ("200".equals(object.getString("status_code"))) {
                        // Only the literal string "[]" counts as no results. It shows the re
                        // layout and clears the adapter.
                        if ("[]".equals(object.getString("data"))) {
                            re.setVisibility(View.VISIBLE);
                            search_result_listview.setAdapter(null);
                        }else {
                            re.setVisibility(View.GONE);
                            if ("2".equals(search_type)) {
                                // Each branch parses "data" into the entity type for its category
                                // and sets a new adapter. A search_type outside "1" to "5" leaves
                                // the previous adapter in place.
                                videoList = JSON.parseArray(object.getString("data"), CourseVideo.class);
                                SearFragment_1_Adapter adapter = new SearFragment_1_Adapter(SearActivity.this, videoList);
                                search_result_listview.setAdapter(adapter);
                            }else if ("1".equals(search_type)) {
                                searExpertList = JSON.parseArray(object.getString("data"), Expert.class);
                                SearFragment_2_Adapter searAdapter2 = new SearFragment_2_Adapter(SearActivity.this, searExpertList);
                                search_result_listview.setAdapter(searAdapter2);
                            }else if ("3".equals(search_type)) {
                                searRoadShowList = JSON.parseArray(object.getString("data"), Roadshow.class);
                                SearFragment_3_Adapter searAdapter3 = new SearFragment_3_Adapter(SearActivity.this, searRoadShowList);
                                search_result_listview.setAdapter(searAdapter3);
                            }else if ("5".equals(search_type)) {
                                searCompanyList = JSON.parseArray(object.getString("data"), CompanySearch.class);
                                SearFragment_4_Adapter searAdapter4 = new SearFragment_4_Adapter(SearActivity.this, searCompanyList);
                                search_result_listview.setAdapter(searAdapter4);
                            }else if ("4".equals(search_type)) {
                                investList = JSON.parseArray(object.getString("data"), Invester.class);
                                SearchInvestAdapter investAdapter = new SearchInvestAdapter(SearActivity.this, investList);
                                search_result_listview.setAdapter(investAdapter);
                            }

                        }
                    }

                } catch (JSONException e) {
                    // A missing "status_code" or "data" key lands here with the lists empty and
                    // the dialog already dismissed.
                    e.printStackTrace();
                }

            }

            @Override
            public void progress(long bytesWritten, long totalSize) {
            }

            @Override
            public void failure() {
                // On failure only the dialog is dismissed, and the lists and adapter from the last
                // success stay.
                dialog.dismiss();
            }
        });
    }

    /**
     * Loads hot-search titles for the current search_type into the grid. Its success branch does
     * not dismiss the dialog.
     */
    private void getHotData() {
        dialog.show();
        RequestParams params = new RequestParams();
        Tools.setHead(params, "HotSearch_Api");
        params.put("search_type", search_type);
        AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

            @Override
            public void success(JSONObject object) {
                // Replaced on every success, so a grid tap always reads the rows that the current
                // adapter shows.
                hotlist = new ArrayList<>();
                try {
                    if (object.getString("status_code").equals("200")) {
                        // Shown only after a 200 reply. The tab handlers hide the label before
                        // reloading.
                        search_hoted.setVisibility(View.VISIBLE);
                        JSONArray hotSearch = object.getJSONArray("hotSearch");
                        for (int i = 0; i < hotSearch.length(); i++) {
                            Map<String, String> map = new HashMap<>();
                            JSONObject object1 = hotSearch.getJSONObject(i);
                            map.put("title", object1.getString("title"));
                            map.put("mid", object1.getString("mid"));
                            hotlist.add(map);
                        }
                        // Binds each row's "title" to sear_text in the sear_hot_item layout.
                        SimpleAdapter adapter = new SimpleAdapter(SearActivity.this, hotlist, R.layout.sear_hot_item,
                                new String[]{"title"}, new int[]{R.id.sear_text});
                        search_gridView.setAdapter(adapter);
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

    /**
     * 获取搜索历史数据
     */
    private void getHistoryData() {
        // Loads, or with is_delete "1" clears, the search history and ends any pull-down refresh.
        dialog.show();
        RequestParams params = new RequestParams();
        Tools.setHead(params, Tools.mstauuids, "android", "HistorySearch_Api");
        params.put("is_delete", is_delete);
        AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

            @Override
            public void success(JSONObject object) {

                try {
                    dialog.dismiss();
                    // Pull-down refresh ends here whenever the history request returns.
                    sear_scrollview.onRefreshComplete();
                    // A non-200 status leaves the list, clear_layout and flags unchanged. With
                    // isClear still true, the next success will show the clear toast.
                    if ("200".equals(object.getString("status_code"))) {
                        if (!isClear) {
                            // The history data is parsed straight into SearchHotBean objects. Only
                            // searchParam and searchType are copied into lists.
                            historyList = JSON.parseArray(object.getString("data"), SearchHotBean.class);
                            if (historyList.size() > 0) {
                                 clear_layout.setVisibility(View.VISIBLE);
                            } else {
                                 clear_layout.setVisibility(View.GONE);
                            }

                            lists = new ArrayList<>();
                            for (int i = 0; i < historyList.size(); i++) {
                                Map<String, String> map = new HashMap<>();
                                map.put("searchParam", historyList.get(i).getSearchParam());
                                map.put("searchType", historyList.get(i).getSearchType());
                                lists.add(map);
                            }
                            // Shows each row's searchParam in sear_history_text. searchType stays
                            // in the map for the click handler.
                            SimpleAdapter adapter = new SimpleAdapter(SearActivity.this, lists, R.layout.sear_history_item,
                                    new String[]{"searchParam"}, new int[]{R.id.sear_history_text});
                            search_listView.setAdapter(adapter);
                        } else {
                            // The delete reply is never parsed. The flags are reset first so that
                            // the reload below takes the list-building branch.
                            Toast.makeText(SearActivity.this, "成功清除搜索历史", Toast.LENGTH_SHORT).show();
                            isClear = false;
                            is_delete = "0";

                            // A second request with is_delete "0" fetches the history that is left
                            // after the delete, which is normally an empty list that hides
                            // clear_layout.
                            getHistoryData();
                        }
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
                // Also ends the pull-down refresh so that the spinner does not stay on when the
                // request fails.
                dialog.dismiss();
                sear_scrollview.onRefreshComplete();
            }
        });
    }

    /**
     * Builds the category popup once, from the inflate_search_menu layout. onClick shows it under
     * the label.
     */
    private void initPopMenu() {
        View view = View.inflate(this, R.layout.inflate_search_menu, null);

        cateMenu = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable together with setOutsideTouchable lets a touch outside the popup
        // dismiss it.
        cateMenu.setBackgroundDrawable(new BitmapDrawable());
        cateMenu.setOutsideTouchable(true);
    }

    // 监听搜索输入框
    private TextWatcher wathchText = new TextWatcher() {
        // Every non-empty change sends a suggestion request. Emptying the field hides both the
        // suggestions and the results.
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Reads the field instead of s. The two agree here, since this callback runs after the
            // edit has been applied.
            if (sear_edt_sear.getText().toString().equals("")) {
                suggetListView.setVisibility(View.GONE);
                search_result_listview.setVisibility(View.GONE);
            } else {
                String shar = s + "";
                // Single quotes become spaces before the key is sent, so "o'b" is requested as "o
                // b".
                shar = shar.replace("'", " ");
                getSuggest(shar);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Repeats the empty check after the change. A cleared field leaves only the hot and
            // history panel visible, if it is showing.
            if (sear_edt_sear.getText().toString().equals("")) {
                suggetListView.setVisibility(View.GONE);
                search_result_listview.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Requests suggestions for the typed key in the current category and refreshes suggestDict.
     * Replies can arrive out of order, and whichever comes last fills the list.
     */
    private void getSuggest(String str) {
        RequestParams params = new RequestParams();
        Tools.setHead(params, Tools.mstauuids, "android", "Associate_SearchApi");
        params.put("type", search_type);
        params.put("key", str);
        AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {
            @Override
            public void success(JSONObject object) {
                // optString gives "" when status_code is missing, so such a reply is ignored
                // without an exception.
                if ("200".equals(object.optString("status_code"))) {
                    // A missing or null "associate" keeps the previous suggestions. An empty array
                    // clears them and refreshes the list.
                    if (!object.isNull("associate")) {
                        // The list is cleared and the adapter notified before refilling, so an
                        // empty "associate" array leaves an empty, visible list in place.
                        suggestDict.clear();
                        suggetAdapter.notifyDataSetChanged();
                        JSONArray arr = object.optJSONArray("associate");
                        // Only a non-empty array shows the suggestion list and hides the results.
                        if (null != arr && arr.length() > 0) {
                            int j = arr.length();
                            for (int i = 0; i < j; i++) {
                                // Each element is stored through optString, so a non-string entry
                                // is stored as its string form.
                                suggestDict.add(arr.optString(i));
                            }
                            suggetAdapter.notifyDataSetChanged();
                            suggetListView.setVisibility(View.VISIBLE);
                            search_result_listview.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void progress(long bytesWritten, long totalSize) {

            }

            // A failed request leaves the current suggestions as they are.
            @Override
            public void failure() {

            }
        });
    }
    /**
     * Adapter over suggestDict. Rows are recycled, and the TextView is kept as the row's tag.
     */
    class SuggetAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // The null check returns 0, although suggestDict is set when the field is declared and
            // only cleared and refilled after that.
            return suggestDict == null ? 0 : suggestDict.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null, and the id below is always 0. The click handler reads suggestDict
            // itself.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView t;
            // A new row is inflated only when no recycled view is passed in. Otherwise the cached
            // TextView is reused, so findViewById runs once per row view.
            if (convertView == null){
                convertView = View.inflate(SearActivity.this,R.layout.inflate_choose_city,null);
                t = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(t);
            }else{
                t = (TextView) convertView.getTag();
            }
            t.setText(suggestDict.get(position));
            return convertView;
        }
    }
}

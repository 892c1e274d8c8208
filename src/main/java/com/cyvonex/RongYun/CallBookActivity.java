/*
 * Shows the current user's followed contacts sorted by pinyin initial, with an A–Z side bar, and
 * lets the user tick contacts to add to a discussion. When type is "1" the ticked contacts join
 * the discussion mTagId; otherwise a new discussion is created from them. Loading runs in a chain:
 * onCreate wires the listeners and calls getPage, getPage reads totalPage, and getData fetches
 * that page, fills SourceDateList, sorts it and builds the adapter. Tick state lives in two places
 * kept in step by the item click handler: SortAdapter's static isSelected map and hm, both keyed
 * by row position.
 */
package com.cyvonex.RongYun;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.RongYun.pinyin.CharacterParser;
import com.cyvonex.RongYun.pinyin.PinyinComparator;
import com.cyvonex.RongYun.pinyin.SortAdapter;
import com.cyvonex.RongYun.pinyin.SortModel;
import com.cyvonex.bean.UserModel;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.view.SideBar;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 添加讨论组好友列表
 */
public class CallBookActivity extends Activity {
    private SortAdapter adapter;
    private SideBar sideBar;
    private ListView lv;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    /**
     * Ticked rows, mapping a row position in the sorted SourceDateList to that contact's user id.
     * The confirm button sends its values.
     */
    HashMap<Integer, String> hm;
    /**
     * One SortModel per followed user, appended by getData and then sorted, so its indexes match
     * adapter rows and the keys of hm.
     */
    List<SortModel> SourceDateList = new ArrayList<SortModel>();
    /**
     * Raw beans parsed from the getAllFollow response, in server order before sorting.
     */
    List<Bean> list;
    /**
     * User ids sent to RongIM, rebuilt from hm on every confirm tap.
     */
    List<String> strList;
    List<String> strListname;
    /**
     * Set from the intent's "list" extra only when log is "1", otherwise empty; it is handed to
     * SortAdapter together with log.
     */
    List<String> lists;
    HashMap<Integer, String> name;
    /**
     * type "1" means add members to the existing discussion mTagId; any other value, including
     * null, creates a new discussion.
     */
    String type, mTagId,log;
    private HashMap<String, Integer> letterPos = new HashMap<String, Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_book_layout);
        type = getIntent().getStringExtra("type");
        mTagId = getIntent().getStringExtra("id");
        log=getIntent().getStringExtra("log");
        hm = new HashMap<Integer, String>();
        // Any log value other than "1" gives an empty list instead of reading the extra.
        if(log.equals("1")){
            lists = (List<String>) getIntent().getSerializableExtra("list");
        }else{
            lists=new ArrayList<String>();
        }
        sideBar = (SideBar) findViewById(R.id.side_bar);
        lv = (ListView) findViewById(R.id.listView);
        final TextView yes = (TextView) findViewById(R.id.rong_add);
        TextView back = (TextView) findViewById(R.id.rong_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        strList = new ArrayList<String>();
        strListname = new ArrayList<String>();

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Recreated on each tap so ids from an earlier tap are not sent twice.
                strList = new ArrayList<String>();
                if ("1".equals(type)) {
                    if (hm != null) {
                        // HashMap gives no order guarantee, so members are sent in whatever order
                        // the map iterates, not in list order.
                        Collection<String> connection = hm.values();
                        Iterator<String> iterator = connection
                                .iterator();
                        while (iterator.hasNext()) {
                            String string = iterator.next();
                            Log.e("abc", string + "");
                            strList.add(string);
                        }

                        // 添加成员到讨论组
                        RongIM.getInstance().getRongIMClient()
                                .addMemberToDiscussion(mTagId, strList,
                                        new RongIMClient.OperationCallback() {

                                            @Override
                                            public void onSuccess() {
                                                // The screen closes only on success; onError is
                                                // empty, so after a failure the user stays here with
                                                // the ticks still set.
                                                finish();
                                            }

                                            @Override
                                            public void onError(
                                                    RongIMClient.ErrorCode arg0) {
                                            }
                                        });

                    }
                } else {
                    if (hm != null) {
                        Collection<String> connection = hm.values();
                        Iterator<String> iterator = connection
                                .iterator();

                        while (iterator.hasNext()) {
                            String string = iterator.next();
                            Log.e("abc", string + "");
                            strList.add(string);
                        }
                        // The count logged here is the number of ticked rows, which may be zero if
                        // nothing was ticked.
                        Log.e("abc", strList.size() + "");
                        // 创建讨论组
                        RongIM.getInstance().getRongIMClient()
                                .createDiscussion("讨论组", strList,
                                        new RongIMClient.CreateDiscussionCallback() {
                                            // arg0 is the new discussion id from RongIM; it is
                                            // only logged before the activity closes.
                                            @Override
                                            public void onSuccess(
                                                    String arg0) {
                                                Log.e("abc", "" + arg0);
                                                finish();
                                            }

                                            @Override
                                            public void onError(
                                                    RongIMClient.ErrorCode arg0) {
                                            }
                                        });
                    }
                }
            }
        });

        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Flips the tick for this row in the adapter's map and keeps hm in step: unticking
                // removes the position, ticking stores the user id at that sorted position.
                boolean board = SortAdapter.getIsSelected().get(position);
                if (board) {
                    SortAdapter.getIsSelected().put(position, false);
                    hm.remove(position);
                } else {
                    SortAdapter.getIsSelected().put(position, true);
                    // getMid holds the user id copied from Bean.getUserId in getData.
                    hm.put(position, SourceDateList.get(position).getMid());
                }
                // Redraws the rows so the changed tick shows.
                adapter.notifyDataSetChanged();
            }
        });

        // Starts the page-count request; the list only appears after both network calls succeed.
        getPage();
    }


    /*
     * 获取列表数据
     */
    private void getData(int page) {
        RequestParams params = new RequestParams();
        // Same header and apiType group as getPage, but this call asks for getAllFollow with a
        // concrete page number.
        Tools.setHead(params, Tools.mstauuids, "android", "Collection_Tools_List");
        params.put("token", Tools.mstatokens);
        params.put("apiType", "getAllFollow");
        params.put("pageNo", page);
        params.put("id", UserModel.getUser().getUserId());
        AsyncHttpUtil.async(Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

            @Override
            public void progress(long arg0, long arg1) {

            }

            @Override
            public void failure() {

            }

            @Override
            public void success(JSONObject arg0) {
                try {
                    String code = arg0.getString("status_code");
                    if ("200".equals(code)) {
                        // SideBar.b is a static list shared by every SideBar; it is reset to
                        // exactly the 26 letters A to Z, so "#" gets no entry in the bar.
                        SideBar.b.clear();
                        for (char c = 'A'; c <= 'Z'; c++) {
                            SideBar.b.add(c + "");
                        }
                        sideBar.invalidate();
                        sideBar.setVisibility(View.VISIBLE);
                        list = JSON
                                .parseArray(arg0.getString("data"), Bean.class);
                        for (int i = 0; i < list.size(); i++) {
                            SortModel sm = new SortModel();
                            sm.setName(list.get(i).getName());
                            sm.setMid(list.get(i).getUserId());
                            sm.setPhoto(list.get(i).getPhoto());
                            // Primes RongIM's user cache so chat screens can show this contact's
                            // name and photo; a null photo becomes a null Uri, because Uri.parse
                            // would reject null.
                            RongIM.getInstance().refreshUserInfoCache(
                                    new UserInfo(list.get(i).getUserId(), list
                                            .get(i).getName(), list.get(i).getPhoto() == null ? null
                                            : Uri.parse(list.get(i).getPhoto())));
                            // 拼音排序
                            String pinyin = characterParser.getSelling(list
                                    .get(i).getName());
                            // The sort key is the first pinyin letter: a name whose pinyin starts
                            // with "zhang" files under "Z", and anything outside A–Z, such as a
                            // digit, files under "#". An empty pinyin also files under "#".
                            String sortString = pinyin.length() > 0 ? pinyin.substring(0, 1)
                                    .toUpperCase() : "#";

                            // 正则表达式，判断首字母是否是英文字母
                            if (sortString.matches("[A-Z]")) {
                                // Only a single letter A–Z gets through; for example a pinyin
                                // starting with "3" gives "3", which fails the match and is stored
                                // as "#".
                                sm.setSortLetters(sortString.toUpperCase());
                            } else {
                                sm.setSortLetters("#");
                            }
                            // Rows are added without clearing earlier ones, so a second successful
                            // response would append to the current list.
                            SourceDateList.add(sm);

                        }
                        // Order comes from PinyinComparator, and that order fixes the row
                        // positions used as hm keys.
                        Collections.sort(SourceDateList, pinyinComparator);
                        // The adapter receives the preselected list and the log flag from the
                        // intent along with the sorted rows.
                        adapter = new SortAdapter(CallBookActivity.this,
                                SourceDateList,lists,log);
                        lv.setAdapter(adapter);
                        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

                            @Override
                            public void onTouchingLetterChanged(String s) {
                                // Jumps to the first row filed under the touched letter; -1 means
                                // no row has that letter, and the list stays where it is.
                                int position = adapter.getPositionForSection(s
                                        .charAt(0));
                                if (position != -1) {
                                    lv.setSelection(position);
                                }

                            }
                        });

                    }
                } catch (JSONException e1) {
                    // A non-200 status leaves the list and side bar untouched; a parse error is
                    // only printed.
                    e1.printStackTrace();
                }

            }
        });

    }

    /*
     * 分页功能，获取总页数
     */
    private void getPage() {
        RequestParams params = new RequestParams();
        Tools.setHead(params, Tools.mstauuids, "android", "Collection_Tools_List");
        params.put("token", Tools.mstatokens);
        params.put("apiType", "findFollowList");
        // pageNo is empty because this request only asks for the page count.
        params.put("pageNo", "");
        params.put("id", UserModel.getUser().getUserId());
        AsyncHttpUtil.async(Url.SYSTEM_URL, params,
                new AsyncHttpUtil.AsyncListener() {
                    @Override
                    public void success(JSONObject result) {
                        // optInt yields 0 when totalPage is missing or not a number, and that
                        // value becomes the page number sent to getData.
                        int page = result.optInt("totalPage");
                        getData(page);

                    }

                    @Override
                    public void progress(long bytesWritten, long totalSize) {

                    }

                    // With no handling on failure, the contact list never loads and the screen
                    // stays empty.
                    @Override
                    public void failure() {

                    }
                });
    }
}

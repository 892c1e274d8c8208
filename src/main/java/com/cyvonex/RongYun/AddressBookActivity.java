/*
 * Loads the current user's follow list from the server once, when the view is created. Each entry
 * becomes a SortModel with an uppercase initial, and the sorted entries are shown in a list with a
 * letter side bar. Each followed user is also pushed into the RongIM user cache, so chats can show
 * the right name and photo. The list field is the single source for both the adapter and the click
 * handler, so a tap on row n opens a private chat with the nth sorted entry.
 */
package com.cyvonex.RongYun;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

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
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通讯录：关注的人按拼音排序，点一个人开始私聊。
 */
public class AddressBookActivity extends Fragment {
    private ListView listView;
    private SideBar sideBar;
    private SortAdapter adapter;
    private List<SortModel> list = new ArrayList<SortModel>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.address_book_layout, container, false);
        listView = (ListView) view.findViewById(R.id.address_book_list);
        sideBar = (SideBar) view.findViewById(R.id.side_bar);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes the sorted list directly; before the response arrives no adapter is set,
                // so there are no rows to tap.
                RongIM.getInstance().startPrivateChat(getActivity(), list.get(position).getMid(), list.get(position).getName());
            }
        });
        getData();
        return view;
    }

    private void getData() {
        RequestParams params = new RequestParams();
        Tools.setHead(params, Tools.mstauuids, "android", "Collection_Tools_List");
        params.put("token", Tools.mstatokens);
        params.put("apiType", "getAllFollow");
        params.put("id", UserModel.getUser().getUserId());
        AsyncHttpUtil.async(Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
            @Override
            public void success(JSONObject object) {
                try {
                    // Skips the work when the status is not "200" or the fragment is no longer
                    // attached, since getActivity() is then null and the adapter needs it.
                    if ("200".equals(object.getString("status_code")) && getActivity() != null) {
                        List<Bean> beans = JSON.parseArray(object.getString("data"), Bean.class);
                        // Clearing before refilling keeps a repeated response from duplicating
                        // entries.
                        list.clear();
                        for (Bean bean : beans) {
                            SortModel sm = new SortModel();
                            sm.setName(bean.getName());
                            sm.setMid(bean.getUserId());
                            sm.setPhoto(bean.getPhoto());
                            String letter = CharacterParser.getInstance().getSelling(bean.getName());
                            // Reduces the spelling to its first letter in upper case: a spelling
                            // "zhangsan" gives "Z", and an empty one gives "#".
                            letter = letter.isEmpty() ? "#" : letter.substring(0, 1).toUpperCase();
                            // Anything outside A to Z, such as a leading digit, falls into the "#"
                            // group.
                            sm.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
                            list.add(sm);
                            // A missing photo becomes a null Uri rather than being parsed.
                            RongIM.getInstance().refreshUserInfoCache(new UserInfo(bean.getUserId(), bean.getName(), bean.getPhoto() == null ? null : Uri.parse(bean.getPhoto())));
                        }
                        // Sorting must happen before the adapter and the click handler use
                        // positions, so that list order and row order match.
                        Collections.sort(list, new PinyinComparator());
                        adapter = new SortAdapter(getActivity(), list, null, "0");
                        listView.setAdapter(adapter);
                        // The side bar's letter list is reset to exactly the 26 strings "A" to "Z"
                        // on every response, then the bar is redrawn.
                        SideBar.b.clear();
                        for (char c = 'A'; c <= 'Z'; c++) {
                            SideBar.b.add(c + "");
                        }
                        sideBar.invalidate();
                        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
                            @Override
                            public void onTouchingLetterChanged(String s) {
                                // A result of -1 is ignored and the list does not scroll.
                                int position = adapter.getPositionForSection(s.charAt(0));
                                if (position != -1) {
                                    listView.setSelection(position);
                                }
                            }
                        });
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

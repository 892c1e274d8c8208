package com.cyvonex.RongYun;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.PrefUtils;
import com.cyvonex.util.Utils;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话列表界面
 */
public class ConversationListActivity extends Fragment implements View.OnClickListener {


    public UserInfo userinfoob;
    /**
     * Created in initPopMenu, which runs from onCreateView; onClick dismisses it, so it must exist
     * before any click arrives.
     */
    private PopupWindow cateMenu;
    ListView rongList;
    RongBean rong;
    View view;
    /**
     * Rows collected by getd and getTaolunzu. It is never cleared, so each call adds one row at
     * most.
     */
    List<RonglistData> list = new ArrayList<RonglistData>();
    public Handler mhandler = new Handler() {//定義handler好处理进行UI操作
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            int msgId = msg.what;
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.conversationlist, container, false);
        // RongIM's own list fragment does the drawing; this fragment only supplies the container
        // and the display options.
        ConversationListFragment listFragment = new ConversationListFragment();
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "true")//设置群组会话聚合显示
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//设置讨论组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//设置系统会话非聚合显示
                .build();
        listFragment.setUri(uri);

        // Uses the host activity's fragment manager and replaces whatever sits in
        // R.id.conversationlist. commit only schedules the change, so the list fragment attaches
        // after this method returns.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.conversationlist, listFragment);
        transaction.commit();

        // Calls the private no-argument helper below, not the lifecycle onCreate(Bundle), so
        // provider setup runs each time the view is created.
        onCreate();
        return view;
    }

    private void onCreate() {
        // RongIM asks this provider for a name and photo by user id; the answer is whatever
        // infoUser returns, which can be null.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {

            @Override
            public UserInfo getUserInfo(String arg0) {
                Log.e("asd", "---" + arg0);
                return infoUser(arg0);
            }
        }, true);
        initPopMenu();
        new MyConversationListBehaviorListener();

    }


    /**
     * Portrait taps and long presses return false so RongIM keeps its default handling; a
     * conversation tap returns true after opening a private chat with the conversation's target
     * id, whatever the conversation type.
     */
    private class MyConversationListBehaviorListener implements RongIM.ConversationListBehaviorListener {

        @Override
        public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
            return false;
        }

        @Override
        public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
            return false;
        }

        @Override
        public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
            return false;
        }

        @Override
        public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
            RongIM.getInstance().startPrivateChat(context, uiConversation.getConversationTargetId(), "");
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        // Every click closes the menu first; with no cases in the switch, closing is all a click
        // does.
        cateMenu.dismiss();
        switch (v.getId()) {
        }

    }


    private void initPopMenu() {
        // The popup wraps its content in both directions and is focusable, so it takes key and
        // touch focus while shown.
        View menu1View = View.inflate(getActivity(), R.layout.rong_pop_lay, null);
        cateMenu = new PopupWindow(menu1View, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // An empty BitmapDrawable gives the window a background, which together with outside
        // touchability lets a tap outside close it.
        cateMenu.setBackgroundDrawable(new BitmapDrawable());
        // PopupWindow浮动下拉框布局
        cateMenu.setOutsideTouchable(true);
    }

    /**
     * Resolves one user id to a UserInfo by reading the getUserInfo response as a returned string,
     * not through a callback. Only the first bean in "list" is used.
     */
    private UserInfo infoUser(String id) {
        RequestParams params = new RequestParams();
        Tools.setHead(params, Tools.mstauuids, "android", "Chat_Api");
        params.put("apiType", "getUserInfo");
        params.put("id", id);
        // The parameters are sent as a query string appended to SYSTEM_URL.
        String str = Utils.getStringFromUrl(Url.SYSTEM_URL + "?" + params.toString());//获取字符串
        if (str != null) {
            try {
                JSONObject data = new JSONObject(str);
                String status_code = data.getString("status_code");
                if ("200".equals(status_code)) {
                    String data1 = data.getString("list");
                    Log.e("abc", "" + data1);
                    List<RongBean> list1 = JSON.parseArray(
                            data1, RongBean.class);
                    String tar_Url = "";
                    String tar_Name = "";

                    // A missing or empty list still yields a UserInfo, with an empty name and an
                    // empty photo URI.
                    if (list1 != null && list1.size() > 0) {
                        tar_Url = list1.get(0).getPhoto();
                        // Replaces a null photo with an empty string because Uri.parse does not
                        // accept null.
                        if (tar_Url == null) tar_Url = "";
                        tar_Name = list1.get(0).getRealName();
                    }
                    UserInfo userinfo = new UserInfo(id, tar_Name, Uri.parse(tar_Url));
                    // Writes the same id, name and photo into RongIM's cache, so later lookups for
                    // this id can be served from the cache.
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(id, tar_Name, Uri.parse(tar_Url)));
                    return userinfo;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // null covers a null response, a non-200 status and a JSON error.
        return null;
    }

    //  @param id id gom la param TargetID
    private void getd(final int t, String id, final String lst, final String shijian) {
        // Fetches one user's name and photo and turns them into a row. lst is the preview text,
        // shijian the time, and t is passed through to RongListAdapter.
        RequestParams params = new RequestParams();
        Tools.setHead(params, Tools.mstauuids, "android", "Chat_Api");
        params.put("apiType", "getUserInfo");
        params.put("id", id);
        AsyncHttpUtil.async(Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

            @Override
            public void progress(long current, long total) {
            }

            @Override
            public void failure() {
            }

            @Override
            public void success(JSONObject result) {
                try {
                    String status_code = result.getString("status_code");
                    if ("200".equals(status_code)) {
                        String data = result.getString("list");
                        Log.e("abc", "" + data);
                        List<RongBean> beans = JSON.parseArray(
                                data, RongBean.class);
                        PrefUtils.getString(getActivity(), "rong_userId", "");
                        String tar_Url = "";
                        String tar_Name = "";
                        RonglistData listdata = new RonglistData();
                        // When beans is null or empty, the row is still appended but none of its
                        // fields are set.
                        if (beans != null && beans.size() > 0) {
                            tar_Url = beans.get(0).getPhoto();
                            tar_Name = beans.get(0).getRealName();
                            listdata.setId(id);
                            listdata.setName(tar_Name);
                            listdata.setContent(lst);
                            listdata.setUrl(tar_Url);
                            listdata.setDate(shijian + "");
                        }
                        list.add(listdata);
                        // A new adapter over the whole list replaces the old one on each response,
                        // so the ListView shows every row collected so far. Rows follow the order
                        // in which responses arrive, not the order of the calls.
                        RongListAdapter adapter = new RongListAdapter(t, getActivity(), list);
                        rongList.setAdapter(adapter);
                        mhandler.sendEmptyMessage(1);
                        UserInfo userinfo = new UserInfo(id, tar_Name, Uri.parse(tar_Url));
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(id, tar_Name, Uri.parse(tar_Url)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // id  ;ID参数  taolun
    private void getTaolunzu(final int t, String id, final String taolun, final String lst, final String shijian) {
        // Builds a discussion row: taolun is the row's name, and the photo of each returned bean
        // goes into the row's bitmap list, while the single URL stays empty.
        RequestParams params = new RequestParams();
        Tools.setHead(params, Tools.mstauuids, "android", "Chat_Api");
        params.put("apiType", "getUserInfo");
        params.put("id", id);
        AsyncHttpUtil.async(Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

            @Override
            public void progress(long current, long total) {
            }

            @Override
            public void failure() {
            }

            @Override
            public void success(JSONObject result) {
                try {
                    String status_code = result.getString("status_code");
                    if ("200".equals(status_code)) {
                        String data = result.getString("list");
                        Log.e("abc", "" + data);
                        // The adapter is bound before parsing, and notifyDataSetChanged on the
                        // same adapter shows the row once it is appended.
                        RongListAdapter adapter = new RongListAdapter(t, getActivity(), list);
                        rongList.setAdapter(adapter);

                        List<RongBean> beans = JSON.parseArray(
                                data, RongBean.class);
                        PrefUtils.getString(getActivity(), "rong_userId", "");
                        String tar_Url = "";
                        String tar_Name = "";
                        RonglistData listdata = new RonglistData();
                        ArrayList<String> bitList = new ArrayList<String>();
                        // Unlike getd, a row is added here only when at least one bean came back.
                        if (beans != null && beans.size() > 0) {
                            for (int i = 0; i < beans.size(); i++) {
                                String ph = beans.get(i).getPhoto();
                                bitList.add(ph);
                            }
                            listdata.setBitmapList(bitList);
                            listdata.setId(id);
                            listdata.setName(taolun);
                            listdata.setUrl("");
                            listdata.setContent(lst);
                            listdata.setDate(shijian + "");
                            list.add(listdata);
                            adapter.notifyDataSetChanged();
                        }


                        mhandler.sendEmptyMessage(1);
                        UserInfo userinfo = new UserInfo(id, tar_Name, Uri.parse(tar_Url));
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(id, tar_Name, Uri.parse(tar_Url)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Preview text for a message: text messages show their content, and location, image and voice
     * messages show a fixed label. Any other type falls back to the content's toString.
     */
    private String lastMeg(MessageContent mc) {
        String last = mc.toString();
        if (mc instanceof TextMessage) {
            TextMessage text = (TextMessage) mc;
            last = text.getContent();
        } else if (mc instanceof LocationMessage) {
            last = "[位置消息]";
        } else if (mc instanceof ImageMessage) {
            last = "[图片消息]";
        } else if (mc instanceof VoiceMessage) {
            last = "[语音聊天]";
        }
        return last;
    }
}

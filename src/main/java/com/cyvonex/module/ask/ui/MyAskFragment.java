/*
 * Shows a paged list of questions a user has asked, opened for either the current user or another
 * user. onCreateView reads userId and sex from the host activity's intent and finishes the
 * activity when userId is empty. It titles the screen by whose questions these are, wires the
 * list, and requests the first page. getData sends a Question_Api request with apiType myQuestion,
 * and parseData appends each page to the inherited list and refreshes MyAdapter. Each row shows
 * how many answers its question has, or a pending label in green when it has none. Tapping a row
 * opens AskDetailFragment in CommonActivity with that QuestionItem.
 */
package com.cyvonex.module.ask.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.tencent.qcloud.suixinbo.utils.GlideRoundTransform;
import com.cyvonex.activity.CommonActivity;
import com.cyvonex.bean.UserModel;
import com.cyvonex.fragment.PagePullDataFragment;
import com.cyvonex.module.ask.model.QuestionItem;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.UiUtil;

import java.util.List;

import org.json.JSONObject;

public class MyAskFragment extends PagePullDataFragment {

    private MyAdapter adapter;
    private TextView titleInfo;
    /**
     * Taken from the activity intent; only the title logic and the early finish use it.
     */
    private String userid;
    /**
     * A missing "sex" extra reads as false, giving the 他 title.
     */
    private Boolean issex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_ask, container, false);
        rootView.findViewById(R.id.simple_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        userid = getActivity().getIntent().getStringExtra("userId");
        issex = getActivity().getIntent().getBooleanExtra("sex",false);
        // Returning null skips all list setup and the first getData call.
        if(TextUtils.isEmpty(userid)){
            getActivity().finish();
            return null;
        }

        // The first-person title is used only when the intent's userId equals the logged-in user's
        // id.
        if (userid.equals(UserModel.getUser().getUserId())){
            ((TextView) rootView.findViewById(R.id.simple_title)).setText("我的问答");
        }else {
            if (!issex) {
                ((TextView) rootView.findViewById(R.id.simple_title)).setText("他的问答");
            } else {
                ((TextView) rootView.findViewById(R.id.simple_title)).setText("她的问答");
            }
        }

        titleInfo = (TextView) rootView.findViewById(R.id.titleInfo);
        adapter = new MyAdapter();
        ListView lv = (ListView) rootView.findViewById(R.id.listView);
        lv.setAdapter(adapter);
        // The fragment passes itself as the scroll listener, which it gets from
        // PagePullDataFragment.
        lv.setOnScrollListener(this);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map straight onto list because this ListView has no header views.
                QuestionItem item = (QuestionItem) list.get(position);
                if (item == null) {
                    return;
                }
                startActivity(new Intent(getActivity(), CommonActivity.class)
                        .putExtra("fragment", AskDetailFragment.class.getName())
                        .putExtra("data", item));
            }
        });

        // The first page is requested before the view is returned to the framework.
        getData();
        return rootView;
    }

    @Override
    public void getData() {
        // Called before nextPage is read, keeping the base class step ahead of request building.
        super.getData();
        RequestParams rp = new RequestParams();
        Tools.setHead(rp, "Question_Api");
        rp.put("apiType", "myQuestion");
        rp.put("pageNo", nextPage);
        rp.put("pageSize", "10");

        // Looks at fragment arguments, not the intent. beVisitId is sent only when the argument
        // userId differs from the logged-in user's id.
        if ( getArguments() != null  ){
            String userId = getArguments().getString("userId");
            if (!UserModel.getUser().getUserId().equals(userId)){
                rp.put("beVisitId",userId);
            }

        }
        loadData(rp);
    }

    @Override
    public void parseData(JSONObject object) throws Exception {

        // When "data" is null or missing, neither the count label nor the list changes.
        if (!object.isNull("data")) {

            // The total comes from the response, not from list.size(). For example, totalCount 12
            // shows "已提问12" even while only 10 rows are loaded.
            titleInfo.setText("已提问" + object.optInt("totalCount"));

            List<QuestionItem> currList = JSON.parseArray(object.getString("data"), QuestionItem.class);
            // Pages with no items leave the list as it is and skip notifyDataSetChanged.
            if (currList != null && currList.size() > 0) {
                list.addAll(currList);
                adapter.notifyDataSetChanged();
            }

        }

    }


    /**
     * Binds rows from the inherited list; getCount returns 0 until the base class provides a list.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder h;
            // Inflates a row and caches its views in a Holder tag only the first time; recycled
            // rows reuse that Holder.
            if (convertView == null) {
                h = new Holder();
                convertView = View.inflate(getActivity(), R.layout.inflate_ask_my_ask_item, null);
                convertView.setTag(h);

                h.questionTitle = (TextView) convertView.findViewById(R.id.questionTitle);
                h.questionTime = (TextView) convertView.findViewById(R.id.questionTime);
                h.headImage = (ImageView) convertView.findViewById(R.id.headImage);
                h.userName = (TextView) convertView.findViewById(R.id.userName);
                h.userInfo = (TextView) convertView.findViewById(R.id.userInfo);
                h.answerInfo = (TextView) convertView.findViewById(R.id.answerInfo);
            } else {
                h = (Holder) convertView.getTag();
            }

            QuestionItem item = (QuestionItem) list.get(position);

            h.questionTitle.setText(item.getContent());
            h.questionTime.setText(item.getTime());

            // Glide.with(fragment) cancels or pauses the load along with this fragment's
            // lifecycle.
            Glide.with(MyAskFragment.this).load(item.getHeadImg())
                    .transform(new GlideRoundTransform(getActivity())).into(h.headImage);
            h.userName.setText(item.getUserNmae());

            h.userInfo.setText(UiUtil.getUserInfo(item.getPosition(), item.getUserCompany()));
            // Both branches set the text and the colour, because a recycled row would otherwise
            // keep the previous row's colour. For example, 3 answer views show "3人回答" in black,
            // and 0 show "待回答" in #04C389.
            int val = item.getAnswerViews().size();
            if (val > 0) {
                h.answerInfo.setText(val + "人回答");
                h.answerInfo.setTextColor(getResources().getColor(R.color.color_black));
            } else {
                h.answerInfo.setText("待回答");
                h.answerInfo.setTextColor(Color.parseColor("#04C389"));
            }

            return convertView;
        }
    }

    /**
     * Per-row view cache used by MyAdapter.
     */
    private class Holder {
        private TextView questionTitle;
        private TextView questionTime;
        private ImageView headImage;
        private TextView userName;
        private TextView userInfo;
        private TextView answerInfo;
    }


}

/*
 * Shows a paged list of questions a user has answered, opened for either the current user or
 * another user. onCreateView reads userId and sex from the host activity's intent and finishes the
 * activity if userId is empty. It sets a title that depends on whose answers these are, wires the
 * list, and asks for the first page. getData builds an Answer_Api request with apiType myAnswer,
 * and parseData appends each returned page to the inherited list. MyAdapter draws rows from that
 * list, and tapping a row opens AskDetailFragment inside CommonActivity with that row's
 * QuestionItem.
 */
package com.cyvonex.module.ask.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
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

/**
 * 类描述：我的回答
 */

public class MyAnswerFragment extends PagePullDataFragment {

    private MyAdapter adapter;
    private TextView titleInfo;
    /**
     * Read from the activity intent, not from the fragment arguments that getData inspects.
     */
    private String userid;
    /**
     * Defaults to false when the intent has no "sex" extra, which selects the 他 title.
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


        titleInfo = (TextView) rootView.findViewById(R.id.titleInfo);
        adapter = new MyAdapter();
        ListView lv = (ListView) rootView.findViewById(R.id.listView);
        userid = getActivity().getIntent().getStringExtra("userId");
        issex = getActivity().getIntent().getBooleanExtra("sex",false);
        // Returning null leaves the fragment without a view, so no listeners are set and getData
        // is never called.
        if(TextUtils.isEmpty(userid)){
            getActivity().finish();
            return null;
        }

        // A match with the logged-in user's id selects the first-person title; any other id picks
        // the third-person form based on issex.
        if (userid.equals(UserModel.getUser().getUserId())){
            ((TextView) rootView.findViewById(R.id.simple_title)).setText("我的答复");
        }else {
            if (!issex) {
                ((TextView) rootView.findViewById(R.id.simple_title)).setText("他的答复");
            } else {
                ((TextView) rootView.findViewById(R.id.simple_title)).setText("她的答复");
            }
        }



        lv.setAdapter(adapter);
        // The fragment itself is passed as the scroll listener, which it gets from
        // PagePullDataFragment.
        lv.setOnScrollListener(this);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header views are added to this ListView, so the click position indexes list
                // directly.
                QuestionItem item = (QuestionItem) list.get(position);
                if (item == null) {
                    return;
                }
                // The whole QuestionItem travels as the "data" extra, so the detail screen needs
                // no separate lookup.
                startActivity(new Intent(getActivity(), CommonActivity.class)
                        .putExtra("fragment", AskDetailFragment.class.getName())
                        .putExtra("data", item));
            }
        });

        // The first page is requested as soon as the view is built, before it is returned.
        getData();

        return rootView;
    }

    @Override
    public void getData() {
        // Runs the base class step first, before nextPage is read into the request.
        super.getData();
        RequestParams rp = new RequestParams();
        Tools.setHead(rp, "Answer_Api");
        rp.put("apiType", "myAnswer");
        rp.put("pageNo", nextPage);
        // Pages are fixed at 10 items, sent as a string.
        rp.put("pageSize", "10");

        // beVisitId is added only when fragment arguments exist and name a user other than the
        // current one. With no arguments, the request carries no beVisitId.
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

        // A missing or null "data" field leaves both the count label and the list unchanged.
        if (!object.isNull("data")) {

            // optInt yields 0 when totalCount is absent. For example, totalCount 25 shows "已回答25".
            titleInfo.setText("已回答" + object.optInt("totalCount"));

            List<QuestionItem> currList = JSON.parseArray(object.getString("data"), QuestionItem.class);
            // An empty page adds nothing and skips the redraw, so earlier rows stay as they are.
            if (currList != null && currList.size() > 0) {
                list.addAll(currList);
                adapter.notifyDataSetChanged();
            }

        }

    }


    /**
     * Reads rows straight from the inherited list; the click handler also goes to list rather than
     * through getItem.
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
            // A new row inflates the layout and caches its child views in a Holder stored as the
            // tag. A recycled row reuses that Holder and skips the findViewById calls.
            if (convertView == null) {
                h = new Holder();
                convertView = View.inflate(getActivity(), R.layout.inflate_ask_my_ask_item, null);
                convertView.setTag(h);


                h.questionTitle = (TextView) convertView.findViewById(R.id.questionTitle);
                // Left gravity and the two-line limit are the same for every row, so they are set
                // once when the row is created.
                h.questionTitle.setGravity(Gravity.LEFT);
                h.questionTitle.setMaxLines(2);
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

            // Glide.with(fragment) ties the image load to this fragment's lifecycle.
            Glide.with(MyAnswerFragment.this).load(item.getHeadImg())
                    .transform(new GlideRoundTransform(getActivity())).into(h.headImage);
            h.userName.setText(item.getUserNmae());

            h.userInfo.setText(UiUtil.getUserInfo(item.getPosition(), item.getUserCompany()));
            // Shows the item's total rate followed by "人收听"; for example, a rate of 7 gives
            // "7人收听".
            h.answerInfo.setText(item.getTotalRate() + "人收听");
            // Answer rows always use black here, whereas MyAskFragment picks the colour per row.
            h.answerInfo.setTextColor(getResources().getColor(R.color.color_black));

            return convertView;
        }
    }

    /**
     * Caches one row's child views so recycled rows skip repeated findViewById calls.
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

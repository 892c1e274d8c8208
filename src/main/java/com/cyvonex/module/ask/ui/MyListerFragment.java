/*
 * Shows the answers the current user has listened to, fetched page by page with apiType myLooked.
 * Each question in a response is flattened into one row per answer, and the first row of each
 * question is flagged to show the question header. A question with no answers becomes a single
 * AnswerItem that carries only the question and the first-row flag. MyAdapter shows or hides the
 * question header and answer area from those flags and from mid. Tapping a row with a mid and a
 * question opens AskDetailFragment for that row's question.
 */
package com.cyvonex.module.ask.ui;

import android.content.Intent;
import android.os.Bundle;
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
import com.cyvonex.fragment.PagePullDataFragment;
import com.cyvonex.module.ask.model.AnswerItem;
import com.cyvonex.module.ask.model.QuestionItem;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.UiUtil;

import java.util.List;

import org.json.JSONObject;

public class MyListerFragment extends PagePullDataFragment {

    /**
     * Draws the flattened AnswerItem rows that parseData puts into the inherited list.
     */
    private MyAdapter adapter;
    private TextView titleInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_ask, container, false);
        rootView.findViewById(R.id.simple_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        ((TextView) rootView.findViewById(R.id.simple_title)).setText("我听");

        titleInfo = (TextView) rootView.findViewById(R.id.titleInfo);
        adapter = new MyAdapter();
        ListView lv = (ListView) rootView.findViewById(R.id.listView);
        lv.setAdapter(adapter);
        lv.setOnScrollListener(this);
        // A zero divider height removes the gap between rows, including between answers of the
        // same question.
        lv.setDividerHeight(0);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every row parseData adds is an AnswerItem, so the cast matches what list holds.
                AnswerItem item = (AnswerItem) list.get(position);
                // Rows whose mid is null, or which have no attached question, ignore the tap.
                if (item.getMid() == null || item == null || item.getQuestionItem() == null) {
                    return;
                }
                // Passes the parent question rather than the answer, so the detail screen opens on
                // the whole question.
                startActivity(new Intent(getActivity(), CommonActivity.class)
                        .putExtra("fragment", AskDetailFragment.class.getName())
                        .putExtra("data", item.getQuestionItem()));
            }
        });

        // The first page is requested as soon as the view is set up.
        getData();
        return rootView;
    }

    @Override
    public void getData() {
        // The base class step runs before nextPage goes into the request.
        super.getData();
        RequestParams rp = new RequestParams();
        Tools.setHead(rp, "Question_Api");
        rp.put("apiType", "myLooked");
        rp.put("pageNo", nextPage);
        rp.put("pageSize", "10");

        // Unlike the other two lists, no beVisitId is ever added here.
        loadData(rp);
    }

    @Override
    public void parseData(JSONObject object) throws Exception {

        // A missing or null "data" field leaves both the label and the list unchanged.
        if (!object.isNull("data")) {

            // optInt returns 0 when totalCount is absent. This counts questions from the response,
            // not the flattened rows.
            titleInfo.setText("已回答" + object.optInt("totalCount"));

            List<QuestionItem> currList = JSON.parseArray(object.getString("data"), QuestionItem.class);
            if (currList != null && currList.size() > 0) {
                // Flatten questions into answer rows; the first row of each question carries its header
                for (QuestionItem item : currList) {
                    // Null and empty answer lists both produce exactly one row, so the question
                    // still appears once.
                    if (item.getAnswerViews() == null || item.getAnswerViews().size() <= 0) {
                        AnswerItem answerItem = new AnswerItem();
                        // Every row points back to its question; getView reads this for the header
                        // text and the click handler reads it to open details.
                        answerItem.setQuestionItem(item);
                        answerItem.setFirst(true);
                        list.add(answerItem);
                        continue;
                    }
                    // Rows are added in answer order. For example, question A with 2 answers and
                    // question B with none give three rows: A's first answer, flagged first; A's
                    // second; and B's placeholder, flagged first.
                    int j = item.getAnswerViews().size();
                    for (int i=0; i<j; i++) {
                        AnswerItem answerItem = item.getAnswerViews().get(i);
                        answerItem.setQuestionItem(item);
                        // Only index 0 is flagged here, so each question's header is drawn once,
                        // above its first answer.
                        if (i == 0) {
                            answerItem.setFirst(true);
                        }
                        list.add(answerItem);
                    }
                }
                // The adapter is refreshed once, after the whole page has been flattened.
                adapter.notifyDataSetChanged();
            }
        }

    }


    /**
     * Rows come from the flattened list, so the list position is a row index, not a question
     * index.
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
            // On first use the listen-item layout is inflated and its views cached in a Holder
            // tag; recycled rows reuse that Holder.
            if (convertView == null) {
                h = new Holder();
                convertView = View.inflate(getActivity(), R.layout.inflate_ask_my_listen_item, null);
                convertView.setTag(h);
                h.questionTitle = (TextView) convertView.findViewById(R.id.questionTitle);
                h.questionTitle.setGravity(Gravity.LEFT);
                h.answerWrap = convertView.findViewById(R.id.answerListWrap);
                h.questionWrap = convertView.findViewById(R.id.questionWrap);
                h.headImage = (ImageView) convertView.findViewById(R.id.headImage);
                h.userName = (TextView) convertView.findViewById(R.id.userName);
                h.userInfo = (TextView) convertView.findViewById(R.id.userInfo);
                h.answerInfo = (TextView) convertView.findViewById(R.id.answerInfo);

            } else {
                h = (Holder) convertView.getTag();
            }

            // Each row's avatar, name and rate come from the answer, while only the header text
            // comes from the question.
            AnswerItem item = (AnswerItem)list.get(position);

            Glide.with(MyListerFragment.this).load(item.getUserPhoto())
                    .transform(new GlideRoundTransform(getActivity())).into(h.headImage);
            h.userName.setText(item.getUserName());
            h.userInfo.setText(UiUtil.getUserInfo(item.getUserCompany(), item.getUserCompany()));
            // The row's rate follows the "听过:" prefix; for example, a rate of 5 shows "听过:5".
            h.answerInfo.setText("听过:" + item.getRate());

            // Visibility is set in both branches because recycled rows keep the previous row's
            // state; without the else, a header could show on a later answer.
            if (item.isFirst()) {
                h.questionWrap.setVisibility(View.VISIBLE);
                h.questionTitle.setText(item.getQuestionItem().getContent());
            } else {
                h.questionWrap.setVisibility(View.GONE);
            }
            // Rows whose mid is null, such as a question with no answers, hide the answer area and
            // show only the header.
            h.answerWrap.setVisibility(item.getMid() == null ? View.GONE : View.VISIBLE);

            return convertView;
        }
    }

    /**
     * Caches one row's views, including the two wrappers whose visibility getView toggles.
     */
    private class Holder {
        private TextView questionTitle;
        private View answerWrap;
        private View questionWrap;
        private ImageView headImage;
        private TextView userName;
        private TextView userInfo;
        private TextView answerInfo;
    }


}

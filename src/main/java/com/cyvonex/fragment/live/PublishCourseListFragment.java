/*
 * Shows the user's recorded courses in a swipe list, with paging, an optional example-video
 * header, per-row delete, and a footer button for creating a course. onCreateView builds the views
 * once, then calls getData, which sends a list request for nextPage through loadData. parseData
 * appends each returned course to the shared list and refreshes the adapter. It also adds the
 * example header the first time the server sends an "example" object. Row clicks open the example
 * or a course detail screen, and returning from any started screen reloads through freshData.
 */
package com.cyvonex.fragment.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvonex.activity.VideoExampleActivity;
import com.cyvonex.activity.live.CourseDetailActivity;
import com.cyvonex.activity.live.CreateCourseLiveActivity;
import com.cyvonex.bean.live.CourseItemBean;
import com.cyvonex.fragment.PagePullDataFragment;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.Utils;
import com.cyvonex.view.SwipeListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Row, list, paging and progress-dialog state (list, nextPage, pd) is inherited from
 * PagePullDataFragment; this class only fills and displays it.
 */
public class PublishCourseListFragment extends PagePullDataFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    private View rootView;
    SwipeListView mListView;
    private CourseLiveAdapter adapter;
    private TextView footerCrreateBtn;
    private View rlExampleVideo;
    /**
     * Example-video data from the server; it is non-null only while a usable example header
     * exists, and onItemClick relies on that.
     */
    private JSONObject exampleJson;
    private String exampleContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is cached and reused, so later calls return the same views without
        // adding another header or firing a second request.
        if (rootView != null)
            return rootView;
        rootView = inflater.inflate(R.layout.fragment_swipe_publish_course_list, container, false);
        ((TextView) rootView.findViewById(R.id.simple_title)).setText("录制课程");
        rootView.findViewById(R.id.simple_back).setOnClickListener(this);
        mListView = (SwipeListView) rootView.findViewById(R.id.listView);
        mListView.setFooterAndHeaderCanSwipe(false, false);
        // An empty spacer always takes header slot 0, so the example header, when added, sits at
        // list position 1.
        mListView.addHeaderView(new View(getActivity()));
        mListView.setOnScrollListener(this);
        footerCrreateBtn = (TextView) rootView.findViewById(R.id.text);
        footerCrreateBtn.setText("创建课程");
        footerCrreateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), CreateCourseLiveActivity.class);
                // The same cate_type argument this fragment received is passed on, so
                // getArguments() must have been set by whoever created the fragment.
                i.putExtra("fragment", CreateCourseFragment.class.getName())
                        .putExtra("cate_type", getArguments().getInt("cate_type"))
                        .putExtra("title", "创建课程");
                startActivityForResult(i, 0);
            }
        });
        adapter = new CourseLiveAdapter(mListView.getRightViewWidth());
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        pd = Utils.initDialog(getActivity(), null);
        getData();
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result from the create or detail screens, whatever its request or result code,
        // triggers a reload of the list.
        freshData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 1 is the example video header, present only when the server sent an example
        if (position == 1 && exampleJson != null) {
            startActivity(new Intent(getActivity(), VideoExampleActivity.class)
                    .putExtra("type", "course")
                    .putExtra("exampleContent", exampleContent)
                    .putExtra("title", exampleJson.optString("name"))
                    .putExtra("url", exampleJson.optString("url")));
        } else {
            // Maps the list position to a row index by subtracting the headers. With spacer and
            // example both present, position 3 becomes row 1; with only the spacer, position 1
            // becomes row 0.
            position -= mListView.getHeaderViewsCount();
            // The check skips positions past the end of the course list.
            if (position < list.size()) {
                CourseItemBean item = (CourseItemBean) list.get(position);
                startActivityForResult(new Intent(getActivity(), CourseDetailActivity.class)
                                .putExtra("cate_type", getArguments().getInt("cate_type"))
                                .putExtra("mid", item.getMid())
                        , 1);
            }
        }
    }

    @Override
    public void getData() {
        super.getData();
        RequestParams params = new RequestParams();
        // Asks the OnlineSchool_Api for one page of courses; nextPage is kept by the base class.
        Tools.setHead(params, "OnlineSchool_Api");
        params.put("apiType", "list");
        params.put("pageNo", nextPage);
        loadData(params);
    }

    @Override
    public void parseData(JSONObject object) throws Exception {
        if (list == null)
            list = new ArrayList<>();
        JSONArray array = object.getJSONArray("data");
        // An empty page changes the footer label; earlier rows stay in the list.
        if (array.length() == 0) {
            footerCrreateBtn.setText("创建新课程");
        }
        // A header count of 2 means the example header is already present. This check keeps later
        // pages from inserting it again.
        if (!object.isNull("example") && mListView.getHeaderViewsCount() < 2)
            try {
                exampleJson = object.getJSONObject("example");
                if (exampleJson != null) {
                    rlExampleVideo = View.inflate(getActivity(), R.layout.inflate_record_list_example, null);
                    ((TextView) rlExampleVideo.findViewById(R.id.tv_title)).setText(exampleJson.getString("name"));
                    ImageLoader.getInstance().displayImage(exampleJson.getString("pic"), (ImageView) rlExampleVideo.findViewById(R.id.iv_head), MyApplication.raduisOptions);
                    mListView.addHeaderView(rlExampleVideo);
                    exampleContent = exampleJson.getString("list");
                }
            } catch (Exception e) {
                // exampleJson is cleared only if the header was never added. If the header went in
                // but a later field failed, exampleJson keeps its value.
                if (mListView.getHeaderViewsCount() < 2)
                    exampleJson = null;
                e.printStackTrace();
            }
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            CourseItemBean item = new CourseItemBean();
            item.setName(json.optString("name"));
            item.setStartDate(json.optString("startDate"));
            item.setUser(json.optString("user"));
            item.setUserPic(json.optString("userPic"));
            item.setVideoNum(json.optString("videoNum"));
            // mid identifies the course: it is sent to CourseDetailActivity and used as the cid
            // when deleting.
            item.setMid(json.optString("mid"));
            item.setTitle(json.optString("title"));
            item.setCompany(json.optString("company"));
            item.setArea(json.optString("area"));
            item.setCreateDate(json.optString("createDate"));
            list.add(item);
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.simple_back) {
            getActivity().finish();
        } else {
            // Only the row delete buttons carry a tag (their CourseItemBean), which separates them
            // from other clicks routed here.
            if (v.getTag() != null) {
                // Closes the swiped-open row before the request goes out.
                mListView.hiddenRight();
                CourseItemBean bean = (CourseItemBean) v.getTag();
                // The row is removed locally once the server confirms the delete.
                deleteData(bean);
            }
        }
    }

    private void deleteData(final CourseItemBean bean) {
        RequestParams params = new RequestParams();
        Tools.setHead(params, Tools.mstauuids, "android", "OnlineSchool_Api");
        // The course's mid is sent as the cid parameter.
        params.put("cid", bean.getMid());
        params.put("apiType", "delete");
        AsyncHttpUtil.async(getActivity(), Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
            @Override
            public void success(JSONObject object) {
                // The row goes away only when status_code is the string "200" and the bean is
                // still in the list. A failed or rejected delete leaves the list unchanged and
                // shows nothing.
                if ("200".equals(object.optString("status_code")) && list.remove(bean) && adapter != null)
                    adapter.notifyDataSetChanged();
            }

            @Override
            public void failure() {

            }

            @Override
            public void progress(long bytesWritten, long totalSize) {

            }
        });
    }

    /**
     * Reads the fragment's list directly, so getCount follows whatever parseData and deleteData
     * last did.
     */
    class CourseLiveAdapter extends BaseAdapter {

        // 构造函数
        public CourseLiveAdapter(int mRightWidth) {
            this.mRightWidth = mRightWidth;
        }

        private int mRightWidth = 0;

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder h;
            if (convertView == null) {
                h = new Holder();
                convertView = View.inflate(getActivity(), R.layout.inflate_live_swipe_course_list_item, null);
                h.userPic = (ImageView) convertView.findViewById(R.id.userPic);
                h.delete = convertView.findViewById(R.id.delete);
                h.name = (TextView) convertView.findViewById(R.id.name);
                h.videoNum = (TextView) convertView.findViewById(R.id.videoNum);
                h.cateName = (TextView) convertView.findViewById(R.id.cateName);
                h.createDate = (TextView) convertView.findViewById(R.id.createDate);
                h.cateName.setVisibility(View.VISIBLE);
                h.leftView = convertView.findViewById(R.id.leftView);
                h.rightView = convertView.findViewById(R.id.rightView);
                h.delete = convertView.findViewById(R.id.item_right_btn);
                h.delete.setOnClickListener(PublishCourseListFragment.this);
                convertView.setTag(h);
            } else {
                h = (Holder) convertView.getTag();
            }

            // Every row gets fresh layout params. The left content fills the row and the right
            // part gets the list's right-view width, which sets how far a swipe has to go to show
            // the delete button.
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            h.leftView.setLayoutParams(lp1);

            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth, ViewGroup.LayoutParams.MATCH_PARENT);

            h.rightView.setLayoutParams(lp2);
            CourseItemBean bean = (CourseItemBean) list.get(position);
            // A null video count is shown as "0".
            h.videoNum.setText(getString(R.string.had_record_video_num, bean.getVideoNum() == null ? "0" : bean.getVideoNum()));
            ImageLoader.getInstance().displayImage(bean.getUserPic(), h.userPic, MyApplication.raduisOptions);
            h.name.setText(bean.getName());
            h.createDate.setText("更新于: " + bean.getCreateDate());
            // The delete button is re-tagged on every bind, because a recycled row may have
            // belonged to another course.
            h.delete.setTag(bean);
            h.cateName.setText(bean.getArea());
            return convertView;
        }
    }

    static class Holder {
        ImageView userPic;
        TextView name;//名称
        TextView videoNum;//视屏个数
        TextView cateName;//区域名称
        TextView createDate;//创建时间

        View leftView, rightView, delete;//删除
    }
}

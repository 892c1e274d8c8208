/*
 * Lists the user's own live videos in a swipe list with its own paging: it loads one page at a
 * time and loads the next when the list is scrolled to the bottom and left idle. getData clears
 * the list on page 1, requests that page from Live_Video_Api, appends the parsed VideoItems and
 * advances nextPage. The isLoading flag stops scroll events from starting a second request while
 * one is pending. Row clicks play the recording, swipe-delete sends StopLiving and removes the row
 * once it succeeds, and returning from any started screen reloads from page 1.
 */
package com.cyvonex.fragment.live;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.qcloud.suixinbo.model.CurLiveInfo;
import com.tencent.qcloud.suixinbo.model.MySelfInfo;
import com.cyvonex.activity.CommonActivity;
import com.cyvonex.activity.VideoDetailActivity;
import com.cyvonex.activity.live.AvActivity;
import com.cyvonex.bean.UserModel;
import com.cyvonex.entity.live.VideoItem;
import com.cyvonex.fragment.BaseDataFragment;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;
import com.cyvonex.view.SwipeListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishLiveListFragment extends BaseDataFragment implements AdapterView.OnItemClickListener, View.OnClickListener, AbsListView.OnScrollListener {

    private CourseLiveAdapter adapter;
    private SwipeListView mListView;
    private TextView footerCrreateBtn;
    private View rootView;
    private List<VideoItem> list = new ArrayList<VideoItem>();
    /**
     * nextPage is the page to request next and starts at 1. maxPage is the server's totalPage and
     * stays 0 until the first successful response. type is the cate_type argument.
     */
    private int type, maxPage, nextPage = 1, height;
    /**
     * Set while a list request is pending, so idle scroll events don't start another one.
     */
    private boolean isLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first inflated view is reused on later calls, which prevents a duplicate spacer
        // header and a repeated load.
        if (rootView != null)
            return rootView;
        type = getArguments().getInt("cate_type");
        rootView = inflater.inflate(R.layout.fragment_swipe_publish_live_list, container, false);
        rootView.findViewById(R.id.simple_back).setOnClickListener(this);
        ((TextView) rootView.findViewById(R.id.simple_title)).setText("我的直播");
        Button simple_btn = (Button) rootView.findViewById(R.id.simple_btn);
        simple_btn.setVisibility(View.VISIBLE);
        simple_btn.setText("发布预告");
        simple_btn.setBackgroundResource(R.drawable.shape_raduis_yellow_4);
        simple_btn.setTextColor(Color.WHITE);
        simple_btn.setOnClickListener(this);

        mListView = (SwipeListView) rootView.findViewById(R.id.listView);
        mListView.setFooterAndHeaderCanSwipe(false, false);
        // An empty spacer header takes position 0, so onItemClick subtracts the header count.
        mListView.addHeaderView(new View(getActivity()));
        footerCrreateBtn = (TextView) rootView.findViewById(R.id.text);
        footerCrreateBtn.setText(type == 1 ? "创建课程" : "发起直播");
        ((View) footerCrreateBtn.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the current user as host and fills CurLiveInfo with their id and room
                // number before AvActivity starts, since AvActivity is launched with id_status 1.
                MySelfInfo.getInstance().setIdStatus(1);
                CurLiveInfo.setHostID(MySelfInfo.getInstance().getId());
                CurLiveInfo.setRoomNum(MySelfInfo.getInstance().getMyRoomNum());
                Intent i = new Intent(getActivity(), AvActivity.class);
                i.putExtra("cate_type", type)
                        .putExtra("id_status", 1)
                        .putExtra("isCreateInfo", true)
                        .putExtra("title", type == 1 ? "创建课程" : "创建路演");
                startActivityForResult(i, 0);
            }
        });
        adapter = new CourseLiveAdapter(mListView.getRightViewWidth());
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
        pd = Utils.initDialog(getActivity(), null);
        getData();
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned result, whatever its codes, resets paging to page 1. getData then clears
        // the list and loads again.
        nextPage = 1;
        getData();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 判断是否滚到最后一行
        if (!isLoading && scrollState == SCROLL_STATE_IDLE) {
            // Loads only when the last adapter position, spacer included, is visible and more
            // pages remain. For example, with totalPage 3, after three successful loads nextPage
            // is 4, so scrolling stops requesting.
            if (view.getLastVisiblePosition() == view.getCount() - 1 && maxPage > 0 && nextPage <= maxPage) {
                getData();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        position -= mListView.getHeaderViewsCount();
        if (position < list.size()) {
            String url = list.get(position).getUri();
            if (url != null && url.length() != 0) {
                // A relative uri gets a fixed media host prepended. The ".f0.mp4" suffix is then
                // added, and the full address is passed as a one-element array.
                if (!url.startsWith("http")) {
                    url = "http://media.example/" + url;
                }
                startActivityForResult(new Intent(getActivity(), VideoDetailActivity.class)
                        .putExtra("data", list.get(position))
                        .putExtra("key_video_info", new String[]{url + ".f0.mp4"}), 100);
            }
        }

    }

    private void getData() {
        // The dialog is shown and the loading flag set before the request; success and failure
        // both undo them.
        pd.show();
        isLoading = true;
        // The list is cleared only before page 1 is requested, so later pages append to the rows.
        if (nextPage == 1) {
            list.clear();
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
        RequestParams params = new RequestParams();
        Tools.setHead(params, "Live_Video_Api");
        params.put("apiType", "myList");
        params.put("pageNo", nextPage);
        params.put("pageSize", "20");
        AsyncHttpUtil.async(getActivity(), Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
            @Override
            public void success(JSONObject object) {
                if (pd != null && pd.isShowing())
                    pd.dismiss();
                isLoading = false;
                try {
                    // getInt throws if status_code is missing; that is caught below and leaves
                    // nextPage unchanged. On any non-200 code, nextPage also stays put, so the
                    // same page is requested again.
                    if (object.getInt("status_code") == 200) {
                        // totalPage replaces maxPage on every successful response; a missing value
                        // gives 0, which stops scroll loading.
                        maxPage = object.optInt("totalPage");
                        String data = object.optString("data");
                        if (!TextUtils.isEmpty(data)) {
                            // fastjson maps each element of the data array onto a VideoItem; an
                            // empty or missing data string adds nothing.
                            List<VideoItem> items = JSON.parseArray(data, VideoItem.class);
                            if (items != null && items.size() > 0) {
                                list.addAll(items);
                            }
                        }

                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                        // The page advances only after a 200 response, even when that page held no
                        // items.
                        nextPage++;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure() {
                pd.dismiss();
                isLoading = false;
            }

            @Override
            public void progress(long bytesWritten, long totalSize) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.simple_btn) {
            startActivity(new Intent(getActivity(), CommonActivity.class)
                    .putExtra("fragment", ForeShowLiveListFragment.class.getName())
                    .putExtra("is_create", true));
        } else if (v.getId() == R.id.simple_back) {
            getActivity().finish();
        } else {
            if (v.getTag() != null) {
                mListView.hiddenRight();
                VideoItem bean = (VideoItem) v.getTag();
                deleteData(bean);
            }
        }
    }

    private void deleteData(final VideoItem item) {
        pd.show();
        RequestParams params = new RequestParams();
        Tools.setHead(params, "Live_Video_Api");
        params.put("mid", item.getMid());
        // Deleting a row sends apiType StopLiving with the item's mid.
        params.put("apiType", "StopLiving");
        AsyncHttpUtil.async(getActivity(), Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
            @Override
            public void success(JSONObject object) {
                if (pd != null && pd.isShowing())
                    pd.dismiss();
                if (object.optInt("status_code") == 200) {
                    // The row is dropped only if the server returns 200 and the item is still in
                    // the list; any other code shows a failure toast.
                    if (list.remove(item) && adapter != null)
                        adapter.notifyDataSetChanged();
                } else {
                    UiUtil.toast("删除失败");
                }
            }

            @Override
            public void failure() {
                if (pd != null && pd.isShowing())
                    pd.dismiss();
                UiUtil.toast("删除失败");
            }

            @Override
            public void progress(long bytesWritten, long totalSize) {

            }
        });
    }

    /**
     * The adapter reads the fragment's list directly, so notifyDataSetChanged after list edits is
     * what refreshes it.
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
                convertView = View.inflate(getActivity(), R.layout.infalte_live_swipe_list_item_new, null);
                h.userPic = (ImageView) convertView.findViewById(R.id.userPic);
                h.delete = convertView.findViewById(R.id.delete);
                h.name = (TextView) convertView.findViewById(R.id.name);
                h.leftView = convertView.findViewById(R.id.leftView);
                h.rightView = convertView.findViewById(R.id.rightView);
                h.delete = convertView.findViewById(R.id.item_right_btn);
                h.delete.setOnClickListener(PublishLiveListFragment.this);
                h.createDate = (TextView) convertView.findViewById(R.id.createDate);
                h.recordLength = (TextView) convertView.findViewById(R.id.recordLength);
                convertView.setTag(h);
            } else {
                h = (Holder) convertView.getTag();
            }

            // Both layout params are created once and shared by every row. The right view's width
            // is fixed at the value the adapter was built with.
            if (lp1 == null) {
                lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            h.leftView.setLayoutParams(lp1);
            if (lp2 == null) {
                lp2 = new LinearLayout.LayoutParams(mRightWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            h.rightView.setLayoutParams(lp2);

            VideoItem item = list.get(position);
            // When a video has no image, the signed-in user's head image from UserModel is used
            // instead.
            ImageLoader.getInstance().displayImage(TextUtils.isEmpty(item.getImg()) ? UserModel.getUser().getHead_img() : item.getImg(), h.userPic, MyApplication.raduisOptions);
            h.name.setText(item.getName());
            // The delete button is re-tagged on each bind so a recycled row deletes the item it
            // now shows.
            h.delete.setTag(item);
            h.createDate.setText(item.getCreateDate());
            h.recordLength.setText(item.getRecordLength());
            return convertView;
        }

        LinearLayout.LayoutParams lp1, lp2;
    }

    static class Holder {
        TextView createDate, recordLength;
        ImageView userPic;
        TextView name;//名称
        View leftView, rightView, delete;//删除
    }
}

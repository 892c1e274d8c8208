/*
 * Shows a paged list of road-show entries for the user whose id arrives in the "userId" argument,
 * fetching one page at a time from "User_Record_Api" through the inherited loadData. onCreateView
 * builds the list and its footer, then requests the first page. Later pages are requested from
 * onScrollStateChanged when the list settles on its last row. Each successful response appends to
 * the shared list, advances nextPage and lets checkFoot switch the footer to its end state. Rows
 * can be swiped open only when the logged-in user views their own id, and tapping the revealed
 * view cancels the follow and drops the row.
 */
package com.cyvonex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvonex.bean.CourseData;
import com.cyvonex.bean.UserModel;
import com.cyvonex.fragment.BaseDataFragment;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;
import com.cyvonex.view.SwipeListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 路演页面，别人的是没有删除按钮的，自己的有删除按钮
 */
public class RoadshowFragment extends BaseDataFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    /**
     * Backing rows for MyAdapter. getData appends to it and the row delete button removes from it.
     * onItemClick and getView index straight into it.
     */
    private List<CourseData> list = new ArrayList<CourseData>();
    /**
     * nextPage is the pageNo sent on the next request and starts at 1. maxPage stays 0 until a
     * "200" response sets it from "totalPage", which keeps scroll paging off until the first page
     * has loaded.
     */
    private int nextPage = 1, maxPage;//下一页
    private ViewGroup footView;
    /**
     * True from the start of getData until its success or failure callback, so scrolling cannot
     * start a second request for the same page.
     */
    private boolean isLoading;
    private String userId;
    private MyAdapter adapter;
    private SwipeListView lv;

    @Override
    public void success(JSONObject obj) {
        super.success(obj);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Needs an arguments Bundle; if it has no "userId", the host activity is closed and no
        // view is returned.
        userId = getArguments().getString("userId");
        if (userId == null) {
            getActivity().finish();
            return null;
        }
        View layout = inflater.inflate(R.layout.fragment_follow, container, false);
        layout.findViewById(R.id.simple_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        ((TextView) layout.findViewById(R.id.simple_title)).setText("路演");
        lv = (SwipeListView) layout.findViewById(R.id.listView);
        lv.setFooterAndHeaderCanSwipe(false, false);
        // Swiping, and with it the delete view, is enabled only when the logged-in user's id
        // equals the listed user's id.
        if (UserModel.isLogin() && userId.equals(UserModel.getUser().getUserId())) {
            lv.setCanSwipe(true);
        } else {
            lv.setCanSwipe(false);
        }
        lv.setOnScrollListener(this);

        // checkFoot depends on this layout's first two children: child 0 becomes visible and child
        // 1 is hidden once every page has loaded.
        footView = (ViewGroup) View.inflate(getActivity(), R.layout.inflate_no_more_data, null);
        lv.addFooterView(footView);

        lv.setHeaderDividersEnabled(false);
        lv.setFooterDividersEnabled(false);
        adapter = new MyAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);

        // The progress dialog is created and the first page requested only when Utils.checkNetwork
        // returns a positive value; otherwise only a toast appears and the list stays empty.
        if (Utils.checkNetwork(getActivity()) > 0) {
            pd = Utils.initDialog(getActivity(), null);
            getData();
        } else
            UiUtil.toast(R.string.error_no_net);
        return layout;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The footer is the only extra row and sits at position list.size(), so tapping it is
        // ignored here.
        if (position >= list.size())
            return;
        startActivity(new Intent(getActivity(), UserCenterActivity.class).putExtra("userId",
                list.get(position).getMid()));
        getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    /**
     * 获取路演
     */
    private void getData() {
        // Set before the request goes out, so a scroll event during the call does not trigger
        // getData again.
        isLoading = true;
        pd.show();
        RequestParams pa = new RequestParams();
        Tools.setHead(pa, "User_Record_Api");
        pa.put("apiType", "roadShowWatch");
        pa.put("beVisitId", userId);
        pa.put("pageNo", nextPage);
        loadData(pa, new AsyncHttpUtil.AsyncListener() {
            @Override
            public void success(JSONObject obj) {
                if (pd != null && pd.isShowing())
                    pd.dismiss();
                isLoading = false;
                // Only status "200" is processed. Any other status leaves nextPage and the list
                // unchanged.
                if ("200".equals(obj.optString("status_code"))) {
                    maxPage = obj.optInt("totalPage");
                    List<CourseData> arr = JSON.parseArray(obj.optString("data"), CourseData.class);
                    if (arr != null && arr.size() > 0) {
                        list.addAll(arr);
                        adapter.notifyDataSetChanged();
                    }
                    // Advances even when the page came back empty. With totalPage 3, nextPage goes
                    // 2, 3, 4 over three loads, and at 4 both checkFoot and the scroll check treat
                    // paging as finished.
                    nextPage++;
                    checkFoot();
                }
            }

            @Override
            public void progress(long bytesWritten, long totalSize) {
            }

            @Override
            public void failure() {
                // Resetting the flag without touching nextPage lets the next idle scroll at the
                // bottom retry the same page.
                isLoading = false;
                if (pd != null && pd.isShowing())
                    pd.dismiss();
            }
        });
    }

    private void checkFoot() {
        // With maxPage 3 and nextPage 4, this swaps the footer to its end state. While nextPage is
        // at most maxPage, the footer is left as inflated.
        if (maxPage < nextPage) {
            footView.getChildAt(0).setVisibility(View.VISIBLE);
            footView.getChildAt(1).setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads only when idle, when the last visible position is the final row (the footer, since
        // getCount includes it), when at least one page has set maxPage, and when pages remain.
        if (!isLoading && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && maxPage > 0 && nextPage <= maxPage) {
            getData();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Binds CourseData rows to a two-part row layout. The left part fills the row, and the right
     * part is sized to the swipe width that SwipeListView reports.
     */
    class MyAdapter extends BaseAdapter {
        int mRightWidth;
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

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
                convertView = View.inflate(getActivity(), R.layout.inflate_fans_item_del, null);
                h.name = (TextView) convertView.findViewById(R.id.name);
                h.info = (TextView) convertView.findViewById(R.id.info);
                h.img = (ImageView) convertView.findViewById(R.id.img);
                h.leftView = convertView.findViewById(R.id.leftView);
                h.rightView = convertView.findViewById(R.id.rightView);
                // Attached once per inflated row. It reads its item from the view tag, so a
                // recycled row acts on whichever item was bound last.
                h.rightView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getTag() != null) {
                            lv.hiddenRight();
                            CourseData bean = (CourseData) v.getTag();
                            // Asks to cancel the follow, then removes the row locally at once. The
                            // removal does not wait on that call's outcome.
                            UiUtil.cancelFollow(bean.getMid());//取消关注
                            // list.remove relies on CourseData equality, and the adapter is
                            // refreshed only if something was actually removed.
                            if (list.remove(bean) && adapter != null)
                                adapter.notifyDataSetChanged();
                        }
                    }
                });
                convertView.setTag(h);
            } else {
                h = (Holder) convertView.getTag();
            }
            // Queried from the list while the cached width is still 0, then reused for every row.
            if (mRightWidth == 0)
                mRightWidth = lv.getRightViewWidth();
            h.leftView.setLayoutParams(lp1);

            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            h.rightView.setLayoutParams(lp2);

            CourseData item = list.get(position);
            // The tag is re-set on every bind so the delete listener above always sees the item
            // now shown in this row.
            h.rightView.setTag(item);
            h.name.setText(item.getName());
            h.info.setText(UiUtil.getUserInfo(item.getPosition(), item.getCompany()));
            ImageLoader.getInstance().displayImage(item.getHeadImg(), h.img, MyApplication.oneraduisOptions);
            return convertView;
        }
    }

    /**
     * Caches a row's child views on the row's tag so recycled rows skip findViewById.
     */
    class Holder {
        TextView name, info;
        ImageView img;
        View rightView, leftView;
    }
}

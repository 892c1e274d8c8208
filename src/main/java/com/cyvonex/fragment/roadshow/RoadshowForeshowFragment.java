/*
 * Shows a paged list of roadshow previews fetched from the server, and opens a detail screen with
 * the item's url when a row is tapped. getDataList requests page nextPage and appends the results
 * to alist. It also records totalPage as maxPage and then advances nextPage. When scrolling stops
 * on the last row, onScrollStateChanged asks for the next page, and isLoadingComment keeps
 * requests from overlapping. checkFoot swaps the footer's child views once every page has been
 * loaded.
 */
package com.cyvonex.fragment.roadshow;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvonex.activity.roadshow.RoadshowForesShowDetailActivity;
import com.cyvonex.bean.live.ForeshowItemBean;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RoadshowForeshowFragment extends Fragment implements AbsListView.OnScrollListener{
    ListView livingListview;

    View rootView;

    protected ProgressDialog pd;
    private List<ForeshowItemBean> alist = new ArrayList<ForeshowItemBean>();
    private RoadshowLivingAdapter mRoadshowLivingAdapter;
    /**
     * nextPage is the page to request next, starting at 1. maxPage stays 0 until a successful
     * response supplies totalPage.
     */
    private int nextPage = 1;
    private int maxPage;
    /**
     * Set while a request is in flight, so a scroll stop does not start a second load.
     */
    private boolean isLoadingComment;
    private ViewGroup footView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), R.layout.roadshow_living_fragment, null);
        initView();
        return rootView;
    }

    /**
     * Once nextPage passes maxPage, the first footer child is shown and the second hidden. For
     * example, with totalPage 3, this happens after the third page, when nextPage becomes 4.
     */
    private void checkFoot() {
        if (maxPage < nextPage) {
            footView.getChildAt(0).setVisibility(View.VISIBLE);
            footView.getChildAt(0).setFocusable(false);
            footView.getChildAt(1).setVisibility(View.GONE);
        }
    }

    private void initView() {
        pd = Utils.initDialog(getActivity(), null);
        livingListview = (ListView) rootView.findViewById(R.id.roadshow_living_list);
        mRoadshowLivingAdapter = new RoadshowLivingAdapter();
        livingListview.setAdapter(mRoadshowLivingAdapter);
        getDataList();
        livingListview.setOnScrollListener(this);
        footView = (ViewGroup) View.inflate(getActivity(),
                R.layout.inflate_no_more_data, null);
        livingListview.addFooterView(footView);

        livingListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer row sits at position alist.size() and has no item behind it, so taps
                // on it are skipped.
                if(alist.size()!=position){
                    startActivity(new Intent(getActivity(), RoadshowForesShowDetailActivity.class).putExtra("url",alist.get(position).getUrl()));
                }
            }
        });


    }

    private void getDataList() {
        isLoadingComment = true;
        pd.show();
        RequestParams params = new RequestParams();
        Tools.setHead(params, "LivePreview_Api");
        params.put("type", 2);
        params.put("apiType", "list");
        params.put("pageNo", nextPage);
        params.put("meOrAll", "all");
        AsyncHttpUtil.async(getActivity(), Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

            @Override
            public void success(JSONObject object) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                isLoadingComment = false;
                if ("200".equals(object.optString("status_code"))) {
                    List<ForeshowItemBean> list = JSON.parseArray(object.optString("data"), ForeshowItemBean.class);
                    // A null or empty page adds nothing, but nextPage still advances below.
                    if (list != null && list.size() > 0) {
                        alist.addAll(list);
                    }
                    if(alist ==null|| alist.size()==0){
                        livingListview.setFocusable(false);
                    }
                    int total = object.optInt("totalPage");
                    maxPage = total;
                    mRoadshowLivingAdapter.notifyDataSetChanged();
                    nextPage++;
                    checkFoot();
                }
            }

            @Override
            public void failure() {
                // nextPage is left unchanged on failure, so the next qualifying scroll retries the
                // same page.
                isLoadingComment = false;

                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }

            @Override
            public void progress(long bytesWritten, long totalSize) {

            }
        });
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 停止滚动且到达底部时加载下一页
        if (!isLoadingComment && scrollState == SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            // maxPage > 0 requires at least one successful response; nextPage <= maxPage stops
            // requests after the final page.
            if (maxPage > 0 && nextPage <= maxPage) {
                getDataList();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Reads alist directly, so changes to it appear only after notifyDataSetChanged.
     */
    class RoadshowLivingAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return alist.size();
        }

        @Override
        public Object getItem(int position) {
            return alist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Holder h = null;
            // Each new row stores its child views in a Holder tag, and recycled rows reuse that
            // Holder instead of looking the views up again.
            if (convertView == null) {
                h = new Holder();
                convertView = View.inflate(getActivity(),
                        R.layout.inflate_foreshow_list_item_undelete, null);
                h.name = (TextView) convertView.findViewById(R.id.name);

                h.startDate = (TextView) convertView.findViewById(R.id.startDate);
                h.photo = (ImageView) convertView.findViewById(R.id.userPic);
                convertView.setTag(h);
            } else {
                h = (Holder) convertView.getTag();
            }
            h.name.setText(alist.get(position).getName());
            h.startDate.setText(alist.get(position).getStartDate()+"  开始直播");
            ImageLoader.getInstance().displayImage(alist.get(position).getLiveByHeadImg(), h.photo, MyApplication.raduisOptions);
            return convertView;
        }
    }

    class Holder{
        TextView name;
        TextView startDate;
        ImageView photo;
    }
}

/*
 * Shows live streams and recorded videos, fetched from the server page by page, in a two-column
 * staggered grid, and opens the entry the user taps. onCreateView reads the optional type and
 * exchangeType arguments, and getDataList sends them with each request. Each successful response
 * appends its rows to alist, which the adapter shares by reference, then advances nextPage and
 * stores the page limit in maxPage. Reaching the end of the grid loads the next page while
 * nextPage is at most maxPage. A tapped live entry fills the inherited live fields and calls
 * startLive, a video opens VideoDetailActivity, and returning from it reloads from page 1.
 */
package com.cyvonex.fragment.roadshow;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.VideoDetailActivity;
import com.cyvonex.bean.LivingListBean;
import com.cyvonex.entity.live.VideoItem;
import com.cyvonex.fragment.live.JoinLiveFragment;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.ImageLoaderUtil;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;
import com.cyvonex.view.SimpleRecyclerViewDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RoadshowLivingFragment extends JoinLiveFragment implements AbsListView.OnScrollListener {
    /**
     * Backing rows for the grid. The adapter holds this same list object, so new rows reach the
     * screen by appending here and then notifying the adapter.
     */
    private List<LivingListBean> alist = new ArrayList<>();
    /**
     * Page number sent with the next request. It starts at 1 and rises by one after each
     * successful response.
     */
    private int nextPage = 1;
    /**
     * Page limit taken from the response's totalCount. It stays 0 until the first success, and
     * that blocks scroll-triggered loads until then.
     */
    private int maxPage;
    /**
     * Footer whose first child is shown and second hidden by checkFoot once the pages run out.
     */
    private ViewGroup footView;
    /**
     * Checked before each scroll-triggered load, and cleared on each successful response.
     */
    private boolean isLoadingComment;
    /**
     * Shown at the start of each request and dismissed on success or failure.
     */
    protected ProgressDialog pd;
    View rootView;
    private RecyclerView recyclerView;
    private WaterFallAdater mWaterFallAdater;
    private String type;
    private String exchangeType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.roadshow_living_list_recycler, null, false);
        // Both arguments are optional. A missing one stays null, and getDataList then leaves that
        // parameter out of the request.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            exchangeType = getArguments().getString("exchangeType");
        }

        initView();

        return rootView;
    }

    /**
     * Any returning result reloads from page 1, whatever the request or result code. The list is
     * cleared first, and the grid told, so the reload does not append a second copy of each page
     * and a failed reload leaves no rows behind.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        alist.clear();
        mWaterFallAdater.notifyDataSetChanged();
        nextPage = 1;
        getDataList();
    }

    /**
     * Runs after each successful page. Once nextPage passes maxPage the footer switches to its
     * first child; for example, with maxPage 3, nextPage reaches 4 after page 3 arrives.
     */
    private void checkFoot() {
        if (maxPage < nextPage) {
            footView.getChildAt(0).setVisibility(View.VISIBLE);
            footView.getChildAt(1).setVisibility(View.GONE);
        }
    }

    private void initView() {
        // The dialog must exist before getDataList, which shows it at once. The first request is
        // sent before the adapter is built, and its response arrives later on the callback.
        pd = Utils.initDialog(getActivity(), null);
        getDataList();
        footView = (ViewGroup) View.inflate(getActivity(), R.layout.inflate_no_more_data, null);
        footView.setFocusable(false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycleView);
        // Two columns stacked vertically. onBindViewHolder sets each cell's height per item, which
        // gives the uneven rows.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mWaterFallAdater = new WaterFallAdater(getActivity(), alist);
        recyclerView.setAdapter(mWaterFallAdater);
        // The grid is a RecyclerView, which takes no list scroll listener. At its end, the next
        // page loads on the same terms as in onScrollStateChanged below.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // The maxPage > 0 check keeps this from firing before the first response, and
                // canScrollVertically(1) returns false once the last row is in view. With maxPage
                // 3, nextPage 2 loads page 2, while nextPage 4 loads nothing.
                if (!isLoadingComment && newState == RecyclerView.SCROLL_STATE_IDLE && !rv.canScrollVertically(1) && maxPage > 0 && nextPage <= maxPage) {
                    getDataList();
                }
            }
        });
        mWaterFallAdater.setOnItemClickLitener(new OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        // A position equal to the list size has no row behind it and is ignored.
                        // Entries whose type is neither live nor video do nothing.
                        if (alist.size() != position) {
                            if ("live".equals(alist.get(position).getLiveOrVideo())) {
                                LivingListBean bean = alist.get(position);
                                // A result below 0 means no connection and stops here. A result of
                                // 0 still goes ahead, after an extra text notice.
                                int stat = Utils.checkNetwork(getActivity());
                                if (stat < 0) {
                                    UiUtil.toast(R.string.error_no_net);
                                } else {
                                    if (stat == 0) {
                                        UiUtil.toast("当前使用的是移动流量");
                                    }
                                    // The inherited live fields are set before startLive is
                                    // called. parseInt throws NumberFormatException if the room id
                                    // is null or not a whole number.
                                    roomNum = Integer.parseInt(bean.getLiveRoomId());
                                    liveMid = bean.getId();
                                    liveTitle = bean.getTitle();
                                    liveById = bean.getUserId();
                                    liveByUserName = bean.getUserName();
                                    liveByUserImg = bean.getHeadImg();
                                    startLive();
                                }

                            } else if ("video".equals(alist.get(position).getLiveOrVideo())) {
                                String url = alist.get(position).getUrl();
                                // A null or empty url makes the tap do nothing.
                                if (url == null || url.length() == 0) {
                                    return;
                                }
                                // A relative path is joined to a fixed host, and the played
                                // address then gets the .f20.mp4 suffix. So path abc becomes the
                                // host plus abc.f20.mp4.
                                if (!url.startsWith("http")) {
                                    url = "http://YOUR_APP_ID.vod.myqcloud.com/" + url;
                                }
                                LivingListBean bean = alist.get(position);
                                VideoItem item = new VideoItem();
                                item.setCollectionStatus(bean.getCollectionStatus());
                                item.setShareUrl(bean.getShareUrl());
                                item.setRate(bean.getRate());
                                // The item keeps the url as stored in the bean, without the host
                                // or the suffix added above.
                                item.setUri(bean.getUrl());
                                item.setHeadImg(bean.getHeadImg());
                                item.setMid(bean.getId());
                                item.setName(bean.getTitle());
                                item.setUserId(bean.getUserId());
                                // The detail screen gets the VideoItem under data, and a
                                // one-element array holding the full play address under
                                // key_video_info.
                                startActivityForResult(new Intent(getActivity(), VideoDetailActivity.class).putExtra("data", item).putExtra("key_video_info", new String[]{url + ".f20.mp4"}), 1);
                            }
                        }
                    }
                });
        recyclerView.addItemDecoration(new SimpleRecyclerViewDecoration(3));
    }

    /**
     * Requests page nextPage with 20 rows from Url.SYSTEM_URL, adding apiType and exchangeType
     * only when they are non-null.
     */
    private void getDataList() {
        pd.show();
        RequestParams params = new RequestParams();
        Tools.setHead(params, "LiveStream_Api");
        if (type != null) {
            params.put("apiType", type);
        }
        if (exchangeType != null) {
            params.put("exchangeType", exchangeType);
        }
        params.put("pageNo", nextPage);
        params.put("pageSize", 20);
        AsyncHttpUtil.async(getActivity(), Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
            @Override
            public void success(JSONObject object) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                // Only a status_code of 200 is handled. Any other status leaves just the dialog
                // dismissed, with the list and the page counters unchanged.
                if (String.valueOf(200).equals(object.optString("status_code"))) {
                    isLoadingComment = false;
                    // A null or empty parsed list adds nothing, but maxPage is still updated and
                    // nextPage still advances.
                    List<LivingListBean> list = JSON.parseArray(object.optString("data"), LivingListBean.class);
                    if (list != null && list.size() > 0) {
                        alist.addAll(list);
                    }
                    // totalCount is stored as the page limit. With totalCount 3, pages 1 to 3 load
                    // and no request for page 4 is sent.
                    int total = object.optInt("totalCount");
                    maxPage = total;
                    mWaterFallAdater.notifyDataSetChanged();
                    // nextPage advances only after a success, so a failed page is requested again
                    // with the same number on the next trigger.
                    nextPage++;
                    checkFoot();
                }
            }

            @Override
            public void progress(long cur, long count) {

            }

            // A failure only closes the dialog; nextPage, maxPage and the list keep their values.
            @Override
            public void failure() {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });

    }

    /**
     * List-view scroll callback. When scrolling stops with the last item visible and pages remain,
     * it fetches the next page.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!isLoadingComment) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    if (maxPage > 0 && nextPage <= maxPage) {
                        getDataList();
                    }
                }
            }
        }
    }

    /**
     * No per-frame work is done here; the decision to load is made only when scrolling stops.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }


    /**
     * Callback the adapter calls with the tapped item's view and its layout position.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    /**
     * Grid adapter over the fragment's row list. It binds each row's texts, images, badge and cell
     * size, and passes taps to the listener set through setOnItemClickLitener.
     */
    public class WaterFallAdater extends RecyclerView.Adapter<WaterFallAdater.SimpleViewHolder> {
        private List<LivingListBean> dataList = new ArrayList<>();

        private Context mCtx;

        /**
         * Stores the list passed in, replacing the empty one created at the field. Later changes
         * to that list then show after notifyDataSetChanged.
         */
        public WaterFallAdater(Context mCtx, List<LivingListBean> dataList) {
            this.mCtx = mCtx;
            this.dataList = dataList;
        }

        private OnItemClickLitener mOnItemClickLitener;

        public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
            this.mOnItemClickLitener = mOnItemClickLitener;
        }

        @Override
        public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent. onBindViewHolder then sets the layout params of the inner
            // ll view itself.
            View v = View.inflate(mCtx, R.layout.item_recycle_waterfall_new, null);
            SimpleViewHolder simpleViewHolder = new SimpleViewHolder(v);
            simpleViewHolder.setIsRecyclable(true);
            return simpleViewHolder;
        }

        @Override
        public void onBindViewHolder(final SimpleViewHolder holder, final int position) {
            holder.tvName.setText(dataList.get(position).getUserName());
            holder.tvLivingTitle.setText(dataList.get(position).getTitle());
            // Only an exactly empty live image falls back to the head image. A null one goes to
            // the else branch and is passed on as null.
            if (("").equals(dataList.get(position).getLiveImg())) {
                ImageLoaderUtil.imageLoader(dataList.get(position).getHeadImg(), holder.ivLiveimg);
            } else {
                ImageLoaderUtil.imageLoader(dataList.get(position).getLiveImg(), holder.ivLiveimg);
            }

            ImageLoaderUtil.imageLoaderRadius(dataList.get(position).getHeadImg(), holder.ivHeadimg);

            // Live rows get the living badge, and every other type gets the againlook badge.
            holder.ivMark.setImageResource("live".equals(dataList.get(position).getLiveOrVideo()) ? R.drawable.living : R.drawable.againlook);

            // Live rows, and rows whose live image is empty, get a square cell half the screen
            // wide. Other rows are taller: a width of 1080 gives 540 by 720, with the int division
            // done in that order.
            if (("live").equals(dataList.get(position).getLiveOrVideo()) || "".equals(dataList.get(position).getLiveImg())) {
                WindowManager wm = (WindowManager) getActivity().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(
                        width / 2, width / 2);
                holder.ll.setLayoutParams(layParams);
            } else {
                WindowManager wm = (WindowManager) getActivity().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(
                        width / 2, width * 4 / 3 / 2);
                holder.ll.setLayoutParams(layParams);

                // The time text is set only for non-live rows that have a non-empty update date.
                if (dataList.get(position).getUpdateDate() != null && dataList.get(position).getUpdateDate().length() > 0) {
                    String date = dataList.get(position).getUpdateDate();
                    holder.time.setText(date);
                }
            }

            // The click listener is attached only if one was set before binding.
            if (mOnItemClickLitener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than taken from the bound one,
                        // so the callback gets the row's current place in the layout.
                        int pos = holder.getLayoutPosition();
                        mOnItemClickLitener.onItemClick(holder.itemView, pos);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return dataList == null ? 0 : dataList.size();
        }

        /**
         * Looks each child view up once, when the holder is built, so binding does no view
         * searches.
         */
        class SimpleViewHolder extends RecyclerView.ViewHolder {

            private final TextView tvName;
            private final TextView tvLivingTitle;
            private final ImageView ivHeadimg;
            private final ImageView ivLiveimg;
            private final ImageView ivMark;
            private final LinearLayout ll;
            private final TextView time;

            public SimpleViewHolder(View itemView) {
                super(itemView);
                tvName = (TextView) itemView.findViewById(R.id.tvName);
                tvLivingTitle = (TextView) itemView.findViewById(R.id.tvLivingTitle);
                ivHeadimg = (ImageView) itemView.findViewById(R.id.ivHeadimg);
                ivLiveimg = (ImageView) itemView.findViewById(R.id.ivLiveimg);
                ivMark = (ImageView) itemView.findViewById(R.id.ivMark);
                ll = (LinearLayout) itemView.findViewById(R.id.ll);
                time = (TextView) itemView.findViewById(R.id.time);
            }


        }
    }
}

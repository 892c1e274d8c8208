/*
 * Shows the signed-in user's recorded roadshows in a swipe list, with an optional example-video
 * header row, and lets the user open, delete or start recording one. getListData posts one
 * request; its callback fills roadshowList, adds the header when the reply has an "example"
 * object, and for enterprise users stores the roadShow, project and businessPlan flags that the
 * add button checks later. A delete button click stores the button in view, and deletaData reads
 * the row bean from that button's tag. A local broadcast sent after a new roadshow is posted
 * removes the header and reloads the list.
 */
package com.cyvonex.activity.roadshow;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvonex.activity.VideoExampleActivity;
import com.cyvonex.bean.UserModel;
import com.cyvonex.entity.live.CourseApplyItem;
import com.cyvonex.fragment.BaseAppFragment;
import com.cyvonex.roadshow.been.RoadShowDetailBeen;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.ImageLoaderUtil;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;
import com.cyvonex.view.SwipeListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the back button, the add row and the swipe rows' delete
 * buttons, dispatching on the view id in onClick.
 */
public class RoadshowRecordListFragment extends BaseAppFragment implements View.OnClickListener{
    /**
     * The delete button clicked last; onClick sets it before calling deletaData, which reads its
     * tag.
     */
    private View view;
    private SwipeListView swipeListView;
    private MyAdapter myAdapter;
    private ArrayList<RoadShowDetailBeen> roadshowList = new ArrayList<>();
    private ProgressDialog dialog;
    private LinearLayout llAddRoadshow;
    /**
     * Server answers kept as strings: "yes", "not" or "no" when present, and the empty string from
     * optString when the key is absent; null until the first enterprise reply arrives.
     */
    private String hasRoadshow;
    private String hasBp;
    private String hasProject;
    private boolean hasInteract = false;
    private View rlExampleVideo ;
    /**
     * The reply's "example" object; the header click reads its "name" and "url", and its "list"
     * string is kept in exampleContent.
     */
    private JSONObject exampleJson;
    private String exampleContent;

    /**
     * Set to "yes" by the broadcast receiver before it reloads.
     */
    private String callBack;





    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout, wires the clicks, starts the first load and registers the receiver
        // that onDestroyView unregisters.
        View root = inflater.inflate(R.layout.fragment_record_list, container,false);
        ((TextView)root.findViewById(R.id.simple_title)).setText("录制路演");
        root.findViewById(R.id.simple_back).setOnClickListener(this);
        dialog = Utils.initDialog(getActivity(), null);
        llAddRoadshow = (LinearLayout)root.findViewById(R.id.ll_add_roadshow);
        llAddRoadshow.setOnClickListener(this);
        swipeListView = (SwipeListView)root.findViewById(R.id.lv_swipe);
        swipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions before the header count belong to the example header row that
                // getListData adds; its title and url come from exampleJson.
                if (position<swipeListView.getHeaderViewsCount()){
                    try {
                        // getString throws JSONException when "name" or "url" is missing, so no
                        // activity starts in that case and the stack trace is only printed.
                        startActivity(new Intent(getActivity(), VideoExampleActivity.class)
                                .putExtra("exampleContent",exampleContent).putExtra("title",exampleJson.getString("name")).putExtra("url",
                                        exampleJson.getString("url")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    int i = position-swipeListView.getHeaderViewsCount();//减去header占的position
                    // Positions past the end of the data, such as a footer row or a row clicked
                    // after the list shrank, are ignored.
                    if (i<roadshowList.size()){
                        // Enterprise users open the detail screen by project id with type "0"; all
                        // other users open the other detail screen by roadshow id. For example,
                        // with one header, position 3 gives i = 2 and opens the third bean.
                        if (UserModel.isAuthEnterprise()){
                            Intent in = new Intent(getActivity(), RoadshowDetailActivity.class);
                            in.putExtra("type","0");
                            in.putExtra("mid",roadshowList.get(i).getProjectId());
                            startActivity(in);
                        }else{
                            Intent intent = new Intent(getActivity(),RoadshowElseDetailActivity.class);
                            intent.putExtra("mid",roadshowList.get(i).getRoadShowId());
                            startActivity(intent);
                        }
                    }

                }


            }
        });
        // The right-view width from the swipe list fixes the width of every row's delete pane.
        myAdapter = new MyAdapter(swipeListView.getRightViewWidth());
        // The request is asynchronous, so the adapter set on the next line is already in place
        // when the reply calls notifyDataSetChanged.
        getListData();
        swipeListView.setAdapter(myAdapter);
        // Registered on the application context's LocalBroadcastManager; onDestroyView must
        // unregister the same receiver, or a later view would add a second registration.
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(receiver, new IntentFilter("com.cyvonex.live.postdata.roadshow.success"));
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroyView() {
        // Unregisters before the superclass call, while getActivity still returns the activity.
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(receiver);
        super.onDestroyView();
    }

    /**
     * Loads the first page of roadshow records and any example video; each call shows the progress
     * dialog until success or failure dismisses it.
     */
    private void    getListData(){
        RequestParams params = new RequestParams();
        params.put("token", Tools.mstatokens);
        params.put("apiType", "aboutRoadAndClass");
        params.put("pageNo", "1");
        params.put("bizType", "2");
        // Only these three roles narrow the request to recorded roadshows; other users send it
        // without aboutTypeSon.
        if( UserModel.isAuthEnterprise() ||  UserModel.isBrokerage() ||
                       UserModel.isTradingCenter()){
            params.put( "aboutTypeSon", "liveRoadRecord");
        }
        Tools.setHead(params, Tools.mstauuids, "android", "classAndRoad_Api");
        dialog.show();
        AsyncHttpUtil.async( params, new AsyncHttpUtil.AsyncListener() {
            @Override
            public void success(JSONObject object) {
                dialog.dismiss();
                String repa = object.optString("status_code");
                String example = object.optString("example");
                // When "example" is null or absent no header is added. A reply whose example lacks
                // "name", "pic" or "list" stops the header setup at that key, possibly after the
                // header was already added.
                if (!object.isNull("example")){
                    try {
                        exampleJson = object.getJSONObject("example");
                        if (example!=null){
                            rlExampleVideo = View.inflate(getActivity(),R.layout.inflate_record_list_example,null);
                            ((TextView) rlExampleVideo.findViewById(R.id.tv_title)).setText(exampleJson.getString("name"));
                            ImageLoader.getInstance().displayImage(exampleJson.getString("pic"),(ImageView)rlExampleVideo.findViewById(R.id.iv_head), MyApplication.raduisOptions);
                            // Adds a new header on every successful load with an example, which is
                            // why the broadcast receiver removes the old header before reloading.
                            swipeListView.addHeaderView(rlExampleVideo);
                            exampleContent = exampleJson.getString("list");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }


                // Replaces the field with a new list rather than filling the old one; the adapter
                // reads the field on each call, so it sees the new data. A missing or null "data"
                // gives an empty list.
                roadshowList = (ArrayList<RoadShowDetailBeen>) JSON.parseArray(object.optString("data"), RoadShowDetailBeen.class);
                if (roadshowList == null) {
                    roadshowList = new ArrayList<>();
                }
                myAdapter.notifyDataSetChanged();
                Log.e("roadshowliving",roadshowList.size()+"");
                // Only enterprise users get the flags stored; for other users they stay as they
                // were, and the add button does not read them.
                if (UserModel.isAuthEnterprise()){
                    hasRoadshow = object.optString("roadShow");
                    hasProject = object.optString("project");
                    hasBp = object.optString("businessPlan");
                    Log.e("roadshowliving",hasRoadshow+"");
                    // The add button is hidden only when the status is "200" and the user already
                    // has a roadshow; otherwise it keeps its current visibility.
                    if ("200".equals(repa) && hasRoadshow != null && hasRoadshow.equals("yes")){
                        llAddRoadshow.setVisibility(View.GONE);
                        Log.e("roadshowliving","fuck");
                    }
                }

            }

            @Override
            public void progress(long bytesWritten, long totalSize) {
            }

            @Override
            public void failure() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Deletes the roadshow with the given id on the server and, on a "200" reply, closes the open
     * swipe row and removes the bean from the list.
     */
    private void deletaData(String  roadshowId ) {
        RequestParams params = new RequestParams();
        params.put("token", Tools.mstatokens);
        params.put("apiType", "delete");
        Tools.setHead(params, Tools.mstauuids, "android","NewRoadShow_Api");
        params.put("mid", roadshowId);
        dialog.show();
        // The clicked delete button stored in view carries the row bean as its tag. It is read
        // before the request, because the button may be recycled for another row meanwhile.
        final RoadShowDetailBeen bean = (RoadShowDetailBeen) view.getTag();
        AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {
            @Override
            public void success(JSONObject object) {
                dialog.dismiss();
                String repa = object.optString("status_code");
                // Any other status, and any failure, leaves the list unchanged; only the dialog is
                // dismissed.
                if ("200".equals(repa)) {
                    swipeListView.hiddenRight();
                    bean.getMid();
                    // remove relies on the bean's equals; when the bean is no longer in the list,
                    // for example after a reload replaced it, nothing is refreshed.
                    if (roadshowList.remove(bean)) {
                        if (myAdapter != null) {
                            myAdapter.notifyDataSetChanged();
                        }
                    }
                    // Shows the add button again, since the user no longer has this roadshow.
                    llAddRoadshow.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void progress(long bytesWritten, long totalSize) {
            }

            @Override
            public void failure() {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here are ignored.
        switch (v.getId()) {

            case R.id.simple_back:
                getActivity().finish();
                break;
            case R.id.item_right_btn:
                if(v.getTag()!= null){
                    RoadShowDetailBeen  bean = (RoadShowDetailBeen) v.getTag();
                    // This must be assigned before the request starts, because deletaData
                    // reads the bean from this view's tag.
                    view = v;
                    deletaData(bean.getRoadShowId());
                }
                break;
            case R.id.ll_add_roadshow:  /**发布路演*/
                // Enterprise users may record only when both the project flag and the plan flag
                // are "yes".
                if (UserModel.isAuthEnterprise()) {
                    if (hasBp != null && "yes".equals(hasBp) && hasProject != null && "yes".equals(hasProject)){
                        Intent intent = new Intent(getActivity(),RoadShowRecordActivity.class);
                        intent.putExtra("cate_type",2);
                        intent.putExtra("roadType","liveRoadRecord");
                        startActivity(intent);
                    }else if (hasProject == null || "not".equals(hasProject)){
                        UiUtil.toast("此用户没有项目，暂时不能录制路演");
                    }else if (hasProject != null && "yes".equals(hasProject) && (hasBp == null || "no".equals(hasBp))){
                        UiUtil.toast("此用户没有商业计划书，暂时不能录制路演");
                    }
                } else if (UserModel.isBrokerage()) {
                    Intent intent = new Intent(getActivity(),RoadShowRecordActivity.class);
                    intent.putExtra("cate_type",2);
                    intent.putExtra("roadType","liveRoadRecord");
                    startActivity(intent);
                }

                break;
            // Handles a second delete button id the same way, with view set before deletaData
            // reads its tag.
            case R.id.item_right_btn_forest:
                if(v.getTag()!= null){
                    view = v;
                    RoadShowDetailBeen  bean = (RoadShowDetailBeen) v.getTag();
                    deletaData(bean.getRoadShowId());
                }
                break;
        }
    }

    /**
     * Requests the user's interactive roadshows in all states and opens the recorder only when the
     * user has a project and all three state lists are empty or absent.
     */
    private void checkHasInteract(){
        RequestParams params = new RequestParams();
        params.put("token", Tools.mstatokens);
        params.put("apiType", "aboutRoadAndClass");
        params.put("pageNo", "1");
        params.put("bizType", "2");
        params.put("statue", "all");
        params.put( "aboutTypeSon", "liveRoadInteract");
        Tools.setHead(params, Tools.mstauuids, "android", "classAndRoad_Api");
        dialog.show();
        AsyncHttpUtil.async( params, new AsyncHttpUtil.AsyncListener() {

            @Override
            public void success(JSONObject object) {
                dialog.dismiss();
                try {
                    String repa = object.getString("status_code");
                    // A local variable that hides the field of the same name, so this reply never
                    // updates the field.
                    String hasProject = object.getString("project");
                    // The value is discarded; the call only makes a missing "interact" key throw
                    // JSONException, which skips the rest of the callback.
                    object.getString("interact");
                    ArrayList<CourseApplyItem> listInteractChecking = (ArrayList<CourseApplyItem>) JSON.parseArray(object.optString("checking"), CourseApplyItem.class);
                    ArrayList<CourseApplyItem> listInteractChecked = (ArrayList<CourseApplyItem>) JSON.parseArray(object.optString("checked"), CourseApplyItem.class);
                    ArrayList<CourseApplyItem> listInteractCheckComplete = (ArrayList<CourseApplyItem>) JSON.parseArray(object.optString("complete"), CourseApplyItem.class);
                    if ("200".equals(repa)) {
                    if (hasProject.equals("not")) {
                        UiUtil.toast("请先发布项目！");
                        return;
                    }
                        // Any checking, checked or completed interactive roadshow blocks a new
                        // recording; for example, one item in "complete" shows the toast and
                        // returns.
                        if ((listInteractChecking != null && listInteractChecking.size() > 0) ||
                                (listInteractChecked != null && listInteractChecked.size() > 0) ||
                                (listInteractCheckComplete != null && listInteractCheckComplete.size() > 0)) {
                            UiUtil.toast("已有互动路演不能发项目路演！");
                            return;
                        }
                        Intent intent = new Intent(getActivity(),RoadShowRecordActivity.class);
                        intent.putExtra("cate_type",2);
                        intent.putExtra("roadType","liveRoadRecord");
                        startActivity(intent);

                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void progress(long bytesWritten, long totalSize) {
            }

            @Override
            public void failure() {
                dialog.dismiss();
            }
        });
    }


    /**
     * Binds roadshowList to the swipe rows. Header positions are handled by the list, so adapter
     * positions start at the first bean.
     */
    class MyAdapter extends BaseAdapter{
      private int mRightWidth = 0;
        public MyAdapter(int rightWidth) {
            mRightWidth = rightWidth;
        }

        @Override
        public int getCount() {
            // Reads the field on each call, so replacing roadshowList in getListData is seen after
            // notifyDataSetChanged.
            return roadshowList.size();
        }

        @Override
        public Object getItem(int position) {
            return roadshowList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is only the position; the click listener looks beans up by position, not by
            // id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
           Holder h;
            // The holder is created once per inflated row, and the delete listener is attached
            // only then. Recycled rows reuse both.
            if(convertView==null){
                h = new Holder();
                convertView = View.inflate(getActivity(),R.layout.my_roadshow_swipe_item,null);
                h.titleLiving = (TextView) convertView.findViewById(R.id.titleLiving);
                h.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
                h.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
                h.ivLiving = (ImageView) convertView.findViewById(R.id.ivLiving);
                h.leftView = convertView.findViewById(R.id.leftView);
                h.rightView = convertView.findViewById(R.id.rightView);
                h.delete = convertView.findViewById(R.id.item_right_btn);
                h.delete.setOnClickListener( RoadshowRecordListFragment.this );
                convertView.setTag(h);
            }else{
                h = (Holder) convertView.getTag();
            }
            // The left view fills the row width and the right view gets mRightWidth, so the delete
            // pane starts off screen and appears when the row is swiped.
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            h.leftView.setLayoutParams(lp1);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            h.rightView.setLayoutParams(lp2);
          RoadShowDetailBeen  bean = roadshowList.get(position);
            h.titleLiving.setText(bean.getName());
            // Shows the first ten characters of the date-time string; a value shorter than ten
            // characters makes substring throw.
            h.tvDate.setText(bean.getDateTime().substring(0,10));
            h.tvTime.setText(bean.getRecordLength());
            ImageLoaderUtil.imageLoaderRadius(bean.getVideoImg(),h.ivLiving);
            // Re-tagged on every bind because recycled rows would otherwise carry the previous
            // row's bean into onClick.
            h.delete.setTag(bean);
            return convertView;
        }

    }
    /**
     * Caches a row's child views so getView skips findViewById for recycled rows.
     */
    static class Holder {
        TextView  titleLiving;
        TextView  tvTime;
        TextView  tvDate;
        ImageView ivLiving;
        View leftView;
        View rightView;
        View delete;
    }

    /**
     * Receives the roadshow-posted broadcast and reloads the list from the first page.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Removes the current header first, because getListData adds a fresh header whenever
            // the reply has an example.
            swipeListView.removeHeaderView(rlExampleVideo);
            Log.e("roadshowbroadcast","success");
            callBack = "yes";
            getListData();
        }
    };
}

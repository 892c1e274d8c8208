/*
 * Shows a paged list of entries for the "userId" passed in the fragment arguments, fetched with an
 * "studentWatch" request. The first page loads in onCreateView when a network is available. Later
 * pages load from onScrollStateChanged once the footer row comes into view. The success listener
 * in getData appends each page to list, advances nextPage and calls checkFoot. Tapping a row opens
 * UserCenterActivity for that entry's mid. When the logged-in user owns userId, rows can be swiped
 * to reveal a view that cancels the follow and drops the entry from list. isLoading, nextPage and
 * maxPage link these paths.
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

public class CourseFragment extends BaseDataFragment implements AbsListView.OnScrollListener,AdapterView.OnItemClickListener{

	/**
	 * Set true when a request starts and false on success or failure, so scrolling never starts a
	 * second page request while one is in flight.
	 */
	boolean isLoading;
	/**
	 * Page number sent as pageNo. It rises only after a "200" reply, so a failed or rejected
	 * request asks for the same page again.
	 */
	private int nextPage = 1;
	/**
	 * Stays 0 until the first "200" reply sets it. onScrollStateChanged needs it above 0, so
	 * scroll loading stays off until then.
	 */
	int maxPage;
	private SwipeListView lv;
	private List<CourseData> list = new ArrayList<CourseData>();
	private MyAdapter adapter;
	private String userId;
	
	/**
	 * Only defers to the base class; page results are handled by the listener built in getData.
	 */
	@Override
	public void success(JSONObject object) {
		super.success(object);
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		userId = getArguments().getString("userId");

		// With no userId there is nothing to query, so the host activity closes and no view is
		// returned.
		if(userId == null){
			getActivity().finish();
			return null;
		}
		View v = inflater.inflate(R.layout.fragment_follow, container , false);
		v.findViewById(R.id.simple_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		((TextView)v.findViewById(R.id.simple_title)).setText("观众");
		
		lv = (SwipeListView) v.findViewById(R.id.listView);
		lv.setFooterAndHeaderCanSwipe(false, false);
		// The && short-circuits, so getUser() is only read once isLogin() is true.
		if(UserModel.isLogin() && userId.equals(UserModel.getUser().getUserId())){//自己手机登录的才能删除
			lv.setCanSwipe(true);//可以操作右滑
		}else{
			lv.setCanSwipe(false);
		}
		lv.setOnScrollListener(this);
		
		// checkFoot expects at least two children: child 0 is shown and child 1 hidden once no
		// pages remain. As a list row, the footer counts in the list's getCount.
		footView = (ViewGroup) View.inflate(getActivity(), R.layout.inflate_no_more_data, null);
		lv.addFooterView(footView);
		lv.setHeaderDividersEnabled(false);
		lv.setFooterDividersEnabled(false);
		
		adapter = new MyAdapter();
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
		
		// Without a network nothing is requested and maxPage stays 0, so the list stays empty even
		// when scrolled.
		if(Utils.checkNetwork(getActivity()) > 0){
			// getData calls pd.show(), so the dialog must exist before it runs.
			pd = Utils.initDialog(getActivity(),null);
			getData();
		}else{
			UiUtil.toast(R.string.error_no_net);
		}
		
		return v;
	}
	
	private ViewGroup footView;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The footer sits at index list.size(): with 5 entries it is position 5. Returning here
		// keeps list.get in range.
		if(position >= list.size()){
			return;
		}
		startActivity(new Intent(getActivity(), UserCenterActivity.class)
		.putExtra("userId", list.get(position).getMid()));
		getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
	}
	
	/**
	 * Requests page nextPage for userId through loadData; isLoading guards against overlap until a
	 * callback clears it.
	 */
	private void getData(){
		isLoading = true;
		pd.show();
		
		RequestParams params = new RequestParams();
		Tools.setHead(params, "User_Record_Api");
		params.put("apiType", "studentWatch");
		params.put("beVisitId", userId);
		params.put("pageNo", nextPage);
		loadData(params, new AsyncHttpUtil.AsyncListener() {
			
			@Override
			public void success(JSONObject object) {
				if(pd != null && pd.isShowing()){
					pd.dismiss();
				}
				isLoading = false;
				// Any other status clears isLoading but keeps nextPage and maxPage, so the next
				// scroll retries the same page.
				if("200".equals(object.optString("status_code"))){//success
					maxPage = object.optInt("totalPage");
					List<CourseData> currList = JSON.parseArray(object.optString("data"), CourseData.class);
					boolean hasList = currList != null;
					boolean hasItems = hasList && currList.size() > 0 ;
					// A null or empty page appends nothing, yet nextPage still advances below.
					if(hasList&hasItems){
						list.addAll(currList);
						adapter.notifyDataSetChanged();
					}
					
					// Trace with totalPage 2: the first reply moves nextPage from 1 to 2 and
					// checkFoot sees 2 < 2 as false. The second reply moves it to 3, and 2 < 3
					// switches the footer.
					nextPage++;
					checkFoot();
				}
			}
			
			@Override
			public void progress(long bytesWritten, long totalSize) {
				
			}
			
			@Override
			public void failure() {
				isLoading = false;
				if(pd != null && pd.isShowing()){
					pd.dismiss();
				}
			}

		});
	}
	
	/**
	 * Only switches to the no-more state; nothing here switches it back.
	 */
	private void checkFoot(){
		if(maxPage < nextPage){
			footView.getChildAt(0).setVisibility(View.VISIBLE);
			footView.getChildAt(1).setVisibility(View.GONE);
		}
	}


	/**
	 * Reads the fragment's list directly, so any change to list needs notifyDataSetChanged.
	 */
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return list == null  ?  0 :  list.size();
		}

		@Override
		public Object getItem(int i){
			return list.get(i);
		}

		@Override
		public long getItemId(int i){
			return i;
		}

		/**
		 * Cached from lv on first use; while lv reports 0, each getView asks again.
		 */
		int mRightWidth = 0;
		
		@SuppressWarnings("deprecation")
		@Override
		public View getView(int i, View view, ViewGroup group) {
			Holder h;
			if(view == null){
				h = new Holder();
				view = View.inflate(getActivity(), R.layout.inflate_fans_item_del, null);
				h.name = (TextView) view.findViewById(R.id.name);
                h.info = (TextView) view.findViewById(R.id.info);
                h.img = (ImageView) view.findViewById(R.id.img);
                h.leftView = view.findViewById(R.id.leftView);
                h.rightView = view.findViewById(R.id.rightView);
                // Attached once per inflated row. The entry is read from the tag at click time,
                // because recycled rows get a new entry tag in each getView.
                h.rightView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(v.getTag() != null){
							lv.hiddenRight();//隐藏右侧的列表项
							CourseData bean = (CourseData) v.getTag();
							UiUtil.cancelFollow(bean.getMid());//取消关注
							
							// remove returns false if the entry is already gone, and then no
							// refresh happens.
							if(list.remove(bean) && adapter != null){
								adapter.notifyDataSetChanged();
							}
						}
					}
				});
				view.setTag(h);
			}else{
				h = (Holder) view.getTag();
			}
			
			if(mRightWidth == 0){
				mRightWidth = lv.getRightViewWidth();
			}
			// The left view fills the row and the right view takes the width reported by lv.
			h.leftView.setLayoutParams(lp1);
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth,LinearLayout.LayoutParams.MATCH_PARENT);
			h.rightView.setLayoutParams(lp2);
			
			CourseData bean = list.get(i);
			h.rightView.setTag(bean);
			
            h.name.setText(bean.getName());
            h.info.setText(UiUtil.getUserInfo(bean.getPosition(), bean.getCompany()));
            
            ImageLoader.getInstance().displayImage(bean.getHeadImg(), h.img, MyApplication.raduisOptions);
			return view;
		}
		
		/**
		 * One instance shared by every row's left view.
		 */
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// view.getCount() includes the footer. With 10 entries the count is 11, so loading starts
		// when position 10 (the footer) is the last visible one. nextPage <= maxPage stops once
		// the last page has loaded.
		if (!isLoading && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1 && maxPage > 0 && nextPage <= maxPage) {
			getData();
        }
	}

	/**
	 * Empty; the interface requires it.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
	/**
	 * Holds the row's views so recycled rows skip findViewById.
	 */
	class Holder{
		TextView name;
        TextView info;
        ImageView img;
        View leftView;
        View rightView;
	}
}

/*
 * Shows a paged list of users inside a fragment, fetched from the Amap_Api list request and
 * filtered by user title or by trade. Calling getListname with a non-null MapTitle resets paging,
 * rebuilds the list view, adapter and footer, and then asks for page one. Later pages are
 * requested from onScrollStateChanged, which passes a null MapTitle when scrolling stops at the
 * last row. Each successful response appends rows to the list shared with Map_ListBase, drops
 * repeated mids, advances nextPage and updates the footer. onCreateView must run first, because
 * getListname reads contentView and dialog.
 */
package com.cyvonex.activity.map;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.UserCenterActivity;
import com.cyvonex.bean.UserModel;
import com.cyvonex.bean.live.MapTitle;
import com.cyvonex.bean.live.UserList;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MapList extends Fragment implements AbsListView.OnScrollListener{
	private ListView listView;
	private Map_ListBase base;
	ProgressDialog dialog;
	/**
	 * Holds the server's totalCount, which is a row total and not a page count; more rows are
	 * loaded only while it is above listsiez.
	 */
	private int maxPage;
	/**
	 * Size of list right after a page is appended, measured before repeated mids are removed.
	 */
	private int listsiez;
	/**
	 * Sent as pageNo; reset to 1 for a new query and incremented only after a 200 response.
	 */
	private int nextPage =1;
	/**
	 * The same List instance is handed to Map_ListBase, so changes made here show up after
	 * notifyDataSetChanged.
	 */
	private List<UserList> list = new ArrayList<UserList>();
	/**
	 * Collects the rows of one response; it is cleared at the start of each request so earlier
	 * pages are not added twice.
	 */
	private List<UserList> list1 = new ArrayList<UserList>();
	private View contentView;
	private String mid;
	private ViewGroup footView;
	private String type;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached across view recreation, so it must be detached from its old
		// parent before it is returned, or adding it again would throw.
		if (contentView != null) {
			ViewGroup parent = (ViewGroup) contentView.getParent();
			if (parent != null) {
				parent.removeView(contentView);
			}
			
		} else {
			contentView = inflater.inflate(R.layout.activity_map_list2, container, false);
			dialog = Utils.initDialog(getActivity(), null);
			
		}
		return contentView;
	}
	
	
	/**
	 * A non-null mapTitle starts a new query. A null one, as passed by the scroll listener,
	 * fetches the next page for the stored mid and type.
	 */
	public synchronized  void getListname(final String mid ,MapTitle mapTitle,final String type) {
		list1.clear();
		if(mapTitle != null){
			this.list.clear();
			dialog .dismiss();
			nextPage = 1;
			// Removes the previous query's footer before a new one is added, so repeated queries
			// do not stack footers.
			if(listView!=null&&listView.getFooterViewsCount() != 0){
				   listView.removeFooterView(footView);
			}
			listView = (ListView) contentView.findViewById(R.id.maplist);
			base =new Map_ListBase(list, getActivity());
			footView = (ViewGroup) View.inflate(getActivity(), R.layout.inflate_no_more_data, null);
			listView.addFooterView(footView, null, false);
			listView.setAdapter(base);
			listView.setOnScrollListener(this);
			ListView();
			
		}
		
		this.mid = mid;
		this.type = type;
		
		RequestParams params = new RequestParams();
		Tools.setHead(params, "Amap_Api");
		// Type "1" sends mid as userTitle and any other type sends it as trade; a null type throws
		// here.
		if(type.equals("1")){
			params.put("userTitle", mid);
		}else {
			params.put("trade", mid);
		}								
		params.put("iPosition", "");
		params.put("type", type);
		params.put("apiType", "list");
		params.put("isLocation", "false");
		params.put("pageNo", nextPage);
		AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {
			
			@Override
			public void success(JSONObject responseObj) {
				
                try {
					// Any other status_code is ignored and nextPage stays the same, so the next
					// scroll asks for that page again.
					if(responseObj.getString("status_code").equals("200")){
						
						UserListlb map = JSON.parseObject(responseObj.toString(), UserListlb.class);
						maxPage = map.getUserList().getTotalCount();
							for (int i = 0; i < map.getUserList().getList().size(); i++) {
	
								// Inside this loop the local variable named list hides the field;
								// after the loop, list refers to the field again.
								UserList list = new UserList();
								list.setName(map.getUserList().getList().get(i).getName());
								list.setMid(map.getUserList().getList().get(i).getMid());
								list.setTitle(map.getUserList().getList().get(i).getTitle());
								list.setCompany(map.getUserList().getList().get(i).getCompany());
								list.setEcompany(map.getUserList().getList().get(i).getEcompany());
								list.setPosition(map.getUserList().getList().get(i).getPosition());
								list.setHeadImg(map.getUserList().getList().get(i).getHeadImg());
								list.setOrganization(map.getUserList().getList().get(i).getOrganization());
								list.setFlag(map.getUserList().getList().get(i).getFlag());
								list1.add(list);
							}
			
							list.addAll(list1);
							nextPage++;
							
							listsiez = list.size();
							// drop entries with a duplicate mid
							for (int i = 0; i < list.size()-1; i++) {
								 // j walks down from the end so a removal does not shift indexes
								 // still to be checked, and the first occurrence is kept. For
								 // example, mids A,B,A,C become A,B,C.
								 for (int j = list.size()-1; j > i; j--) {
							         if (list.get(j).getMid().equals(list.get(i).getMid())) {
							           list.remove(j);
							         }
							     }
							   }
							base.notifyDataSetChanged();
							checkFoot();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {

			}

			@Override
			public void failure() {

			}
		});
	}
	public void list(){
		this.list.clear();
	}

	private void ListView() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Common users get a toast asking them to verify their identity instead of opening
				// the user center.
				if(!UserModel.isCommonUser()){
				Intent it = new Intent(getActivity(), UserCenterActivity.class);
				// position indexes list directly; the footer was added as not selectable, so only
				// data rows reach this handler.
				it.putExtra("userId", list.get(position).getMid());
				startActivity(it);
				}else{					
					Toast.makeText(getActivity(), "暂无权限观看，请进行身份认证", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the footer, so this fires once scrolling settles with the footer
		// visible. maxPage of 0 means no response has arrived yet.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == (view.getCount() - 1)) {
            if(maxPage > 0 && listsiez <maxPage){
			getListname(mid,null,type);
            }
	  }
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
	private void checkFoot() {
		// Once listsiez reaches the total, the footer shows its first child and hides its second;
		// only a new query, which inflates a fresh footer, changes this.
		if (maxPage <= listsiez) {
			footView.getChildAt(0).setVisibility(View.VISIBLE);// 当最后一页加载过程中是否显示数据底文案
			footView.getChildAt(1).setVisibility(View.GONE);
		}
	}
}

/*
 * Page-by-page list loading driven by scrolling: when the list comes to rest on its last item and
 * no load is running, getData shows a progress dialog and marks a load in progress. success reads
 * the page count, hands the response to parseData and advances nextPage; failure, including a
 * parseData exception, clears the loading flag. freshData restarts from page 1 with an empty list.
 */
package com.cyvonex.fragment;

import android.widget.AbsListView;

import com.cyvonex.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PagePullDataFragment extends BaseDataFragment implements AbsListView.OnScrollListener{
	
	public String MAX_PAGE_KEY = "totalPage";
	
	public int nextPage = 1;
	public int maxPage = 1;
	
	public List list = new ArrayList();
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// isLoading blocks a second request while one is pending, so repeated idle events at the
		// bottom trigger only one load.
		if(!isLoading && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount()-1 && maxPage>0 && nextPage <= maxPage){
			getData();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void success(JSONObject object) {
		super.success(object);
		isLoading = false;
		if("200".equals(object.optString("status_code"))){
			// optInt gives 0 when totalPage is absent, and the maxPage>0 check in
			// onScrollStateChanged then stops further loads.
			maxPage = object.optInt(MAX_PAGE_KEY);
			try {
				parseData(object);
			} catch (Exception e) {
				e.printStackTrace();
				failure();
				return;
			}
			// Advances only when parseData succeeded. With maxPage 3, page 3 moves nextPage to 4,
			// and the last-page footer is chosen.
			nextPage++;
			if(maxPage < nextPage){
				lastPageFooter();
			}else{
				nextPageFooter();
			}
		}
	}
	
	@Override
	public void failure() {
		super.failure();
		isLoading = false;
	}
	
	private boolean isLoading = false;
	public void getData(){
		if(pd==null){
			pd = Utils.initDialog(getActivity(), "");
		}
		pd.show();
		isLoading = true;
	}
	
	public void freshData(){
		nextPage = 1;
		list.clear();
		getData();
	}
	
	public void parseData(JSONObject object) throws Exception{}
	
	private void nextPageFooter(){}
	
	private void lastPageFooter(){}
	
}

/*
 * Same page-by-page loading as PagePullDataFragment but on BaseDataV4Fragment: a scroll that comes
 * to rest on the last item calls getData, which shows the dialog and sets isLoading until success
 * or failure clears it. A successful page updates maxPage, runs parseData and advances nextPage; a
 * non-200 response instead shows its status_dec message.
 */
package com.cyvonex.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PagePullDataV4Fragment extends BaseDataV4Fragment implements AbsListView.OnScrollListener{
	

	public String MAX_PAGE_KEY = "totalPage";
	
	public int nextPage = 1;
	public int maxPage = 1;
	
	public List list = new ArrayList();
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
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
			maxPage = object.optInt(MAX_PAGE_KEY);
			try {
				parseData(object);
			} catch (Exception e) {
				e.printStackTrace();
				failure();
				return;
			}
			// Advances only after parseData succeeds; with maxPage 2, finishing page 2 moves
			// nextPage to 3, so the last-page footer is chosen and scrolling stops loading.
			nextPage++;
			if(maxPage < nextPage){
				lastPageFooter();
			}else{
				nextPageFooter();
			}
		}else{
			// isNull also catches an explicit JSON null, so the text "null" is never toasted.
			if(!object.isNull("status_dec")){
				UiUtil.toast(object.optString("status_dec"));
			}
		}
	}

	@Override
	public View initViews() {
		return null;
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

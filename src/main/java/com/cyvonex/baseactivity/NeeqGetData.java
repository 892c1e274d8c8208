/*
 * Performs one paged list request per instance: the constructor sends it, and the response fills
 * the caller's shared NeeqBean list. The request carries the header from Tools.setHead plus
 * capital, type (jmid) and pageNo. The response callback parses the data into mList, then posts to
 * mHandler, so chageList runs on the thread that created this object. chageList updates the grid
 * only on a pull-down; a pull-up only shows a "no more data" toast. Both paths end the refresh
 * indicator.
 */
package com.cyvonex.baseactivity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.RequestParams;
import com.cyvonex.bean.NeeqBean;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.AsyncHttpUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NeeqGetData {

	/**
	 * Page number sent as pageNo; the caller passes 1 or its incremented page counter.
	 */
	private int mcontents=0;
	public ArrayList<NeeqBean> mList;
	public String mpagetotal;
	private Activity mActivity=null;
	public String mUrl;
	public String mTag;
	public String jmid;
	public String mcategory;
	public String mcapital;
	private PullToRefreshGridView mPullRefreshGridView;
	private NeeqCompanyBaseActivity.MyAdapter mAdapter;
	/**
	 * The caller's list, edited in place so its adapter sees the change after
	 * notifyDataSetChanged.
	 */
	private ArrayList<NeeqBean> mArrayList;
	public NeeqGetData(PullToRefreshGridView myView,NeeqCompanyBaseActivity.MyAdapter adala,ArrayList<NeeqBean> mList,int contents,Activity mActivity,String jmid,String mUrl,
			String mTag,String mcategory,String mcapital) {
		super();
		this.mPullRefreshGridView=myView;
		this.mAdapter=adala;
		this.mArrayList=mList;
		this.mUrl=mUrl;
		this.mTag=mTag;
		this.jmid=jmid;
		this.mcategory=mcategory;
		this.mcontents=contents;
		this.mActivity=mActivity;
		this.mcapital=mcapital;
		getDataFromServer();
	}

	/**
	 * Field initializers run before the constructor body, so this Handler exists before
	 * getDataFromServer sends the request. It is bound to the creating thread's Looper.
	 */
	private Handler mHandler=new Handler(){
		public void handleMessage(Message msg) {
			chageList();
		};
	};
	public ArrayList<NeeqBean> getDataFromServer(){
		
		RequestParams params=new RequestParams();
		// Unlike the stock-govern loader, this header uses Tools.mstauuids rather than an empty
		// string.
		Tools.setHead(params,Tools.mstauuids,"android",mTag);
		params.put("capital", mcapital);
		params.put("type",jmid);
		params.put("pageNo",String.valueOf(mcontents));
		Log.e("TAG", "--fan--====="+params+"----");
		Log.e("TAG", "--fan--=ruko===="+jmid+"----");
		AsyncHttpUtil.async(mActivity,mUrl,params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject object) {
				try {
					String repa=object.getString("status_code");
					Log.e("TAG", "--fan--"+object+"----");
					// Only status_code "200" fills mList. Any other code leaves the grid untouched
					// and only ends the refresh.
					if(repa.equals("200")){
						JSONArray mdata=object.getJSONArray("data");
						mList=new ArrayList<NeeqBean>();
						if(mList.size()!=0){
							mList.clear();
						}
						for (int i = 0; i < mdata.length(); i++) {
							JSONObject ob=mdata.getJSONObject(i);
							NeeqBean data=new NeeqBean();
							// getString throws when a key is missing, so one bad item drops the
							// whole page, and the catch below only ends the refresh.
							data.mid=ob.getString("mid");
							data.name=ob.getString("name");
							data.seat=ob.getString("seat");
							data.href=ob.getString("href");
							data.trade=ob.getString("trade");
							mList.add(data);
						}
					}
					mHandler.sendEmptyMessage(0);
				} catch (JSONException e) {
					e.printStackTrace();
					// Dropping the partial list makes chageList skip the grid update.
					mList=null;
					mHandler.sendEmptyMessage(0);
				}
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {
				

			}
			
			@Override
			public void failure() {
				Log.e("TAG", "网络请求失败!");
				// mList is still null here, so chageList only ends the refresh.
				mHandler.sendEmptyMessage(0);
				
			}
		});
		
		return mList;
	}
	private void chageList(){
		if(mList!=null){
			
			// The current mode tells which end of the grid started this refresh.
			PullToRefreshBase.Mode mode = mPullRefreshGridView.getCurrentMode();
			if (mode == PullToRefreshBase.Mode.PULL_FROM_START) {
				if(mArrayList!=null){
					// Clearing and refilling in place replaces the whole grid with the new page.
					mArrayList.clear();
					mArrayList.addAll(mList);
					mAdapter.notifyDataSetChanged();
				}else{
					mArrayList.addAll(mList);
					mAdapter.notifyDataSetChanged();
				}
				
			}else{
				// On a pull-up the shared list is left unchanged and only this message is shown.
				Toast.makeText(mActivity,"没有数据了,刷新试试吧!",Toast.LENGTH_SHORT).show();
			}
		}
		// Runs for every response path, so the spinner never stays open.
		mPullRefreshGridView.onRefreshComplete();
	}
	
}

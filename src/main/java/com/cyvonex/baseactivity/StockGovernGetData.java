/*
 * Performs one paged list request per instance: the constructor sends it, and the response fills
 * the caller's shared HomePageOneBean list. The request carries the header from Tools.setHead with
 * an empty string, plus pageNo and category. On status "200" the callback stores totalPage and
 * parses the data into mList. It then posts to mHandler, so chageList runs on the thread that
 * created this object. chageList replaces the list on a pull-down and appends on a pull-up, but
 * only while the page is within totalPage. Otherwise it shows a "no more data" toast. Either way
 * it ends the refresh.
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
import com.cyvonex.bean.HomePageOneBean;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.AsyncHttpUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockGovernGetData {

	/**
	 * Requested page number; chageList also compares it against totalPage.
	 */
	private int mcontents=0;
	public ArrayList<HomePageOneBean> mList;
	/**
	 * Total page count as a string from the response; it is set only when status_code is "200".
	 */
	public String mpagetotal;
	private Activity mActivity=null;
	public String mUrl;
	public String mTag;
	public String mcategory;
	private PullToRefreshGridView mPullRefreshGridView;
	private BaseStockGovernActivity.MyAdapter mAdapter;
	private ArrayList<HomePageOneBean> mArrayList;
	public StockGovernGetData(PullToRefreshGridView myView,BaseStockGovernActivity.MyAdapter adala,ArrayList<HomePageOneBean> mList,int contents,Activity mActivity,
			String mUrl,String mTag,String mcategory) {
		super();
		this.mPullRefreshGridView=myView;
		this.mAdapter=adala;
		this.mArrayList=mList;
		this.mUrl=mUrl;
		this.mTag=mTag;
		this.mcategory=mcategory;
		this.mcontents=contents;
		this.mActivity=mActivity;
		getDataFromServer();
	}

	/**
	 * Created during field initialization, before the constructor sends the request, and bound to
	 * the creating thread's Looper.
	 */
	private Handler mHandler=new Handler(){
		public void handleMessage(Message msg) {
			chageList();
		};
	};
	public ArrayList<HomePageOneBean> getDataFromServer(){
		
		RequestParams params=new RequestParams();
		Tools.setHead(params,"","android",mTag);
		params.put("pageNo",String.valueOf(mcontents));
		params.put("category", mcategory);
		Log.e("TAG+++++", "+++++++++++++++++"+params);
		AsyncHttpUtil.async(mActivity,mUrl,params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject object) {
				try {
					String repa=object.getString("status_code");
					if(repa.equals("200")){
						// Read before the data array, so mpagetotal is always set whenever mList
						// becomes non-null.
						mpagetotal=object.getString("totalPage");
						JSONArray mdata=object.getJSONArray("data");
						mList=new ArrayList<HomePageOneBean>();
						if(mList.size()!=0){
							mList.clear();
						}
						for (int i = 0; i < mdata.length(); i++) {
							JSONObject ob=mdata.getJSONObject(i);
							HomePageOneBean data=new HomePageOneBean();
							// A missing key throws and aborts the whole page; the catch drops the
							// partial list and still lets chageList run for this request.
							data.mid=ob.getString("mid");
							data.title=ob.getString("title");
							data.href=ob.getString("href");
							data.teachPosition=ob.getString("teachPosition");
							data.teachName=ob.getString("teachName");
							data.teachCompany=ob.getString("teachCompany");
							mList.add(data);
							Log.e("数据------------------", mList.get(i).toString());
						}
					}
					mHandler.sendEmptyMessage(0);
				} catch (JSONException e) {
					e.printStackTrace();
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
				// mList stays null here, so chageList takes the toast branch.
				mHandler.sendEmptyMessage(0);
				
			}
		});
		
		return mList;
	}
	private void chageList(){
		// mList is checked first, and when it is non-null mpagetotal was set, so parseInt gets a
		// value. Example: with totalPage "3", pages 1 to 3 update the grid and page 4 shows the
		// toast.
		if(mList!=null&&mcontents<=Integer.parseInt(mpagetotal)){
			
			PullToRefreshBase.Mode mode = mPullRefreshGridView.getCurrentMode();
			if (mode == PullToRefreshBase.Mode.PULL_FROM_START) {
				if(mArrayList!=null){
					// Pull-down replaces the shared list's contents with the new page.
					mArrayList.clear();
					mArrayList.addAll(mList);
					mAdapter.notifyDataSetChanged();
				}else{
					mArrayList.addAll(mList);
					mAdapter.notifyDataSetChanged();
				}
				
			}else{
				// Pull-up adds the new page after the rows already shown.
				mArrayList.addAll(mList);
				Log.e("mContent", mcontents+"/////////////////////");
				mAdapter.notifyDataSetChanged();
			}
		}else{
			// Reached on a failed request, a parse error, a non-200 status or a page beyond
			// totalPage.
			Toast.makeText(mActivity,"没有数据了,刷新试试吧!",Toast.LENGTH_SHORT).show();
		}
		// The refresh indicator closes on every path, including errors.
		mPullRefreshGridView.onRefreshComplete();
	}
	
}

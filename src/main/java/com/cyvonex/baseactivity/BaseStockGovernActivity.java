/*
 * Builds a pull-to-refresh grid of HomePageOneBean cards inside the host activity passed to the
 * constructor, and exposes it as mRootView. The constructor stores the request settings, builds
 * the views, then loads page 1. Each load creates a StockGovernGetData, which fills the shared
 * mArrayList and notifies mAdapter. Pull-down reloads page 1 and pull-up asks for the next page,
 * tracked in tmp. Tapping a cell starts mCla with that item's mid.
 */
package com.cyvonex.baseactivity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.cyvonex.bean.HomePageOneBean;
import com.cyvonex.util.ImageLoaderUtil;

import java.util.ArrayList;

public class BaseStockGovernActivity extends Activity {
	public View mRootView;
	public PullToRefreshGridView gv_home;
	public GridView mGridView;
	public Activity mActivity;
    /**
     * Shared with each StockGovernGetData, which clears or appends to this same instance;
     * MyAdapter reads it directly, so it must never be replaced.
     */
    public ArrayList<HomePageOneBean> mArrayList=new ArrayList<HomePageOneBean>();
    public MyAdapter mAdapter;
    /**
     * Last page number requested: 1 after a reload, and each pull-up pre-increments it, so the
     * first pull-up asks for page 2.
     */
    public int tmp=1;
    public String mUrl;
	public String mTag;
	public Class<?> mCla;
	public String mcategory;
	public BaseStockGovernActivity(Activity activity,String url,String tag,String category,Class<?> cla){
		mActivity=activity;
		mUrl=url;
		mTag=tag;
		mCla=cla;
		mcategory=category;
		// initViews must run first because DownToRefresh hands gv_home and mAdapter to the loader.
		initViews();
		initData();
	}
	public void initViews(){
		mRootView = View.inflate(mActivity,R.layout.fragment_stockgovern_gridview, null); 
		gv_home=(PullToRefreshGridView) mRootView.findViewById(R.id.gv_home);
		gv_home.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent=new Intent();
				// The click position is used directly as the index into mArrayList, so the grid
				// must show that list in the same order.
				intent.putExtra("mid", mArrayList.get(arg2).mid);
				intent.setClass(mActivity,mCla);
				mActivity.startActivity(intent);
			}
		});
		// OnRefreshListener2 reports which end was pulled, so a reload and a next-page load are
		// separate paths.
		gv_home.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>(){

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				DownToRefresh();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				UpToRefresh();
			}
		});
		initGrideView();;
	}
    private void initGrideView() {
		Log.e("适配器数据", "LLLLLLLLLLLLLLLLLLLLLLLLLLLLLLL");
		// 得到真实的GridView实例
		mGridView = gv_home.getRefreshableView();

		// The proxy for (false, true) changes only the bottom loading layout, so these labels
		// apply to loading more items.
		gv_home.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
		gv_home.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载中...");
		gv_home.getLoadingLayoutProxy(false, true).setReleaseLabel("松开以加载...");
		TextView tv = new TextView(mActivity);
		tv.setGravity(Gravity.CENTER);
		tv.setText("这里很空，下拉刷新试试");
		// Shown by the grid whenever mAdapter reports zero items.
		gv_home.setEmptyView(tv);

		mAdapter = new MyAdapter();
		gv_home.setAdapter(mAdapter);
	}
	public void initData() {
		DownToRefresh();
	}
	public void DownToRefresh(){
		new StockGovernGetData(gv_home,mAdapter, mArrayList,1,mActivity,mUrl,mTag,mcategory);
		// Reset right after dispatching page 1, so the next pull-up asks for page 2 whatever the
		// response turns out to be.
		tmp = 1;
	}
	public void UpToRefresh(){
		// Example: with tmp at 2, this increments it to 3 and requests page 3.
		new StockGovernGetData(gv_home,mAdapter, mArrayList,++tmp,mActivity,mUrl,mTag,mcategory);
	}
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return mArrayList.size();
		}
		@Override
		public Object getItem(int position) {
			return mArrayList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled convertView keeps its ViewHolder in its tag, which saves repeating the
			// findViewById lookups for each row.
			ViewHolder holder=null;
			if (convertView == null) {
				convertView=View.inflate(mActivity, R.layout.fragment_stockgovern_gridview_item, null);
				holder=new ViewHolder();
				holder.iv_gq_item_pic=(ImageView) convertView.findViewById(R.id.iv_gq_item_pic);
				holder.tv_gq_item_text=(TextView) convertView.findViewById(R.id.tv_gq_item_text);
				holder.tv_gq_post=(TextView) convertView.findViewById(R.id.tv_gq_post);
				holder.tv_gq_name=(TextView) convertView.findViewById(R.id.tv_gq_name);
				holder.rl_gq_post_k=(RelativeLayout) convertView.findViewById(R.id.rl_gq_post_k);
				convertView.setTag(holder);
			}else {
				holder=(ViewHolder) convertView.getTag();
			}
			ImageLoaderUtil.imageLoader(mArrayList.get(position).href,holder.iv_gq_item_pic);
			holder.tv_gq_item_text.setText(mArrayList.get(position).title);
			// Position and company are shown only when teachPosition is non-empty; INVISIBLE keeps
			// the row's space, so the cell layout stays the same height.
			if(!TextUtils.isEmpty(mArrayList.get(position).teachPosition)){
				holder.rl_gq_post_k.setVisibility(View.VISIBLE);
				// Example: teachPosition "Director" and teachCompany "Fund" show "Director·Fund".
				holder.tv_gq_post.setText(mArrayList.get(position).teachPosition+"·"+mArrayList.get(position).teachCompany);
			}else{
				// Must be set explicitly because a recycled view may still be VISIBLE from an
				// earlier row.
				holder.rl_gq_post_k.setVisibility(View.INVISIBLE);
			}
			holder.tv_gq_name.setText(mArrayList.get(position).teachName);
			return convertView;
		}	
	}
	class ViewHolder{
		public ImageView iv_gq_item_pic;
		public TextView tv_gq_item_text;
		public TextView tv_gq_post;
		public TextView tv_gq_name;
		public RelativeLayout rl_gq_post_k;
	}
}

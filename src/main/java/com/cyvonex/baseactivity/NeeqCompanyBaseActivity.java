/*
 * Builds a pull-to-refresh grid of NeeqBean entries inside the given host activity and exposes it
 * as mRootView. The constructor stores the request settings, builds the views, then loads page 1
 * through NeeqGetData, which writes into the shared mArrayList and notifies mAdapter. Pull-down
 * requests page 1 and pull-up requests the page after tmp. jmid selects the display mode. It
 * decides which image slot each row uses, and it sets the requestType sent to
 * InvestorIntroActivity when a cell is tapped. jmid is also passed to the loader as a request
 * parameter.
 */
package com.cyvonex.baseactivity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.cyvonex.activity.InvestorIntroActivity;
import com.cyvonex.bean.NeeqBean;
import com.cyvonex.util.ImageLoaderUtil;
import com.cyvonex.util.MyApplication;

import java.util.ArrayList;

public class NeeqCompanyBaseActivity extends Activity {

	public View mRootView;
	public Activity mActivity;
	public PullToRefreshGridView gv_home;
	public GridView mGridView;
	
	/**
	 * The same list instance is read by MyAdapter and cleared or refilled by NeeqGetData, so it is
	 * never reassigned.
	 */
	public ArrayList<NeeqBean> mArrayList=new ArrayList<NeeqBean>();
    public MyAdapter mAdapter;
    public int tmp=1;
    public String mUrl;
	public String mTag;
	public Class<?> mCla;
	public String jmid;//为"organization"时按机构展示
	public String mcategory;
	public String capital;
    /**
     * Passed to NeeqGetData, which sends it as the "capital" request parameter.
     */
    public String mcapital;
	public NeeqCompanyBaseActivity(Activity activity,String mid,String url,String tag,String category,String mcapital,Class<?> cla){
		mActivity=activity;
		mUrl=url;
		mTag=tag;
		mCla=cla;
		// jmid must be non-null: the click handler and getView call equals on it.
		jmid=mid;
		mcategory=category;
		this.mcapital=mcapital;
		// Views must exist before initData, because DownToRefresh passes gv_home and mAdapter to
		// the loader.
		initViews();
		initData();
		capital=capital;
	}
	public void initViews(){
		mRootView = View.inflate(mActivity,R.layout.fragment_neeq_listview, null); 
		gv_home=(PullToRefreshGridView) mRootView.findViewById(R.id.neeqlist);
		gv_home.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent=new Intent();
				// Both branches pass the tapped item's mid; only the requestType differs,
				// "Organization_View_Api" for organization mode and "Accreditation_View_Api"
				// otherwise.
				if(jmid.equals("organization")){
					intent.putExtra("mid",mArrayList.get(arg2).getMid());
					intent.putExtra("requestType","Organization_View_Api");
					// The target class is set with the application context, but the activity is
					// started from mActivity.
					intent.setClass(MyApplication.getApplication(),InvestorIntroActivity.class);
					mActivity.startActivity(intent);
				}else{
					intent.putExtra("mid", mArrayList.get(arg2).getMid());
					intent.putExtra("requestType","Accreditation_View_Api");
					intent.setClass(MyApplication.getApplication(),InvestorIntroActivity.class);
					mActivity.startActivity(intent);
				}
			}
		});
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
		// Applies the labels, empty view and adapter once gv_home is in place.
		initGrideView();;
	}
    private void initGrideView() {
		
		mGridView = gv_home.getRefreshableView();
		// These labels apply only to the bottom loading layout, which is shown while the next page
		// loads.
		gv_home.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
		gv_home.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载中...");
		gv_home.getLoadingLayoutProxy(false, true).setReleaseLabel("松开以加载...");
		TextView tv = new TextView(mActivity);
		tv.setGravity(Gravity.CENTER);
		tv.setText("这里很空，下拉刷新试试");
		// Displayed in place of the grid while mAdapter reports no items.
		gv_home.setEmptyView(tv);
		mAdapter = new MyAdapter();
		gv_home.setAdapter(mAdapter);
		
	}
	public void initData() {
		DownToRefresh();
	}
	public void DownToRefresh(){
		// Always requests page 1 and resets tmp, so a later pull-up continues from page 2.
		new NeeqGetData(gv_home,mAdapter, mArrayList,1,mActivity,jmid,mUrl,mTag,mcategory,mcapital);
		tmp = 1;
	}
	public void UpToRefresh(){
		// Example: after a reload tmp is 1, so the first pull-up sends pageNo 2.
		new NeeqGetData(gv_home,mAdapter, mArrayList,++tmp,mActivity,jmid,mUrl,mTag,mcategory,mcapital);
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
			ViewHolder holder=null;
			if (convertView == null) {
				// Rows use the fourthedition_list_item layout; a recycled view keeps its
				// ViewHolder in its tag.
				convertView=View.inflate(mActivity, R.layout.fourthedition_list_item, null);
				holder=new ViewHolder();
				// Tagging before the lookups is harmless because the same holder object is filled
				// in right after.
				convertView.setTag(holder);
				holder.fourtheditionlistcompanylog1=(ImageView) convertView.findViewById(R.id.fourthedition_list_companylog1);
				holder.fourtheditionlistcompanylog=(ImageView) convertView.findViewById(R.id.fourthedition_list_companylog);
				holder.fourtheditionlistcompanyaddress=(TextView) convertView.findViewById(R.id.fourthedition_list_companyaddress);
				holder.fourtheditionlistcompanyname=(TextView) convertView.findViewById(R.id.fourthedition_list_companyname);
				holder.fourtheditionlistcompanycode=(TextView) convertView.findViewById(R.id.fourthedition_list_companycode);
			}else {
				holder=(ViewHolder) convertView.getTag();
			}
			
			// 将字段数据填充入控件
			NeeqBean audit=mArrayList.get(position);
			// jmid is fixed for this instance, so every row takes the same branch, and a recycled
			// row never needs logo1 shown again. Organization mode hides logo1 and loads into the
			// other ImageView; the other mode loads into logo1.
			if(jmid.equals("organization")){
				holder.fourtheditionlistcompanylog1.setVisibility(View.GONE);
				ImageLoaderUtil.imageLoader(audit.getHref(),holder.fourtheditionlistcompanylog);
			}else{
				ImageLoaderUtil.imageLoader(audit.getHref(), holder.fourtheditionlistcompanylog1);
			}
			Log.e("TAG", "------------"+audit.getHref());
			
			holder.fourtheditionlistcompanyaddress.setText(audit.getSeat());
			holder.fourtheditionlistcompanyname.setText(audit.getName());
			// trade is read as a field directly, while the other values go through getters.
			holder.fourtheditionlistcompanycode.setText(audit.trade);
			
			return convertView;
		}
	}
	class ViewHolder{
		TextView fourtheditionlistcompanyaddress;
		TextView fourtheditionlistcompanyname;
		TextView fourtheditionlistcompanycode;
		ImageView fourtheditionlistcompanylog;
		ImageView fourtheditionlistcompanylog1;
	}
}

/*
 * Shows a paged list of investors fetched from the server, filtered by the "title" extra, which is
 * sent as the "capital" parameter. Pull-down reloads from the start and replaces the list, while
 * pull-up counts pages in tmp against the server's totalPage and appends what arrives. Network
 * callbacks never touch views themselves; they post message 1 (redraw) or 2 (failure) to mHandler,
 * which runs on the main thread and ends the refresh indicator. Both the adapter and the row click
 * read the shared home field, and a tap opens InvestorIntroActivity with that row's mid.
 */
package com.cyvonex.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;
import com.cyvonex.bean.InvestorHomeBeen;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.ImageLoaderUtil;
import com.cyvonex.util.NoScrollListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class InvestorListActivity extends Activity{
	private TextView tv_title;
	private NoScrollListView investor_lv_list;
	private PullToRefreshScrollView investor_scrollview;
	/**
	 * Kept as the raw string from the last successful response; it stays null until a page
	 * arrives, and pull-up then only stops the indicator.
	 */
	private String totalPage;
	/**
	 * Shared by the adapter, the row click and the response handler: a refresh replaces it, and
	 * load-more appends to it.
	 */
	private ArrayList<InvestorHomeBeen> home = new ArrayList<InvestorHomeBeen>();
	/**
	 * Counts pages fetched. Pull-up pre-increments it; with totalPage "3" and tmp 1, two pulls
	 * move tmp to 2 and then 3, and the third makes it 4 > 3, so the toast shows.
	 */
	private int tmp = 1;
	private String text;
	private InvestorAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_investor_list);
		// The same value goes out as "capital" in every request this screen makes.
		text=getIntent().getStringExtra("title");
        tv_title=(TextView) findViewById(R.id.tv_title);
        tv_title.setText("投资人列表");
        RelativeLayout backtitle_rel_back=(RelativeLayout) findViewById(R.id.backtitle_rel_back);
        backtitle_rel_back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				finish();
			}
        });
        investor_lv_list=(NoScrollListView) findViewById(R.id.investor_lv_list);
        investor_scrollview=(PullToRefreshScrollView) findViewById(R.id.investor_scrollview);
        investor_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				getDataFromServer(true, 1);
				// Reset after the call so the next pull-up counts from page 2 again.
				tmp=1;
				
			}

			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				if(home != null){
					if(totalPage != null && ++tmp <= Integer.valueOf(totalPage)){
						getDataFromServer(false, tmp);
					}else{
						// 没有新数据
						investor_scrollview.onRefreshComplete();
						Toast.makeText(getApplicationContext(), "没有数据了,刷新试试吧!", Toast.LENGTH_SHORT).show();;
					}
				}
				
			}
        });
        investor_lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent();
                Log.e("TAG", "---------" + position + "=========" + position);
                // The position indexes home directly, so the row order must match the list order.
                intent.putExtra("mid", home.get(position).getMid());
                intent.setClass(getApplicationContext(), InvestorIntroActivity.class);
                startActivity(intent);
            }
        });
        investor_scrollview.getLoadingLayoutProxy(false, true)  
        .setPullLabel("上拉加载...");  
		investor_scrollview.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载中...");  
		investor_scrollview.getLoadingLayoutProxy(false, true)  
        .setReleaseLabel("松开以加载...");
		TextView tv = new TextView(this);
		tv.setGravity(Gravity.CENTER);
		tv.setText("这里很空，下拉刷新试试");
		// Shown as a placeholder whenever the adapter reports zero rows.
		investor_lv_list.setEmptyView(tv);
		// The first load is a refresh, so home is replaced rather than appended to.
		getDataFromServer(true, 1);
	}
	/**
	 * If refreshType is true, the parsed page replaces home; if false, the page is appended.
	 */
	private void getDataFromServer(final boolean refreshType, int tmp2) {
		RequestParams params = new RequestParams();
		Tools.setHead(params,Tools.mstauuids, "android","Investor_Second_Api");
		params.put("capital",text);
		AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			
			@Override
			public void success(JSONObject object) {
				try {
					String repa=object.getString("status_code");
		            Log.e("TAG", "---------" + object + "=========" + repa);
					// Any status other than "200" takes the failure path (message 2).
					if(repa.equals("200")){
						totalPage = object.getString("totalPage");
						// fastjson maps each element of "data" onto the bean; the result can be
						// null when the field holds no array.
						ArrayList<InvestorHomeBeen> pageData = (ArrayList<InvestorHomeBeen>) JSON.parseArray(object.getString("data"), InvestorHomeBeen.class);
						if(refreshType){
							// A null page becomes an empty list, so getCount never sees null.
							home = pageData != null ? pageData : new ArrayList<InvestorHomeBeen>();
						}
                        Log.e("TAG", "---------" + (pageData == null ? 0 : pageData.size()) + "=========");
						// A non-empty page, or any refresh, posts the redraw message. That message
						// is also what ends the refresh indicator.
						if(pageData != null && pageData.size() > 0){
							// 加载更多时追加到已有列表
							if(!refreshType){
								home.addAll(pageData);
							}
                            mHandler.sendEmptyMessage(1);
						}else if(refreshType){
							mHandler.sendEmptyMessage(1);
						}
					}else{
						mHandler.sendEmptyMessage(2);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(2);
				}
			}
			
			@Override
			public void progress(long bytesWritten, long totalSize) {
				
			}
			
			@Override
			public void failure() {
				Log.e("TAG", "aaaaaaaaaaa");
				mHandler.sendEmptyMessage(2);
			}
		});
	}
	/**
	 * Created during construction on the main thread, so handleMessage runs there too.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// A fresh adapter is attached on each redraw, and it reads the current home field.
				adapter=new InvestorAdapter();
				investor_lv_list.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				investor_scrollview.onRefreshComplete();
				break;
			case 2:
				investor_scrollview.onRefreshComplete();
				Toast.makeText(getApplicationContext(), "加载失败,请稍后重试", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	/**
	 * Caches a row's child views in the row's tag, so a recycled row skips the findViewById
	 * lookups.
	 */
	class ViewHolder {
		public TextView investor_tv_companyname;
		public TextView investor_tv_ndustryinvolved;
		public TextView investor_tv_companyaddress;
		public ImageView investor_iv_pic;
	}
	public class InvestorAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Reads home at each call, so a replaced list is picked up without keeping a
			// reference.
			return home.size();
		}

		@SuppressLint("NewApi")
		@Override
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		public Object getItem(int position) {
			return home.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates a new row only when the list has no recycled view to reuse.
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(), R.layout.fragment_investor_itme, null);
				holder = new ViewHolder();
				holder.investor_tv_companyname = (TextView) convertView.findViewById(R.id.investor_tv_companyname);
				holder.investor_iv_pic = (ImageView) convertView.findViewById(R.id.investor_iv_pic);
				holder.investor_tv_companyaddress = (TextView) convertView.findViewById(R.id.investor_tv_companyaddress);
				holder.investor_tv_ndustryinvolved = (TextView) convertView.findViewById(R.id.investor_tv_ndustryinvolved);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The picture comes from the entry's href; the three text fields are filled from the
			// same entry.
			ImageLoaderUtil.imageLoader(home.get(position).getHref(), holder.investor_iv_pic);
			holder.investor_tv_companyname.setText(home.get(position).getName());
			holder.investor_tv_companyaddress.setText(home.get(position).getSeat());
			holder.investor_tv_ndustryinvolved.setText(home.get(position).getTrade());
			return convertView;
		}

	}
}

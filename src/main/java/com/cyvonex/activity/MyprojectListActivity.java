/*
 * Shows the user's online courses in a list and opens a course's detail screen when a row is
 * tapped. onCreate builds the views and adapter first, then getData requests the course list with
 * the user's token behind a progress dialog. Each element of the reply is copied into a
 * MyprojectListItemBean in the shared list, and the adapter then redraws from that list. The list
 * is read both for drawing rows and for finding the tapped course's mid.
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.cyvonex.bean.MyprojectListItemBean;
import com.cyvonex.bean.UserModel;
import com.cyvonex.onlineactivity.OnlineCollegeDetailActivity;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.AsyncHttpUtil.AsyncListener;
import com.cyvonex.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyprojectListActivity extends Activity implements OnItemClickListener, OnClickListener {
	private ListView myproject_list;
	/**
	 * Shared by the adapter and onItemClick; getData clears it and fills it again, so positions
	 * match rows only after the adapter has been notified.
	 */
	private List<MyprojectListItemBean> list = new ArrayList<MyprojectListItemBean>();
	private DisplayImageOptions options1 = new DisplayImageOptions.Builder().cacheInMemory(true)// 设置下载的图片是否缓存在内存中
			.displayer(new RoundedBitmapDisplayer(20))// 设置为圆角，弧度为20
			.build();
	private MyrojectListAdapter adapter;
	/**
	 * Created in initView, so getData must run after initView or pd.show() fails on null.
	 */
	private ProgressDialog pd;
	private RelativeLayout backtitle_rel_back;
	private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myproject_list);
		initView();
		getData();
	}

	private void initView() {
		myproject_list = (ListView) findViewById(R.id.myproject_list);
		backtitle_rel_back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		backtitle_rel_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("课程");
		myproject_list.setOnItemClickListener(this);
		adapter = new MyrojectListAdapter();
		myproject_list.setAdapter(adapter);
		pd = Utils.initDialog(this, null);
	}

	/**
	 * Clears the list before the request; a reply other than 200 or a failure leaves it empty.
	 * Both the success and failure callbacks dismiss the dialog.
	 */
	private void getData() {
		pd.show();
		list.clear();
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "OnlineSchool_Api");
		// The token comes from the logged-in user model, so a user must be set before this screen
		// opens.
		params.put("token", UserModel.getUser().getToken());
		params.put("apiType", "list");
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncListener() {

			@Override
			public void success(JSONObject object) {
				pd.dismiss();
				try {
					// Only status_code 200 fills the list; other codes dismiss the dialog and
					// leave it empty.
					if (object.getInt("status_code") == 200) {
						JSONArray array = object.getJSONArray("data");
						for (int i = 0; i < array.length(); i++) {
							JSONObject json = array.getJSONObject(i);
							MyprojectListItemBean item = new MyprojectListItemBean();
							// optString returns an empty string for a missing key, so an
							// incomplete course still becomes a row instead of raising a
							// JSONException.
							item.setMyproject_title(json.optString("name"));
							item.setMyproject_myname(json.optString("user"));
							item.setMyproject_myimg(json.optString("userPic"));
							item.setMyproject_jishu(json.optString("videoNum"));
							item.setMyproject_dianji(json.optString("clickRate"));
							item.setMid(json.optString("mid"));
							item.setMyproject_zhiwei(json.optString("title"));
							item.setMyproject_gongsi(json.optString("company"));
							list.add(item);
						}
						// One notification after the loop redraws all rows at once.
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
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
				pd.dismiss();
			}
		});
	}

	static class Holder {
		TextView myproject_myname;
		TextView myproject_title;
		TextView myproject_dianji;
		TextView myproject_zhiwei;
		TextView myproject_jishu;
		ImageView myproject_myimg;

	}

	/**
	 * Reads the shared list directly, so every change to it must be followed by
	 * notifyDataSetChanged before the list view redraws.
	 */
	class MyrojectListAdapter extends BaseAdapter {

		public MyrojectListAdapter() {
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Recycles rows through Holder: new rows are inflated and their views cached in the tag,
		 * while reused rows read the cached views back.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder h;

			if (convertView == null) {
				h = new Holder();
				convertView = View.inflate(MyprojectListActivity.this,
						R.layout.activity_myproject_list_item, null);
				h.myproject_myname = (TextView) convertView.findViewById(R.id.myproject_myname);
				h.myproject_title = (TextView) convertView.findViewById(R.id.myproject_title);
				h.myproject_dianji = (TextView) convertView.findViewById(R.id.myproject_dianji);
				h.myproject_zhiwei = (TextView) convertView.findViewById(R.id.myproject_zhiwei);
				h.myproject_jishu = (TextView) convertView.findViewById(R.id.myproject_jishu);
				h.myproject_myimg = (ImageView) convertView.findViewById(R.id.myproject_myimg);
				convertView.setTag(h);
			} else {
				h = (Holder) convertView.getTag();
			}
			MyprojectListItemBean bean = list.get(position);
			// The image loader fetches the user picture asynchronously with the rounded,
			// memory-cached options from options1.
			ImageLoader.getInstance().displayImage(bean.getMyproject_myimg(), h.myproject_myimg,
					options1);
			h.myproject_myname.setText(bean.getMyproject_myname());
			h.myproject_title.setText(bean.getMyproject_title());
			// Wraps the click count in fixed text: clickRate "35" shows as "累计点击量：  35次".
			h.myproject_dianji.setText("累计点击量：  " + bean.getMyproject_dianji() + "次");
			// Company and title are joined with a comma; missing values appear as empty strings on
			// either side.
			h.myproject_zhiwei.setText(bean.getMyproject_gongsi() + "," + bean.getMyproject_zhiwei());
			// videoNum "12" shows as "共12集".
			h.myproject_jishu.setText("共" + bean.getMyproject_jishu()+"集");
			return convertView;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * The position indexes the shared list, and the course's mid is the only data passed to the
	 * detail screen.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		startActivity(new Intent(this, OnlineCollegeDetailActivity.class).putExtra("mid",
				list.get(position).getMid()));
	}
}

/*
 * Shows one past financing round, read-only. Four text extras (jieduan, jine, guzhi, time) fill
 * labelled fields. The serializable list extra is copied into list, which MyAdapter renders as one
 * row per bean, each with a name and an introduction. The only action is Cancel, which closes the
 * screen.
 */
package com.cyvonex.activity.myproject;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.activity.myproject.bean.MyProjectGuowangInformationBean;
import com.cyvonex.util.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class MyProjectGuowangDetailActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Shared by all getView calls as a scratch reference; the holder that persists is the one
	 * stored as each row's tag.
	 */
	private ViewHolder viewHolder;
	private String jieduan;
	private String guzhi;
	private String jine;
	private String time;
	

	private List<MyProjectGuowangInformationBean> list = new ArrayList<MyProjectGuowangInformationBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guowang_detail);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("过往融资经历");
		RelativeLayout cancel = (RelativeLayout) findViewById(R.id.canceltitle_rel_cancel);
		cancel.setOnClickListener(this);
		jieduan = getIntent().getStringExtra("jieduan");
		guzhi = getIntent().getStringExtra("guzhi");
		time = getIntent().getStringExtra("time");
		jine = getIntent().getStringExtra("jine");
		// The extra must be an ArrayList of MyProjectGuowangInformationBean, or this cast fails.
		// When the extra is absent the list stays empty and the adapter shows no rows.
		List<MyProjectGuowangInformationBean> serializableList = (ArrayList<MyProjectGuowangInformationBean>) getIntent()
				.getSerializableExtra("list");
		if (serializableList != null) {
			// The beans are copied into the field so the adapter reads from list, which is filled
			// before initView attaches the adapter.
			for (MyProjectGuowangInformationBean bean : serializableList) {
				list.add(bean);
			}
		}
		initView();
	}

	private void initView() {
		TextView tvJieduan = (TextView) findViewById(R.id.tv_jieduan);
		tvJieduan.setText(jieduan);
		TextView tvJine = (TextView) findViewById(R.id.tv_jine);
		tvJine.setText(jine);
		TextView tvGuzhi = (TextView) findViewById(R.id.tv_guzhi);
		tvGuzhi.setText(guzhi);
		TextView tvTime = (TextView) findViewById(R.id.tv_dynamic_time);
		tvTime.setText(time);
		NoScrollListView listView = (NoScrollListView) findViewById(R.id.lv_touziren);
		MyAdapter mAdapter = new MyAdapter();
		listView.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.canceltitle_rel_cancel:
			finish();
			break;

		default:
			break;
		}
	}

	class MyAdapter extends BaseAdapter {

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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			viewHolder = new ViewHolder();
			// A new row is inflated and its two TextViews are kept in a holder set as its tag. A
			// recycled row takes the holder from its tag, so findViewById runs once per row view.
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.activity_myproject_guowangxinxi_touzifang,
						null);
				viewHolder.name = (TextView) convertView.findViewById(R.id.name);
				viewHolder.jieshao = (TextView) convertView.findViewById(R.id.jieshao);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			MyProjectGuowangInformationBean source = list.get(position);
			viewHolder.name.setText(source.getName());
			viewHolder.jieshao.setText(source.getIntroduction());
			return convertView;

		}

	}

	class ViewHolder {
		TextView name;
		TextView jieshao;
	}
}

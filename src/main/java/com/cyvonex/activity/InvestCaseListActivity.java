/*
 * Lists the investment cases for one investorType and organizationMid. getData sends a list
 * request through loadData, and success rebuilds the shared list and refreshes MyAdapter. The add
 * button, and rows whose selfFlag is "1", open InvestCaseEditActivity; its result code 100
 * triggers a reload. Swiping a row shows a right view whose tag is that row's case, and tapping it
 * deletes the case through a separate listener. Leaving the screen returns the case names joined
 * by commas.
 */
package com.cyvonex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.bean.UserModel;
import com.cyvonex.entity.auth.InvestCase;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.view.SwipeListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//投资案例列表
public class InvestCaseListActivity extends BaseDataActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Sent with every request and passed on to the edit screen.
	 */
	private String investorType;// 投资主体类型
	private String organizationMid;// 组织Id

	private SwipeListView lv;
	/**
	 * Shared by the adapter, the click handlers and onBackPressed. Each load clears and refills
	 * this same list, so the adapter keeps a valid reference.
	 */
	private List<InvestCase> list = new ArrayList<InvestCase>();
	private MyAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invest_example);

		investorType = getIntent().getStringExtra("investorType");
		organizationMid = getIntent().getStringExtra("organizationMid");


		findViewById(R.id.simple_back).setOnClickListener(this);
		findViewById(R.id.add).setOnClickListener(this);

		((TextView) findViewById(R.id.simple_title)).setText("投资案例");

		lv = (SwipeListView) findViewById(R.id.listView);
		lv.setOnItemClickListener(this);
		adapter = new MyAdapter();
		lv.setAdapter(adapter);

		getData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only code 100, which the edit screen sets after a successful save, triggers a reload.
		if (resultCode == 100) {
			getData();
		}
	}


	@Override
	public void onBackPressed() {
		// 返回投资案例字符串
		if (list != null && list.size() > 0) {
			String res = "";
			for (InvestCase item : list) {
				res += "," + item.getName();
			}
			setResult(100, new Intent().putExtra("name", res.substring(1)));
		}

		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add:
			startActivityForResult(new Intent(ctx, InvestCaseEditActivity.class)
					.putExtra("investorType", investorType).putExtra("organizationMid", organizationMid), 0);
			break;

		case R.id.simple_back:
			// The back view goes through onBackPressed, so the result is set the same way as with
			// the hardware back key.
			onBackPressed();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only rows flagged "1" open for editing; taps on other rows are ignored. The case is
		// passed as a serializable extra, which the edit screen reads under "data".
		if ("1".equals(list.get(position).getSelfFlag())) {
			startActivityForResult(new Intent(ctx, InvestCaseEditActivity.class)
					.putExtra("investorType", investorType).putExtra("data", list.get(position)).putExtra("organizationMid", organizationMid), 0);
		}
	}

	private void getData() {
		pd.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, "InvestmentCase_Api");
		params.put("apiType", "list");
		params.put("orgId", organizationMid);
		params.put("investor", UserModel.getUser().getUserId());
		params.put("type", investorType);	

		loadData(params);
	}

	@Override
	public void success(JSONObject object) {
		super.success(object);

		// The list is cleared only on "200", so a failed reload keeps the old rows. optString
		// yields "" for any missing field.
		if ("200".equals(object.optString("status_code"))) {
			list.clear();
			JSONArray arr = object.optJSONArray("data");
			for (int i = 0, j = arr.length(); i < j; i++) {
				JSONObject obj = arr.optJSONObject(i);
				InvestCase item = new InvestCase();
				item.setMid(obj.optString("mid"));
				item.setName(obj.optString("name"));
				item.setInvestmentTime(obj.optString("investmentTime"));
				item.setAreaId(obj.optString("areaId"));
				item.setAreaName(obj.optString("areaName"));
				item.setAmount(obj.optString("amount"));
				item.setSelfFlag(obj.optString("selfFlag"));
				list.add(item);
			}
			adapter.notifyDataSetChanged();
		}
	}

	private void deleteData(final InvestCase item) {
		if (item != null) {
			pd.show();
			RequestParams params = new RequestParams();
			Tools.setHead(params, "InvestmentCase_Api");
			params.put("apiType", "delete");
			params.put("orgId", organizationMid);
			params.put("investor", UserModel.getUser().getUserId());
			params.put("type", investorType);
			params.put("mid", item.getMid());

			// A listener of its own keeps the delete reply away from the activity's success, which
			// would rebuild the list. The progress dialog is dismissed on both paths.
			loadData(params, new AsyncHttpUtil.AsyncListener() {
				@Override
				public void success(JSONObject object) {
					pd.dismiss();
					if ("200".equals(object.optString("status_code"))) {
						// The row disappears only when the server answers "200" and remove finds
						// the tagged case in the list.
						if (list.remove(item)) {
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
						}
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
	}

	class MyAdapter extends BaseAdapter {
		/**
		 * lp1 makes the left part fill the row. lp2 is built on the first getView from the list's
		 * right-view width, and all rows share it.
		 */
		private LinearLayout.LayoutParams lp1, lp2;

		public MyAdapter() {
			lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		}

		@Override
		public int getCount() {
			return list != null ? list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns null and 0; onItemClick reads list directly, so it does not rely on either.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder h;
			// A row is inflated once and its holder is cached in the tag. Recycled rows reuse the
			// holder and the delete listener.
			if (convertView == null) {
				h = new Holder();
				convertView = View.inflate(ctx, R.layout.inflate_invest_case_item, null);

				h.name = (TextView) convertView.findViewById(R.id.name);
				h.time = (TextView) convertView.findViewById(R.id.time);
				h.stage = (TextView) convertView.findViewById(R.id.stage);
				h.money = (TextView) convertView.findViewById(R.id.money);

				h.leftView = convertView.findViewById(R.id.leftView);
				h.rightView = convertView.findViewById(R.id.rightView);
				h.rightView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The listener reads the tag at click time, so a recycled row deletes
						// whichever case was bound to it last. hiddenRight closes the swipe before
						// the request starts.
						if (v.getTag() != null) {
							lv.hiddenRight();
							deleteData((InvestCase) v.getTag());
						}
					}
				});
				convertView.setTag(h);
			} else {
				h = (Holder) convertView.getTag();
			}

			h.leftView.setLayoutParams(lp1);
			if (lp2 == null) {
				lp2 = new LinearLayout.LayoutParams(lv.getRightViewWidth(), LinearLayout.LayoutParams.MATCH_PARENT);
			}
			h.rightView.setLayoutParams(lp2);

			InvestCase item = list.get(position);

			h.name.setText(item.getName());
			h.time.setText(item.getInvestmentTime());
			h.stage.setText(item.getAreaName());
			// The amount is formatted through the invest_money string resource.
			h.money.setText(getString(R.string.invest_money, item.getAmount()));

			// Rebinding the tag on every getView keeps the delete target matched to the row's
			// current position.
			h.rightView.setTag(item);

			return convertView;
		}
	}

	/**
	 * Caches the four text views and the two swipe panes of one row.
	 */
	class Holder {
		TextView name, time, stage, money;
		View leftView, rightView;
	}
}

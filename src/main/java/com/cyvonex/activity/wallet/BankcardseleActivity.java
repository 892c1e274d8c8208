/*
 * Shows the user's saved bank cards in a list and passes the chosen one to the withdrawal screen.
 * onCreate wires the back button, calls getCardInfo, then shows a loading dialog. getCardInfo
 * fetches the card list into the shared list field and attaches Banklistadapter. Each row the
 * adapter draws sends its own checkCard request to turn the card number into a bank name plus last
 * four digits. Tapping a row makes it the only checked card, looks up its bank name again, and
 * starts DepositActivity with the name, number, mid and the yes flag before finishing.
 */
package com.cyvonex.activity.wallet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.bean.BankDatas;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.Utils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BankcardseleActivity extends Activity {
	private ListView banklist;
	private PopupWindow popupWindow;
	WindowManager.LayoutParams lp;
	List<BankDatas> list;
	ProgressDialog dialog;
	/**
	 * Becomes "yes" once a non-empty card list loads, and is passed to DepositActivity, which
	 * needs a non-null value before it allows a withdrawal.
	 */
	String yes = "";

	Banklistadapter adapter;
	RelativeLayout backtitle_rel_back;
	private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bankcardsele);
		banklist = (ListView) findViewById(R.id.banklist);
		backtitle_rel_back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		backtitle_rel_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The loading dialog shown below is dismissed when the card list comes back empty or
		// cannot be loaded, or when a row's bank name arrives.
		getCardInfo();
		dialog = Utils.initDialog(this, null);
		dialog.show();
	}

	private void getCardInfo() {
		tv_title.setText("选择银行卡");
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "UserCard_Api");
		params.put("token", Tools.mstatokens);
		params.put("apiType", "findListByPage");
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject object) {
				String status_code;
				try {
					status_code = object.getString("status_code");
					// Only status_code "200" counts as success; any other code, like failure(),
					// dismisses the dialog and shows a load-failed toast.
					if ("200".equals(status_code)) {
						// The data field holds a JSON array that fastjson maps to BankDatas
						// objects.
						list = JSON.parseArray(
								String.valueOf(object.getString("data")),
								BankDatas.class);
						// An empty list leaves no adapter set, so the ListView stays blank and
						// only the dialog is closed.
						if (list == null || list.size() == 0) {
							dialog.dismiss();
						} else {
							yes = "yes";
							adapter = new Banklistadapter();
							banklist.setAdapter(adapter);
						}
					} else {
						dialog.dismiss();
						Toast.makeText(BankcardseleActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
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
				dialog.dismiss();
				Toast.makeText(BankcardseleActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
			}
		});
		banklist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Clears every other row's flag so exactly one card is checked; e.g. tapping
				// position 2 of 4 leaves only index 2 true.
				for (int i = 0; i < list.size(); i++) {
					if (i == position) {
						list.get(position).setIscheck(true);
					} else {
						list.get(i).setIscheck(false);
					}
				}
				adapter.notifyDataSetChanged();
				// Only the checked card gets a checkCard request, and its response supplies the
				// bank name passed on.
				for (BankDatas bankDatas : list) {
					if (bankDatas.getIscheck()) {
						Intent it = new Intent(BankcardseleActivity.this,
								DepositActivity.class);
						// Spaces are removed so the number sent to checkCard and passed as cardid
						// matches the one the adapter uses.
						String card = bankDatas.getAccNo().replace(" ", "");
						RequestParams params = new RequestParams();
						Tools.setHead(params, "UserCard_Api");
						params.put("apiType", "checkCard");
						params.put("accNo", card);
						AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {
							@Override
							public void success(JSONObject object) {
								try {
									it.putExtra("yes", yes);
									it.putExtra("card", object.getString("bankName"));
									it.putExtra("cardid", card);
									it.putExtra("cardmid", bankDatas.getMid());
									startActivity(it);
									// Finishing removes the picker, so going back from
									// DepositActivity does not return here.
									finish();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void progress(long bytesWritten, long totalSize) {

							}

							@Override
							public void failure() {
							}
						});
					}
				}
			}
		});
	}

	/**
	 * Renders each card from the shared list, reusing row views through Holder, and fills in the
	 * bank name asynchronously.
	 */
	class Banklistadapter extends BaseAdapter {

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
			Holder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(BankcardseleActivity.this)
						.inflate(R.layout.bankselect, null);
				holder = new Holder();
				holder.bank = (TextView) convertView.findViewById(R.id.bank);
				holder.banktrue = (ImageView) convertView
						.findViewById(R.id.banktrue);

				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			final String card = list.get(position).getAccNo().replace(" ", "");

			// The suffix is the last four characters of the space-free number, e.g. "6222 0000
			// 1234 5678" gives "5678".
			String cardid = card.substring(card.length() - 4, card.length());
			RequestParams params = new RequestParams();
			Tools.setHead(params, "UserCard_Api");
			params.put("apiType", "checkCard");
			params.put("accNo", card);

			final Holder finalHolder = holder;
			final String finalCardid = cardid;
			// Tagging the label with this row's card lets the callback ignore a response that
			// arrives after a recycled view was rebound to another card.
			holder.bank.setTag(card);
			AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {
				@Override
				public void success(JSONObject object) {
					try {
						if (card.equals(finalHolder.bank.getTag())) {
							finalHolder.bank.setText(object.getString("bankName") + "("
									+ finalCardid + ")");
						}
						// Any row's successful lookup dismisses the loading dialog, so it closes
						// when the first bank name arrives.
						dialog.dismiss();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void progress(long bytesWritten, long totalSize) {

				}

				@Override
				public void failure() {
				}
			});

			// The check mark follows the flag set by the item click handler, which calls
			// notifyDataSetChanged to redraw.
			if (list.get(position).getIscheck()) {
				holder.banktrue.setVisibility(View.VISIBLE);
			} else {
				holder.banktrue.setVisibility(View.GONE);
			}
			return convertView;
		}

		class Holder {
			TextView bank;
			ImageView banktrue;
		}
	}

}

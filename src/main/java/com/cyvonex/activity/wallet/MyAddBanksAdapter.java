/*
 * Lists the user's bank cards in a ListView. For each row it asks the server about the card
 * number, then fills in the bank name, card image and a masked number. A tag on each row's number
 * view records which card the row was last requested for. This lets the adapter skip repeat
 * requests and drop late replies for a recycled row. Every reply, success or failure, dismisses
 * the shared ProgressDialog passed in by the caller.
 */
package com.cyvonex.activity.wallet;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvonex.bean.BankDatas;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.AsyncHttpUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAddBanksAdapter extends BaseAdapter {
	private Context context;
	private List<BankDatas> list;
	private ProgressDialog dialog;

	public MyAddBanksAdapter(Context context, List<BankDatas> list,
			ProgressDialog dialog) {
		this.context = context;
		this.list = list;
		this.dialog = dialog;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.myaddbanks_item, null);
			vh = new ViewHolder();
			vh.mybankName = (TextView) convertView
					.findViewById(R.id.mybankName);
			vh.mybankCardNum = (TextView) convertView.findViewById(R.id.cardid);
			vh.cardname = (TextView) convertView
					.findViewById(R.id.mybankCardNum);
			vh.cardimage = (ImageView) convertView.findViewById(R.id.cardimage);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.mybankName.setText(list.get(position).getBankName());
		// Spaces are stripped before the number is sent and masked. The number must still have at
		// least four characters, or the substring below throws.
		final String tmpstr = list.get(position).getAccNo().replace(" ", "");
		final String cardid = tmpstr.substring(tmpstr.length() - 4,
				tmpstr.length());
		// A request is made when the row is showing a different card, or when an earlier request
		// left the number text empty, for example because it failed or is still pending.
		if (!tmpstr.equals(vh.mybankCardNum.getTag())
				|| vh.mybankCardNum.getText().toString().length() == 0) {
			vh.mybankCardNum.setTag(tmpstr);
			vh.mybankCardNum.setText("");
			vh.cardname.setText("");
			// Stops any image load still running for the card this recycled row showed before.
			ImageLoader.getInstance().cancelDisplayTask(vh.cardimage);
			vh.cardimage.setImageDrawable(null);
			// 根据卡号请求银行名称和图片
			RequestParams params = new RequestParams();
			Tools.setHead(params, "UserCard_Api");
			params.put("apiType", "checkCard");
			params.put("accNo", tmpstr);
			final ViewHolder finalVh = vh;
			AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {
				@Override
				public void success(JSONObject object) {
					try {
						// Drops the reply if the row has since been rebound to another card. The
						// finally block still dismisses the dialog.
						if (!tmpstr.equals(finalVh.mybankCardNum.getTag())) {
							return;
						}
						String bankName = object.getString("bankName");
						finalVh.mybankName.setText(bankName);
						finalVh.cardname.setText("储值卡");
						ImageLoader.getInstance().displayImage(
								object.getString("img"), finalVh.cardimage,
								option);
						String xing = "";
						// Adds one star per hidden digit and a space after each fourth one. For a
						// 16-digit number this gives "**** **** **** " plus the separating space
						// and the last four digits.
						for (int i = 0; i < tmpstr.length() - 4; i++) {
							if ((i - 3) % 4 == 0) {
								xing += "* ";
							} else {
								xing += "*";
							}
						}
						finalVh.mybankCardNum.setText(xing + " " + cardid);
					} catch (JSONException e) {
						e.printStackTrace();
					} finally {
						// Runs on every success reply, so the first row to answer dismisses the
						// shared dialog.
						dialog.dismiss();
					}
				}

				@Override
				public void progress(long bytesWritten, long totalSize) {

				}

				@Override
				public void failure() {
					dialog.dismiss();
				}
			});
		}

		return convertView;
	}

	class ViewHolder {
		private TextView mybankName, mybankCardNum, cardname;
		private ImageView cardimage;
	}

	/**
	 * Shared display options for card images. Images are cached in memory, and a fallback drawable
	 * is shown when the reply gives an empty image URI.
	 */
	DisplayImageOptions option = new DisplayImageOptions.Builder()
			.cacheInMemory(true).showImageForEmptyUri(R.drawable.fourdeition_failer)
			.considerExifParams(true)
			.build();
}

/*
 * Turns transaction record beans into list rows. The record's direction picks a "+" or "-" prefix
 * for the amount, its type code picks the label, and its status code picks the status text and
 * colour. Rows are recycled: the first inflation stores a ViewHolder in the view's tag, and later
 * calls reuse it. Because of this, any field that a branch does not set keeps what the reused row
 * last showed. A size argument of -1 shows all records; a non-negative value caps the row count.
 */
package com.cyvonex.activity.wallet;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.bean.TransactionRecordData;

import java.util.List;

public class TransactionRecordAdapter extends BaseAdapter {
	private List<TransactionRecordData> list;
	private Context context;
	/**
	 * A value of -1 means no cap. Any other value is an upper bound on the number of rows.
	 */
	private int listsize;

	public TransactionRecordAdapter(Context context, List<TransactionRecordData> list, int listsize) {
		super();
		this.context = context;
		this.list = list;
		this.listsize = listsize;
	}

	@Override
	public int getCount() {
		// Examples: with -1 and 5 records the count is 5. With 3 and 5 records it is 3. With 3 and
		// 2 records it is 2.
		return listsize == -1 ? list.size() : (list.size() > listsize ? listsize
				: list.size());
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
		// The layout is inflated and its views looked up only when there is no recycled view. The
		// holder is then attached as the tag so later rows skip `findViewById`.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.transactionrecord_item, null);
			vh = new ViewHolder();
			vh.view = convertView.findViewById(R.id.view);
			vh.mybanks_status = (TextView) convertView
					.findViewById(R.id.mybanks_status);
			vh.mybanks_time = (TextView) convertView
					.findViewById(R.id.mybanks_time);
			vh.mybanks_money = (TextView) convertView
					.findViewById(R.id.mybanks_money);
			vh.mybanks_statustype = (TextView) convertView
					.findViewById(R.id.mybanks_statustype);
			vh.mybanks_reason = (TextView) convertView
					.findViewById(R.id.mybanks_reason);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// For income rows, each known type code from 0 to 9 sets its label and prefixes the amount
		// with "+", converted by string concatenation. Every known type hides the reason field.
		if ("in".equals(list.get(position).getInOut())) {
			if (list.get(position).getType() == 0) { // 专家约见
				vh.mybanks_status.setText("专家约见");
				vh.mybanks_money.setText( "+"+list.get(position).getAmount());
				vh.mybanks_reason.setVisibility(View.GONE);
			} else if (2 == list.get(position).getType()) { // 系统打款
				vh.mybanks_status.setText("系统打款");
				vh.mybanks_money.setText( "+"+list.get(position).getAmount());
				vh.mybanks_reason.setVisibility(View.GONE);
			} else if (3 == list.get(position).getType()) { // 充值
				vh.mybanks_status.setText("充值");
				vh.mybanks_money.setText( "+"+list.get(position).getAmount());
				vh.mybanks_reason.setVisibility(View.GONE);
			} else if (4 == list.get(position).getType()) { // 退款
				vh.mybanks_status.setText("退款");
				vh.mybanks_money.setText( "+"+list.get(position).getAmount());
				vh.mybanks_reason.setVisibility(View.GONE);
			} else if (1 == list.get(position).getType()) { // 账户提现
				vh.mybanks_status.setText("账户提现");
				vh.mybanks_money.setText( "+"+list.get(position).getAmount());
				vh.mybanks_reason.setVisibility(View.GONE);
			} else if (5 == list.get(position).getType()) { // 购买视频
				vh.mybanks_status.setText("购买视频");
				vh.mybanks_money.setText( "+"+list.get(position).getAmount());
				vh.mybanks_reason.setVisibility(View.GONE);
			} else if (6 == list.get(position).getType()) { // 项目诚意金
				vh.mybanks_status.setText("项目诚意金");
				vh.mybanks_money.setText( "+"+list.get(position).getAmount());
				vh.mybanks_reason.setVisibility(View.GONE);
			}  else if (7 == list.get(position).getType()) { // 润喉费
				vh.mybanks_status.setText("润喉费");
				vh.mybanks_money.setText( "+"+list.get(position).getAmount());
				vh.mybanks_reason.setVisibility(View.GONE);
			}  else if (8 == list.get(position).getType()) { // 问答
				vh.mybanks_status.setText("问答");
				vh.mybanks_money.setText( "+"+list.get(position).getAmount());
				vh.mybanks_reason.setVisibility(View.GONE);
			}  else if (9 == list.get(position).getType()) { // 推荐费
				vh.mybanks_status.setText("推荐费");
				vh.mybanks_money.setText( "+"+list.get(position).getAmount());
				vh.mybanks_reason.setVisibility(View.GONE);
			} else {
				// An unknown type only writes a log entry, so the label and amount keep the
				// recycled row's text.
				Log.e(String.valueOf(3), "新类型");
			}
		} else if ("out".equals(list.get(position).getInOut())) {
			if (list.get(position).getType() == 0) { // 专家约见
				vh.mybanks_status.setText("专家约见");
				vh.mybanks_money.setText("-"+list.get(position).getAmount());
				vh.mybanks_reason.setVisibility(View.GONE);
			} else if (2 == list.get(position).getType()) { // 系统打款
				vh.mybanks_status.setText("系统打款");
				vh.mybanks_money.setText("-"+list.get(position).getAmount());
				vh.mybanks_reason.setVisibility(View.GONE);
			} else if (3 == list.get(position).getType()) { // 充值
				vh.mybanks_status.setText("充值");
				vh.mybanks_money.setText("-"+list.get(position).getAmount());
				vh.mybanks_reason.setVisibility(View.GONE);
			} else if (4 == list.get(position).getType()) { // 退款
				vh.mybanks_status.setText("退款");
				vh.mybanks_money.setText( "-"+list.get(position).getAmount());
				vh.mybanks_reason.setVisibility(View.GONE);
			} else if (1 == list.get(position).getType()) { // 账户提现
				vh.mybanks_status.setText("账户提现");
				vh.mybanks_money.setText( "-"+list.get(position).getAmount());
				vh.mybanks_reason.setVisibility(View.GONE);
			} else if (5 == list.get(position).getType()) { // 购买视频
				vh.mybanks_status.setText("购买视频");
				vh.mybanks_money.setText( "-"+list.get(position).getAmount());
				vh.mybanks_reason.setVisibility(View.GONE);
			} else if (6 == list.get(position).getType()) { // 项目诚意金
				vh.mybanks_status.setText("项目诚意金");
				vh.mybanks_money.setText( "-"+list.get(position).getAmount());
				vh.mybanks_reason.setVisibility(View.GONE);
			}else if (7 == list.get(position).getType()) { // 润喉费
				vh.mybanks_status.setText("润喉费");
				vh.mybanks_money.setText( "-"+list.get(position).getAmount());
				vh.mybanks_reason.setVisibility(View.GONE);
			}else if (8 == list.get(position).getType()) { // 问答
				vh.mybanks_status.setText("问答");
				vh.mybanks_money.setText( "-"+list.get(position).getAmount());
				vh.mybanks_reason.setVisibility(View.GONE);
			}
			else if (9 == list.get(position).getType()) { // 推荐费
				vh.mybanks_status.setText("推荐费");
				vh.mybanks_money.setText( "-"+list.get(position).getAmount());
				vh.mybanks_reason.setVisibility(View.GONE);
			} else {
				Log.e(String.valueOf(3), "新类型");
			}

		}
		// The divider is reset to visible on every bind, because a recycled view may have been the
		// last row before, where it was hidden.
		vh.view.setVisibility(View.VISIBLE);
		// Status 1 shows pending in orange, 2 shows success in green and 3 shows failure in red.
		// Any other value leaves the recycled status text and colour.
		if (1 == list.get(position).getStatus()) {
			vh.mybanks_statustype.setText("审核中");
			vh.mybanks_statustype.setTextColor(context.getResources().getColor(R.color.orange));
		} else if (2 == list.get(position).getStatus()) {
			vh.mybanks_statustype.setText("成功");
			vh.mybanks_statustype.setTextColor(context.getResources().getColor(R.color.green));
		} else if (3 == list.get(position).getStatus()) {
			vh.mybanks_statustype.setText("失败");
			vh.mybanks_statustype.setTextColor(context.getResources().getColor(R.color.red));
		}
		vh.mybanks_time.setText(list.get(position).getCreateDate());
		// The last record has no divider. For example, with 5 records, position 4 hides it. The
		// check uses the list's full size, not `getCount`.
		if(position == list.size()-1) {
			vh.view.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Caches the row's views so binding does no lookups. `view` is the divider toggled per row.
	 */
	class ViewHolder {
		TextView mybanks_status, mybanks_time, mybanks_money, mybanks_statustype, mybanks_reason;
		View view;
	}
}

/*
 * Binds Message_three_guowangrongzijingli_bean items to guwangrongzijingli_item rows, writing each
 * item's amount and valuation into two text views. It uses the package-level Holder class rather
 * than a nested one. When a row is first inflated, getView looks up its views into a Holder and
 * keeps that holder in the row's tag. On each later bind only the amount and valuation views are
 * written.
 */
package com.cyvonex.investoractivity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.investoractivity.bean.Message_three_guowangrongzijingli_bean;

import java.util.List;

public class Message_info_guowangrongzijingli_Adapter extends BaseAdapter {

	Context context;

	List<Message_three_guowangrongzijingli_bean> list;

	public Message_info_guowangrongzijingli_Adapter(Context context, List<Message_three_guowangrongzijingli_bean> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the widget shows no rows instead of calling size on
		// null.
		return list==null?0:list.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder ;

		// Child lookups happen only for a freshly inflated row; recycled rows reuse the Holder
		// from their tag.
		if (convertView == null) {
             holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.guwangrongzijingli_item, null);

			holder.touziJine_i = (TextView) convertView.findViewById(R.id.tv_jine);
			holder.touziGuzhi_i = (TextView) convertView.findViewById(R.id.tv_guzhi);
			holder.touziTime_i = (TextView) convertView.findViewById(R.id.tv_dynamic_time);

            // The two item containers, their name and intro text views, and the check-all
            // container are cached here for the row but are not written during binding.
            holder.item_1= (LinearLayout) convertView.findViewById(R.id.list_item_1);
            holder.item_2= (LinearLayout) convertView.findViewById(R.id.list_item_2);
			//两个项目名
			holder.touziName1 = (TextView) convertView.findViewById(R.id.touzi_name_1);
			holder.touziName2 = (TextView) convertView.findViewById(R.id.touzi_name_2);
			//两个简介
			holder.touziJieshao1 = (TextView) convertView.findViewById(R.id.touzi_jieshao_1);
			holder.touziJieshao2 = (TextView) convertView.findViewById(R.id.touzi_jieshao_2);
			holder.checkAll = (LinearLayout) convertView.findViewById(R.id.ll_checkall);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Amount and valuation go straight to the views with no unit or currency text added,
		// unlike the other adapters in this package.
		holder.touziJine_i.setText(list.get(position).getAmount());
		holder.touziGuzhi_i.setText(list.get(position).getValuation());

		return convertView;
	}



}

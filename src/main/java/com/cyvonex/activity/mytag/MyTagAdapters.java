/*
 * Adapts a list of tag beans to rows of mytaglist_item for the child-level list. getView fills in
 * the tag name and writes the datatype into the header view, then hides that header in both
 * branches, so each row shows only its name. needTitle still compares each row's datatype with the
 * one before it. The list passed to the constructor must not be null, because getCount calls size
 * on it.
 */
package com.cyvonex.activity.mytag;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.bean.MydatatagBean;

import java.util.List;

public class MyTagAdapters extends BaseAdapter {

	private List<MydatatagBean> list;
	private String log;
	private Context context;
	private LayoutInflater mInflater;
	private int first = 0;
	ViewHolder viewHolder;
	String mname;
	public MyTagAdapters(Context context, List<MydatatagBean> list, String log) {
		this.mInflater = LayoutInflater.from(context);
		this.list = list;
		this.log=log;
		this.context=context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a position at or past the end instead of throwing.
		return list != null && position < getCount() ? list.get(position)	: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@SuppressWarnings("unused")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is made on every call, but it is replaced by the tagged one when a recycled
		// view is passed in.
		viewHolder = new ViewHolder();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.mytaglist_item, parent, false);
			viewHolder.industrytv_hangye = (TextView) convertView.findViewById(R.id.mytag_title);
			viewHolder.mytag_toptitle = (TextView) convertView.findViewById(R.id.mytag_toptitle);
			convertView.setTag(viewHolder);
		} else {
			viewHolder= (ViewHolder) convertView.getTag();
		}
		final MydatatagBean phPianhao = (MydatatagBean) getItem(position);
		String type=phPianhao.getDatatype();
		Log.e("phPianhao.getType()66",  "---" + phPianhao.getDatatype() + "----");
		viewHolder.mytag_toptitle.setText(phPianhao.getDatatype());
		// Both branches set the header to GONE, so a recycled row never shows a header left from
		// the item it showed before.
		if(needTitle(position)){
			viewHolder.mytag_toptitle.setText(phPianhao.getDatatype());
			viewHolder.mytag_toptitle.setVisibility(View.GONE);
		}else{
			viewHolder.mytag_toptitle.setVisibility(View.GONE);
		}
		mname=phPianhao.getName();

		Log.e("phPianhaos.getName()66",  "---" + mname + "----");
		viewHolder.industrytv_hangye.setText(mname);
		return convertView;
	}
	//判断当前item是否需要绘制title
	private boolean needTitle(int position) {
		// Example: datatypes A, A, B give true, false, true for positions 0 to 2. A null datatype
		// on either compared row returns false.
		boolean show = false;
		if (position == 0) {
			show = true;
		} else if (position >= 0) {
			MydatatagBean currentEntity = (MydatatagBean)getItem(position);
			MydatatagBean  previousEntity = (MydatatagBean)getItem(position - 1);

			if (null != currentEntity && null != previousEntity) {
				String currentTitle = currentEntity.getDatatype();
				String previousTitle = previousEntity.getDatatype();

				if ((null == previousTitle) || (null == currentTitle)) {
					return false;
				}
				show = currentTitle.equals(previousTitle) ? false : true;
			}
		}

		return show;
	}
	class ViewHolder {
		TextView industrytv_hangye;
		TextView mytag_toptitle;

	}


}

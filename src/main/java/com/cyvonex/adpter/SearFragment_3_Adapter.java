/*
 * Binds a list of Roadshow entries to list rows, and each row has two alternative blocks inside
 * one inflated layout. getView inflates sear_fragment_3_item once for each new row and keeps its
 * child views in a ViewHolder stored as the row's tag. Recycled rows read that holder back instead
 * of looking the views up again. Entries whose type is "liveGovernmentRoad" fill the second,
 * larger block; every other entry fills the first block, which also carries industry and
 * introduction text.
 */
package com.cyvonex.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvonex.entity.college.Roadshow;
import com.cyvonex.util.MyApplication;

import java.util.List;

/**
 * The list is held by reference, so after the caller changes it, notifyDataSetChanged is needed
 * for the rows to update.
 */
public class SearFragment_3_Adapter extends BaseAdapter {
	private List<Roadshow> list;
	Context mcontext;
	private LayoutInflater mInflater;

	public SearFragment_3_Adapter(Context context, List<Roadshow> list) {
		mInflater = LayoutInflater.from(context);
		this.list = list;

		this.mcontext = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {

		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {

		// The row position doubles as the id, so an item's id changes whenever items before it are
		// added or removed.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Either branch leaves the viewHolder field pointing at this row's holder; the field is
		// overwritten on every call, so it only describes the row currently being bound.
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.sear_fragment_3_item,
					parent, false);
			viewHolder = new ViewHolder();
			viewHolder.styleWrapFirst = convertView
					.findViewById(R.id.styleWrapFirst);
			viewHolder.styleWrapSecond = convertView
					.findViewById(R.id.styleWrapSecond);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
			viewHolder.imgBig = (ImageView) convertView
					.findViewById(R.id.imgBig);

			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.titleBig = (TextView) convertView
					.findViewById(R.id.titleBig);

			viewHolder.company = (TextView) convertView
					.findViewById(R.id.company);
			viewHolder.companyBig = (TextView) convertView
					.findViewById(R.id.companyBig);

			viewHolder.info = (TextView) convertView.findViewById(R.id.info);

			viewHolder.intro = (TextView) convertView.findViewById(R.id.intro);

			viewHolder.stage = (TextView) convertView.findViewById(R.id.stage);

			// Keeping the holder as the tag lets a recycled row skip all the findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Roadshow roadshow = list.get(position);
		String type = roadshow.getType();
		// Only the exact string "liveGovernmentRoad" selects the big block; a null or any other
		// type goes to the else branch.
		if (type != null && "liveGovernmentRoad".equals(type)) {

			// 赋值
			viewHolder.stage.setText(roadshow.getInvestmentStages());
			// Both wrappers are set in each branch because a recycled row may last have shown the
			// other block, and leaving one untouched could show both blocks or neither.
			viewHolder.styleWrapFirst.setVisibility(View.GONE);
			viewHolder.styleWrapSecond.setVisibility(View.VISIBLE);

			// The image loads asynchronously through the shared ImageLoader with the application's
			// rounded display options.
			ImageLoader.getInstance().displayImage(roadshow.getUserPic(),
					viewHolder.imgBig, MyApplication.raduisOptions);

			viewHolder.titleBig.setText(roadshow.getTitle());

			viewHolder.companyBig.setText(roadshow.getCompany());

		} else {
			// 赋值
			viewHolder.styleWrapFirst.setVisibility(View.VISIBLE);
			viewHolder.styleWrapSecond.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(roadshow.getUserPic(),
					viewHolder.img, MyApplication.raduisOptions);

			viewHolder.title.setText(roadshow.getTitle());

			viewHolder.company.setText(roadshow.getCompany());

			// Industry text gets a fixed label prefix, so an info of "Energy" shows as
			// "所属行业：Energy"; a null info shows the label followed by "null".
			viewHolder.info.setText("所属行业：" + roadshow.getInfo());
			viewHolder.intro.setText(roadshow.getIntroduce());
			viewHolder.stage.setText(roadshow.getInvestmentStages());

		}

		return convertView;
	}

	ViewHolder viewHolder;

	class ViewHolder {
		View styleWrapFirst;
		View styleWrapSecond;

		ImageView img;
		ImageView imgBig;
		TextView title;
		TextView titleBig;
		TextView stage;
		TextView company;
		TextView companyBig;
		TextView info;
		TextView intro;
	}
}

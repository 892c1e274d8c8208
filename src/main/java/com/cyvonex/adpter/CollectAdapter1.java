/*
 * Adapter for a list of favourites in which each row is wrapped in a SlideView that slides open to
 * reveal a delete area. The context must implement SlideView.OnSlideListener, because every new
 * row registers it as its slide listener. When a row is bound, the bean keeps a reference to it
 * and the row is shrunk back to its closed state. Delete removes the item from the list handed in
 * by the caller and refreshes the rows.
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
import com.cyvonex.bean.CollectBeen;
import com.cyvonex.util.ImageLoaderUtil;
import com.cyvonex.util.SlideView;

import java.util.List;

public class CollectAdapter1 extends BaseAdapter {
	Context mcontext ;
	private LayoutInflater mInflater;
	private List<CollectBeen>  list;

	public CollectAdapter1(Context context, List<CollectBeen> list){
		mInflater = LayoutInflater.from(context);
		this.list = list;
		this.mcontext=context;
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Every row this adapter returns is a SlideView, so a recycled convertView can be cast
		// back directly.
		SlideView slideView = (SlideView) convertView;
		if (slideView == null) {
			View itemView = mInflater.inflate(R.layout.collect_list_item, parent, false);
			slideView = new SlideView(mcontext);
			slideView.setContentView(itemView);
			viewHolder = new ViewHolder();
			// The delete holder belongs to the SlideView's own layout, so it is found from
			// slideView, not from the inflated item view.
			viewHolder.deleteHolder = (ViewGroup)slideView.findViewById(R.id.holder);
			viewHolder.collectimghead = (ImageView) itemView.findViewById(R.id.collageImage);
			viewHolder.collecttvcount = (TextView) itemView.findViewById(R.id.collageCount);
			viewHolder.collecttvtitle = (TextView) itemView.findViewById(R.id.collageTitle);
			viewHolder.collecttvposition = (TextView) itemView.findViewById(R.id.collageInfo);
			viewHolder.collecttvname = (TextView) itemView.findViewById(R.id.collageName);
			// Casting the context here throws ClassCastException on the first row if it does not
			// implement OnSlideListener.
			slideView.setOnSlideListener((SlideView.OnSlideListener) mcontext);
			slideView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) slideView.getTag();
		}
		CollectBeen collect = list.get(position);
		collect.slideView = slideView;
		// Closes a recycled row that was left slid open while showing a different item.
		collect.slideView.shrink();
		ImageLoaderUtil.imageLoader(collect.getHref(),viewHolder.collectimghead);
		viewHolder.collecttvcount.setText(collect.getLookCount()+"人看过");
		viewHolder.collecttvtitle.setText(collect.getTitle());
		// Shown as "company,position" in a single text view.
		viewHolder.collecttvposition.setText(collect.getTeachCompany()+","+collect.getTeachPosition());
		viewHolder.collecttvname.setText(collect.getTeachName());
		viewHolder.deleteHolder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Removes from the same list object the caller passed in, so the caller's list
				// also loses the item.
				list.remove(position);
				notifyDataSetChanged();
			}
		});
		return slideView;
	}

	/**
	 * One holder field is shared by all rows and reassigned on each getView call before use.
	 */
	ViewHolder  viewHolder;
	class ViewHolder {
		public ViewGroup deleteHolder;
		ImageView collectimghead;
		TextView collecttvcount;
		TextView collecttvtitle;
		TextView collecttvposition;
		TextView collecttvname;
	}

}

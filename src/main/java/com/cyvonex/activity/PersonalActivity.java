/*
 * Shows a ListView with a header and twenty fixed tag entries, and fades the title bar's
 * background in as the header scrolls away. onCreate builds tagList, adds the header, attaches
 * ListAdapter and sets a scroll listener that derives the background alpha from the header's
 * offset.
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.tagview.Tag;

import java.util.ArrayList;
import java.util.List;

public class PersonalActivity  extends Activity{
	int headerHeight;
	int headerHeight2;
	List<Tag>tagList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_layout);
		ListView lv = (ListView) findViewById(R.id.listView);
		tagList = new ArrayList<Tag>();
		String info[] = {"123","1231","23132","213","123","1231","23132","213","123","1231","23132","213","123","1231","23132","213","123","1231","23132","213"};
		for(int i= 0;i<info.length;i++){
			Tag tag = new Tag();
			tag.setTitle(info[i]);
			tagList.add(tag);
		}
		final TextView titleWrap = (TextView) findViewById(R.id.titleWrap);
		// The title background starts fully transparent.
		titleWrap.getBackground().setAlpha(0);

		View view = View.inflate(PersonalActivity.this, R.layout.investor_headerview_list, null);
		headerHeight2 = view.findViewById(R.id.investor_message_info_image).getHeight();
		lv.addHeaderView(view);
		lv.setAdapter(new ListAdapter());
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				// Position 0 is the header added below, so the fade follows its offset only while
				// the header is first on screen.
				if(firstVisibleItem == 0){
					View v = view.getChildAt(0);

					if(v != null){

						// Example: a 400 px header whose top is at -100 gives scrollY 100, scale
						// 0.25 and alpha 63; offsets outside 0 to headerHeight leave the alpha
						// unchanged.
						int scrollY = -v.getTop();
						headerHeight = v.getHeight();
						if(scrollY <= headerHeight && scrollY >= 0){

							float scale = (float)scrollY / (float)headerHeight;
							int alpha = (int)(scale * 255);
							titleWrap.getBackground().setAlpha(alpha);
							titleWrap.invalidate();
						}
					}
				}else if(firstVisibleItem >= 1){
					// Once the header has scrolled off, the background stays fully opaque.
					titleWrap.getBackground().setAlpha(255);
				}else{
					titleWrap.getBackground().setAlpha(0);
				}
			}


		});
	}

	class ListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Counts only tagList; ListView adjusts positions for the header, so position in
			// getView indexes tagList directly.
			return tagList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// Each row is inflated once, and its name TextView is cached in a ViewHolder on the
			// view's tag so recycled rows skip findViewById.
			if(convertView==null){
				vh=new ViewHolder();
				convertView=LayoutInflater.from(PersonalActivity.this).inflate(R.layout.a, null); 
				vh.name=(TextView) convertView.findViewById(R.id.one_invwstor_touziren_name);
				convertView.setTag(vh);
			}else{
				vh=(ViewHolder) convertView.getTag();
			}
			vh.name.setText(tagList.get(position).getTitle());
			return convertView;
		}
		class ViewHolder{
	        private TextView name;//用户名称
	    }

	}

}

/*
 * Binds each post in list to a row that shows the day, a Chinese month name, the post text, an
 * image count and up to four thumbnails. getView recycles rows through Holder and splits the
 * post's date string into month and day. It then parses the post's pics JSON array of image URLs
 * to pick one of four image layouts, and loads each image through the shared ImageLoader using
 * options.
 */
package com.cyvonex.friendscircle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class FriendAdapter extends BaseAdapter {

	/**
	 * Context used only to get a LayoutInflater for new rows.
	 */
	Context context;
	/**
	 * Posts backing the rows; getCount reads its size each time, so edits show after
	 * notifyDataSetChanged.
	 */
	List<ListBean> list;
	 /**
	  * Shared by every row: images are cached in memory, and the failure drawable is shown both
	  * while loading and when the URL is empty.
	  */
	 DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.showImageForEmptyUri(R.drawable.img_failure)
		.showImageOnLoading(R.drawable.img_failure)
		.build();
	
	/**
	 * Keeps the given list by reference, so later edits by the caller are what the adapter shows.
	 */
	public FriendAdapter(Context context, List<ListBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null rather than the post; getView reads posts from list by position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Holder h;
		// A new row is inflated once and its child views are cached in a Holder tag; recycled rows
		// reuse that Holder, so each field below must be set on every call or it keeps an earlier
		// post's state.
		if(view == null){
			h = new Holder();
			view = LayoutInflater.from(context).inflate(R.layout.friend_list_item_layout, null);
			h.friend_img = (ImageView) view.findViewById(R.id.friend_item_img);
			h.friend_content = (TextView) view.findViewById(R.id.friend_item_content);
			h.friend_riqi = (TextView) view.findViewById(R.id.friend_item_riqi);
			h.friend_yuefen = (TextView) view.findViewById(R.id.friend_item_yuefen);
			h.imgNum = (TextView) view.findViewById(R.id.friend_item_numpic);
			
			h.img2 = (LinearLayout) view.findViewById(R.id.friend_item_img2);
			h.img3 = (LinearLayout) view.findViewById(R.id.friend_item_img3);
			h.img4 = (LinearLayout) view.findViewById(R.id.friend_item_img4);
			h.img21 = (ImageView) view.findViewById(R.id.img2_1);
			h.img22 = (ImageView) view.findViewById(R.id.img2_2);
			h.img31 = (ImageView) view.findViewById(R.id.img3_1);
			h.img32 = (ImageView) view.findViewById(R.id.img3_2);
			h.img33 = (ImageView) view.findViewById(R.id.img3_3);
			h.img41 = (ImageView) view.findViewById(R.id.img4_1);
			h.img42 = (ImageView) view.findViewById(R.id.img4_2);
			h.img43 = (ImageView) view.findViewById(R.id.img4_3);
			h.img44 = (ImageView) view.findViewById(R.id.img4_4);
			view.setTag(h);
		}else{
			h = (Holder) view.getTag();
		}
		
		String data = list.get(position).getData();
		// getData is read in a yyyy-MM-dd layout: characters 5–6 give the two-digit month and 8–9
		// the day, so a value shorter than ten characters throws StringIndexOutOfBoundsException.
		String yuefen = data.substring(5,7);
		String riqi = data.substring(8,10);
		String yue = "";
		// Maps "01" to "12" to Chinese month names, so "03" gives 三月; any other text leaves yue
		// empty and the month view goes blank.
		if(yuefen.equals("01")){
			yue = "一月";
		}else if(yuefen.equals("02")){
			yue = "二月";
		}else if(yuefen.equals("03")){
			yue = "三月";
		}else if(yuefen.equals("04")){
			yue = "四月";
		}else if(yuefen.equals("05")){
			yue = "五月";
		}else if(yuefen.equals("06")){
			yue = "六月";
		}else if(yuefen.equals("07")){
			yue = "七月";
		}else if(yuefen.equals("08")){
			yue = "八月";
		}else if(yuefen.equals("09")){
			yue = "九月";
		}else if(yuefen.equals("10")){
			yue = "十月";
		}else if(yuefen.equals("11")){
			yue = "十一月";
		}else if(yuefen.equals("12")){
			yue = "十二月";
		}
		
		// The day keeps its leading zero, so "08" is shown as 08.
		h.friend_riqi.setText(riqi);
		h.friend_yuefen.setText(yue);
		h.friend_content.setText(list.get(position).getAbstractz());
		String pic = list.get(position).getPics();
		try {
			// pics holds a JSON array of image URLs; each element is turned into a string with
			// toString before loading.
			JSONArray array = new JSONArray(pic);
			// The count text gives the full total: seven images show 共7张, even though at most four
			// are drawn.
			h.imgNum.setText("共" + array.length() + "张");
			
			// Only one of the four containers is made visible. With more than four images, only
			// the first four are shown, while the count text gives the total. An empty array
			// hides all four containers.
			if(array.length() == 1){
				h.friend_img.setVisibility(View.VISIBLE);
				h.img2.setVisibility(View.GONE);
				h.img3.setVisibility(View.GONE);
				h.img4.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(array.get(0).toString(), h.friend_img, options);
			}else if(array.length() == 2){
				h.friend_img.setVisibility(View.GONE);
				h.img2.setVisibility(View.VISIBLE);
				h.img3.setVisibility(View.GONE);
				h.img4.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(array.get(0).toString(), h.img21, options);
				ImageLoader.getInstance().displayImage(array.get(1).toString(), h.img22, options);
			}else if(array.length() == 3){
				h.friend_img.setVisibility(View.GONE);
				h.img2.setVisibility(View.GONE);
				h.img3.setVisibility(View.VISIBLE);
				h.img4.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(array.get(0).toString(), h.img31, options);
				ImageLoader.getInstance().displayImage(array.get(1).toString(), h.img32, options);
				ImageLoader.getInstance().displayImage(array.get(2).toString(), h.img33, options);
			}else if(array.length() > 3){
				h.friend_img.setVisibility(View.GONE);
				h.img2.setVisibility(View.GONE);
				h.img3.setVisibility(View.GONE);
				h.img4.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(array.get(0).toString(), h.img41, options);
				ImageLoader.getInstance().displayImage(array.get(1).toString(), h.img42, options);
				ImageLoader.getInstance().displayImage(array.get(2).toString(), h.img43, options);
				ImageLoader.getInstance().displayImage(array.get(3).toString(), h.img44, options);
			}else{
				h.friend_img.setVisibility(View.GONE);
				h.img2.setVisibility(View.GONE);
				h.img3.setVisibility(View.GONE);
				h.img4.setVisibility(View.GONE);
			}
			
			for (int i = 0; i < array.length(); i++) {
				
				array.get(array.length() - 1).toString();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return view;
	}
	
	
	/**
	 * Cached child views of one row: friend_img for a single image, and the img2, img3 and img4
	 * containers with their numbered image views for two, three, and four or more images.
	 */
	class Holder{
		ImageView friend_img,img21,img22,img31,img32,img33,img41,img42,img43,img44;
		TextView friend_content,friend_riqi,friend_yuefen,imgNum;
		LinearLayout img2,img3,img4;	
	}
}

/*
 * Supplies pages for a JazzyViewPager carousel that seems endless: it reports a huge page count
 * and maps each position onto the bean list by modulo. Each page is inflated from a layout and its
 * picture is loaded through the shared ImageLoader singleton. The page is then registered with the
 * pager by position, so destroyItem can find it later. An optional CarouselListener2 receives
 * image clicks and fills the caption, always with the wrapped list index.
 */
package com.cyvonex.onlineactivity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.cyvonex.bean.OnlineCillegeHeadBean;
import com.cyvonex.config.HardConfig;
import com.cyvonex.util.MyApplication;
import com.cyvonex.view.JazzyViewPager;
import com.cyvonex.view.OutlineContainer;

import java.util.ArrayList;

public class ThreeDlunboAdapter extends PagerAdapter{
	private Context context;
	private ArrayList<? extends OnlineCillegeHeadBean> list;
	private CarouselListener2 listener;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private JazzyViewPager viewPage;
	private DisplayImageOptions options;
	/**
	 * A value of 1 shows the play icon on every page; any other value hides it.
	 */
	private int yes;

	public ThreeDlunboAdapter(Context context,
		ArrayList<? extends OnlineCillegeHeadBean> list,
							  JazzyViewPager viewPage, CarouselListener2 listener,int yes) {
		this.context = context;
		this.viewPage = viewPage;
		this.list = list;
		this.listener = listener;
		this.yes=yes;
		// 使用DisplayImageOptions.Builder()创建DisplayImageOptions
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true) // 缓存至内存
				.displayer(new RoundedBitmapDisplayer(20)).build();
		// Re-initializes the global ImageLoader singleton on every construction; it uses LIFO
		// loading so the newest requests are served first.
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
				MyApplication.getApplication())
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();
		ImageLoader.getInstance().init(configuration);
	}

	@Override
	public int getCount() {
		// Integer.MAX_VALUE makes swiping effectively unbounded; a null or empty list gives zero
		// pages, so instantiateItem never takes a modulo by zero.
		return list != null&&list.size()>0 ? Integer.MAX_VALUE : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// When the pager wraps a page in an OutlineContainer, the key returned by instantiateItem
		// is its first child, not the container.
		if (view instanceof OutlineContainer) {
			return ((OutlineContainer) view).getChildAt(0) == object;
		} else {
			return view == object;
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view the pager recorded for this position through setObjectForPosition,
		// rather than the passed object.
		container.removeView(viewPage.findViewFromObject(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = View.inflate(context,
				R.layout.inflate_one_to_one_viewpager_item, null);
		TextView text = (TextView) view.findViewById(R.id.text);
		ImageView img = (ImageView) view.findViewById(R.id.img);
		ImageView zixun = (ImageView) view.findViewById(R.id.zixun);
		zixun.setVisibility(View.GONE);
		ImageView  bofang= (ImageView) view.findViewById(R.id.iv_play);
		if (yes==1){
			bofang.setVisibility(View.VISIBLE);
		}else{
			bofang.setVisibility(View.GONE);
		}
		ViewGroup.LayoutParams lp = img.getLayoutParams();
		lp.height = HardConfig.IMAG_HEIGHT;
		img.setLayoutParams(lp);
		if (listener != null) {
			img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Wraps the position onto the list, e.g. with 3 items page 7 maps to index 1.
					listener.onClick(v, position % list.size());
				}
			});
			listener.setText(text, position % list.size());
		}
		// A width and height of -1 both mean MATCH_PARENT.
		container.addView(view, -1, -1);
		imageLoader.displayImage(list.get(position % list.size())
				.getPicUrl(), img, options);
		Log.e("", "-----------------------"+list.get(position % list.size())
				.getPicUrl());
		viewPage.setObjectForPosition(view, position);
		return view;
	}

	/**
	 * Callbacks receive the wrapped list index, never the raw pager position.
	 */
	public interface CarouselListener2 {
		void onClick(View v, int y);

		void setText(TextView text, int y);
	}
}

/*
 * Drives the same endless JazzyViewPager carousel as ThreeDAdapter: getCount is Integer.MAX_VALUE
 * for a non-empty list and positions wrap with position % size. This adapter differs in three
 * ways: it shows each item's carousel image, it uses CustomCarouselAdapter.CarouselListener for
 * clicks and captions, and it decides the play icon for each item from its video URI. Each page is
 * inflated fresh and registered with setObjectForPosition so that destroyItem can remove it by
 * position.
 */
package com.cyvonex.adpter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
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

/**
 * 轮播图适配器
 * 
 */
public class ThreeDadapter2 extends PagerAdapter {

	private Context context;
	private JazzyViewPager viewPage;
	private ArrayList<? extends OnlineCillegeHeadBean> list;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private CustomCarouselAdapter.CarouselListener listener;
	private DisplayImageOptions options;

	public ThreeDadapter2(Context context,
			ArrayList<? extends OnlineCillegeHeadBean> list,
			JazzyViewPager viewPage, CustomCarouselAdapter.CarouselListener listener) {
		super();
		this.context = context;
		this.viewPage = viewPage;
		this.list = list;
		this.listener = listener;
		// Memory caching plus corners rounded at radius 20 for every carousel image.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).displayer(new RoundedBitmapDisplayer(20)).build();
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
				MyApplication.getApplication())
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs().build();
		// Initializing here reconfigures the process-wide loader singleton, debug logs included.
		ImageLoader.getInstance().init(configuration);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View root = View.inflate(context,
				R.layout.inflate_one_to_one_viewpager_item, null);
		final TextView text = (TextView) root.findViewById(R.id.text);
		ImageView img = (ImageView) root.findViewById(R.id.img);
		ImageView zixun = (ImageView) root.findViewById(R.id.zixun);
		ImageView iv_play = (ImageView) root.findViewById(R.id.iv_play);
		zixun.setVisibility(View.GONE);
		ViewGroup.LayoutParams lp = img.getLayoutParams();
		// Every page image gets the fixed HardConfig height.
		lp.height = HardConfig.IMAG_HEIGHT;
		img.setLayoutParams(lp);
		// Without a listener, pages get no click handler and no caption text.
		if (null != listener) {
			img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// With 5 items, pager position 12 reports list index 2.
					listener.onClick(v, position % list.size());
				}
			});
			listener.setText(text, position % list.size());
		}
		container.addView(root, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);

		imageLoader.displayImage(list.get(position % list.size()).getCarouselImg(), img, options);
		// The pager stores the page by position, and destroyItem looks it up again by that
		// position.
		viewPage.setObjectForPosition(root, position);
		
		//没有视频时隐藏播放按钮
		if(list.get(position % list.size()).getVideoUri()==null||"".equals(list.get(position % list.size()).getVideoUri())){
			// INVISIBLE keeps the icon's space in the layout; when a URI is present the icon keeps
			// the visibility set in the layout, since this code only ever hides it.
			iv_play.setVisibility(View.INVISIBLE);
		}
		return root;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is taken from the pager's own position map rather than from the object
		// argument.
		container.removeView(viewPage.findViewFromObject(position));
	}

	@Override
	public int getCount() {
		// Zero pages for a null or empty list keeps the modulo in instantiateItem from running
		// with a size of zero.
		return list != null && list.size() > 0 ? Integer.MAX_VALUE : 0;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		boolean bool = true;

		// A wrapped page is matched through its OutlineContainer's first child; otherwise the view
		// and object must be identical.
		if (arg0 instanceof OutlineContainer) {
			if (((OutlineContainer) arg0).getChildAt(0) != arg1) {
				bool = false;
			}
		} else {
			if (arg0 != arg1) {
				bool = false;
			}
		}

		return bool;
	}

	/**
	 * Declares the same two callbacks as ThreeDAdapter.CarouselListener1: a click and caption
	 * filling, each given a list index.
	 */
	public interface CarouselListener1 {
		public void onClick(View view, int position);

		public void setText(TextView text, int position);
	}

}

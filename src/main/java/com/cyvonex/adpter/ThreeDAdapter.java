/*
 * Feeds an endlessly scrolling image carousel in a JazzyViewPager from a list of
 * OnlineCillegeHeadBean items. getCount reports Integer.MAX_VALUE for any non-empty list, and each
 * page maps its position back onto the list with position % size. instantiateItem inflates a fresh
 * page and registers it with the pager through setObjectForPosition. destroyItem then removes
 * whatever view the pager returns for that same position. Clicks and caption text are handed to
 * the CarouselListener1 passed in, which receives the wrapped list index.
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
import com.cyvonex.util.ImageLoaderUtil;
import com.cyvonex.util.MyApplication;
import com.cyvonex.view.JazzyViewPager;
import com.cyvonex.view.OutlineContainer;

import java.util.ArrayList;

public class ThreeDAdapter extends PagerAdapter {

	private Context context;
	private JazzyViewPager viewPage;
	private ArrayList<? extends OnlineCillegeHeadBean> list;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private CarouselListener1 listener;
	private DisplayImageOptions options;
	/**
	 * Play-icon switch: 1 shows the play overlay on every page, and any other value hides it.
	 */
	private int yes;

	public ThreeDAdapter(Context context,
			ArrayList<? extends OnlineCillegeHeadBean> list,
			JazzyViewPager viewPage, CarouselListener1 listener, int yes) {
		super();
		this.context = context;
		this.viewPage = viewPage;
		this.list = list;
		this.listener = listener;
		this.yes = yes;
		// Rounded corners of radius 20 plus memory caching for the carousel pictures.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).displayer(new RoundedBitmapDisplayer(20)).build();
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
				MyApplication.getApplication())
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs().build();
		// This initializes the global singleton with debug logging on, which affects every
		// ImageLoader user in the process.
		ImageLoader.getInstance().init(configuration);
	}

	@SuppressWarnings("deprecation")
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View root = View.inflate(context,
				R.layout.inflate_one_to_one_viewpager_item, null);
		final TextView text = (TextView) root.findViewById(R.id.text);
		ImageView img = (ImageView) root.findViewById(R.id.img);
		ImageView zixun = (ImageView) root.findViewById(R.id.zixun);
		ImageView bofang = (ImageView) root.findViewById(R.id.iv_play);
		zixun.setVisibility(View.GONE);
		if(yes==1){
			bofang.setVisibility(View.VISIBLE);
		}else{
			bofang.setVisibility(View.GONE);
		}
		ViewGroup.LayoutParams lp = img.getLayoutParams();
		// A fixed height from HardConfig gives every page the same image height whatever the
		// bitmap size.
		lp.height = HardConfig.IMAG_HEIGHT;
		img.setLayoutParams(lp);
		// With a null listener the image is not clickable and the caption TextView keeps its
		// inflated content.
		if (null != listener) {
			img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The modulo turns the huge pager position into a list index; with 3 items,
					// page 7 reports index 1.
					listener.onClick(v, position % list.size());
				}
			});
			listener.setText(text, position % list.size());
		}
		container.addView(root, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);

		ImageLoaderUtil.imageLoader(list.get(position % list.size()).getFinanceCompanyPic(), img);
		imageLoader.displayImage(list.get(position % list.size()).getFinanceCompanyPic(), img, options);
		// Recording the page under its position is what destroyItem relies on to find the view to
		// remove.
		viewPage.setObjectForPosition(root, position);
		return root;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(viewPage.findViewFromObject(position));
	}

	@Override
	public int getCount() {
		// A null or empty list gives 0 pages, so instantiateItem and its position % size are never
		// reached with a zero size.
		return list != null && list.size() > 0 ? Integer.MAX_VALUE : 0;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		boolean bool = true;

		// The pager may wrap each page in an OutlineContainer, and then the page object is the
		// wrapper's first child, so that child is compared instead of the view itself.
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
	 * Both callbacks receive the wrapped list index, not the raw pager position.
	 */
	public interface CarouselListener1 {
		public void onClick(View view, int position);

		public void setText(TextView text, int position);
	}

}

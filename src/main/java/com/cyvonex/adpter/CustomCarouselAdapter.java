/*
 * Supplies pages for a JazzyViewPager carousel that appears endless. getCount reports
 * Integer.MAX_VALUE whenever the list has items, and each page index is folded onto the list with
 * position % list.size(). The constructor builds rounded-corner display options and initialises
 * the shared ImageLoader singleton. Each page inflates its own view and sizes the image to
 * HardConfig.IMAG_HEIGHT. The optional CarouselListener fills the caption and handles image taps,
 * and the play and zixun icons are toggled by item type. The page is then registered with the
 * pager so that destroyItem can find it again by position.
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

public class CustomCarouselAdapter extends PagerAdapter {
	private JazzyViewPager viewPage;
	private Context context;
	/**
	 * The wildcard accepts a list of any OnlineCillegeHeadBean subtype. The adapter only reads
	 * from it.
	 */
	private ArrayList<? extends OnlineCillegeHeadBean> list;
	private DisplayImageOptions options;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Both callbacks receive the folded list index, not the raw pager position.
	 */
	public interface CarouselListener {
		public void setText(TextView textView, int position);
		public void onClick(View view,int position);
	}
	private CarouselListener listener;
	public CustomCarouselAdapter(Context context,ArrayList<? extends OnlineCillegeHeadBean> list,JazzyViewPager viewPage,CarouselListener listener) {
		this.context = context;
		this.viewPage = viewPage;
		this.list = list;
		this.listener = listener;
		// Bitmaps are cached in memory, and 20 is the corner radius handed to
		// RoundedBitmapDisplayer.
		options = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .displayer(new RoundedBitmapDisplayer(20))
        .build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(MyApplication.getApplication())
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.build();
		// Runs on every construction. The singleton, also held in the imageLoader field, must be
		// initialised before instantiateItem calls displayImage.
		ImageLoader.getInstance().init(config);
	}
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View root = View.inflate(context, R.layout.inflate_one_to_one_viewpager_item, null);
		TextView text = (TextView) root.findViewById(R.id.text);
		ImageView img = (ImageView) root.findViewById(R.id.img);
		ImageView play = (ImageView) root.findViewById(R.id.iv_play);
		ImageView zixun = (ImageView) root.findViewById(R.id.zixun);
		ViewGroup.LayoutParams re = img.getLayoutParams();
		re.height = HardConfig.IMAG_HEIGHT;
		img.setLayoutParams(re);
		if (listener != null) {
			img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// position is final, so each page reports its own folded index. With 3 items,
					// page 7 reports 7 % 3 = 1.
					listener.onClick(arg0, position % list.size());
				}
			});
			listener.setText(text, position % list.size());
		}
		// getType() must be non-null, or equals throws NullPointerException.
		if (list.get(position % list.size()).getType().equals("online")) {
			play.setVisibility(View.VISIBLE);
		} else {
			play.setVisibility(View.GONE);
		}
		// "online" hides zixun, "expert" shows it and any other type hides it.
		if(list.get(position % list.size()).getType().equals("online")){
                 zixun.setVisibility(View.GONE);
		}else if(list.get(position % list.size()).getType().equals("expert")){
			zixun.setVisibility(View.VISIBLE);
		}else{
			zixun.setVisibility(View.GONE);
		}
		container.addView(root, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		imageLoader.displayImage(list.get(position % list.size()).getPicUrl(), img, options);
		// Records root in the pager under the raw position. destroyItem later looks the view up by
		// that same position instead of using its object argument.
		viewPage.setObjectForPosition(root, position);
		return root;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(viewPage.findViewFromObject(position));
	}

	@Override
	public int getCount() {
		// A null or empty list yields 0, so the modulo in instantiateItem is never reached with a
		// zero divisor.
		return list==null||list.size()<=0?0:Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		boolean result;
		// When the pager has wrapped a page in an OutlineContainer, the stored object is that
		// container's first child, so the comparison is made against the child.
		if (arg0 instanceof OutlineContainer)
			result = ((OutlineContainer) arg0).getChildAt(0) == arg1;
		else
			result = arg0 == arg1;
		return result;
	}
}

/*
 * Supplies the pages of an endlessly swiping image carousel on a JazzyViewPager, with one picture
 * URL in the list per page. Because the count is Integer.MAX_VALUE, the pager asks for very large
 * positions, and each one is folded back into a list index with modulo. Each page is inflated, its
 * image is loaded asynchronously by Universal Image Loader with rounded corners, and the page is
 * registered with the pager under its position. Removal looks the page up again by that position
 * through the pager. Clicks and captions go to an optional listener, which always receives the
 * folded index.
 */
package com.cyvonex.activity.roadshow.adpter;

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
import com.cyvonex.adpter.CustomCarouselAdapter;
import com.cyvonex.config.HardConfig;
import com.cyvonex.util.MyApplication;
import com.cyvonex.view.JazzyViewPager;
import com.cyvonex.view.OutlineContainer;

import java.util.ArrayList;

public class HighlightViewpagerAdapter extends PagerAdapter {
    /**
     * The field initializer runs before the constructor body, so this is the same singleton that
     * the constructor then initializes.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private Context context;
    private ArrayList<String> list;
    private JazzyViewPager viewPage;
    private DisplayImageOptions options;
    private CustomCarouselAdapter.CarouselListener listener;
    public HighlightViewpagerAdapter(Context context,ArrayList<String> list,JazzyViewPager viewPage,CustomCarouselAdapter.CarouselListener listener){
        this.context=context;
        this.viewPage=viewPage;
        this.list=list;
        this.listener=listener;
        // Bitmaps are kept in the memory cache and drawn with corners rounded by a radius of 10
        // pixels.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .displayer(new RoundedBitmapDisplayer(10)).build();

        // LIFO processing serves the most recently requested image first, so the page just swiped
        // to loads ahead of older queued requests. The thread priority works out to 5 - 2 = 3,
        // below normal.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(MyApplication.getApplication())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without a parent, because the container attaches it further down with explicit
        // fill-parent sizes.
        View view=View.inflate(context, R.layout.inflate_one_to_one_viewpager_item,null);
        TextView text= (TextView) view.findViewById(R.id.text);
        ImageView img= (ImageView) view.findViewById(R.id.img);
        ImageView bfq= (ImageView) view.findViewById(R.id.iv_play);
        bfq.setVisibility(View.GONE);
        // Every page gets the same fixed image height, whatever the source image size.
        ViewGroup.LayoutParams lp = img.getLayoutParams();
        lp.height = HardConfig.IMAG_HEIGHT;
        img.setLayoutParams(lp);
        if(listener!=null){
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // With a list of 3 items, a click on position 7 reports index 7 % 3 = 1.
                    listener.onClick(view,position % list.size());
                }
            });
            // The listener fills the caption. Without a listener, the text stays as inflated and
            // the image is not clickable.
            listener.setText(text,position % list.size());
        }
        container.addView(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        imageLoader.displayImage(list.get(position % list.size()), img, options);
        // Registering the view with the pager is what lets destroyItem find it later by position.
        // The view itself is returned as the key that isViewFromObject compares against.
        viewPage.setObjectForPosition(view, position);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Ignores the object argument and removes whatever view the pager has stored for this
        // position.
        container.removeView(viewPage.findViewFromObject(position));
    }

    @Override
    public int getCount() {
    		// A non-empty list yields a practically endless count. Zero for a null or empty list
    		// means instantiateItem is never asked for a page, which also keeps the modulo there
    		// from dividing by zero.
    		if(list!=null&&list.size()>0){
    			return Integer.MAX_VALUE;
    	}else {
				return 0;
			}
    		
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // The pager can wrap a page in an OutlineContainer, so the page's first child is compared
        // against the returned key.
        if (view instanceof OutlineContainer) {
            return ((OutlineContainer) view).getChildAt(0) == obj;
        } else {
            return view == obj;
        }
    }

    public interface CarouselListener1 {
        void onClick(View view, int position);

        void setText(TextView view, int position);
    }

}

/*
 * Pager adapter for an endlessly looping banner carousel in a JazzyViewPager. getCount reports
 * Integer.MAX_VALUE whenever banners exist, and every position is mapped back with position %
 * list.size(). Each page inflates its own view, loads its image with rounded corners through
 * Universal Image Loader, and registers the view with the pager by position. destroyItem and
 * isViewFromObject rely on that registration. Clicking a page opens an expert detail page or a web
 * page when the user is logged in, and otherwise sends them to login.
 */
package com.cyvonex.adpter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.cyvonex.activity.LoginActivity;
import com.cyvonex.activity.oneononecollege.OneononeCollegeListInfoActivity;
import com.cyvonex.activity.oneononecollege.OneononeCollegeWebViewActivity;
import com.cyvonex.bean.OneOnOneCillegeHeadBean;
import com.cyvonex.config.HardConfig;
import com.cyvonex.util.MyApplication;
import com.cyvonex.view.JazzyViewPager;
import com.cyvonex.view.OutlineContainer;

import java.util.List;

public class CarouselImageAdapter extends PagerAdapter {
    private ImageLoader       imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private Context           context;
    private JazzyViewPager    viewPage;
    private List<OneOnOneCillegeHeadBean> list;
    /**
     * When 1, every page shows the play icon; any other value hides it.
     */
    private int yes;

    public CarouselImageAdapter(Context context, List<OneOnOneCillegeHeadBean> mschoolPicList, JazzyViewPager viewPage, int yes) {
        this.context = context;
        this.viewPage = viewPage;
        list = mschoolPicList;
        this.yes=yes;

        //显示图片的配置
        options = new DisplayImageOptions.Builder().cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .displayer(new RoundedBitmapDisplayer(20)) // 设置成圆角图片
                .build(); // 创建配置过得DisplayImageOption对象

        // 初始化ImageLoader
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(MyApplication.getApplication()).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
        .build();
        // Configures the shared ImageLoader singleton each time an adapter is created: lowered
        // thread priority, LIFO task order, and one cached size per image.
        ImageLoader.getInstance().init(config);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //设置图片
        View root = View.inflate(context, R.layout.inflate_one_to_one_viewpager_item, null);
        TextView text = (TextView) root.findViewById(R.id.text);
        ImageView img = (ImageView) root.findViewById(R.id.img);
        ImageView bofang = (ImageView) root.findViewById(R.id.iv_play);
        if(yes==1){
            bofang.setVisibility(View.VISIBLE);
        }else{
            bofang.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams lp = img.getLayoutParams();
        // Forces every banner image to the same fixed height from HardConfig, whatever its source
        // size.
        lp.height = HardConfig.IMAG_HEIGHT;
        img.setLayoutParams(lp);


        // Example: with 3 banners, position 7 maps to 7 % 3 = 1, the second banner.
        final String href = list.get(position % list.size()).getViewUrl();
        final String type = list.get(position % list.size()).getType();
        final String proId = list.get(position % list.size()).getObjectId();

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginActivity.loginflag) {
                    // Banners typed "expert" open the expert detail screen with objectId as
                    // expertId; every other type opens its viewUrl in the web view screen.
                    if ("expert".equals(type)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("expertId",proId);
                        context.startActivity(new Intent(context, OneononeCollegeListInfoActivity.class).putExtras(bundle));

                    } else {
                        context.startActivity(new Intent(context, OneononeCollegeWebViewActivity.class).putExtra("name","一对一学院").putExtra("ViewUrl",href));
                    }
                }else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    ((Activity)context).finish();

                }
            }
        });
        container.addView(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageLoader.displayImage(list.get(position % list.size()).getPicUrl(), img, options);
        text.setText(list.get(position % list.size()).getPicTitle());
        // Records the page root by position so destroyItem and isViewFromObject can find this view
        // later.
        viewPage.setObjectForPosition(root, position);

        return root;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        // Removes the view the pager registered for this position rather than the passed object.
        container.removeView(viewPage.findViewFromObject(position));
    }

    @Override
    public int getCount() {
        // An empty or null list reports 0 pages, so instantiateItem is never called and the modulo
        // never divides by zero.
        return list != null && list.size() > 0 ? Integer.MAX_VALUE : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // JazzyViewPager can wrap pages in an OutlineContainer, so the page is matched against
        // that container's first child.
        if (view instanceof OutlineContainer) { return ((OutlineContainer) view).getChildAt(0) == obj; }
        else {
            return view == obj;
        }
    }

}

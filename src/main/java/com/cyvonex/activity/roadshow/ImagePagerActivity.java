/*
 * Shows the "image_urls" list as full-screen pages in a ViewPager, starting at "image_index", with
 * a position/total indicator that follows page changes. Each page is a new ImageView created in
 * instantiateItem, loaded through ImageLoaderUtil and removed in destroyItem. Tapping any image
 * closes the activity.
 */
package com.cyvonex.activity.roadshow;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.util.ImageLoaderUtil;

import java.util.ArrayList;

/**
 * 路演图片大图浏览："image_urls" 是图片地址，"image_index" 是先显示的一张，点图片返回
 */
public class ImagePagerActivity extends Activity {
    private ArrayList<String> urls;
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        urls = getIntent().getStringArrayListExtra("image_urls");
        // Defaults to the first image when the extra is absent.
        int index = getIntent().getIntExtra("image_index", 0);
        indicator = (TextView) findViewById(R.id.indicator);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new ImageAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        pager.setCurrentItem(index);
        // Called directly because the pager reports no page selection when the start index is
        // already its current item, 0.
        showIndicator(index);
    }

    private void showIndicator(int position) {
        // Shows a one-based position; for example, index 2 of five URLs reads 3/5.
        indicator.setText((position + 1) + "/" + urls.size());
    }

    class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A missing extra gives zero pages.
            return urls == null ? 0 : urls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView img = new ImageView(ImagePagerActivity.this);
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            ImageLoaderUtil.imageLoader(urls.get(position), img);
            container.addView(img, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is identified by its ImageView, which instantiateItem returns as the page
            // key.
            return view == object;
        }
    }
}

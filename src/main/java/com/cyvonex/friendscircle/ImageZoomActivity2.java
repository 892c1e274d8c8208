/*
 * Full-screen pager for viewing the photos of circle posts. onCreate reads the serialized ListBean
 * list and the tapped index from the Intent. It then builds MyPageAdapter2, whose constructor
 * expands each bean's pics JSON array into one page per image and starts loading every image, and
 * the pager jumps to the tapped index. slist, imglist, pglist and the adapter's mViews are filled
 * together in that constructor, so one index names the same image in all four. The "n/total" label
 * in textView is driven by slist's size, both there and in the page listener.
 */
package com.cyvonex.friendscircle;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.polites.android.GestureImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 功能:友圈图片查看类
 * */
public class ImageZoomActivity2 extends Activity {
    private TextView textView;
    /**
     * Read from the "position" extra; when it is absent the value is -1, so the first label reads
     * "0/N".
     */
    private int getPosition;//获得跳转点击图片的下标
    private List<ListBean> mDataList = new ArrayList<ListBean>();
    /**
     * Backs getCount and the counter; for example, two beans with 2 and 3 pics give 5 entries
     * here.
     */
    private List<String> slist=new ArrayList<>();//接收所有的图片地址信息
    private List<ListBean> setmDataList=new ArrayList<ListBean>();
    private MyPageAdapter2 adapter;
    private ViewPager pager;
    private int currentPosition;
    /**
     * Entry d is the spinner of page d, shown and hidden by that page's load listener.
     */
    private List<ProgressBar> pglist=new ArrayList<>();//接收图片的加载
    private List<GestureImageView> imglist=new ArrayList<>();//手势图片的加载
    private RelativeLayout photo_relativeLayout;
    private String usercenter=null;


    DisplayImageOptions option = new DisplayImageOptions.Builder()
            .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
            .showImageForEmptyUri(R.drawable.img_failure)// 设置图片Uri为空或是错误的时候显示的图片
            .considerExifParams(true)// 是否考虑图片旋转
            .build();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_zoom);
        textView = (TextView) findViewById(R.id.photo_text);
        photo_relativeLayout = (RelativeLayout) findViewById(R.id.photo_relativeLayout);
        photo_relativeLayout.setBackgroundColor(0x70000000);
        // Unchecked cast: the caller must put a List of ListBean as a Serializable extra.
        setmDataList= (List<ListBean>) getIntent().getSerializableExtra("pics");//加载友圈图片的接口数据
        getPosition=getIntent().getIntExtra("position",-1);//加载点击图片的标识
        usercenter=getIntent().getStringExtra("usercenter");
        // Any non-null "usercenter" extra hides the counter label.
        if (usercenter!=null){
            textView.setVisibility(View.GONE);
        }
        initData();

        //退出按钮
        Button photo_bt_exit = (Button) findViewById(R.id.photo_bt_exit);
        photo_bt_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageZoomActivity2.this.finish();
            }
        });
        //删除按钮
        Button photo_bt_del = (Button) findViewById(R.id.photo_bt_del);
        photo_bt_del.setVisibility(View.GONE);
        photo_bt_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With one image left the list is cleared and the viewer closes instead of showing
                // an empty pager.
                if (mDataList.size() == 1) {
                    removeImgs();
                    ImageZoomActivity2.this.finish();
                } else {
                    removeImg(currentPosition);//remove
                    // Pages are detached and the view at currentPosition dropped before notifying;
                    // with POSITION_NONE the pager then instantiates its pages again.
                    pager.removeAllViews();
                    adapter.removeView(currentPosition);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        pager = (ViewPager) findViewById(R.id.viewpager);
        pager.addOnPageChangeListener(pageChangeListener);
        // Built after textView is bound, because the adapter's constructor writes the first
        // counter text.
        adapter = new MyPageAdapter2(setmDataList);
        pager.setAdapter(adapter);
        // Must follow setAdapter so the index is applied against the adapter's page count.
        pager.setCurrentItem(getPosition);
    }

    /**
     * ViewPager切换监听方法
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Positions are zero-based, so page 0 of 5 shows "1/5".
            textView.setText((position + 1) + "/" + slist.size());
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

    };


    /**
     * 获取数据
     */
    private void initData() {
        // Defaults to 0 when EXTRA_CURRENT_IMG_POSITION was not passed; the delete handler removes
        // at this index.
        currentPosition = this.getIntent().getIntExtra(
                IntentConstants.EXTRA_CURRENT_IMG_POSITION, 0);
    }

    /**
     * 清除所有显示的图片
     */
    private void removeImgs() {
        mDataList.clear();//清除所有的
    }

    /**
     * 移除指定位置的图片
     *
     * @param location 图片下标
     */
    private void removeImg(int location) {
        // Same as location < size, so an index past the end is ignored instead of throwing.
        if ((location + 1) <= mDataList.size()) {
            mDataList.remove(location);
        }
    }

    /**
     * 功能：图片手势操作适配器类
     * */
    class MyPageAdapter2 extends PagerAdapter {
        /**
         * One inflated page per image, in the same order as slist.
         */
        private ArrayList<View> mViews;
        public void removeView(int location) {
            if ((location + 1) <= mViews.size()) {
                mViews.remove(location);
            }
        }

        @Override
        public int getCount() {
            return slist.size();
        }
        public MyPageAdapter2(List<ListBean> list) {
            mViews = new ArrayList<View>();
            for (int i=0;i<list.size();i++){
                try {
                    Log.e("---------","========"+list.get(i).getPics());
                    // pics holds a JSON array of image addresses; if it fails to parse, the catch
                    // skips this bean and it adds no pages. Beans with 2 and 3 entries become
                    // pages 0-1 and 2-4.
                    JSONArray jsonArray=new JSONArray(list.get(i).getPics());
                    for (int z=0;z<jsonArray.length();z++){
                        View view = LayoutInflater.from(ImageZoomActivity2.this).inflate(
                                R.layout.imagezoongesture, null);
                        GestureImageView iv = (GestureImageView) view.findViewById(R.id.gresture);
                        ProgressBar pg = (ProgressBar) view.findViewById(R.id.progressBar);
                        pglist.add(pg);
                        String pi=jsonArray.get(z).toString();
                        slist.add(pi);
                        mViews.add(view);
                        imglist.add(iv);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            for (int d=0;d<imglist.size();d++){
                // Copied to a final local so each listener touches only its own page's spinner and
                // image.
                final int finalD = d;
                ImageLoader.getInstance().displayImage(slist.get(d), imglist.get(d), option, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                        //开始加载
                        pglist.get(finalD).setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        Toast.makeText(ImageZoomActivity2.this, "图片加载失败", Toast.LENGTH_SHORT).show();
                        //图片加载失败
                        imglist.get(finalD).setBackgroundResource(R.drawable.img_failure);
                        pglist.get(finalD).setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        //图片加载成功
                        pglist.get(finalD).setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            }
            // getPosition is zero-based: tapping the third of 5 images shows "3/5".
            textView.setText((getPosition+1) + "/" + slist.size());//用于页面刚跳转时页面数量的显示
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * 必须重写。不然无法刷新
         */
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed, so notifyDataSetChanged
            // destroys and re-creates them all.
            return POSITION_NONE;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = mViews.get(position);
            // A View can have only one parent, so a cached page still attached elsewhere is
            // detached before addView; otherwise addView would throw.
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            container.addView(v);
            return mViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Skips positions that no longer exist in mViews after removeView has shortened it.
            if (mViews.size() >= position + 1) {
                container.removeView(mViews.get(position));
            }
        }
    }

}

/*
 * A vertical LinearLayout that shows up to two single-line title rows, 70 px each, built from a
 * list of BeanVo. When the list has more than two entries, it loops every 2000 ms. setData builds
 * the rows and starts the loop. Each Handler message queues the next step, starts a 70 px smooth
 * scroll through the Scroller, then moves the list's first entry to the end and rebinds both rows.
 * computeScroll drives the Scroller frame by frame, and cancelAuto stops the loop by dropping the
 * pending message.
 */
package com.cyvonex.fourtoplineutil;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.example.tourongzj.R;

import java.util.List;

public class ScrollTopView extends LinearLayout {
    /**
     * Used both as the delay between automatic steps and as the length of each scroll animation,
     * in milliseconds.
     */
    private final int DURING_TIME=2000;
    private Scroller mScroller;
    public ScrollTopView(Context context) {
        super(context);
        init();
    }
    public ScrollTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    private void init(){
        mScroller = new Scroller(getContext());
    }

    /**
     * The handler loop shares this reference, and resetView reorders it in place, so the caller's
     * own list object is rotated too.
     */
    private List<BeanVo> articleList;//文章列表
    /**
     * 设置要滚动显示的list
     * @param articleList
     */
    public void setData(List<BeanVo> articleList)
    {
        this.articleList=articleList;
        if(this.articleList!=null)
        {
            removeAllViews();
            Log.i("tag",articleList.size()+"");
            // At most two row views are built: one for a single entry, none for an empty list, and
            // still two for five entries, since the rotation reuses them.
            int viewCount=articleList.size()>1? 2 :articleList.size();
            for(int i=0;i<viewCount;i++)
                addContentView(i);
            // With two or fewer entries nothing scrolls. With three or more, the height becomes
            // one 70 px row and any pending step is dropped so repeated calls keep one loop. The
            // first step is then queued and a scroll starts at once.
            if(articleList.size()>2) {
                getLayoutParams().height = 70;
                cancelAuto();
                mHandler.sendEmptyMessageDelayed(0, DURING_TIME);
                smoothScrollBy(0, 70);
            }
        }
    }
    /**
     * 滚动一个item后将第一个放到最后,并依次向上平移一个位置
     */
    private void resetView() {
        // Rotates head to tail: [A,B,C] becomes [B,C,A], and the two existing rows are rebound to
        // show B and C.
        BeanVo article=articleList.get(0);
        articleList.remove(0);
        articleList.add(article);
        int viewCount= 2 ;
        for(int i=0;i<viewCount;i++)
            addContentView(i);

    }
    /**
     * 终止自动滚动
     */
    public void cancelAuto()
    {
        mHandler.removeMessages(0);
    }
    private class ViewHolder {
        TextView nameTv;
    }

    /**
     * 添加子view
     * @param position
     */
    private void addContentView(int position)
    {
        ViewHolder mHolder;
        // A row is created only when no child exists at this index. Otherwise the holder stored in
        // the row's tag is reused, so later calls only change the text.
        if(position>=getChildCount()) {
            mHolder = new ViewHolder();
            View v = View.inflate(getContext(), R.layout.myhead, null);
            mHolder.nameTv = (TextView) v.findViewById(R.id.tv_dynamic_time);
            mHolder.nameTv.setEllipsize(TextUtils.TruncateAt.END);
            mHolder.nameTv.setSingleLine(true);
            v.setTag(mHolder);
            addView(v, ViewGroup.LayoutParams.MATCH_PARENT, 70);

        }
        else
            mHolder= (ViewHolder) getChildAt(position).getTag();
        BeanVo article=articleList.get(position);
        mHolder.nameTv.setText(article.getName());
    }

    /**
     * 滚动一个view 高度为70
     */
    public void smoothScrollBy(int dx, int dy){
        // Always starts at y 0 instead of the current offset, so each step animates 0 to 70 px
        // over DURING_TIME. X starts where the last scroll ended.
        mScroller.startScroll(mScroller.getFinalX(), 0, dx, dy,DURING_TIME);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // True while the animation runs; each frame moves the content to the interpolated offset
        // and asks for another frame until it ends.
        if(mScroller.computeScrollOffset()){
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }
    Handler mHandler=new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            // Clearing first leaves only one step pending after requeueing; the scroll and the
            // list rotation then happen in the same call.
            mHandler.removeMessages(0);
            //发送循环消息
            mHandler.sendEmptyMessageDelayed(0,DURING_TIME);
            smoothScrollBy(0,70);
            resetView();
        }
    };



}

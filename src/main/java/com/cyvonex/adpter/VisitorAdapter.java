/*
 * Shows visitors in a RecyclerView, and each item is a single avatar image. onCreateViewHolder
 * inflates inflate_visitor_item into a MyHolder, which wires the click handler once.
 * onBindViewHolder tags the image with the visitor's user id and loads the avatar, or shows a
 * fallback drawable when there is no URL. Clicks reach MyItemClickListener with the holder's
 * position.
 */
package com.cyvonex.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.tourongzj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.cyvonex.entity.Visitor;

import java.util.List;

/**
 * 访客列表的适配器
 *
 */
public class VisitorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private List<Visitor> list;
    private Context context;
    /**
     * The same fallback drawable shows while loading and on failure; corners are rounded at radius
     * 8 and bitmaps are cached in memory.
     */
    DisplayImageOptions option = new DisplayImageOptions.Builder()
            .cacheInMemory(true).showImageOnLoading(R.drawable.fourdeition_failer)
            .displayer(new RoundedBitmapDisplayer(8))
            .showImageOnFail(R.drawable.fourdeition_failer).build();
    private MyItemClickListener listener;
    public VisitorAdapter(Context context, List<Visitor> list, MyItemClickListener listener){
        this.context = context;
        this.list = list;
        this.listener = listener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item root's layout parameters from XML are not
        // applied.
        MyHolder myHolder = new MyHolder(View.inflate(context, R.layout.inflate_visitor_item, null));
        return myHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder)holder;
        // The user id tag lets a click handler identify the visitor from the clicked view.
        myHolder.img.setTag(list.get(position).getUserId());
        String headUrl = list.get(position).getHead_img();
        // A null or empty URL sets the placeholder directly and skips the loader.
        if(headUrl == null || headUrl.length() == 0){
            myHolder.img.setImageResource(R.drawable.fourdeition_failer);
        } else {
            ImageLoader.getInstance().displayImage(headUrl, myHolder.img, option);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return list != null ? list.size() : 0;
    }

    class MyHolder extends RecyclerView.ViewHolder{
        ImageView img;
        public MyHolder(View itemView) {
            super(itemView);
            img = (ImageView)itemView.findViewById(R.id.img);
            // The handler is attached only if a listener exists when the holder is created;
            // because it reads the field at click time, setListener changes the target for those
            // holders but adds no handler to holders created without one.
            if(VisitorAdapter.this.listener != null){
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getPosition gives the holder's position at the moment of the click.
                        VisitorAdapter.this.listener.onItemClick(v, getPosition());
                    }
                });
            }
        }
    }

    /**
     * 设置item的点击事件
     * @param listener
     */
    public void setListener(MyItemClickListener listener){
        this.listener = listener;
    }
    public interface MyItemClickListener{
        public void onItemClick(View v, int pos);
    }
}

/*
 * Adapter for a list of RonglistData rows, each showing a name, content text and a date. Each row
 * also shows either a single avatar loaded from a URL or a PuzzleView when the row has a bitmap
 * list. Rows are recycled through a ViewHolder stored in each item view's tag, so findViewById
 * runs only when a new row is inflated.
 */
package com.cyvonex.RongYun;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.RongYun.WeixinImg.PuzzleView;

import io.rong.imageloader.core.ImageLoader;

import java.util.List;

public class RongListAdapter extends BaseAdapter {
    Context context;
    List<RonglistData> list;
    int type;

    public RongListAdapter(int type, Context context, List<RonglistData> list) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public int getCount() {
        // The row count follows the list passed in, which is read directly rather than copied.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // Inflating with a null parent drops the item root's XML layout params, so the
            // ListView applies its default ones.
            view = LayoutInflater.from(context).inflate(R.layout.rong_list_item_oror, null);
            holder.img = (ImageView) view.findViewById(R.id.rong_list_img);
            holder.name = (TextView) view.findViewById(R.id.rong_list_name);
            holder.txt = (TextView) view.findViewById(R.id.rong_list_content);
            holder.time = (TextView) view.findViewById(R.id.rong_list_shijian);
            holder.tishi = (ImageView) view.findViewById(R.id.rong_list_tishi);
            holder.tulimg = (PuzzleView) view.findViewById(R.id.taolunzu_img);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A null bitmap list selects the avatar layout: ImageLoader fetches the URL into img and
        // the PuzzleView is hidden; otherwise img is hidden and the PuzzleView is shown. Both
        // branches set both visibilities because a recycled row may come from the other case.
        if (list.get(i).getBitmapList() == null) {
            holder.img.setVisibility(View.VISIBLE);
            holder.tulimg.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(list.get(i).getUrl(), holder.img);
            holder.name.setText(list.get(i).getName());
            holder.txt.setText(list.get(i).getContent());
            // Appending an empty string turns the date into a CharSequence, so setText shows it as
            // text whatever type getDate returns.
            holder.time.setText(list.get(i).getDate() + "");
        } else {
            holder.img.setVisibility(View.GONE);
            holder.tulimg.setVisibility(View.VISIBLE);
            holder.name.setText(list.get(i).getName());
            holder.txt.setText(list.get(i).getContent());
            holder.time.setText(list.get(i).getDate() + "");
        }
        return view;
    }

    class ViewHolder {
        ImageView img;
        TextView name;
        TextView txt;
        TextView time;
        ImageView tishi;
        PuzzleView tulimg;
    }
}

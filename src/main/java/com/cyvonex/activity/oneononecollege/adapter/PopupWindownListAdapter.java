/*
 * Lists topic options for a popup in the oneonone_popwin_item layout. Each row shows the title,
 * the "topjize" price per session and the duration. A SparseBooleanArray tracks which positions
 * are marked as selected, and setSelectedItem keeps at most one position marked true by clearing
 * the previous choice. When getView rebinds a recycled row, it reads that array to choose either
 * the popup_bg1 background with white text or the popup_bg2 background with red and gray text.
 */
package com.cyvonex.activity.oneononecollege.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.tourongzj.R;

import java.util.List;
import java.util.Map;

public class PopupWindownListAdapter extends BaseAdapter {
    boolean isSingle = true;
    /**
     * Last position passed to setSelectedItem, or -1 before any selection.
     */
    int old = -1;
    private List<Map<String, String>> list;
    private Context context;
    /**
     * Maps position to a selected flag. Positions that were never put read as false.
     */
    SparseBooleanArray selected;

    public PopupWindownListAdapter(List<Map<String, String>> list, Context context) {
        this.list = list;
        this.context = context;
        selected = new SparseBooleanArray();
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows.
        return ((list == null) || (list.size()) == 0) ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View conventView, ViewGroup parent) {
        ViewHolder vh;
        Resources resource = context.getResources();
        if (conventView == null) {
            conventView = LayoutInflater.from(context).inflate(
                    R.layout.oneonone_popwin_item, null);
            vh = new ViewHolder();
            vh.linearlayout = (LinearLayout) conventView.findViewById(R.id.linearlayout);
            vh.mpopup_tv2 = (TextView) conventView.findViewById(R.id.popup_tv2);
            vh.mpopup_tv3 = (TextView) conventView.findViewById(R.id.popup_tv3);
            vh.mpopup_tv4 = (TextView) conventView.findViewById(R.id.popup_tv4);
            conventView.setTag(vh);
        } else {
            vh = (ViewHolder) conventView.getTag();

            if (selected.get(position)) {
                vh.linearlayout.setBackgroundDrawable(resource.getDrawable(R.drawable.popup_bg1));
                vh.mpopup_tv2.setTextColor(resource.getColor(R.color.white));
                vh.mpopup_tv3.setTextColor(resource.getColor(R.color.white));
                vh.mpopup_tv4.setTextColor(resource.getColor(R.color.white));
        }

           else {
               vh.linearlayout.setBackgroundDrawable(resource.getDrawable(R.drawable.popup_bg2));
               vh.mpopup_tv2.setTextColor(resource.getColor(R.color.red));
               vh.mpopup_tv3.setTextColor(resource.getColor(R.color.color_gray));
               vh.mpopup_tv4.setTextColor(resource.getColor(R.color.color_gray));
           }
            }
        vh.mpopup_tv2.setText(list.get(position).get("topicTitle"));
        // Appends the per-session unit, so "80" is shown as "80元/次".
        vh.mpopup_tv3.setText(list.get(position).get("topjize")+"元/次");
        vh.mpopup_tv4.setText("约"+list.get(position).get("timeOnce"));
        return conventView;
    }

    class ViewHolder {
        TextView mpopup_tv2;
        TextView mpopup_tv3;
        TextView mpopup_tv4;
        RatingBar rb;
        LinearLayout linearlayout;
    }
    public void setSelectedItem(int selected) {
        // The first call only marks a position, since old is still -1. Example: setSelectedItem(2)
        // followed by setSelectedItem(5) leaves 2 mapped to false and 5 to true, with old set to
        // 5. The method only updates the flags and does not itself notify the list to redraw.
        isSingle = (old != -1);
        if (isSingle){
            this.selected.put(old, false);
        }
        this.selected.put(selected, true);
        old = selected;
    }
}

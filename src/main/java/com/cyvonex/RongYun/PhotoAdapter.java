/*
 * Builds the chat settings member grid from the caller's list of Photo, held by reference. Member
 * cells come first. A discussion adds one add cell, plus a delete cell when my is "1". In show
 * mode, tapping another member's delete mark asks RongIM to remove them; on success they are
 * dropped from that same list and the grid refreshes.
 */
package com.cyvonex.RongYun;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.cyvonex.bean.UserModel;
import com.cyvonex.util.ImageLoaderUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * 聊天设置页的成员格子：成员；讨论组再加一格"加人"，创建者再加一格"删人"。
 * isShow 为 true 时，除自己外的成员显示删除标记，点标记把他移出讨论组。
 */
public class PhotoAdapter extends BaseAdapter {
    private Context context;
    private List<Photo> list;
    private boolean isShow;
    private String mTargetId;
    private boolean discussion;
    /** "1" 表示当前用户是讨论组创建者 */
    private String my;

    public PhotoAdapter(Context context, List<Photo> list, boolean isShow, String mTargetId,
                        Conversation.ConversationType type, String my) {
        this.context = context;
        this.list = list;
        this.isShow = isShow;
        this.mTargetId = mTargetId;
        // Only the discussion type gets extra cells; other chats show members alone.
        this.discussion = type == Conversation.ConversationType.DISCUSSION;
        this.my = my;
    }

    @Override
    public int getCount() {
        if (!discussion) {
            return list.size();
        }
        // Example: 4 members and my "1" give 6 cells: positions 0 to 3 are members, 4 is add and 5
        // is delete. With any other value of my there are 5 cells.
        return list.size() + ("1".equals(my) ? 2 : 1);
    }

    @Override
    public Object getItem(int position) {
        // The add and delete cells have no item and return null.
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A fresh row on each call, so a delete mark or listener from an earlier position never
        // carries over to this one.
        view = LayoutInflater.from(context).inflate(R.layout.rong_photo_item, null);
        ImageView img = (ImageView) view.findViewById(R.id.photo_img);
        ImageView del = (ImageView) view.findViewById(R.id.photo_del);
        TextView name = (TextView) view.findViewById(R.id.photo_name);
        // Extra cells are recognised by their position right after the members; outside a
        // discussion, getCount never reaches these positions.
        if (position == list.size()) {
            img.setImageResource(R.drawable.rc_ic_setting_friends_add);
        } else if (position == list.size() + 1) {
            img.setImageResource(R.drawable.rc_ic_setting_friends_delete);
        } else {
            final Photo photo = list.get(position);
            ImageLoaderUtil.imageLoaderRadius(photo.getPhoto(), img);
            name.setText(photo.getRealName());
            // The current user never gets a delete mark on their own cell.
            if (isShow && !photo.getMid().equals(UserModel.getUser().getUserId())) {
                del.setVisibility(View.VISIBLE);
                del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RongIM.getInstance().getRongIMClient().removeMemberFromDiscussion(mTargetId, photo.getMid(),
                                new RongIMClient.OperationCallback() {
                                    @Override
                                    public void onSuccess() {
                                        // Removing from the shared list shifts the later cells, so
                                        // the add and delete cells each move up by one position.
                                        list.remove(photo);
                                        notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                        Toast.makeText(context, "移除成员失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                });
            }
        }
        return view;
    }
}

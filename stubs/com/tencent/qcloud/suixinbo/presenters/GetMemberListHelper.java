/* Stand-in for the suixinbo demo's GetMemberListHelper: a room's members, of which this stand-in knows none. */
package com.tencent.qcloud.suixinbo.presenters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.qcloud.suixinbo.model.MemberInfo;
import com.tencent.qcloud.suixinbo.presenters.viewinface.MembersDialogView;

import java.util.ArrayList;

public class GetMemberListHelper {
    private final MembersDialogView view;
    private final TextView tvMembers;

    public GetMemberListHelper(Context context, MembersDialogView view, TextView tvMembers) {
        this.view = view;
        this.tvMembers = tvMembers;
    }

    public void getMemberList() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The member list is always empty in this stub, so the count reads 0 and the view
                // gets no members, unlike the demo's helper, which asks the live room's IM group
                // for its members.
                ArrayList<MemberInfo> members = new ArrayList<>();
                if (tvMembers != null) {
                    tvMembers.setText(String.valueOf(members.size()));
                }
                view.showMembersList(members);
            }
        });
    }
}

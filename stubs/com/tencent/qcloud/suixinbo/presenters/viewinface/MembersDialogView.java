/* Stand-in for the suixinbo demo's MembersDialogView: where a room's member list is shown. */
package com.tencent.qcloud.suixinbo.presenters.viewinface;

import com.tencent.qcloud.suixinbo.model.MemberInfo;

import java.util.ArrayList;

public interface MembersDialogView {
    void showMembersList(ArrayList<MemberInfo> data);
}

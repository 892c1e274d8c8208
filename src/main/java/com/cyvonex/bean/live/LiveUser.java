/*
 * Adds the isCreater flag to the fields inherited from UserBean; left unset, it reads false, which
 * marks an ordinary member.
 */
package com.cyvonex.bean.live;

import com.cyvonex.bean.UserBean;

public class LiveUser extends UserBean {
    private boolean isCreater;//true 群主，false 普通成员

    public boolean isCreater() {
        return isCreater;
    }

    public void setCreater(boolean creater) {
        isCreater = creater;
    }
}

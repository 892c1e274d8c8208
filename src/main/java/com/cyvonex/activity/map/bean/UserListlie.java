/*
 * One page of users from the map list request: the users on this page and the total count.
 */
package com.cyvonex.activity.map.bean;

import com.cyvonex.bean.live.UserList;

import java.util.List;

/**
 * 地图列表接口的一页用户。
 */
public class UserListlie {
    private int totalCount; // 总条数
    private List<UserList> list;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<UserList> getList() {
        return list;
    }

    public void setList(List<UserList> list) {
        this.list = list;
    }
}

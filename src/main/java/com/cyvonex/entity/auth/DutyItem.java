/*
 * Serializable option entry with id, name and a selection flag; only flag has a setter, so
 * toggling a selection changes flag alone.
 */
package com.cyvonex.entity.auth;

import java.io.Serializable;

/**
 * 职位/身份选项，flag 为 "1" 表示选中。
 */
public class DutyItem implements Serializable {
    public String mid;
    public String name;
    public String flag;

    public String getMid() {
        return mid;
    }

    public String getName() {
        return name;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}

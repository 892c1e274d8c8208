/*
 * Wraps one list of Province_Address entries; the getter returns the same list reference the
 * setter stored, or null if it was never set.
 */
package com.cyvonex.bean.live;

import java.util.List;

/**
 * <b>功能描述：</b>地址省市区总bean<br>
 */

public class User_Address {
    private List<Province_Address> province;

    public List<Province_Address> getProvince() {
        return province;
    }

    public void setProvince(List<Province_Address> province) {
        this.province = province;
    }
}

/*
 * Holds a list of Area_add entries behind one getter and setter pair, with no other logic.
 */
package com.cyvonex.bean.live;

import java.util.List;

/**
 * <b>功能描述：</b>直播地址省市区bean<br>
 */

public class AddressArea {
    private List<Area_add> area;

    public List<Area_add> getArea() {
        return area;
    }

    public void setArea(List<Area_add> area) {
        this.area = area;
    }
}

/*
 * Wraps a single list of City_Address entries; the setter keeps the given list reference, and the
 * list reads null until set.
 */
package com.cyvonex.bean.live;

import java.util.List;

/**
 * <b>功能描述：</b>城市bean<br>
 */

public class UserCtiy {
    private List<City_Address> city;

    public List<City_Address> getCity() {
        return city;
    }

    public void setCity(List<City_Address> city) {
        this.city = city;
    }
}

/*
 * Holds the statusinfo and from_ strings with plain accessors and a toString.
 */
package com.cyvonex.bean;

import java.io.Serializable;

public class Login  implements Serializable{
    /**
     * statusinfo : 用户未认证
     * from_ : user
     */

    public String statusinfo;
    public String from_;

    public String getStatusinfo() {
        return statusinfo;
    }

    public void setStatusinfo(String statusinfo) {
        this.statusinfo = statusinfo;
    }

    public String getFrom_() {
        return from_;
    }

    public void setFrom_(String from_) {
        this.from_ = from_;
    }

    /**
     * Concatenation prints null as "null", so an object with neither field set gives "Login
     * [statusinfo=null, from_=null]".
     */
    @Override
    public String toString() {
        return "Login [statusinfo=" + statusinfo + ", from_="+ from_ + "]";
    }
}

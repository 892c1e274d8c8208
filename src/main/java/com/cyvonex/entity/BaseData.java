/*
 * Holds the status code and description found at the top of a server JSON reply. Fastjson binds
 * the snake_case keys to these fields, and the class is Serializable, so it and any subclass can
 * go through Java serialization.
 */
package com.cyvonex.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BaseData implements Serializable{
    /**
     * The name attribute ties the JSON key "status_code" to this field, because the key differs
     * from the Java field name.
     */
    @JSONField(name = "status_code")
    private String statusCode;
    @JSONField(name = "status_dec")
    private String statusDec;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusDec() {
        return statusDec;
    }

    public void setStatusDec(String statusDec) {
        this.statusDec = statusDec;
    }
}

/*
 * Declares four private String fields with no accessors, each starting null.
 */
package com.cyvonex.investoractivity.bean;

public class Message_teo_ingo_activity_bean {

    private String realName;
    private String position;
    private String organization;
    private String abstractz;
}

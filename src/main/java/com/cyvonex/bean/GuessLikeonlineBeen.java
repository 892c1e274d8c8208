/*
 * Four public text fields with no accessors, read and written directly by callers.
 */
package com.cyvonex.bean;

/***
 * 猜你喜欢更多在线
 */
public class GuessLikeonlineBeen {
    public String areaId;
    public  String mid;
    public  String name;
    public  String fd_file_path;
}

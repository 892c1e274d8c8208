/*
 * One row of the conversation list: id, display name, last message, avatar URL, date text, and the
 * member avatar URLs of a discussion. Values are stored as given; the date is kept as display
 * text, not parsed.
 */
package com.cyvonex.RongYun;

import java.util.ArrayList;

/**
 * 会话列表的一行。
 */
public class RonglistData {
    private String id;
    private String name;
    private String content; // 最后一条消息
    private String url; // 头像
    private String date;
    private ArrayList<String> bitmapList; // 讨论组成员头像，单聊为 null

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this row; it is
     * null for a one-to-one chat.
     */
    public ArrayList<String> getBitmapList() {
        return bitmapList;
    }

    public void setBitmapList(ArrayList<String> bitmapList) {
        this.bitmapList = bitmapList;
    }
}

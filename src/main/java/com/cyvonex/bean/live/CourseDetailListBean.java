/*
 * Carries one course list entry as plain text properties on top of the fields inherited from
 * SlideViewBean. Every value, counts and durations included, is stored as a String exactly as set,
 * with no parsing, validation or defaults, so any property never set reads back as null.
 */
package com.cyvonex.bean.live;

import com.cyvonex.bean.SlideViewBean;

public class CourseDetailListBean extends SlideViewBean {
    private String backstage; // 后台地址
    private String headUrl; // 头部地址
    private String endUrl; // 尾部地址
    private String createDate;// 直播时间
    private String recordLength;//"recordLength":"00:01:00", 课程长度
    private String listTitle; //listTitle":"知知知识", 列表课程标题
    private String listContent; // listContent":"3点集合", 列表的内容
    private String mid; // 课程ID
    private String num; // 播放的次数
    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getListTitle() {
        return listTitle;
    }

    public void setListTitle(String listTitle) {
        this.listTitle = listTitle;
    }

    public String getListUserPic() {
        return listUserPic;
    }

    public void setListUserPic(String listUserPic) {
        this.listUserPic = listUserPic;
    }

    /**
     * Declared after its accessors; Java resolves fields regardless of where they sit, so the
     * getter and setter above still refer to this field.
     */
    private String listUserPic;//录制课程上传的用户的头像


    public String getListContent() {
        return listContent;
    }

    public void setListContent(String listContent) {
        this.listContent = listContent;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    /**
     * Returns the play count as text, so sorting by it compares strings: "9" sorts after "10"
     * unless the caller parses the value first.
     */
    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }


    public String getBackstage() {
        return backstage;
    }

    public void setBackstage(String backstage) {
        this.backstage = backstage;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getEndUrl() {
        return endUrl;
    }

    public void setEndUrl(String endUrl) {
        this.endUrl = endUrl;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Returns the duration text unchanged; a caller that wants seconds must split a value such as
     * "00:01:00" itself, which gives 60.
     */
    public String getRecordLength() {
        return recordLength;
    }

    public void setRecordLength(String recordLength) {
        this.recordLength = recordLength;
    }
}

/*
 * Holds one item's display data: view info, a small picture, pictures, an id, a title, a digest, a
 * date and a government value, each behind a getter and setter on top of OnlineCillegeHeadBean.
 */
package com.cyvonex.exchange;

import com.cyvonex.bean.OnlineCillegeHeadBean;

public class GovernmentBean extends OnlineCillegeHeadBean {
    private String msgView;
    /**
     * 用于展示小图片
     */
    private String msgzPic;
    /**
     * 图片
     */
    private String pics;

    private String mid;
    private String msgTitle;
    private String msgDigest;
    /**
     * Kept as a raw string; the bean does no parsing or formatting of the date.
     */
    private String date;
    private String government;

    public String getMsgView() {
        return msgView;
    }

    public void setMsgView(String msgView) {
        this.msgView = msgView;
    }

    public String getMsgzPic() {
        return msgzPic;
    }

    public void setMsgzPic(String msgzPic) {
        this.msgzPic = msgzPic;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    /**
     * Overrides the parent's accessor, so every call on a GovernmentBean, even through a
     * parent-typed reference, reads this class's own mid field.
     */
    @Override
    public String getMid() {
        return mid;
    }

    /**
     * Paired with getMid: the value is stored only in this class's field, so both overrides must
     * stay together.
     */
    @Override
    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgDigest() {
        return msgDigest;
    }

    public void setMsgDigest(String msgDigest) {
        this.msgDigest = msgDigest;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getGovernment() {
        return government;
    }

    public void setGovernment(String government) {
        this.government = government;
    }
}

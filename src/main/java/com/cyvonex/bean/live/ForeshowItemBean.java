/*
 * Describes one preview list item as a flat set of text properties, with paired accessors and no
 * logic between them. It implements Serializable, and every field is a String, so the whole object
 * can go through Java serialization as it is. Flags and codes such as remindFlag, exFlag and
 * liveType are held as text, so callers compare them as strings rather than as numbers.
 */
package com.cyvonex.bean.live;

import java.io.Serializable;

/**
 * <b>功能描述：</b>预告itemBean<br>
 */

public class ForeshowItemBean implements Serializable {
    private String name;//直播主题
    private String mid;//预告ID
    private String url;
    private String startDate;//创建直播项目的录播时间
    private String liveByTitle;//创建者title
    private String liveByCompany;//创建者company
    private String remindFlag;//创建直播项目1、已预约
    private String abstractz;//创建者摘要信息
    private String exchange;//交流所在城市
    private String exFlag;//创建直播项目录播标志
    private String liveType;//受邀嘉宾类型 1.投融  2:国资系统  3:系统园区 空: 直接邀请记者投融记者  国资系统记者   4.系统园区
    private String info;//预告信息详情
    private String liveByHeadImg;//创建者的头像地址
    private String liveBy;//创建者用户ID
    /**
     * absName, userAbs, projectAbs and companyAbs are independent text slots; nothing in this
     * class links them, so setting one never changes another.
     */
    private String absName;
    private String userAbs;
    private String projectAbs;
    private String companyAbs;

    public String getLiveByHeadImg() {
        return liveByHeadImg;
    }

    public void setLiveByHeadImg(String liveByHeadImg) {
        this.liveByHeadImg = liveByHeadImg;
    }

    public String getLiveBy() {
        return liveBy;
    }

    public void setLiveBy(String liveBy) {
        this.liveBy = liveBy;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getLiveByTitle() {
        return liveByTitle;
    }

    public void setLiveByTitle(String liveByTitle) {
        this.liveByTitle = liveByTitle;
    }

    public String getLiveByCompany() {
        return liveByCompany;
    }

    public void setLiveByCompany(String liveByCompany) {
        this.liveByCompany = liveByCompany;
    }

    public String getAbstractz() {
        return abstractz;
    }

    public void setAbstractz(String abstractz) {
        this.abstractz = abstractz;
    }

    public String getExchange() {
        return exchange;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    /**
     * Returns the guest type code as text; because the field note allows an empty value, callers
     * must treat null, an empty string and the numbered codes as separate cases.
     */
    public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public String getExFlag() {
        return exFlag;
    }

    public void setExFlag(String exFlag) {
        this.exFlag = exFlag;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getUserAbs() {
        return userAbs;
    }

    public void setUserAbs(String userAbs) {
        this.userAbs = userAbs;
    }

    public String getAbsName() {
        return absName;
    }

    public void setAbsName(String absName) {
        this.absName = absName;
    }

    public String getProjectAbs() {
        return projectAbs;
    }

    public void setProjectAbs(String projectAbs) {
        this.projectAbs = projectAbs;
    }

    public String getCompanyAbs() {
        return companyAbs;
    }

    public void setCompanyAbs(String companyAbs) {
        this.companyAbs = companyAbs;
    }

    /**
     * A check such as "1".equals(getRemindFlag()) is false both for null and for any other code,
     * whereas calling equals on the returned value would throw when the flag was never set.
     */
    public String getRemindFlag() {
        return remindFlag;
    }

    public void setRemindFlag(String remindFlag) {
        this.remindFlag = remindFlag;
    }

    /**
     * Returns the stored url text without checking that it is a well formed address.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

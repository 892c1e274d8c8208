/*
 * Holds one saved item as text fields in two layers: the outer object carries a type string plus
 * the values shown in a list row, and a nested CollectContent object holds the item's own values.
 * Both layers have fields with the same names (title, areaName, mid, href, lookCount and others),
 * but they are separate fields, so writing one never changes the other. Every field is public, so
 * callers may bypass the accessors, and both routes reach the same storage. collectionType and
 * collectioned have no accessors at all and are reached only as fields.
 */
package com.cyvonex.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's members; adding, removing
 * or renaming a field or method changes that value, and objects serialized before such a change
 * can no longer be read back.
 */
public class CollectBeen extends SlideViewBean implements Serializable {

    //收藏类型
    public String collectionType;

    //收藏的内容
    public CollectContent collectioned;

    //共有参数（用于展示的一组数据）
    public String areaName;
    public String tradeInfo;
    public String briefIntroduction;
    /**
     * lookCount is text, not a number; nothing here parses it, so any counting or sorting by it
     * must parse first and must cope with null or non-numeric text.
     */
    public String lookCount;
    public String title;
    public String href;
    public String teachPosition;
    public String teachName;
    public String teachCompany;
    public String remarks;

    public String mid;


    /**
     * 每一个类型收藏类的容器
     */
    public class CollectContent implements Serializable {

        public String epId;
        public String user;
        public String title;
        public String areaName;
        public String picUrl;
        public String url;
        public String userId;
        public String mid;
        public String href;
        public String teachName;
        public String teachPosition;
        public String teachCompany;
        public String viewImg;
        public String carouselImg;
        public String company;
        public String ePosition;
        public String expertPhoto;
        public String img;
        public String lookCount;
        public String photo;

        /**
         * Only four fields of this class have accessors: userPic, projectLevel, roadShowId and
         * companyName. Every other field here is read and written directly.
         */
        public String getUserPic() {
            return userPic;
        }

        public void setUserPic(String userPic) {
            this.userPic = userPic;
        }

        public String userPic;
        public String realName;

        public String name;
        public String logo;
        public String tradeInfo;
        public String briefIntroduction;
        public String companyName;
        public String headImg;
        public String rate;
        public String clickRate;
        public String shareUrl;
        public String financeAmount;
        public String roadShowId;
        public String projectLevel;
        public String topicTitle;
        public String topicType;
        public String meetCount;
        public String shareDeal;

        public String getProjectLevel() {
            return projectLevel;
        }

        public void setProjectLevel(String projectLevel) {
            this.projectLevel = projectLevel;
        }

        public String getRoadShowId() {
            return roadShowId;
        }

        public void setRoadShowId(String roadShowId) {
            this.roadShowId = roadShowId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }
    }

    /**
     * The accessors from here down act on the outer fields only. For example, getTitle returns the
     * outer title, not collectioned.title, which may hold a different value or be null.
     */
    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getTeachPosition() {
        return teachPosition;
    }

    public void setTeachPosition(String teachPosition) {
        this.teachPosition = teachPosition;
    }

    public String getTeachName() {
        return teachName;
    }

    public void setTeachName(String teachName) {
        this.teachName = teachName;
    }

    public String getTeachCompany() {
        return teachCompany;
    }

    public void setTeachCompany(String teachCompany) {
        this.teachCompany = teachCompany;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLookCount() {
        return lookCount;
    }

    public void setLookCount(String lookCount) {
        this.lookCount = lookCount;
    }

    public String getBriefIntroduction() {
        return briefIntroduction;
    }

    public void setBriefIntroduction(String briefIntroduction) {
        this.briefIntroduction = briefIntroduction;
    }

    public String getTradeInfo() {
        return tradeInfo;
    }

    public void setTradeInfo(String tradeInfo) {
        this.tradeInfo = tradeInfo;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

}

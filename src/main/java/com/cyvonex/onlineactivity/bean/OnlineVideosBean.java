/*
 * Holds one course episode as strings: links, cover, length, episode number, flags and counters.
 * VideosAdapter reads the episode number, summary, cover and the free and paid flags from it to
 * draw one row. Several fields are public as well as having accessors, so a value may be set
 * either way and both reach the same field.
 */
package com.cyvonex.onlineactivity.bean;

import java.io.Serializable;

/**
 * Implements Serializable with no declared serialVersionUID, so the JVM derives one from the class
 * shape; adding, removing or retyping a field changes it, and data serialized before the change
 * can no longer be read back.
 */
public class OnlineVideosBean implements Serializable{
    private String uri;//课程地址
    private String videoImg;//课程封面
    private String recordLength;//视频时长
    private String num;// 集数
    /**
     * Public, like several fields below, so callers can bypass the getter and setter; there is no
     * hidden state beyond the field itself.
     */
    public String abstractz;//课程摘要
    public String exchange;//知识价值交换（积分为单位）
    public String clickRate;//点击量
    private String backstage;//后台管理员
    private String headUrl;//片头
    private String endUrl;//片尾
    public String financeCoursez;//是否财经课程 1是2否
    public String name;//课程名称
    public String dateTime;//课程发布日期
    public String user;// 上传用户
    public String type, isPaid, mid;// 类型, 是否识读, id
    /**
     * VideosAdapter calls equals on both isFree and isPaid, so both must be non-null before a row
     * is drawn; only isFree "1" together with isPaid "0" shows the trial marker.
     */
    public String isFree;//是否免费（1是0否）
    public String getUri() {
        return uri;
    }
    public void setUri(String uri) {
        this.uri = uri;
    }
    public String getVideoImg() {
        return videoImg;
    }
    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }
    public String getRecordLength() {
        return recordLength;
    }
    public void setRecordLength(String recordLength) {
        this.recordLength = recordLength;
    }
    public String getNum() {
        return num;
    }
    public void setNum(String num) {
        this.num = num;
    }
    public String getFinanceCoursez() {
        return financeCoursez;
    }
    public void setFinanceCoursez(String financeCoursez) {
        this.financeCoursez = financeCoursez;
    }
    public String getIsFree() {
        return isFree;
    }
    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }
    public String getDateTime() {
        return dateTime;
    }
    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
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
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getIsPaid() {
        return isPaid;
    }
    public void setIsPaid(String isPaid) {
        this.isPaid = isPaid;
    }
    public String getUser() {
        return user;
    }
    public void setUser(String user) {
        this.user = user;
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
    public String getClickRate() {
        return clickRate;
    }
    public void setClickRate(String clickRate) {
        this.clickRate = clickRate;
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
    public String getVideoNum() {
        return videoNum;
    }
    public void setVideoNum(String videoNum) {
        this.videoNum = videoNum;
    }
    /**
     * Declared below its accessors, which Java allows because a field is in scope across the whole
     * class body; it is unrelated to num, which holds the episode number shown in the list.
     */
    private String videoNum;
   
}

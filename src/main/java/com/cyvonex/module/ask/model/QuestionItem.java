/*
 * Serializable holder for one question and its answers. Each field has a matching getter and
 * setter and no other logic. Per the class comment, fastjson maps server keys by field name, so
 * renaming a field such as userNmae would stop that key from being filled.
 */
package com.cyvonex.module.ask.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一个问题及其回答列表；fastjson 按字段名读取服务端的 key
 */
public class QuestionItem implements Serializable {

    private String mid;
    private String content;
    private String userId;
    private String userNmae;
    private String headImg;
    private String position;
    private String userCompany;
    private String time;
    private String expMoney;
    private String recordLength;
    private String url;
    /**
     * An Integer rather than an int, so it stays null when absent instead of defaulting to 0.
     */
    private Integer totalGood;
    private String totalRate;
    private String totalRateAudio;
    private String totalRateVideo;
    /**
     * Java serialization of a QuestionItem also writes this list, so every AnswerItem in it must
     * be serializable as well.
     */
    private List<AnswerItem> answerViews;
    /**
     * Defaults to false. Because the accessors are isPlaying/setPlaying, bean-style tools that
     * read them see a property named playing, not isPlaying.
     */
    private boolean isPlaying;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNmae() {
        return userNmae;
    }

    public void setUserNmae(String userNmae) {
        this.userNmae = userNmae;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getUserCompany() {
        return userCompany;
    }

    public void setUserCompany(String userCompany) {
        this.userCompany = userCompany;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getExpMoney() {
        return expMoney;
    }

    public void setExpMoney(String expMoney) {
        this.expMoney = expMoney;
    }

    public String getRecordLength() {
        return recordLength;
    }

    public void setRecordLength(String recordLength) {
        this.recordLength = recordLength;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getTotalGood() {
        return totalGood;
    }

    public void setTotalGood(Integer totalGood) {
        this.totalGood = totalGood;
    }

    public String getTotalRate() {
        return totalRate;
    }

    public void setTotalRate(String totalRate) {
        this.totalRate = totalRate;
    }

    public String getTotalRateAudio() {
        return totalRateAudio;
    }

    public void setTotalRateAudio(String totalRateAudio) {
        this.totalRateAudio = totalRateAudio;
    }

    public String getTotalRateVideo() {
        return totalRateVideo;
    }

    public void setTotalRateVideo(String totalRateVideo) {
        this.totalRateVideo = totalRateVideo;
    }

    public List<AnswerItem> getAnswerViews() {
        return answerViews;
    }

    public void setAnswerViews(List<AnswerItem> answerViews) {
        this.answerViews = answerViews;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }
}

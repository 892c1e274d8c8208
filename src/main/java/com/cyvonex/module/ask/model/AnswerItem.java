/*
 * Carries one answer record as plain mutable state: string and Integer fields describing the
 * answer and its author, a reference to its QuestionItem, and two boolean flags. Each accessor
 * only reads or writes its field, with no validation or conversion, so a null object field reaches
 * callers unchanged. No serialVersionUID is declared, so the JVM derives one from the class shape,
 * and adding or removing members makes previously serialized copies unreadable.
 */
package com.cyvonex.module.ask.model;

import java.io.Serializable;

public class AnswerItem implements Serializable {

    private String mid;
    private String price;
    /**
     * rate and good are Integer, not int, so they may be null; unboxing an unset value, as in int
     * r = getRate(), throws NullPointerException.
     */
    private Integer rate;
    private Integer good;
    private String type;
    private String url;
    private String userName;
    private String userPhoto;
    private String userCompany;
    private String userPosituon;
    private String creatDate;
    private String image;
    /**
     * isGood and isPay hold text rather than booleans, so callers must compare them as strings; a
     * null value matches no string.
     */
    private String isGood;
    private String isPay;
    private String recordLength;
    private String length;
    private String userId;
    private String userRate;

    /**
     * Holds a reference rather than a copy, so changes to the QuestionItem are seen here.
     * Serializing a non-null value also writes that object, which must itself be Serializable or
     * writeObject throws NotSerializableException.
     */
    private QuestionItem questionItem;
    /**
     * Both flags are primitive and start false.
     */
    private boolean isFirst;
    private boolean isPlaying;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Integer getRate() {
        return rate;
    }

    public void setRate(Integer rate) {
        this.rate = rate;
    }

    public Integer getGood() {
        return good;
    }

    public void setGood(Integer good) {
        this.good = good;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getUserCompany() {
        return userCompany;
    }

    public void setUserCompany(String userCompany) {
        this.userCompany = userCompany;
    }

    public String getUserPosituon() {
        return userPosituon;
    }

    public void setUserPosituon(String userPosituon) {
        this.userPosituon = userPosituon;
    }

    public String getCreatDate() {
        return creatDate;
    }

    public void setCreatDate(String creatDate) {
        this.creatDate = creatDate;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIsGood() {
        return isGood;
    }

    public void setIsGood(String isGood) {
        this.isGood = isGood;
    }

    public String getIsPay() {
        return isPay;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public String getRecordLength() {
        return recordLength;
    }

    public void setRecordLength(String recordLength) {
        this.recordLength = recordLength;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public QuestionItem getQuestionItem() {
        return questionItem;
    }

    public void setQuestionItem(QuestionItem questionItem) {
        this.questionItem = questionItem;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * The field is neither volatile nor synchronized, so a write made on one thread is not
     * guaranteed visible to another without outside synchronization.
     */
    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public String getUserRate() {
        return userRate;
    }

    public void setUserRate(String userRate) {
        this.userRate = userRate;
    }
}

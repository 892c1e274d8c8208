/*
 * Holds one message entry as public text fields (msgzPic, msgType, msgTitle, msgDigest, msgBody,
 * msgPlace, msgArea, msgView, creator, date) plus authName. Each field also has a plain getter and
 * setter, and both routes reach the same field.
 */
package com.cyvonex.bean;

/**
 * 校友风采四大家族
 */
public class FourtopotoBean {

    /**
     * The class is not Serializable, so writing an instance with ObjectOutputStream throws
     * NotSerializableException.
     */
    public String msgzPic;
    public String msgType;
    public String creator;
    /**
     * date is text with no parsing here; its format is whatever the setter or a direct assignment
     * supplied.
     */
    public String date;
    public String mid;
    public String msgTitle;
    public String msgDigest;
    public String msgBody;
    public String msgPlace;
    public String msgArea;
    /**
     * msgView is a string; using it as a number needs parsing, which nothing here does.
     */
    public String msgView;


    public String getAuthName() {
        return authName;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    /**
     * Declared after its accessors, which Java allows; it is public like the other fields, so
     * callers may also set it directly.
     */
    public  String authName; //认证名称


    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgzPic(){
        return msgzPic;
    }
    public void setMsgzPic(String msgzPic){
        this.msgzPic = msgzPic;
    }
    public String getMsgView(){
        return msgView;
    }
    public void setMsgView(String msgView){
        this.msgView =  msgView;
    }

    public String getMid() {
        return mid;
    }
    public void setMid(String mid){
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
    public String getMsgBody() {
        return msgBody;
    }
    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }
    public String getMsgPlace() {
        return msgPlace;
    }
    public void setMsgPlace(String msgPlace) {
        this.msgPlace = msgPlace;
    }
    public String getMsgArea() {
        return msgArea;
    }
    public void setMsgArea(String msgArea) {
        this.msgArea = msgArea;
    }
    public String getDate() {
        return date;
    }
    public void setDate(String date) {
        this.date = date;
    }
    public String getCreator() {
        return creator;
    }
    public void setCreator(String creator) {
        this.creator = creator;
    }
}

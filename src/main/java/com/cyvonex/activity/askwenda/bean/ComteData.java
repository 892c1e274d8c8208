/*
 * A serializable bean that extends QuestionItem with its own text fields: content, an id, a
 * status, the poster's name and avatar, a position, an answer rate, audio and video durations, a
 * creation date and a liked flag. Every field is a String with a plain getter and setter, and
 * nothing is validated or converted, so callers parse numbers and flags themselves.
 */
package com.cyvonex.activity.askwenda.bean;

import com.cyvonex.module.ask.model.QuestionItem;

import java.io.Serializable;

/**
 * This class declares Serializable itself, so its own fields serialize; the fields inherited from
 * QuestionItem serialize only if that class is Serializable too.
 */
public class ComteData extends QuestionItem implements Serializable{
	private String content;	
	private String mid;		
	private String status;	
	private String userNmae;	
    private String headImg;
    
	private String position;
	
	/**
	 * The rate and the two durations below are kept as raw strings, so any numeric use needs
	 * parsing by the caller.
	 */
	private String answerRate;//回答率
	
	private String totalRateAudio;//音频时长
	
	private String totalRateVideo;//视频时长
	
    private String creatDate;
    
    /**
     * Held as a String rather than a boolean, so its true and false values are whatever the data
     * source sends.
     */
    private String isGood;//是否已经赞过
    
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getMid() {
		return mid;
	}
	public void setMid(String mid) {
		this.mid = mid;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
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
	public String getAnswerRate() {
		return answerRate;
	}
	public void setAnswerRate(String answerRate) {
		this.answerRate = answerRate;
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
	public String getCreatDate() {
		return creatDate;
	}
	public void setCreatDate(String creatDate) {
		this.creatDate = creatDate;
	}
	public String getIsGood() {
		return isGood;
	}
	public void setIsGood(String isGood) {
		this.isGood = isGood;
	}
}

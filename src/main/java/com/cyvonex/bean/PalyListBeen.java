/*
 * Holds one playlist's details as public fields with no accessors, including an ArrayList of
 * episode beans, and implements Serializable. Serializing an instance also requires each episode
 * element to be serializable.
 */
package com.cyvonex.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PalyListBeen implements Serializable{
	public String collectStatus;
	public String href;
	public String mid;
	public String praiseCount;
	public String praiseStatus;
	public String schoolIntroduction;
	public String teachCompany;
	public String teachIntroduction;
	public String teachName;
	public String teachPosition;
	public String title;
	public ArrayList<PalyListEpisodesBean> episodes;
	/**
	 * The status, praise and school fields are left out of the output. episodes prints through
	 * ArrayList.toString, and null fields show as "null".
	 */
	@Override
	public String toString() {
		return "PalyListBeen [href=" + href + ", mid=" + mid
				+ ", teachCompany=" + teachCompany + ", teachIntroduction="
				+ teachIntroduction + ", teachName=" + teachName
				+ ", teachPosition=" + teachPosition + ", title=" + title
				+ ", episodes=" + episodes + "]";
	}

}

/*
 * Public-field holder for a teacher's profile strings and a list of their videos; it has no
 * accessors or constructors of its own.
 */
package com.cyvonex.bean;

import java.util.ArrayList;

/**
 * 主讲老师实体
 */
public class TeacherInfoBeen{

	public String href;
	public String teachId;
	public String teachName;
	public String teachPosition;
	public String teachCompany;
	public String teachIntroduction;
	public String commentCount;
	public String checkedCount;
	public String episodeSum;
	public ArrayList<VideoList> financeSchoolsLists;
		public class VideoList{
			public String mid;
			public String name;
			public String viewImg;
			public String lookCount;
		}
}

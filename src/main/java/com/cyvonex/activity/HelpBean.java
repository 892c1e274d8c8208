/*
 * A plain holder for one help question: its column type, its name and its content, with public
 * fields and getters.
 */
package com.cyvonex.activity;

/**
 * 一条帮助问题：questionType 为所属栏目（1、2、3）
 */
public class HelpBean {
	public String questionType;
	public String questionName;
	public String questinCotent;

	public String getQuestionType() {
		return questionType;
	}

	public String getQuestionName() {
		return questionName;
	}

	public void setQuestionName(String questionName) {
		this.questionName = questionName;
	}

	public String getQuestinCotent() {
		return questinCotent;
	}

	public void setQuestinCotent(String questinCotent) {
		this.questinCotent = questinCotent;
	}
}

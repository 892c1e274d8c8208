/*
 * Holds one selectable label for a filter popup: an id and title, optional string mid and type,
 * three int fields named as drawable resource ids, and two independent selection flags. Every
 * accessor only reads or writes its own field, with no checks.
 */
package com.cyvonex.investoractivity.popupstyle;

import java.io.Serializable;

/**
 * @description 筛选框标签
 */
public class Tag implements Serializable {

	/**
	 * A fixed serialVersionUID lets copies serialized earlier still be read after compatible
	 * changes; changing it makes reading those copies fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 2684657309332033242L;

	private String type;
	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	/**
	 * Backs only isCheck/setCheck and is separate from isChecked below, so setting one flag leaves
	 * the other unchanged.
	 */
	private boolean check;
	private int backgroundResId;
	private int id;
	private int leftDrawableResId;
	private int rightDrawableResId;
	private String mid;
	private String title;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Backs isChecked/setChecked and is false until set.
	 */
	private boolean isChecked;

	public Tag() {
	}

	/**
	 * Tags built here start with zero for every drawable id and null mid and type.
	 */
	public Tag(int id, String title) {
		this.id = id;
		this.title = title;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public int getBackgroundResId() {
		return backgroundResId;
	}

	public int getId() {
		return id;
	}

	public int getLeftDrawableResId() {
		return leftDrawableResId;
	}

	public int getRightDrawableResId() {
		return rightDrawableResId;
	}

	public String getTitle() {
		return title;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setBackgroundResId(int backgroundResId) {
		this.backgroundResId = backgroundResId;
	}


	public void setChecked(boolean checked) {
		isChecked = checked;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLeftDrawableResId(int leftDrawableResId) {
		this.leftDrawableResId = leftDrawableResId;
	}

	public void setRightDrawableResId(int rightDrawableResId) {
		this.rightDrawableResId = rightDrawableResId;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}

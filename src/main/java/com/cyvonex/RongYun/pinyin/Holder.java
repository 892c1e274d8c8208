/*
 * Holds the letter, title, check box and image views of one list row.
 */
package com.cyvonex.RongYun.pinyin;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class Holder {
	TextView tvLetter;
	TextView tvTitle;
	public CheckBox cb;
	ImageView img;
}

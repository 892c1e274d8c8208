/*
 * Holds shared constants: an app name, a preferences name, and the nine-image selection cap.
 */
package com.cyvonex.friendscircle;

public class CustomConstants {

	/**
	 * 程序的应用名称
	 */
	public static final String APPLICATION_NAME = "myApp";

	/**
	 * 临时图片的SharedPreferences Name
	 */
	public static final String PREF_TEMP_IMAGES = "pref_temp_images";

	/**
	 * 常量：可传图的最大张数
	 */
	public static final int MAX_IMAGE_SIZE = 9;


}

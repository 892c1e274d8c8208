/*
 * Constants and shared mutable statics for photo work: a root image directory, three distinct
 * request codes for taking, cropping and selecting photos, markers for cover and head images, and
 * a static Uri and int flag that any caller can overwrite.
 */
package com.cyvonex.config;

import android.net.Uri;

/**
 * 常量定义类
 */
public class ImageConstant {
    public static final String ROOT_DIR = "/sdcard/Image/";

    public static final int TAKE_PHOTO = 11; // 拍照
    public static final int CROP_PHOTO = 12; // 裁剪
    public static final int SELECT_PHOTO = 13;// 选择相册

    public static int PhotoClassflag = 0;

    public static final int COVER = 1; // 封面
    public static final int HEAD = 2; // 头像
    public static Uri imageuri = null;
}

package com.cyvonex.friendscircle;

/**
 * 选择照片列表、预览放大图片传递动态的常量
 */
public class IntentConstants {

    /** 带入选择时还可以选择的图片张数 */
    public static final String EXTRA_CAN_ADD_IMAGE_SIZE = "can_add_image_size";
    /** 当前预览放大图片的Position */
    public static final String EXTRA_CURRENT_IMG_POSITION = "current_img_position";
    /** 图片目录的名字 */
    public static final String EXTRA_BUCKET_NAME = "buck_name";
    /** 要放大图片的列表 */
    public static final String EXTRA_IMAGE_LIST = "image_list";
}

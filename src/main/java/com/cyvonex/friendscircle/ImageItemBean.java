/*
 * Serializable record of one device image, passed between screens in intent-extra lists.
 */
package com.cyvonex.friendscircle;

import java.io.Serializable;

/**
 * 单个图片信息实体类
 *  
 */
public class ImageItemBean implements Serializable {
  public String thumbnailPath;  //缩略图路径
  public String imageId;		//图片id
  public String sourcePath;		//原图路径
  /**
   * Set and cleared by ImageChooseActivity as the user toggles the image.
   */
  public boolean isSelected = false;
}

/*
 * Data holder for an image folder: name, images, count and a selection flag.
 */
package com.cyvonex.friendscircle;

import java.util.List;

/**
 *图片文件夹实体类
 * 
 */
public class ImageBucket {
  public int count = 0;	//图片数量
  public boolean selected = false;
  public String bucketName;
  public List<ImageItemBean> imageList;
  
}

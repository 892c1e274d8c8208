/*
 * Read-only search-result bean for a video: id, title, cover image and name, filled only by
 * assigning the public fields.
 */
package com.cyvonex.entity.college;

/**
 * 搜索结果中的一个视频（search_type 2）
 */
public class CourseVideo {
    public String mid;
    public String title;
    public String videoImg;
    public String name;

    public String getMid() {
        return mid;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public String getName() {
        return name;
    }
}

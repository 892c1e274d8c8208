/*
 * Wraps a list of LiveVideoList entries under data; getData returns the stored list itself, which
 * is null until set.
 */
package com.cyvonex.bean;

import java.util.List;

public class LiveVideo {
    private List<LiveVideoList> data;

    public List<LiveVideoList> getData() {
        return data;
    }

    public void setData(List<LiveVideoList> data) {
        this.data = data;
    }
}

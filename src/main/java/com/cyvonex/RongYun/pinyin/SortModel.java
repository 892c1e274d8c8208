/*
 * A contact from B together with the letter it sorts under, used by SortAdapter and
 * PinyinComparator.
 */
package com.cyvonex.RongYun.pinyin;

import com.cyvonex.RongYun.B;

/**
 * 通讯录里按拼音排序的一个人（mid、name、photo 同搜索到的用户 B）。
 */
public class SortModel extends B {
    private String sortLetters; // 拼音首字母，非字母为 #

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}

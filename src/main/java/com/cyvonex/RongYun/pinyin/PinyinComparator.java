/*
 * Orders contacts by sort letter with String.compareTo, except that "#" sorts after every other
 * letter; for example B, #, A sorts to A, B, #.
 */
package com.cyvonex.RongYun.pinyin;

import java.util.Comparator;

/**
 * 按拼音首字母排序，"#" 排在最后。
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if ("#".equals(o1.getSortLetters())) {
            return 1;
        } else if ("#".equals(o2.getSortLetters())) {
            return -1;
        }
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}

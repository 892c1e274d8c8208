package com.cyvonex.tagview;

/**
 * 标签：与筛选框标签 popupstyle.Tag 相同。
 */
public class Tag extends com.cyvonex.investoractivity.popupstyle.Tag {
}

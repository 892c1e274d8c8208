package com.cyvonex.activity.askwenda.bean;

import com.cyvonex.module.ask.model.AnswerItem;

/**
 * 问题下的一条回答（视频或音频）: the same thing as AnswerItem, which ComteData's list holds.
 */
public class AnswerViews extends AnswerItem {
}

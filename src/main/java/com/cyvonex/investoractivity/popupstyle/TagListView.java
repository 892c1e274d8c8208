/*
 * FlowLayout holding one TagView per Tag, with each view carrying its Tag as its view tag. This
 * view is the click listener of every TagView and forwards clicks, with the TagView and its Tag,
 * to the optional OnTagClickListener. Lookups by Tag go through findViewWithTag.
 */
package com.cyvonex.investoractivity.popupstyle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cyvonex.activity.map.FlowLayout;

import java.util.List;

/**
 * 标签列表：按行排列的 TagView，每个 TagView 以其 Tag 作为 view tag。
 */
public class TagListView extends FlowLayout implements View.OnClickListener {

	private OnTagClickListener mOnTagClickListener;

	public TagListView(Context context) {
		super(context);
	}

	public TagListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 按各标签自身的选中状态（checked，或 type 为 "1"）显示 */
	public void setTags(List<? extends Tag> tags) {
		setTags(tags, true);
	}

	/** showChecked 为 false 时全部按未选中显示 */
	public void setTags(List<? extends Tag> tags, boolean showChecked) {
		// Clearing first makes repeated calls replace the tags rather than append to them.
		removeAllViews();
		// A margin of 5dp on every side. At density 2 that is 10 px, so neighbouring tags sit 20
		// px apart.
		int space = (int) (getResources().getDisplayMetrics().density * 5);
		for (Tag tag : tags) {
			TagView tagView = newTagView();
			tagView.setText(tag.getTitle());
			tagView.setTag(tag);
			// Example: showChecked true, isChecked false and type "1" shows the tag as checked;
			// showChecked false shows every tag unchecked.
			tagView.setChecked(showChecked && (tag.isChecked() || "1".equals(tag.getType())));
			tagView.setOnClickListener(this);
			MarginLayoutParams lp = new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT,
					MarginLayoutParams.WRAP_CONTENT);
			lp.setMargins(space, space, space, space);
			addView(tagView, lp);
		}
	}

	protected TagView newTagView() {
		return new TagView(getContext());
	}

	public TagView getViewByTag(Tag tag) {
		// findViewWithTag compares with equals, so any equal Tag finds the view; the result is
		// null when there is no match.
		return (TagView) findViewWithTag(tag);
	}

	public TagView getText(Tag tag) {
		return getViewByTag(tag);
	}

	public void setOnTagClickListener(OnTagClickListener l) {
		mOnTagClickListener = l;
	}

	@Override
	public void onClick(View v) {
		// With no listener set, clicks are ignored.
		if (mOnTagClickListener != null) {
			mOnTagClickListener.onTagClick((TagView) v, (Tag) v.getTag());
		}
	}

	public interface OnTagClickListener {
		void onTagClick(TagView tagView, Tag tag);
	}
}

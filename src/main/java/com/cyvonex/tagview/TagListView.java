/*
 * Subclasses the popupstyle tag list so that it builds this package's TagView through newTagView.
 * It also adapts the parent's click callback to this package's types by wrapping the listener.
 */
package com.cyvonex.tagview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 标签列表，见 popupstyle.TagListView；这里的标签与回调用本包的 Tag 和 TagView。
 */
public class TagListView extends com.cyvonex.investoractivity.popupstyle.TagListView {

	public TagListView(Context context) {
		super(context);
	}

	public TagListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected TagView newTagView() {
		return new TagView(getContext());
	}

	public void setOnTagClickListener(final OnTagClickListener l) {
		super.setOnTagClickListener(new com.cyvonex.investoractivity.popupstyle.TagListView.OnTagClickListener() {
			@Override
			public void onTagClick(com.cyvonex.investoractivity.popupstyle.TagView tagView,
					com.cyvonex.investoractivity.popupstyle.Tag tag) {
				// The TagView cast relies on the views coming from newTagView. The Tag cast needs
				// every tag put into the list to be this package's Tag, or it throws
				// ClassCastException.
				l.onTagClick((TagView) tagView, (Tag) tag);
			}
		});
	}

	public interface OnTagClickListener {
		void onTagClick(TagView tagView, Tag tag);
	}
}

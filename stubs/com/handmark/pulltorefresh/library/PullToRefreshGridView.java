/* Stand-in for the handmark PullToRefresh library's PullToRefreshGridView: a refreshable GridView. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context) {
        // Unlike the library, this grid ignores layout attributes.
        return new GridView(context);
    }
}

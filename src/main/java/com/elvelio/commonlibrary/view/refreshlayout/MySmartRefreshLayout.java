/*
 * Adds the PullToRefresh hook to the refresh library's layout so BaseAbstractObserver can stop its
 * animations when a request ends. It also sets up the classic header and footer in one call.
 */
package com.elvelio.commonlibrary.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.elvelio.networklibrary.refresh.PullToRefresh;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * SmartRefreshLayout that a request's observer can finish (PullToRefresh).
 */
public class MySmartRefreshLayout extends SmartRefreshLayout implements PullToRefresh {

    public MySmartRefreshLayout(Context context) {
        super(context);
    }

    public MySmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 默认的刷新头和加载尾
     */
    public void setDefaultRefreshHeaderFooter(Context context) {
        // Needs a Context for the new header and footer. Any header or footer set before is
        // replaced.
        setRefreshHeader(new ClassicsHeader(context));
        setRefreshFooter(new ClassicsFooter(context));
    }

    @Override
    public void finishPullToRefresh() {
        // Both are finished because the observer cannot tell whether a pull-down refresh or a
        // load-more started the request.
        finishRefresh();
        finishLoadMore();
    }
}

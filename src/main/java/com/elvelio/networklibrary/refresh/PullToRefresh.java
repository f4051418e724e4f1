/*
 * BaseAbstractObserver.finishLoading calls this on both onError and onComplete of a request.
 */
package com.elvelio.networklibrary.refresh;

/**
 * A pull-to-refresh view that a request ends: both the refresh and the load-more animation stop.
 */
public interface PullToRefresh {
    void finishPullToRefresh();
}

// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, not served by Maven
// Central here). It is not that library: a small pull-to-refresh written from the app's callers.
package com.scwang.smartrefresh.layout.constant;

/** The states a refresh layout passes through while it is pulled, refreshes, loads and finishes. */
public enum RefreshState {
    /**
     * This stub has only these eleven states, while the library's enum also has released and
     * two-level states, so a switch over it here covers fewer cases.
     */
    None,
    PullDownToRefresh,
    PullDownCanceled,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish,
    PullUpToLoad,
    PullUpCanceled,
    ReleaseToLoad,
    Loading,
    LoadFinish;

    /** True while the header side is pulled, refreshing or finishing. */
    public boolean isHeader() {
        return this == PullDownToRefresh || this == PullDownCanceled || this == ReleaseToRefresh
                || this == Refreshing || this == RefreshFinish;
    }

    /** True while the footer side is pulled, loading or finishing. */
    public boolean isFooter() {
        return this == PullUpToLoad || this == PullUpCanceled || this == ReleaseToLoad
                || this == Loading || this == LoadFinish;
    }

    /** True while a finger drags the layout. */
    public boolean isDragging() {
        return this == PullDownToRefresh || this == ReleaseToRefresh || this == PullUpToLoad || this == ReleaseToLoad;
    }
}

// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, not served by Maven
// Central here). It is not that library: a small pull-to-refresh written from the app's callers.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/** What a header or footer shows: the layout tells it how far it is pulled and which state it is in. */
public interface RefreshInternal {

    /** The view the layout places above (header) or below (footer) its content. */
    View getView();

    /** Called on every change of state of the layout. */
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /** Called while the layout moves: offset is in pixels, percent is offset / height. */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /** Called when refreshing (header) or loading (footer) starts. */
    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** Called when refreshing or loading finishes; returns how long (ms) to show the result before closing. */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    /** Theme colours: the first is the background, the second the foreground. */
    void setPrimaryColors(int... colors);
}

// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, not served by Maven
// Central here). It is not that library: a small pull-to-refresh written from the app's callers.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/** A layout that refreshes its content when pulled down and loads more when pulled up. */
public interface RefreshLayout {

    RefreshLayout setRefreshHeader(RefreshHeader header);

    RefreshLayout setRefreshFooter(RefreshFooter footer);

    RefreshHeader getRefreshHeader();

    RefreshFooter getRefreshFooter();

    /** Height of the header in dp. */
    RefreshLayout setHeaderHeight(float dp);

    /** Height of the footer in dp. */
    RefreshLayout setFooterHeight(float dp);

    RefreshLayout setPrimaryColors(int... colors);

    RefreshLayout setPrimaryColorsId(int... colorIds);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Load more by itself when the content is scrolled to its end (on by default). */
    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    boolean isEnableRefresh();

    boolean isEnableLoadMore();

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener);

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishRefresh(int delayed, boolean success);

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMore(int delayed);

    RefreshLayout finishLoadMore(boolean success);

    RefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData);

    /** Finishes loading and marks that there is no more data to load. */
    RefreshLayout finishLoadMoreWithNoMoreData();

    RefreshLayout setNoMoreData(boolean noMoreData);

    RefreshLayout resetNoMoreData();

    /** Starts a refresh as if the user had pulled; false when refresh is off or the layout is busy. */
    boolean autoRefresh();

    boolean autoRefresh(int delayed);

    /** Starts loading more as if the user had pulled up; false when load more is off or the layout is busy. */
    boolean autoLoadMore();

    boolean autoLoadMore(int delayed);

    RefreshState getState();

    boolean isRefreshing();

    boolean isLoading();

    ViewGroup getLayout();
}

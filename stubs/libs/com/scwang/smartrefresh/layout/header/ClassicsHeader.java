// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, not served by Maven
// Central here). It is not that library: a small pull-to-refresh written from the app's callers.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.ClassicsView;

/** A header that tells in words what a pull down does, with a spinner while it refreshes. */
public class ClassicsHeader extends ClassicsView implements RefreshHeader {

    public static String REFRESH_HEADER_PULLDOWN = "下拉可以刷新";
    public static String REFRESH_HEADER_RELEASE = "释放立即刷新";
    public static String REFRESH_HEADER_REFRESHING = "正在刷新...";
    public static String REFRESH_HEADER_FINISH = "刷新完成";
    public static String REFRESH_HEADER_FAILED = "刷新失败";

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stub shows just a spinner and one line of text, while the library's classic header
        // also shows an arrow and the time of the last update.
        setText(REFRESH_HEADER_PULLDOWN, false);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
            case PullDownCanceled:
                setText(REFRESH_HEADER_PULLDOWN, false);
                break;
            case ReleaseToRefresh:
                setText(REFRESH_HEADER_RELEASE, false);
                break;
            case Refreshing:
                setText(REFRESH_HEADER_REFRESHING, true);
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        setText(success ? REFRESH_HEADER_FINISH : REFRESH_HEADER_FAILED, false);
        return 300;
    }
}

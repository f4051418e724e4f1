/*
 * Binds RecommendCrouseActivity's views for ButterKnife. The constructor looks up each required
 * view under source, casts it to its field type and stores it on the activity, and it routes
 * clicks on the back view to onViewClicked. unbind clears those fields and the listener again, and
 * it may run only once.
 */
package com.norvarix.palm.appointment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarix.palm.R;
import com.elvelio.commonlibrary.view.refreshlayout.MySmartRefreshLayout;

public class RecommendCrouseActivity_ViewBinding implements Unbinder {
    private RecommendCrouseActivity target;

    /**
     * Holds the back view so that unbind can detach its click listener after target.back has been
     * nulled.
     */
    private View view2131230817;

    public RecommendCrouseActivity_ViewBinding(final RecommendCrouseActivity target, View source) {
        this.target = target;

        View view;
        // A missing view makes the required-view lookup fail, and the description string names the
        // field and method in that failure.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
        view2131230817 = view;
        // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before calling
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.titleName = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'titleName'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", MySmartRefreshLayout.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RecommendCrouseActivity target = this.target;
        // target doubles as the bound flag: it is nulled on the next line, so any second call
        // throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.titleName = null;
        target.mRecyclerView = null;
        target.refreshLayout = null;
        target.layout = null;

        // The listener is removed through the stored view because target.back is already null at
        // this point.
        view2131230817.setOnClickListener(null);
        view2131230817 = null;
    }
}

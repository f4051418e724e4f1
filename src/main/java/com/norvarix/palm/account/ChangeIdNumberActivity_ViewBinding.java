/*
 * Binds ChangeIdNumberActivity's back, title, et and save fields to views in source. Clicks on
 * back and save go to onViewClicked through debouncing listeners. The two clickable views are kept
 * so unbind can detach them. unbind clears everything once and throws IllegalStateException if it
 * is called again.
 */
package com.norvarix.palm.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarix.palm.R;

public class ChangeIdNumberActivity_ViewBinding implements Unbinder {
    private ChangeIdNumberActivity target;

    /**
     * Kept only for unbind; view2131230817 holds back and view2131231572 holds save.
     */
    private View view2131230817;
    private View view2131231572;

    public ChangeIdNumberActivity_ViewBinding(final ChangeIdNumberActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
        view2131230817 = view;
        // Both listeners call one onViewClicked, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
        view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
        target.save = Utils.castView(view, R.id.save, "field 'save'", Button.class);
        view2131231572 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChangeIdNumberActivity target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title = null;
        target.et = null;
        target.save = null;

        // The activity's fields are already null, so the kept references are the only way left to
        // reach these listeners.
        view2131230817.setOnClickListener(null);
        view2131230817 = null;
        view2131231572.setOnClickListener(null);
        view2131231572 = null;
    }
}

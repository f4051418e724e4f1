/*
 * Connects BindVipCardActivity's annotated fields to views found under the given source view and
 * routes clicks on the back, get-code and confirm views to its onViewClicked. The constructor does
 * all lookups and listener setup, and unbind undoes them exactly once. The three view fields exist
 * only so that unbind can detach the click listeners it attached.
 */
package com.norvarix.palm.account.vipcard;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BindVipCardActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind finds null and throws.
     */
    private BindVipCardActivity target;

    private View view2131230817;
    private View view2131231129;
    private View view2131230977;

    public BindVipCardActivity_ViewBinding(final BindVipCardActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description when the source has no view with this
        // id, so the layout must contain every bound id.
        view = Utils.findRequiredView(source, 2131230817, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, 2131230817, "field 'back'", TextView.class);
        view2131230817 = view;
        // The debouncing listener filters quick repeated clicks before they reach onViewClicked,
        // so a double tap on these views is not handled twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleName = Utils.findRequiredViewAsType(source, 2131231801, "field 'titleName'", TextView.class);
        target.cardNum = Utils.findRequiredViewAsType(source, 2131230892, "field 'cardNum'", EditText.class);
        target.authCode = Utils.findRequiredViewAsType(source, 2131230807, "field 'authCode'", EditText.class);
        view = Utils.findRequiredView(source, 2131231129, "field 'getAuthCodeBtn' and method 'onViewClicked'");
        target.getAuthCodeBtn = Utils.castView(view, 2131231129, "field 'getAuthCodeBtn'", Button.class);
        view2131231129 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131230977, "field 'confirmBindCard' and method 'onViewClicked'");
        target.confirmBindCard = Utils.castView(view, 2131230977, "field 'confirmBindCard'", Button.class);
        view2131230977 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.codeLayout = Utils.findRequiredViewAsType(source, 2131230948, "field 'codeLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BindVipCardActivity target = this.target;
        // Clears the target reference first, then every bound field, then the listeners, so the
        // activity no longer holds views after this call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.titleName = null;
        target.cardNum = null;
        target.authCode = null;
        target.getAuthCodeBtn = null;
        target.confirmBindCard = null;
        target.codeLayout = null;

        view2131230817.setOnClickListener(null);
        view2131230817 = null;
        view2131231129.setOnClickListener(null);
        view2131231129 = null;
        view2131230977.setOnClickListener(null);
        view2131230977 = null;
    }
}

/*
 * Binds ChangeLoginNamePasswordActivity's ten view fields to views found in source. Clicks on back
 * and confirm go into onViewClicked through debouncing listeners. Only those two views are kept in
 * fields, since they are the only ones with listeners to detach. unbind works once: it nulls every
 * bound field on the activity, removes both listeners, and throws IllegalStateException on a
 * second call.
 */
package com.norvarix.palm.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarix.palm.R;

public class ChangeLoginNamePasswordActivity_ViewBinding implements Unbinder {
    private ChangeLoginNamePasswordActivity target;

    /**
     * view2131230817 holds back and view2131230973 holds confirm, both kept for unbind.
     */
    private View view2131230817;
    private View view2131230973;

    public ChangeLoginNamePasswordActivity_ViewBinding(final ChangeLoginNamePasswordActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
        view2131230817 = view;
        // Both listeners call the same onViewClicked, which tells back from confirm by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.loginName = Utils.findRequiredViewAsType(source, R.id.loginName, "field 'loginName'", EditText.class);
        target.newPassword = Utils.findRequiredViewAsType(source, R.id.newPassword, "field 'newPassword'", EditText.class);
        target.confirmNewPassword = Utils.findRequiredViewAsType(source, R.id.confirmNewPassword, "field 'confirmNewPassword'", EditText.class);
        target.oldPassword = Utils.findRequiredViewAsType(source, R.id.oldPassword, "field 'oldPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
        target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
        view2131230973 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // mLine is looked up as a plain View with no cast, matching its declared type.
        target.mLine = Utils.findRequiredView(source, R.id.mLine, "field 'mLine'");
        // Both layouts must be LinearLayout, or the typed lookup fails during binding.
        target.oldPasswordLayout = Utils.findRequiredViewAsType(source, R.id.old_password_layout, "field 'oldPasswordLayout'", LinearLayout.class);
        target.loginNameLayout = Utils.findRequiredViewAsType(source, R.id.login_name_layout, "field 'loginNameLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ChangeLoginNamePasswordActivity target = this.target;
        // A null target means this binding was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title = null;
        target.loginName = null;
        target.newPassword = null;
        target.confirmNewPassword = null;
        target.oldPassword = null;
        target.confirm = null;
        target.mLine = null;
        target.oldPasswordLayout = null;
        target.loginNameLayout = null;

        // Both click listeners are detached here, after all ten activity fields were nulled above.
        view2131230817.setOnClickListener(null);
        view2131230817 = null;
        view2131230973.setOnClickListener(null);
        view2131230973 = null;
    }
}

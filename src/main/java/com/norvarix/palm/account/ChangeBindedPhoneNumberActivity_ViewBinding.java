/*
 * Wires ChangeBindedPhoneNumberActivity to its layout. The constructor looks up each required view
 * in source and assigns it to the activity's field. It routes clicks on back, getAuthCodeBtn and
 * next into onViewClicked through DebouncingOnClickListener. The three clickable views are also
 * kept here so that unbind can detach their listeners. unbind works once: it nulls the activity's
 * view fields and the kept views, and a second call throws IllegalStateException.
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

public class ChangeBindedPhoneNumberActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private ChangeBindedPhoneNumberActivity target;

    /**
     * Held only so unbind can remove the listener from back; the next two fields do the same for
     * getAuthCodeBtn and next.
     */
    private View view2131230817;
    private View view2131231129;
    private View view2131231355;

    public ChangeBindedPhoneNumberActivity_ViewBinding(final ChangeBindedPhoneNumberActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent, using this string to name the field and
        // method in the error.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
        view2131230817 = view;
        // All three listeners call the same onViewClicked, which tells the buttons apart by view
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without click handlers are found and cast in one step and are not kept here, since
        // there is nothing to detach.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.getAuthCodeBtn, "field 'getAuthCodeBtn' and method 'onViewClicked'");
        target.getAuthCodeBtn = Utils.castView(view, R.id.getAuthCodeBtn, "field 'getAuthCodeBtn'", Button.class);
        view2131231129 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.loginPassword = Utils.findRequiredViewAsType(source, R.id.loginPassword, "field 'loginPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
        target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
        view2131231355 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    }

    @Override
    public void unbind() {
        ChangeBindedPhoneNumberActivity target = this.target;
        // Reading into a local first lets the field be nulled before the views are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title = null;
        target.phone = null;
        target.getAuthCodeBtn = null;
        target.loginPassword = null;
        target.next = null;
        target.code = null;

        // Listeners come off the kept views, because the activity's fields were already nulled
        // above.
        view2131230817.setOnClickListener(null);
        view2131230817 = null;
        view2131231129.setOnClickListener(null);
        view2131231129 = null;
        view2131231355.setOnClickListener(null);
        view2131231355 = null;
    }
}

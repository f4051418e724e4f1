/*
 * Binds RegisterActivity's views. phone, password and mAgree are plain lookups. getAuthCodeBtn,
 * login, userMsgPaint, back and privacyPolicy each get a debouncing listener that passes the
 * clicked view to onViewClicked, which switches on its id. back and privacyPolicy have no activity
 * fields and are held only by this binder. unbind nulls the six fields and detaches all five
 * listeners, and throws if called a second time.
 */
package com.norvarix.palm.account;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.norvarix.palm.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind clears it first so a repeat call fails the guard.
     */
    private RegisterActivity target;

    /**
     * There is one field per clickable view, kept so unbind can remove that view's listener.
     */
    private View view2131231129;
    private View view2131231281;
    private View view2131231865;
    private View view2131230817;
    private View view2131231869;

    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view is not of the given type. The
        // description string goes into the error.
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
        view = Utils.findRequiredView(source, R.id.getAuthCodeBtn, "field 'getAuthCodeBtn' and method 'onViewClicked'");
        target.getAuthCodeBtn = Utils.castView(view, R.id.getAuthCodeBtn, "field 'getAuthCodeBtn'", Button.class);
        view2131231129 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passing the clicked view lets one handler serve all five views by checking
                // getId.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
        target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
        view2131231281 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.userMsgPaint, "field 'userMsgPaint' and method 'onViewClicked'");
        target.userMsgPaint = Utils.castView(view, R.id.userMsgPaint, "field 'userMsgPaint'", TextView.class);
        view2131231865 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mAgree = Utils.findRequiredViewAsType(source, R.id.mAgree, "field 'mAgree'", CheckBox.class);
        // back has only a method binding, so nothing is stored in the activity; the reference
        // lives only in view2131230817.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view2131230817 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // privacyPolicy is also bound for clicks only, with no activity field.
        view = Utils.findRequiredView(source, R.id.privacyPolicy, "method 'onViewClicked'");
        view2131231869 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clears the activity's references so its views are not used after unbinding.
        target.phone = null;
        target.password = null;
        target.getAuthCodeBtn = null;
        target.login = null;
        target.userMsgPaint = null;
        target.mAgree = null;

        // Detaching each listener removes the view's hold on the activity through the anonymous
        // listener classes.
        view2131231129.setOnClickListener(null);
        view2131231129 = null;
        view2131231281.setOnClickListener(null);
        view2131231281 = null;
        view2131231865.setOnClickListener(null);
        view2131231865 = null;
        view2131230817.setOnClickListener(null);
        view2131230817 = null;
        view2131231869.setOnClickListener(null);
        view2131231869 = null;
    }
}

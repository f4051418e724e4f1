/*
 * Binds SecuritySettingActivity's views. back, fingerprintPayment and gestureCipher are stored in
 * activity fields and send clicks to onViewClicked through debouncing listeners. title, layout and
 * mFingerprint are plain lookups. unbind nulls the six fields and detaches the three listeners,
 * and throws if called again.
 */
package com.norvarix.palm.account;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarix.palm.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarix.palm.view.SwitchView;

public class SecuritySettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; null once unbind has run.
     */
    private SecuritySettingActivity target;

    /**
     * One field per clickable view, so unbind can remove its listener.
     */
    private View view2131230817;
    private View view2131231104;
    private View view2131231127;

    public SecuritySettingActivity_ViewBinding(final SecuritySettingActivity target, View source) {
        this.target = target;

        View view;
        // The lookup throws if the view is missing, with the description string in the error.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
        view2131230817 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fingerprintPayment, "field 'fingerprintPayment' and method 'onViewClicked'");
        // The cast throws unless the layout's view is a SwitchView.
        target.fingerprintPayment = Utils.castView(view, R.id.fingerprintPayment, "field 'fingerprintPayment'", SwitchView.class);
        view2131231104 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.gestureCipher, "field 'gestureCipher' and method 'onViewClicked'");
        target.gestureCipher = Utils.castView(view, R.id.gestureCipher, "field 'gestureCipher'", SwitchView.class);
        view2131231127 = view;
        // Every listener passes the clicked view, so onViewClicked can tell the three apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // layout is the anchor the activity uses when showing each PasswordAuthPop.
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
        // No cast is needed because the field is declared as a plain View.
        target.mFingerprint = Utils.findRequiredView(source, R.id.mFingerprint, "field 'mFingerprint'");
    }

    @Override
    public void unbind() {
        SecuritySettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else so a repeat call fails the guard above.
        this.target = null;

        target.back = null;
        target.title = null;
        target.fingerprintPayment = null;
        target.gestureCipher = null;
        target.layout = null;
        target.mFingerprint = null;

        // Detaching the listeners removes each view's reference to the activity through its
        // listener.
        view2131230817.setOnClickListener(null);
        view2131230817 = null;
        view2131231104.setOnClickListener(null);
        view2131231104 = null;
        view2131231127.setOnClickListener(null);
        view2131231127 = null;
    }
}

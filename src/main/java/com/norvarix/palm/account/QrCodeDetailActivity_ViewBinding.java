/*
 * Binds QrCodeDetailActivity's views. Given the activity and its root view, it looks up each
 * required view by id, casts it and stores it in the activity's package-visible fields. The back
 * view's clicks go to onViewClicked through a debouncing listener. unbind undoes this once: it
 * clears the fields and the listener.
 */
package com.norvarix.palm.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvarix.palm.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarix.palm.view.CircleImageView;

public class QrCodeDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, and the next unbind call checks for that.
     */
    private QrCodeDetailActivity target;

    /**
     * The back view is kept here so unbind can still detach its listener after the activity fields
     * are cleared.
     */
    private View view2131230817;

    public QrCodeDetailActivity_ViewBinding(final QrCodeDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the description string goes into that
        // error message.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
        view2131230817 = view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.userIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", CircleImageView.class);
        target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
        target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
        target.imgQrcode = Utils.findRequiredViewAsType(source, R.id.imgQrcode, "field 'imgQrcode'", ImageView.class);
    }

    @Override
    public void unbind() {
        QrCodeDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.back = null;
        target.title = null;
        target.userIcon = null;
        target.nickName = null;
        target.info = null;
        target.imgQrcode = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        view2131230817.setOnClickListener(null);
        view2131230817 = null;
    }
}

/*
 * Binds PhotoPickerActivity's annotated view fields from the given root view and routes clicks on
 * the confirm view to onViewClicked; unbind reverses both.
 */
package com.norvarix.palm.common.photopicker;

import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarix.palm.R;

public class PhotoPickerActivity_ViewBinding implements Unbinder {
    private PhotoPickerActivity target;

    private View confirmView;

    /**
     * Each lookup is required: a missing id or a wrong view type raises an error whose text names
     * the field given in the description string.
     */
    public PhotoPickerActivity_ViewBinding(final PhotoPickerActivity target, View source) {
        this.target = target;

        target.folderName = Utils.findRequiredViewAsType(source, R.id.folder_name, "field 'folderName'", CheckBox.class);
        target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
        target.selectedCountTv = Utils.findRequiredViewAsType(source, R.id.selectedCount_tv, "field 'selectedCountTv'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
        target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
        confirmView = view;
        // DebouncingOnClickListener drops clicks that arrive right after another, so a fast double
        // tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PhotoPickerActivity target = this.target;
        // Unbinding twice is an error, because target is cleared on the first call and this check
        // catches the second.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.folderName = null;
        target.cancel = null;
        target.selectedCountTv = null;
        target.confirm = null;
        target.gridView = null;
        target.layout = null;

        // confirmView is kept only so that its listener can be removed here.
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}

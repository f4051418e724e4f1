/*
 * Fills CityAdapter.MyHolder's city-name text and selection icon fields from an item view, and
 * clears them on unbind.
 */
package com.norvarix.palm.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvarix.palm.R;

public class CityAdapter$MyHolder_ViewBinding implements Unbinder {
    private CityAdapter.MyHolder target;

    public CityAdapter$MyHolder_ViewBinding(CityAdapter.MyHolder target, View source) {
        this.target = target;

        // Both lookups fail at once if the layout lacks the id or holds another view type there.
        target.cityName = Utils.findRequiredViewAsType(source, R.id.cityName, "field 'cityName'", TextView.class);
        target.selectedIcon = Utils.findRequiredViewAsType(source, R.id.selectedIcon, "field 'selectedIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        CityAdapter.MyHolder target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cityName = null;
        target.selectedIcon = null;
    }
}

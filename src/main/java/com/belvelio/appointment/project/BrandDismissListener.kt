/*
 * When the brand dialog closes, all four filter checkboxes are unchecked so the tab row returns to
 * its idle state; only boxes that were checked fire their change listeners.
 */
package com.belvelio.appointment.project

import android.widget.CheckBox
import android.widget.PopupWindow
import com.belvelio.appointment.R

class BrandDismissListener(private val owner: BrandCheckListener): PopupWindow.OnDismissListener{
    override fun onDismiss() {
        owner.activity.findViewById<CheckBox>(R.id.synthesizeView).isChecked = false
        owner.activity.findViewById<CheckBox>(R.id.areaView).isChecked = false
        owner.activity.findViewById<CheckBox>(R.id.brandView).isChecked = false
        owner.activity.findViewById<CheckBox>(R.id.filterView).isChecked = false
    }
}

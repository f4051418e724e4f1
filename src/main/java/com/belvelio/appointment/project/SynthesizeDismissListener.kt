/*
 * Called when the synthesize popup closes; it unchecks the synthesize, area, brand and filter
 * checkboxes together, so no tab is left checked while its popup is gone.
 */
package com.belvelio.appointment.project

import android.widget.CheckBox
import android.widget.PopupWindow
import com.belvelio.appointment.R

class SynthesizeDismissListener(private val owner: SynthesizeCheckListener):PopupWindow.OnDismissListener{
    override fun onDismiss() {
        owner.activity.findViewById<CheckBox>(R.id.synthesizeView).isChecked = false
        owner.activity.findViewById<CheckBox>(R.id.areaView).isChecked = false
        owner.activity.findViewById<CheckBox>(R.id.brandView).isChecked = false
        owner.activity.findViewById<CheckBox>(R.id.filterView).isChecked = false
    }
}

/*
 * Runs when the area popup closes and unchecks all four filter checkboxes, so no tab stays
 * checked; each box whose state changes notifies its own check listener with false.
 */
package com.belvelio.appointment.project

import android.widget.CheckBox
import android.widget.PopupWindow
import com.belvelio.appointment.R

class AreaDismissListener(private val owner: AreaCheckListener): PopupWindow.OnDismissListener{
    override fun onDismiss() {
        owner.activity.findViewById<CheckBox>(R.id.synthesizeView).isChecked = false
        owner.activity.findViewById<CheckBox>(R.id.areaView).isChecked = false
        owner.activity.findViewById<CheckBox>(R.id.brandView).isChecked = false
        owner.activity.findViewById<CheckBox>(R.id.filterView).isChecked = false
    }
}

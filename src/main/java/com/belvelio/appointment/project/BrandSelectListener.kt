/*
 * Receives the brand confirmed in BrandFilterDialog: it stores the value as mSelectBrand, shows
 * the name on the brand checkbox and reloads projects.
 */
package com.belvelio.appointment.project

import android.text.TextUtils
import android.widget.CheckBox
import com.belvelio.appointment.BrandFilterDialog
import com.belvelio.appointment.R

class BrandSelectListener(private val owner: BrandCheckListener): BrandFilterDialog.OnSelectListener{
    override fun onSelect(value: String, name: String) {
        // An empty value changes nothing and triggers no reload.
        if (!TextUtils.isEmpty(value)) {
            owner.activity.mSelectBrand = value
            val brandView = owner.activity.findViewById<CheckBox>(R.id.brandView)
            brandView.text = name
            owner.activity.resetGetProject()
        }
    }
}

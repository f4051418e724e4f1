/*
 * Reacts to the brand checkbox: checking it drops a BrandFilterDialog below the line view, and
 * unchecking it closes the dialog. The dialog is built once from mBrandDatas and kept in
 * activity.mBrandDialog. Its dismiss handler is attached at creation, and a fresh
 * BrandSelectListener is set after each show.
 */
package com.belvelio.appointment.project

import android.view.View
import android.widget.CompoundButton
import com.belvelio.appointment.BrandFilterDialog
import com.belvelio.appointment.R
import com.elvelio.commonlibrary.util.CommonUtil

class BrandCheckListener(val activity:AppointmentByProjectActivity):CompoundButton.OnCheckedChangeListener{
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            // Without brand data it calls getFilterCondition and closes any open dialog rather
            // than showing one.
            if (CommonUtil.isEmpty(activity.mBrandDatas)) {
                activity.getFilterCondition()
                if (activity.mBrandDialog?.popupWindow != null) {
                    activity.mBrandDialog?.popupWindow?.dismiss()
                }
                return
            }
            if (activity.mBrandDialog == null) {
                activity.mBrandDialog = BrandFilterDialog(activity,activity.mBrandDatas)
                activity.mBrandDialog?.popupWindow?.setOnDismissListener(BrandDismissListener(this))
            }
            val line = activity.findViewById<View>(R.id.line)
            activity.mBrandDialog?.showAsDropDown(line)
            activity.mBrandDialog?.setOnConfrimSelect(BrandSelectListener(this))
        }else{
            if (activity.mBrandDialog?.popupWindow != null) {
                activity.mBrandDialog?.popupWindow?.dismiss()
            }
        }
    }
}

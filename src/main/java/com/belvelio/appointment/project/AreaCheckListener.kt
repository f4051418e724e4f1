/*
 * Reacts to the area checkbox: checking it shows a two-column PopWindow2 of mAreaDatas under the
 * line view, and unchecking it closes the popup. The popup is built once and kept in
 * activity.mAreaDialog, so its dismiss handler is attached only at creation. Each show passes a
 * new AreaItemSelectListener for picks.
 */
package com.belvelio.appointment.project

import android.view.View
import android.widget.CompoundButton
import com.belvelio.appointment.R
import com.elvelio.commonlibrary.util.CommonUtil
import com.elvelio.commonlibrary.view.PopWindow2

class AreaCheckListener(val activity :AppointmentByProjectActivity):CompoundButton.OnCheckedChangeListener{
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            // With no area data yet, it calls getFilterCondition and closes any open popup instead
            // of showing an empty one.
            if (CommonUtil.isEmpty(activity.mAreaDatas)) {
                activity.getFilterCondition()
                if (activity.mAreaDialog?.popupWindow != null) {
                    activity.mAreaDialog?.popupWindow?.dismiss()
                }
                return
            }
            if (activity.mAreaDialog == null) {
                activity.mAreaDialog = PopWindow2()
                activity.mAreaDialog?.popupWindow?.setOnDismissListener(AreaDismissListener(this))
            }
            val line = activity.findViewById<View>(R.id.line)
            activity.mAreaDialog?.showLeftRightSelect(activity,line,activity.mAreaDatas, AreaItemSelectListener(this))
        }else{
            if (activity.mAreaDialog?.popupWindow != null) {
                activity.mAreaDialog?.popupWindow?.dismiss()
            }
        }
    }
}

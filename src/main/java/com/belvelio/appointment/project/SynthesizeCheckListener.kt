/*
 * Reacts to the synthesize checkbox: checking it shows a single-column PopWindow2 of
 * mSynthesizeDatas under the line view, and unchecking it closes the popup. The popup is created
 * once and kept in activity.mSynthesizeDialog, with SynthesizeDismissListener attached only then.
 * Each show passes a new SynthesizeItemSelectListener.
 */
package com.belvelio.appointment.project

import android.view.View
import android.widget.CompoundButton
import com.belvelio.appointment.R
import com.elvelio.commonlibrary.util.CommonUtil
import com.elvelio.commonlibrary.view.PopWindow2

class SynthesizeCheckListener(val activity: AppointmentByProjectActivity) :CompoundButton.OnCheckedChangeListener{
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            // With an empty list it calls getFilterCondition and closes any open popup, showing
            // nothing.
            if (CommonUtil.isEmpty(activity.mSynthesizeDatas)) {
                activity.getFilterCondition()
                if (activity.mSynthesizeDialog?.popupWindow != null) {
                    activity.mSynthesizeDialog?.popupWindow?.dismiss()
                }
                return
            }
            if (activity.mSynthesizeDialog == null) {
                activity.mSynthesizeDialog = PopWindow2()
                activity.mSynthesizeDialog?.popupWindow?.setOnDismissListener(SynthesizeDismissListener(this))
            }
            val line = activity.findViewById<View>(R.id.line)
            activity.mSynthesizeDialog?.showSelect(activity, line, activity.mSynthesizeDatas, SynthesizeItemSelectListener(this))
        }else{
            if (activity.mSynthesizeDialog?.popupWindow != null) {
                activity.mSynthesizeDialog?.popupWindow?.dismiss()
            }
        }
    }
}

/*
 * Applies a pick from the synthesize popup: the checkbox shows the item's left text, mSelectSort
 * takes its leftValue, and projects are reloaded.
 */
package com.belvelio.appointment.project

import android.widget.CheckBox
import com.belvelio.appointment.R
import com.elvelio.commonlibrary.view.PopWindow2

class SynthesizeItemSelectListener(private val owner: SynthesizeCheckListener): PopWindow2.OnItemSelect1Listener{
    override fun onItemSelect(position: Int) {
        owner.activity.findViewById<CheckBox>(R.id.synthesizeView).text = owner.activity.mSynthesizeDatas[position].left
        owner.activity.mSelectSort = owner.activity.mSynthesizeDatas[position].leftValue
        // All flags are cleared first so that exactly one item stays selected.
        for (item in owner.activity.mSynthesizeDatas) {
            item.setSelect(false)
        }
        owner.activity.mSynthesizeDatas[position].setSelect(true)
        owner.activity.resetGetProject()
    }
}

/*
 * Applies a pick from the two-column area popup: it moves the select flags, labels the area
 * checkbox, stores either a distance or an area, and then reloads projects.
 */
package com.belvelio.appointment.project

import android.widget.CheckBox
import com.belvelio.appointment.R
import com.elvelio.commonlibrary.view.PopWindow2

class AreaItemSelectListener(private val owner: AreaCheckListener): PopWindow2.OnItemSelectListener{
    override fun onItemSelect(left: Int, right: Int) {
        // The old indices are cleared before they are overwritten, so mSelectLeft and mSelectRight
        // must still index mAreaDatas. For example, moving from (1,2) to (0,3) unmarks group 1 and
        // its item 2, then marks group 0 and its item 3.
        owner.activity.mAreaDatas[owner.activity.mSelectLeft].setSelect(false)
        owner.activity.mAreaDatas[owner.activity.mSelectLeft].stringList[owner.activity.mSelectRight].setSelect(false)
        owner.activity.mSelectLeft = left
        owner.activity.mSelectRight = right
        owner.activity.mAreaDatas[owner.activity.mSelectLeft].setSelect(true)
        owner.activity.mAreaDatas[owner.activity.mSelectLeft].stringList[owner.activity.mSelectRight].setSelect(true)
        owner.activity.findViewById<CheckBox>(R.id.areaView).text = owner.activity.mAreaDatas[left].stringList[right].right
        // Left column 0 sets a distance when a distance group was added, any other column an
        // area, each clearing the other so only one applies.
        if (left==0 && owner.activity.mHasDistanceGroup)
        {
            owner.activity.mSelectArea = null
            owner.activity.mSelectDistance = owner.activity.mAreaDatas[left].stringList[right].rightValue.toDouble()
        }else
        {
            owner.activity.mSelectDistance = null
            owner.activity.mSelectArea = owner.activity.mAreaDatas[left].stringList[right].rightValue.toString()
        }
        // Runs last so the reload sees the selection just stored.
        owner.activity.resetGetProject()
    }
}

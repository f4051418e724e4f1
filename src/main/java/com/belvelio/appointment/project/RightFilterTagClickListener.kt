/*
 * Toggles one tag in a multi-choice filter condition. The activity's mFilterMap, keyed by the
 * condition's propertyFileName, holds the selected value ids as strings. A click adds or removes
 * the tag's id there and copies the new state into both the adapter's check list and the bean's
 * isCheck. It then repaints the tag and asks the adapter to rebind the row.
 */
package com.belvelio.appointment.project

import co.lujun.androidtagview.TagContainerLayout
import co.lujun.androidtagview.TagView

import com.belvelio.appointment.R
import com.belvelio.appointment.model.StoreProductFilterCondition
import com.elvelio.commonlibrary.util.CommonUtil

class RightFilterTagClickListener(
    val adapter: RightFilterAdapter,
    val condition: StoreProductFilterCondition.DataBean.ScreenCondtionListBean,
    val valueIdList: MutableList<StoreProductFilterCondition.DataBean.ScreenCondtionListBean.ScreenValueListBeanX>,
    val checkList: ArrayList<Boolean>,
    val tagView: TagContainerLayout,
    val adapterPosition: Int
) : TagView.OnTagClickListener {

    override fun onTagClick(position: Int, text: String) {
        // A missing or empty list for this key is treated as no selection yet.
        val valueIds: MutableList<String>? =
            adapter.activity.mFilterMap[condition.propertyFileName]
        //有数据
        if (!CommonUtil.isEmpty(valueIds)) {
            // Ids are compared as strings, the same form used when they are added in both
            // branches.
            if (valueIds!!.contains(valueIdList[position].valueId.toString())) {
                valueIds.remove(valueIdList[position].valueId.toString())
                // checkList and the bean's flag are kept equal, so the next bind builds the same
                // colors as this repaint.
                checkList[position] = false
                condition.screenValueList[position].isCheck = false
                tagView.getTagView(position)
                    .setTagBackgroundColor(adapter.activity.resources.getColor(R.color.appointment_color_f1f1f1))
                tagView.getTagView(position).setTagTextColor(adapter.activity.resources.getColor(R.color.app_black))
                tagView.getTagView(position)
                    .setTagBorderColor(adapter.activity.resources.getColor(R.color.appointment_color_f1f1f1))
            } else {
                //增加
                valueIds.add(valueIdList[position].valueId.toString())
                checkList[position] = true
                condition.screenValueList[position].isCheck = true
                tagView.getTagView(position)
                    .setTagBackgroundColor(adapter.activity.resources.getColor(R.color.appointment_color_fef1f4))
                tagView.getTagView(position).setTagTextColor(adapter.activity.resources.getColor(R.color.app_colors))
                tagView.getTagView(position)
                    .setTagBorderColor(adapter.activity.resources.getColor(R.color.app_colors))
            }
        } else {
            //无数据
            val newValueIds: ArrayList<String> = ArrayList()
            newValueIds.add(valueIdList[position].valueId.toString())
            adapter.activity.mFilterMap[condition.propertyFileName] = newValueIds
            checkList[position] = true
            condition.screenValueList[position].isCheck = true
            tagView.getTagView(position).setTagBackgroundColor(adapter.activity.resources.getColor(R.color.appointment_color_fef1f4))
            tagView.getTagView(position).setTagTextColor(adapter.activity.resources.getColor(R.color.app_colors))
            tagView.getTagView(position)
                .setTagBorderColor(adapter.activity.resources.getColor(R.color.app_colors))
        }
        // The rebind rebuilds the tags from the bean's isCheck flags, which were already updated
        // above.
        adapter.notifyItemChanged(adapterPosition)
    }

    /**
     * Cross clicks and long clicks do nothing.
     */
    override fun onTagCrossClick(position: Int) {
    }

    override fun onTagLongClick(position: Int, text: String) {
    }
}

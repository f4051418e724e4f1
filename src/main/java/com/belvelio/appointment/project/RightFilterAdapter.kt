/*
 * Binds each right-side filter condition either as a pair of price fields or as a tag cloud,
 * depending on its property type. The price fields write back into the condition through
 * StartPriceWatcher and EndPriceWatcher, which are swapped on each bind. The tags take their
 * colors from the activity and pass clicks to RightFilterTagClickListener. That listener flips the
 * value's isCheck and asks for this row to be rebound.
 */
package com.belvelio.appointment.project

import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import co.lujun.androidtagview.TagContainerLayout

import com.belvelio.appointment.R
import com.belvelio.appointment.model.PropertyType
import com.belvelio.appointment.model.StoreProductFilterCondition
import com.elvelio.commonlibrary.adapter.RecyclerViewAdapter
import com.elvelio.commonlibrary.util.CommonUtil

open class RightFilterAdapter(
    val activity: AppointmentByProjectActivity,
    list: MutableList<StoreProductFilterCondition.DataBean.ScreenCondtionListBean>?,
    layoutResId: Int
) : RecyclerViewAdapter<StoreProductFilterCondition.DataBean.ScreenCondtionListBean>(list, layoutResId) {


    override fun onBindViewHolder(
        holder: MyViewHolder,
        position: Int
    ) {
        super.onBindViewHolder(holder, position)
        val bean = mDataList[position]
        holder.setText(R.id.title, bean.propertyName)
        val layoutPrice = holder.findViewById<View>(R.id.priceLayout)
        val tagView = holder.findViewById<TagContainerLayout>(R.id.tag)
        // PROPERTY1 rows are shown as a price range, and any other type is shown as tags.
        if (bean.propertyType == PropertyType.PROPERTY1.value) {
            val edtStartPrice = holder.findViewById<EditText>(R.id.startPrice)
            val edtEndPrice = holder.findViewById<EditText>(R.id.endPrice)
            tagView.visibility = View.GONE
            // Slot 0 is the lower bound and slot 1 the upper. Only an exact pair gets watchers and
            // text.
            if (!CommonUtil.isEmpty(bean.screenValueList) && bean.screenValueList.size == 2) {
                layoutPrice.visibility = View.VISIBLE
                var textWatcher: TextWatcher? = null
                // A recycled view keeps the watcher from its last bind in its tag. Removing that
                // watcher first stops typing here from also writing into another row's condition.
                if (edtStartPrice.tag is TextWatcher) {
                    textWatcher =
                        edtStartPrice.tag as TextWatcher
                    edtStartPrice.removeTextChangedListener(textWatcher)
                }
                textWatcher = StartPriceWatcher(bean)
                edtStartPrice.addTextChangedListener(textWatcher)
                edtStartPrice.tag = textWatcher
                // The watcher is attached before setText, so setting the text also writes it back
                // through the watcher. For example, a non-number value becomes an empty string on
                // the bean.
                if (CommonUtil.isNumber(bean.screenValueList[0].value)) {
                    edtStartPrice.setText(bean.screenValueList[0].value)
                } else {
                    edtStartPrice.setText("")
                }
                if (edtEndPrice.getTag() is TextWatcher) {
                    textWatcher =
                        edtEndPrice.getTag() as TextWatcher
                    edtEndPrice.removeTextChangedListener(textWatcher)
                }
                textWatcher = EndPriceWatcher(bean)
                edtEndPrice.addTextChangedListener(textWatcher)
                edtEndPrice.tag = textWatcher
                if (CommonUtil.isNumber(bean.screenValueList[1].value)) {
                    edtEndPrice.setText(bean.screenValueList[1].value)
                } else {
                    edtEndPrice.setText("")
                }
            } else {
                layoutPrice.visibility = View.VISIBLE
            }
        } else {
            tagView.visibility = View.VISIBLE
            layoutPrice.visibility = View.GONE
            val tagList: MutableList<String> =
                ArrayList()
            val tagCheckList: ArrayList<Boolean> =
                ArrayList()
            val valueList = bean.screenValueList

            // Both lists follow the value order, so a tag's index matches its index in valueList
            // and in tagCheckList.
            if (!CommonUtil.isEmpty(valueList)) {
                for (screenValue in valueList) {
                    tagList.add(screenValue.value)
                    tagCheckList.add(screenValue.isCheck)
                }
                // The activity's getColors is given the check flags, one per tag.
                tagView.setTags(tagList, activity.getColors(tagCheckList))
                // The listener gets these same lists and this row's position, so it can update the
                // flags in place and rebind the row.
                tagView.setOnTagClickListener(
                    RightFilterTagClickListener(
                        this,
                        bean,
                        valueList,
                        tagCheckList,
                        tagView,
                        position
                    )
                )
            }
        }
    }
}

/*
 * Toggles a single-choice brand selection. Clicking the checked brand unchecks it and clears the
 * activity's top filter list. Clicking another brand unchecks the position the activity remembers,
 * checks this one, and replaces the top filter list with one condition for its value id. Either
 * way it ends by calling resetGetProject. The adapter's brandList and the activity's
 * mSelectTopPosition and mTopScreenCondtions carry the state between clicks.
 */
package com.belvelio.appointment.project

import android.view.View

import com.belvelio.appointment.model.QueryProject
import com.belvelio.appointment.model.StoreProductFilterCondition
import com.elvelio.commonlibrary.util.CommonUtil

class ProductBrandClickListener(
    val adapter: ProductBrandAdapter,
    val position: Int,
    val productBrand: StoreProductFilterCondition.DataBean.TopScreenBean.ScreenValueListBean
): View.OnClickListener{
    override fun onClick(p0: View?) {
        if (adapter.brandList[position].isCheck) {
            //取消选中
            adapter.activity.mSelectTopPosition = position
            adapter.brandList[adapter.activity.mSelectTopPosition].isCheck = false
            adapter.notifyItemChanged(adapter.activity.mSelectTopPosition)
            if (!CommonUtil.isEmpty(adapter.activity.mTopScreenCondtions)) {
                adapter.activity.mTopScreenCondtions?.clear()
            }
        } else {
            //选中,单选
            //取消前一项选中
            adapter.brandList[adapter.activity.mSelectTopPosition].isCheck = false
            adapter.notifyItemChanged(adapter.activity.mSelectTopPosition)
            // Overwritten only after the item at the old position was unchecked and redrawn, so
            // that one check stays at most.
            adapter.activity.mSelectTopPosition = position
            adapter.brandList[adapter.activity.mSelectTopPosition].isCheck = true
            adapter.notifyItemChanged(adapter.activity.mSelectTopPosition)
            val bean =
                QueryProject.TopScreenCondtionBean()
            bean.propertyFileName = adapter.propertyTypeName
            bean.propertyValueIds = productBrand.valueId.toString()
            // A new list each time, so it holds only this one selection.
            adapter.activity.mTopScreenCondtions = ArrayList()
            adapter.activity.mTopScreenCondtions?.add(bean)
        }
        // Called on both branches, after mTopScreenCondtions has been set or cleared.
        adapter.activity.resetGetProject()
    }
}

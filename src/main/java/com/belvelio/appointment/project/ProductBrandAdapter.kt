/*
 * Binds a row of single-choice brand check boxes, each sized to a shared width, and hands clicks
 * to a listener that updates the activity's selection and reloads projects. Each box's checked
 * state comes from its item's isCheck flag. The listener changes that flag and then asks for a
 * rebind, so the next bind redraws the box from it.
 */
package com.belvelio.appointment.project

import android.widget.CheckBox

import androidx.constraintlayout.widget.ConstraintLayout

import com.belvelio.appointment.R
import com.belvelio.appointment.model.StoreProductFilterCondition
import com.elvelio.commonlibrary.adapter.RecyclerViewAdapter

import kotlin.jvm.internal.Ref

open class ProductBrandAdapter(
    val activity: AppointmentByProjectActivity,
    val width: Ref.IntRef,
    val brandList: MutableList<StoreProductFilterCondition.DataBean.TopScreenBean.ScreenValueListBean>,
    val propertyTypeName:String?,
    list: MutableList<StoreProductFilterCondition.DataBean.TopScreenBean.ScreenValueListBean>?,
    layoutResId: Int
) : RecyclerViewAdapter<StoreProductFilterCondition.DataBean.TopScreenBean.ScreenValueListBean>(list, layoutResId) {
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val productBrand = mDataList[position]
        val productCheckBox = holder.findViewById<CheckBox>(R.id.productName)
        val params =
            productCheckBox.layoutParams as ConstraintLayout.LayoutParams
        // The width is read through the shared Ref on every bind, so a value put into it later
        // applies to rows bound after that.
        params.width = width.element
        productCheckBox.layoutParams = params
        productCheckBox.text = productBrand.value
        productCheckBox.isChecked = productBrand.isCheck
        // A new listener is made on each bind, so it holds this bind's position and item.
        productCheckBox.setOnClickListener(ProductBrandClickListener(this,position,productBrand))
    }

}

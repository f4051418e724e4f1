/*
 * Binds each payment option's name into a row of the horizontal pay-type list built by the detail
 * screen; all other binding is left to the base adapter.
 */
package com.belvelio.appointment.project

import com.belvelio.appointment.R
import com.belvelio.appointment.model.ProjectDetail
import com.elvelio.commonlibrary.adapter.RecyclerViewAdapter

class PayTypeAdapter(private val payTypes: List<ProjectDetail.DataBean.ProductBean.PayBean>, dataList: List<ProjectDetail.DataBean.ProductBean.PayBean>, layoutId: Int) : RecyclerViewAdapter<ProjectDetail.DataBean.ProductBean.PayBean>(dataList, layoutId) {

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.setText(R.id.name, mDataList[position].payTypeName)
    }
}

/*
 * Binds each marketing activity's promotion text into a list row after the base adapter's own
 * binding, and hides the divider on the last row so the list ends without a trailing line.
 */
package com.belvelio.appointment.project

import android.view.View

import com.belvelio.appointment.R
import com.belvelio.appointment.model.ProjectDetail
import com.elvelio.commonlibrary.adapter.RecyclerViewAdapter

class ActivityAdapter(private val activities: List<ProjectDetail.DataBean.ProductMarketActivityListBean>, dataList: List<ProjectDetail.DataBean.ProductMarketActivityListBean>, layoutId: Int) : RecyclerViewAdapter<ProjectDetail.DataBean.ProductMarketActivityListBean>(dataList, layoutId) {

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.setText(R.id.activityTip, mDataList[position].promotionContent)
        // Only the final position hides R.id.line; with 3 items, position 2 hides it.
        if (position == mDataList.size - 1) {
            holder.findViewById<View>(R.id.line).visibility = View.GONE
        }
    }
}

/*
 * Handles one page of project results and ignores null data. Page 1 replaces mProjectList, later
 * pages append to it, and the adapter is given the whole list each time.
 */
package com.belvelio.appointment.project

import android.content.Context
import android.view.View
import android.widget.TextView
import com.belvelio.appointment.R
import com.belvelio.appointment.model.Project
import com.elvelio.commonlibrary.AbstractCommonObserver
import com.elvelio.commonlibrary.util.CommonUtil
import com.elvelio.networklibrary.refresh.PullToRefresh

class ProjectObserver(private val activity: AppointmentByProjectActivity,private val currentPage:Int,context:Context,refresh: PullToRefresh):AbstractCommonObserver<Project>(context,refresh){
    override fun onCall(project: Project) {
        project.data?:return
        // An empty later page returns quietly. An empty page 1 shows the tip but leaves
        // mProjectList and the adapter untouched.
        if (CommonUtil.isEmpty(project.data.list)) {
            if (currentPage == 1) {
                activity.findViewById<TextView>(R.id.tip).visibility = View.VISIBLE
            }
            return
        }

        activity.findViewById<TextView>(R.id.tip).visibility = View.GONE
        if (currentPage == 1) {
            activity.mProjectList.clear()
        }

        // For example, page 1 with 10 items followed by page 2 with 5 gives 15.
        activity.mProjectList.addAll(project.data.list)
        activity.mProjectRecyclerViewAdapter.update(activity.mProjectList)
    }
}

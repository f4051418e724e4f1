/*
 * Glide target for the product detail image: once the drawable is decoded, it sizes the activity's
 * detailImg to the screen width, scales the height by the drawable's aspect ratio, and then shows
 * the drawable.
 */
package com.belvelio.appointment.project

import android.graphics.drawable.Drawable
import android.view.ViewGroup

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.belvelio.appointment.model.ProjectDetail

import kotlinx.android.synthetic.main.appointment_activity_project_detail.*

class DetailImageTarget(private val layoutParams: ViewGroup.LayoutParams, private val observer: ProjectDetailObserver, private val projectDetail: ProjectDetail) : SimpleTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        val lp = layoutParams
        // Integer math multiplies first, so for mWidth 1080 and a 750×1500 drawable the height is
        // 1080*1500/750 = 2160.
        lp.height = observer.activity.mWidth * resource.intrinsicHeight / resource.intrinsicWidth
        lp.width = observer.activity.mWidth
        observer.activity.detailImg.layoutParams = lp
        observer.activity.detailImg.setImageDrawable(resource)
    }
}

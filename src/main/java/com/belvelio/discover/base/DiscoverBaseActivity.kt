/*
 * Base activity for the discover screens. It creates one AppSharePreferenceUtils the first time it
 * is needed, turns string resources into toasts, and can attach a scroll listener that pauses
 * Glide while a list settles after a fling and resumes it once the list is idle.
 */
package com.belvelio.discover.base

import androidx.recyclerview.widget.RecyclerView
import com.belvelio.GlideApp
import com.norvarix.palm.sharepreferenceutils.AppSharePreferenceUtils
import com.elvelio.commonlibrary.base.CommonActivity

abstract class DiscoverBaseActivity : CommonActivity() {

    private var utils: AppSharePreferenceUtils? = null

    /**
     * Builds the helper on first read and returns the same cached instance afterwards, so each
     * activity holds at most one.
     */
    val user: AppSharePreferenceUtils
        get() {
            if (this.utils == null)
                this.utils = AppSharePreferenceUtils(this@DiscoverBaseActivity)
            return this.utils!!
        }


    fun showToast(resId: Int) {
        showToast(resources.getString(resId))
    }

    /**
     * Pauses image loading while the list is settling and resumes it when scrolling stops.
     */
    @JvmName("optimizeRecyclerViewExt")
    fun RecyclerView.optimizeRecyclerView(act: DiscoverBaseActivity) = optimizeRecyclerView(this, act)

    fun optimizeRecyclerView(recyclerView: RecyclerView, act: DiscoverBaseActivity) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
                super.onScrollStateChanged(view, newState)
                // SCROLL_STATE_DRAGGING matches neither branch, so images keep loading while a
                // finger drags the list. Only the settling phase of a fling pauses them.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    GlideApp.with(act).resumeRequests()
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    GlideApp.with(act).pauseRequests()
                }
            }
        })
    }

}

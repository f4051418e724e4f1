/*
 * Ties Glide image loading to this fragment's visibility: requests pause when the fragment pauses
 * or is hidden, and resume when it resumes or is shown again.
 */
package com.belvelio.discover.base

import com.belvelio.GlideApp
import com.elvelio.commonlibrary.base.CommonFragment

abstract class BaseFragment : CommonFragment() {

    override fun onResume() {
        super.onResume()
        GlideApp.with(this).resumeRequests()
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(hidden){
            GlideApp.with(this).pauseRequests()
        }else{
            GlideApp.with(this).resumeRequests()
        }
    }

    override fun onPause() {
        super.onPause()
        GlideApp.with(this).pauseRequests()
    }


}

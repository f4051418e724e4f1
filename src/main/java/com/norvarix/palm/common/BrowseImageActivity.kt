/*
 * Shows a swipeable gallery of the image URLs passed as the imageUrls extra, opening at the
 * currentPage extra. afterInstanceView reads the extras, binds DraweePagerAdapter to the ViewPager
 * and keeps the title bar showing the position as "n/total" through a page listener. The adapter
 * builds one PhotoView per page, loads its URL with Glide and closes the activity on tap. Both the
 * adapter and the listener read the shared mImageList.
 */
package com.norvarix.palm.common

import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.norvarix.palm.R
import com.norvarix.palm.base.BaseActivity
import com.elvelio.commonlibrary.util.StatusBarUtil
import kotlinx.android.synthetic.main.activity_browse_image.*

/**
 * 浏览多图的Activity
 */

class BrowseImageActivity : BaseActivity() {

    private var mImageList: ArrayList<String>? = null

    override fun getLayoutResID(): Int {
        return R.layout.activity_browse_image
    }

    override fun afterInstanceView() {
        StatusBarUtil.setTranslucentStatus(this)
        mImageList = this.intent.getStringArrayListExtra("imageUrls")
        // Without a list nothing is bound and the screen stays empty.
        if (mImageList == null) {
            return
        }
        val currentPage = this.intent.getIntExtra("currentPage", 0)
        // A start page past the end also leaves the pager unbound; for example, currentPage 3 with
        // 3 URLs returns here.
        if (currentPage >= mImageList!!.size) {
            return
        }
        // The title counts from one, so index 0 of 4 images shows "1/4".
        titleBar.setTitle("${currentPage + 1}/${mImageList?.size}")
        viewPager.adapter = DraweePagerAdapter()
        viewPager.currentItem = currentPage
        // A single image gets no counter bar, and the window switches to full screen.
        if (mImageList != null && mImageList!!.size == 1) {
            titleBar.visibility = View.GONE
            setFull()
        }
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                titleBar.setTitle("${position + 1}/${mImageList?.size}")
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    fun setFull() {
        val window = this.window
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    inner class DraweePagerAdapter : PagerAdapter() {

        override fun getCount(): Int {
            return mImageList?.size ?: 0
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val photoView = PhotoView(container.context)
            Glide.with(this@BrowseImageActivity).load(mImageList?.get(position)).into(photoView)
            // Tapping any image closes the browser.
            photoView.setOnClickListener { finish() }
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            return photoView
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // instantiateItem returns the PhotoView itself as the page key, so an identity check
            // is enough.
            return view === `object`
        }
    }
}

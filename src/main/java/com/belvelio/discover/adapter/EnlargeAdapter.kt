/*
 * Feeds a ViewPager from a list of picture addresses. Each page inflates a fresh layout, loads
 * array[position] with Glide and shows R.mipmap.default_130 on failure. The page view itself is
 * returned as the key object, which is why isViewFromObject compares by identity.
 */
package com.belvelio.discover.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.belvelio.GlideApp
import com.belvelio.discover.DiscoverEnlargeImageActivity
import com.belvelio.discover.R

/**
 * The pages of the enlarged pictures, one picture a page.
 */
class EnlargeAdapter(private val array: ArrayList<String>, private val act: DiscoverEnlargeImageActivity) : PagerAdapter() {
    override fun getCount(): Int = array.size

    override fun isViewFromObject(view: View, any: Any): Boolean = view === any

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = View.inflate(act, R.layout.discover_item_image_detail_pager, null)
        GlideApp.with(act).load(array[position]).error(R.mipmap.default_130).into(view.findViewById<ImageView>(R.id.img))
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        // Removes the view that instantiateItem returned; this works because that view is the key
        // object the pager keeps.
        container.removeView(any as View)
    }
}

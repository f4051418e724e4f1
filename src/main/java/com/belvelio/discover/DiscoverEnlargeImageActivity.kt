/*
 * Shows the image paths from the launching intent in a swipeable pager with a one-based page
 * counter. The list comes from the "array" extra and is shown through EnlargeAdapter. In delete
 * mode, the delete button edits that same list in place. Confirming, or deleting the last image,
 * sends the list back in the "array" result extra with RESULT_OK. In any other mode the delete and
 * confirm buttons are hidden, so the screen only views images.
 */
package com.belvelio.discover

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.belvelio.discover.adapter.EnlargeAdapter
import com.belvelio.discover.base.DiscoverBaseActivity
import com.elvelio.titlebarlibrary.TitleBar

class DiscoverEnlargeImageActivity : DiscoverBaseActivity() {

    companion object{
        private var MODE_VIEW = 11
        private var MODE_DELETE = 12

        /**
         * Value to pass as the "mode" extra to get the delete and confirm buttons. Any other
         * value, or no extra, falls back to view mode.
         */
        fun getMODE_DELETE(): Int {
            return MODE_DELETE
        }
    }

    private var array = ArrayList<String>()
    private var mode = MODE_VIEW
    var index = 0

    override fun getLayoutResID(): Int {
        return R.layout.discover_activity_img_browser
    }

    override fun afterInstanceView() {
        // The cast is not nullable, so a missing "array" extra, or one that is not an ArrayList,
        // throws here.
        array = intent.getSerializableExtra("array") as ArrayList<String>

        findViewById<ViewPager>(R.id.imageDetailViewPager).adapter = EnlargeAdapter(array,this)

        mode = intent.getIntExtra("mode",MODE_VIEW)

        if (mode == MODE_DELETE){
            findViewById<ImageView>(R.id.deleteImg).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.deleteImg).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // With two or more images, removes the page on screen and installs a fresh
                    // adapter so the pager stops showing it. For example, deleting page 2 of 3
                    // leaves 2 images.
                    if (array.size > 1){
                        index = findViewById<ViewPager>(R.id.imageDetailViewPager).currentItem
                        array.removeAt(index)
                        findViewById<ViewPager>(R.id.imageDetailViewPager).adapter = EnlargeAdapter(array,this@DiscoverEnlargeImageActivity)
                    }
                    else{
                        // Deleting the only image returns an empty list and closes the screen, so
                        // the pager is never left with zero pages.
                        array.clear()
                        val intent = Intent()
                        intent.putExtra("array",array)
                        setResult(Activity.RESULT_OK,intent)
                        finish()
                    }
                }
            })
            findViewById<TextView>(R.id.confirm).visibility = View.VISIBLE
        }
        else{
            findViewById<ImageView>(R.id.deleteImg).visibility = View.GONE
            findViewById<TextView>(R.id.confirm).visibility = View.GONE
        }

        findViewById<TextView>(R.id.confirm).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent()
                intent.putExtra("array",array)
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
        })

        findViewById<TitleBar>(R.id.titleBar).setTitleColor(R.color.black)

        //用来获得图片索引
        index = intent.getIntExtra("index",0)

        // The counter is one-based: with index 2 and five images it reads 3/5.
        findViewById<TextView>(R.id.pageTextView).text = "${index+1}/${array.size}"

        findViewById<ViewPager>(R.id.imageDetailViewPager).currentItem = index

        findViewById<ViewPager>(R.id.imageDetailViewPager).addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                // Runs on every scroll step, so while dragging the counter follows the page at the
                // left edge, not only the settled page.
                findViewById<TextView>(R.id.pageTextView).text = "${position+1}/${array.size}"
            }

            override fun onPageSelected(position: Int) {

            }
        })
    }

    /**
     * Returns the live list, including any deletions made so far.
     */
    fun getArray():ArrayList<String>{
        return array
    }
}

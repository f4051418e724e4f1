/*
 * Binds WorkBrief.DataBean items into item_works rows, each with a circle-cropped avatar, author
 * name, click count, title and a thumbnail whose height follows the bitmap's aspect ratio. The
 * constructors derive a half-width thumbnail column and a content width from the screen width, and
 * onBindViewHolder reads both when a bitmap arrives or fails. Glide requests are tied to whichever
 * of the Activity or Fragment was passed in, and each thumbnail target is kept in the ImageView's
 * tag so the next bind of that view can cancel it.
 */
package com.norvarix.palm.home

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.norvarix.palm.R
import com.belvelio.GlideApp
import com.norvarix.palm.home.model.WorkBrief
import com.elvelio.commonlibrary.adapter.RecyclerViewAdapter
import com.elvelio.commonlibrary.util.CommonUtil

class WorksAdapter : RecyclerViewAdapter<WorkBrief.DataBean> {


    /**
     * Starts from the screen width, or 1080 px when no metrics are available; the content width is
     * taken from that full width before mMaxImageWidth is reduced, so the content-width step must
     * stay ahead of the two reductions.
     */
    constructor(activity: Activity, list: List<WorkBrief.DataBean>) : super(list, R.layout.item_works) {
        mActivity = activity
        mContext = activity
        mMaxImageWidth = if (CommonUtil.getScreenMetrics(mContext) == null)
            1080
        else
            CommonUtil.getScreenMetrics(mContext).widthPixels
        mMaxContentWidth = mMaxImageWidth - CommonUtil.dp2px(mContext, 24)
        mMaxImageWidth = mMaxImageWidth - CommonUtil.dp2px(mContext, 18)
        // Subtracts the margins and halves what is left, giving the thumbnail column width.
        mMaxImageWidth = (mMaxImageWidth - CommonUtil.dp2px(mContext, 15)) / 2
    }

    constructor(fragment: Fragment, list: List<WorkBrief.DataBean>) : super(list, R.layout.item_works) {
        mFragment = fragment
        mContext = fragment.activity!!
        mMaxImageWidth = if (CommonUtil.getScreenMetrics(mContext) == null)
            1080
        else
            CommonUtil.getScreenMetrics(mContext).widthPixels
        mMaxContentWidth = mMaxImageWidth - CommonUtil.dp2px(mContext, 24)
        mMaxImageWidth = mMaxImageWidth - CommonUtil.dp2px(mContext, 30)
        // Same derivation as the Activity constructor but with different dp margins;
        // fragment.activity must already be attached here or the !! throws.
        mMaxImageWidth = (mMaxImageWidth - CommonUtil.dp2px(mContext, 18)) / 2
    }

    private var mActivity: Activity? = null
    private var mFragment: Fragment? = null

    private lateinit var mContext: Context

    /**
     * Both constructors overwrite these defaults.
     */
    private var mMaxImageWidth = 480
    private var mMaxContentWidth = 480

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Uses the Fragment only when no Activity was given, so the requests follow that owner's
        // lifecycle.
        val requestManager = if (mActivity == null)
            GlideApp.with(mFragment!!) else
            GlideApp.with(mActivity!!)

        requestManager
                .load(mDataList[position].userIcon)
                .error(R.drawable.ic_avatar_grey)
                .circleCrop()
                .into(holder.findViewById<ImageView>(R.id.imvUserIcon))
        holder.setText(R.id.textAuthor, mDataList[position].userName)
        holder.setText(R.id.textReadTimes, mDataList[position].clicks.toString())

        holder.setText(R.id.textTitle, mDataList[position].showName)
        // Clears any load still bound to this recycled view, otherwise a late bitmap for an
        // earlier position could resize and fill this row.
        val imvThumbnail = holder.findViewById<ImageView>(R.id.imvThumbnail)
        (imvThumbnail.getTag(R.id.imvThumbnail) as? SimpleTarget<*>)?.let { requestManager.clear(it) }
        val target = requestManager.asBitmap()
                .load(mDataList[position].showThumburl)
                .placeholder(R.mipmap.placeholder)
                .centerCrop()
                .dontAnimate()
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onLoadStarted(placeholder: Drawable?) {
                        super.onLoadStarted(placeholder)
                        // The placeholder argument is not shown; the view is emptied so a recycled
                        // row does not keep an earlier thumbnail while loading.
                        holder.findViewById<ImageView>(R.id.imvThumbnail).setImageDrawable(null)
                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // Keeps the aspect ratio at the column width with integer division: a
                        // 600x800 bitmap at width 500 gives 800*500/600 = 666.
                        val newBmpHeight = resource.height * mMaxImageWidth / resource.width
                        //计算bitmap和contentView的大小
                        //更新内容和图片
                        var params = holder.findViewById<ImageView>(R.id.imvThumbnail)?.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
                        params.width = mMaxImageWidth
                        params.height = newBmpHeight
                        holder.findViewById<ImageView>(R.id.imvThumbnail)?.layoutParams = params
                        holder.findViewById<ImageView>(R.id.imvThumbnail).setImageBitmap(WorkBitmapUtil.getNewBitmap(mContext, resource, mMaxImageWidth, newBmpHeight))

                        // The content view takes the same height as the image but the wider
                        // content width.
                        params = holder.findViewById<View>(R.id.viewContent)?.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams

                        params.width = mMaxContentWidth
                        params.height = newBmpHeight
                        holder.findViewById<View>(R.id.viewContent)?.layoutParams = params



                    }

                    // Without a bitmap both views fall back to a fixed 177 dp height, so failed
                    // rows still reserve space.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        //更新内容和图片
                        var params = holder.findViewById<ImageView>(R.id.imvThumbnail)?.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
                        params.width = mMaxImageWidth
                        params.height = CommonUtil.dp2px(mContext, 177)
                        holder.findViewById<ImageView>(R.id.imvThumbnail).layoutParams = params
                        holder.findViewById<ImageView>(R.id.imvThumbnail).setImageDrawable(null)

                        params = holder.findViewById<View>(R.id.viewContent)?.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams

                        params.width = mMaxContentWidth
                        params.height = CommonUtil.dp2px(mContext, 177)
                        holder.findViewById<View>(R.id.viewContent)?.layoutParams = params
                    }
                })
        // Stored so the next bind of this view can clear it.
        imvThumbnail.setTag(R.id.imvThumbnail, target)
    }

}

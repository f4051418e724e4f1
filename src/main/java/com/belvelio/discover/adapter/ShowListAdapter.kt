/*
 * Binds show entries to rows laid out in two columns: the author's avatar and name, the click
 * count, the show title and a thumbnail whose height follows the bitmap's aspect ratio. Each
 * public constructor takes an activity or a fragment, which becomes the Glide request scope. It
 * also supplies the context used to compute pixel widths once from the screen width. On each bind,
 * the thumbnail request previously stored in the ImageView's tag is cleared and a new bitmap load
 * is started into a custom target. That target is then stored back in the tag. The target's
 * callbacks size both the image view and the placeholder view, and set the bitmap.
 */
package com.belvelio.discover.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.belvelio.GlideApp
import com.belvelio.discover.R
import com.belvelio.discover.model.DiscoverShowListEntity
import com.elvelio.baselibrary.BaseActivity
import com.elvelio.commonlibrary.adapter.RecyclerViewAdapter
import com.elvelio.commonlibrary.util.CommonUtil

/**
 * The primary constructor leaves mContext unset, so only the two public constructors below produce
 * a usable adapter.
 */
class ShowListAdapter private constructor(dataList: ArrayList<DiscoverShowListEntity.DataBean>) :
    RecyclerViewAdapter<DiscoverShowListEntity.DataBean>(dataList, R.layout.discover_item_works) {
    private lateinit var mContext: Context
    private var mActivity: FragmentActivity? = null
    private var mFragment: Fragment? = null
    /**
     * These 480 defaults are overwritten by both public constructors.
     */
    private var mMaxImageWidth = 480
    private var mMaxContentWidth = 480

    constructor(dataList: ArrayList<DiscoverShowListEntity.DataBean>, activity: BaseActivity) : this(dataList) {
        mActivity = activity
        mContext = activity
        // Falls back to 1080 px when no screen metrics are returned.
        mMaxImageWidth =
            if (CommonUtil.getScreenMetrics(mContext) == null) 1080 else CommonUtil.getScreenMetrics(mContext)?.widthPixels!!
        mMaxContentWidth = mMaxImageWidth - CommonUtil.dp2px(mContext, 24)
        // image width: screen width minus margins, split into two columns
        mMaxImageWidth = mMaxImageWidth - CommonUtil.dp2px(mContext, 30)
        // Example at 3 px per dp on a 1080 px screen: (1080 - 90 - 54) / 2 = 468 px per image,
        // while the content width above is 1080 - 72 = 1008 px.
        mMaxImageWidth = (mMaxImageWidth - CommonUtil.dp2px(mContext, 18)) / 2
    }

    constructor(dataList: ArrayList<DiscoverShowListEntity.DataBean>, fragment: Fragment) : this(dataList) {
        mFragment = fragment
        // Throws if the fragment is not attached to an activity when the adapter is created.
        mContext = fragment.activity!!
        mMaxImageWidth =
            if (CommonUtil.getScreenMetrics(mContext) == null) 1080 else CommonUtil.getScreenMetrics(mContext)?.widthPixels!!
        mMaxContentWidth = mMaxImageWidth - CommonUtil.dp2px(mContext, 24)
        // image width: screen width minus margins, split into two columns
        mMaxImageWidth = mMaxImageWidth - CommonUtil.dp2px(mContext, 30)
        mMaxImageWidth = (mMaxImageWidth - CommonUtil.dp2px(mContext, 18)) / 2
    }

    override fun onBindViewHolder(holder: RecyclerViewAdapter.MyViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Exactly one of mActivity and mFragment is set by each public constructor, so the forced
        // unwrap of the fragment holds whenever no activity was given.
        val requests = if (mActivity == null) GlideApp.with(mFragment!!) else GlideApp.with(mActivity!!)
        val bean = mDataList[position]
        requests.load(bean.userIcon)
            .error(R.mipmap.dtww_ic)
            .circleCrop()
            .into(holder.findViewById<ImageView>(R.id.head))
        holder.setText(R.id.username, bean.userName)
        holder.setText(R.id.read, bean.clicks.toString())
        holder.setText(R.id.introduction, bean.showName)

        val workImage = holder.findViewById<ImageView>(R.id.workImage)
        (workImage.getTag(R.id.workImage) as? SimpleTarget<*>)?.let { requests.clear(it) }
        val target = requests.asBitmap()
            .load(bean.showThumburl)
            .placeholder(R.mipmap.default_work_loading_image)
            .centerCrop()
            .into(object : SimpleTarget<Bitmap>() {
                override fun onLoadStarted(placeholder: Drawable?) {
                    super.onLoadStarted(placeholder)
                    // The view is emptied at load start so the previous item's picture does not
                    // show while the new one loads.
                    holder.findViewById<ImageView>(R.id.workImage).setImageDrawable(null)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    // On failure the image gets the column width and a fixed 177 dp height, and
                    // the placeholder view is given the content width at the same height.
                    val params = holder.findViewById<ImageView>(R.id.workImage)?.layoutParams as ConstraintLayout.LayoutParams
                    params.width = mMaxImageWidth
                    params.height = CommonUtil.dp2px(mContext, 177)
                    holder.findViewById<ImageView>(R.id.workImage).layoutParams = params
                    holder.findViewById<ImageView>(R.id.workImage).setImageDrawable(null)

                    val contentParams = holder.findViewById<View>(R.id.placeholder)?.layoutParams as ConstraintLayout.LayoutParams
                    contentParams.width = mMaxContentWidth
                    contentParams.height = CommonUtil.dp2px(mContext, 177)
                    holder.findViewById<View>(R.id.placeholder)?.layoutParams = contentParams
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    val param = holder.findViewById<ImageView>(R.id.workImage)?.layoutParams as ConstraintLayout.LayoutParams
                    val w = resource.width
                    val h = resource.height
                    // Height keeps the bitmap's aspect ratio at the column width; multiplying
                    // before dividing limits integer truncation, e.g. a 600×900 bitmap at 468 px
                    // wide gives 900*468/600 = 702 px.
                    val imageHeight = h * mMaxImageWidth / w
                    param.width = mMaxImageWidth
                    param.height = imageHeight
                    holder.findViewById<ImageView>(R.id.workImage)?.layoutParams = param
                    holder.findViewById<ImageView>(R.id.workImage).setImageBitmap(
                        WorkBitmapUtil.getNewBitmap(mContext, resource, mMaxImageWidth, imageHeight)
                    )

                    // The placeholder view tracks the image height so the space it reserves
                    // matches the scaled thumbnail.
                    val contentParams = holder.findViewById<View>(R.id.placeholder)?.layoutParams as ConstraintLayout.LayoutParams
                    contentParams.width = mMaxContentWidth
                    contentParams.height = imageHeight
                    holder.findViewById<View>(R.id.placeholder)?.layoutParams = contentParams
                }
            })
        // Stored under the same key read above, so the next bind of this view can clear this
        // request.
        workImage.setTag(R.id.workImage, target)


    }
}

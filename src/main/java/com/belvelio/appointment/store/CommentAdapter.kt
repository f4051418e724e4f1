/*
 * Binds comment rows: user name, star rating, text, formatted date, a circular avatar, an optional
 * reply and a nested three-column grid of attached images. Each constructor picks the Glide scope,
 * either an Activity or a Fragment, and leaves the other null. Each image load checks mActivity
 * first. Tapping an image opens BrowseImageActivity with the full list of image urls and the
 * tapped index.
 */
package com.belvelio.appointment.store

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.belvelio.GlideApp
import com.belvelio.GlideRequests
import com.belvelio.appointment.R
import com.belvelio.appointment.model.Comment
import com.belvelio.appointment.util.AppointmentUtil
import com.belvelio.util.StarUtil
import com.elvelio.commonlibrary.adapter.RecyclerViewAdapter
import com.elvelio.commonlibrary.util.CommonUtil
import com.elvelio.commonlibrary.util.RouterActivityHelper
import com.elvelio.commonlibrary.util.TimeUtil

/**
 * 评论列表，嵌套recyclerview显示图片
 */
class CommentAdapter : RecyclerViewAdapter<Comment.BookCommentListBean> {
    /**
     * Exactly one of mActivity and mFragment is non-null, depending on which constructor ran.
     */
    private var mActivity: Activity?
    private var mWidth: Int = 0
    private lateinit var mContext: Context
    private var mFragment: Fragment?

    constructor(activity: Activity, dataList: MutableList<out Comment.BookCommentListBean>) : super(dataList, R.layout.appointment_item_comment) {
        mActivity = activity
        mFragment = null
        mContext = activity
        // The cell size is the screen width (1080 if metrics are unavailable) minus 42 dp, divided
        // by 3 with integer division. For example, at 1080 px with 42 dp equal to 126 px,
        // (1080-126)/3 = 318 px.
        mWidth = if (CommonUtil.getScreenMetrics(mContext) == null) 1080 else CommonUtil.getScreenMetrics(mContext).widthPixels
        mWidth = (mWidth - CommonUtil.dp2px(mContext, 42)) / 3
    }

    constructor(fragment: Fragment, dataList: MutableList<out Comment.BookCommentListBean>) : super(dataList, R.layout.appointment_item_comment) {
        mFragment = fragment
        mActivity = null
        // Throws if the fragment is not attached to an activity when the adapter is built.
        mContext = fragment.activity!!
        mWidth = if (CommonUtil.getScreenMetrics(mContext) == null) 1080 else CommonUtil.getScreenMetrics(mContext).widthPixels
        mWidth = (mWidth - CommonUtil.dp2px(mContext, 42)) / 3
    }

    override fun onBindViewHolder(holder: MyViewHolder, i: Int) {
        super.onBindViewHolder(holder, i)
        val bean = mDataList[i]
        // Only the last row hides its divider line.
        if (i == mDataList.size - 1) {
            holder.findViewById<View>(R.id.line).visibility = View.GONE
        } else {
            holder.findViewById<View>(R.id.line).visibility = View.VISIBLE
        }
        holder.setText(R.id.name, bean.userName)
        StarUtil.setStar(holder.findViewById<ImageView>(R.id.star), bean.stars)
        holder.setText(R.id.content, bean.commentContent)
        holder.setText(R.id.time, TimeUtil.formatTime1(bean.commentDate))

        var requestManager: GlideRequests
        // The avatar load uses the scope of whichever host was given to the constructor.
        requestManager = if (mActivity == null) {
            GlideApp.with(mFragment!!)
        } else {
            GlideApp.with(mActivity!!)
        }
        requestManager.load(bean.userIcon)
                .error(R.mipmap.dtww_circle)
                .transform(MultiTransformation(CenterCrop(), CircleCrop()))
                .into(holder.findViewById<ImageView>(R.id.head))

        val recyclerView = holder.findViewById<RecyclerView>(R.id.image)
        // Turning off nested scrolling makes the inner grid scroll with the outer list instead of
        // on its own.
        recyclerView.isNestedScrollingEnabled = false
        // Each bind creates a new layout manager and adapter for this row's images.
        recyclerView.layoutManager = GridLayoutManager(mContext, 3)
        val images = AppointmentUtil.getImages(bean.commentContentUrl)
        // Inside this anonymous adapter, mDataList and i refer to the image list and the image
        // position, not to the outer comments.
        recyclerView.adapter = object :RecyclerViewAdapter<String>(images, R.layout.appointment_item_comment_image){
            override fun onBindViewHolder(holder: MyViewHolder, i: Int) {
                super.onBindViewHolder(holder, i)
                var requestManager: GlideRequests
                requestManager = if (mActivity == null) {
                    GlideApp.with(mFragment!!)
                } else {
                    GlideApp.with(mActivity!!)
                }
                requestManager.load(mDataList[i])
                        .override(mWidth, mWidth)
                        .centerCrop()
                        .into(holder.findViewById<ImageView>(R.id.image))
                holder.itemView.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(view: View){
                        RouterActivityHelper.newBuilder()
                                .putStringArrayList("imageUrls", images as java.util.ArrayList<String>)
                                .putExtra("currentPage", i)
                                .startActivity(mContext, "com.belvelio.appointment.BrowseImageActivity")
                    }
                })
            }

        }
        // The reply view is shown only when the reply text is non-empty.
        if (!TextUtils.isEmpty(bean.reply)) {
            holder.findViewById<TextView>(R.id.reply).visibility = View.VISIBLE
            holder.setText(R.id.reply, bean.reply)
        } else {
            holder.findViewById<TextView>(R.id.reply).visibility = View.GONE
            holder.setText(R.id.reply, bean.reply)
        }
    }
}

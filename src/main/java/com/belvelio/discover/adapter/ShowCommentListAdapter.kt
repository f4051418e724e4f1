/*
 * Binds each comment entry to a list row: the commenter's name, the text, a round avatar loaded
 * through GlideApp with a fallback image, the formatted date, a divider and an optional reply
 * line. The activity given to the three-argument constructor is the Glide context for every
 * avatar. So rows can only be bound when the adapter was built that way; otherwise reading act
 * throws.
 */
package com.belvelio.discover.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.belvelio.GlideApp
import com.belvelio.discover.R
import com.belvelio.discover.base.DiscoverBaseActivity
import com.belvelio.discover.model.DiscoverShowCommentEntity
import com.elvelio.commonlibrary.adapter.RecyclerViewAdapter
import com.elvelio.commonlibrary.util.TimeUtil

class ShowCommentListAdapter(
    list: ArrayList<DiscoverShowCommentEntity.DataBean.CommentListBean>?,
    layoutId: Int
) : RecyclerViewAdapter<DiscoverShowCommentEntity.DataBean.CommentListBean>(list, layoutId) {

    /**
     * Only this constructor sets act, which onBindViewHolder needs on every call.
     */
    constructor(
        list: ArrayList<DiscoverShowCommentEntity.DataBean.CommentListBean>?,
        layoutId: Int,
        act: DiscoverBaseActivity
    ) : this(list, layoutId) {
        this.act = act
    }

    lateinit var act: DiscoverBaseActivity

    override fun onBindViewHolder(holder: RecyclerViewAdapter.MyViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        val bean = mDataList[position]

        holder.setText(R.id.commentUserName, bean.commentUserName)
        holder.setText(R.id.commentContent, bean.commentContent)
        // CenterCrop runs first so the avatar fills the view, then CircleCrop masks that result to
        // a circle; swapping them would crop the circle again.
        GlideApp.with(act)
            .load(bean.commentUserIcon)
            .error(R.mipmap.dtww_circle)
            .transform(
                MultiTransformation(
                    CenterCrop(),
                    CircleCrop()
                )
            )
            .into(holder.findViewById<ImageView>(R.id.commentUserIcon))
        holder.setText(R.id.commentDate, TimeUtil.formatTime1(bean.commentDate))


        // the last item has no divider below it
        if (position == mDataList.size - 1) {
            // Both branches set visibility because row views are reused across positions, so a
            // view last bound as the final row would otherwise keep its divider hidden.
            holder.findViewById<View>(R.id.dividerLine).visibility = View.GONE
        } else {
            holder.findViewById<View>(R.id.dividerLine).visibility = View.VISIBLE
        }

        // TextUtils.isEmpty is true for both null and a zero-length reply, so either case hides
        // the reply view.
        if (!TextUtils.isEmpty(bean.reply)) {
            holder.findViewById<TextView>(R.id.reply).visibility = View.VISIBLE
            holder.setText(R.id.reply, bean.reply)
        } else {
            // Visibility is reset here as well, since a reused row may still show another
            // comment's reply.
            holder.findViewById<TextView>(R.id.reply).visibility = View.GONE
            holder.setText(R.id.reply, bean.reply)
        }


    }
}

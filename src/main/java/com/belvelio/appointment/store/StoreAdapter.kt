/*
 * Binds each store entry to an appointment_item_store row: name, address, distance, monthly order
 * count, star rating, rounded logo, label tags, a service marker and up to two marketing
 * activities. The fragment constructor fixes the Context used for strings and dp conversion, and
 * the Glide request manager is picked per bind from the fragment or activity field. Because rows
 * are recycled, every optional view is set to VISIBLE or GONE on each bind, so nothing left over
 * from an earlier store stays on screen.
 */
package com.belvelio.appointment.store

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.belvelio.GlideApp
import com.belvelio.GlideRequests
import com.belvelio.appointment.R
import com.belvelio.appointment.model.Store
import com.belvelio.util.StarUtil
import com.elvelio.commonlibrary.adapter.RecyclerViewAdapter
import com.elvelio.commonlibrary.util.CommonUtil

/**
 * Private, so instances are made through the fragment constructor, which also fills the context.
 */
open class StoreAdapter private constructor(list: List<Store.DataBean.StoreListBean>?) :
    RecyclerViewAdapter<Store.DataBean.StoreListBean>(list, R.layout.appointment_item_store) {
    private var mFragment: Fragment? = null
    private var mActivity: Activity? = null

    /**
     * Assigned in the fragment constructor before any bind, which reads it for strings and pixel
     * sizes.
     */
    private lateinit var mContext: Context

    constructor(fragment: Fragment, list: List<Store.DataBean.StoreListBean>?) : this(list) {
        mFragment = fragment
        // Requires the fragment to be attached; a detached fragment has no activity and the !!
        // throws.
        mContext = fragment.activity!!
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The list must be non-null here, and position indexes it directly.
        val bean = mDataList!![position]
        holder.setText(R.id.storeName, bean.storeName)
        holder.setText(R.id.address, bean.storeAddress)
        // The distance string gets a unit appended, so "1.2" shows as "1.2km".
        holder.setText(R.id.distance, bean.distance + "km")
        holder.setText(
            R.id.orders,
            mContext.getString(R.string.appointment_month_order) + bean.monthReciptNumber
        )
        StarUtil.setStar(holder.findViewById<ImageView>(R.id.star), bean.stars)
        // Loads are scoped to the fragment while mActivity is null, and to the activity otherwise.
        val requests: GlideRequests = if (mActivity == null) GlideApp.with(
            mFragment!!
        ) else GlideApp.with(
            mActivity!!
        )
        // CenterCrop runs before RoundedCorners, so the 6dp corners are cut from the cropped logo.
        requests
            .load(bean.storeLogo)
            .transform(
                MultiTransformation(
                    CenterCrop(),
                    RoundedCorners(CommonUtil.dp2px(mContext, 6))
                )
            )
            .into(holder.findViewById<ImageView>(R.id.storeImg))
        if (!CommonUtil.isEmpty(bean.userLableList)) {
            var myViewById = holder.findViewById<View>(R.id.space)
            if (myViewById != null) {
                myViewById.setVisibility(View.VISIBLE)
            }
            // Collects the label types so each tag can be checked with contains, whatever the list
            // order.
            val list: MutableList<Int> = ArrayList()
            for (lable in bean.userLableList) {
                list.add(lable.lableType)
            }
            // Label type 2 shows the course tag and type 1 shows the card tag; a list holding both
            // shows both.
            if (list.contains(2)) {
                myViewById = holder.findViewById<View>(R.id.courseTag)
                if (myViewById != null) {
                    myViewById.setVisibility(View.VISIBLE)
                }
            } else {
                myViewById = holder.findViewById<View>(R.id.courseTag)
                if (myViewById != null) {
                    myViewById.setVisibility(View.GONE)
                }
            }
            if (list.contains(1)) {
                myViewById = holder.findViewById<View>(R.id.cardTag)
                if (myViewById != null) {
                    myViewById.setVisibility(View.VISIBLE)
                }
            } else {
                myViewById = holder.findViewById<View>(R.id.cardTag)
                if (myViewById != null) {
                    myViewById.setVisibility(View.GONE)
                }
            }
        } else {
            holder.findViewById<View>(R.id.courseTag)?.visibility = View.GONE

            holder.findViewById<View>(R.id.cardTag)?.visibility = View.GONE
        }
        // A lastServer of 0 hides the service marker, and any other value shows it.
        if (bean.lastServer == 0) {
            holder.findViewById<View>(R.id.service).visibility = View.GONE
        } else {
            holder.findViewById<View>(R.id.service).visibility = View.VISIBLE
        }
        val line = holder.findViewById<View>(R.id.line)

        val discountsImg = holder.findViewById<ImageView>(R.id.discountsImg)
        val discounts = holder.findViewById<TextView>(R.id.discounts)
        val promotionImg = holder.findViewById<ImageView>(R.id.promotionImg)
        val promotion = holder.findViewById<TextView>(R.id.promotion)

        // The first activity fills the discount row and the second fills the promotion row;
        // entries past the second are ignored.
        if (!CommonUtil.isEmpty(bean.storeMarketActivityList)) {
            line.visibility = View.VISIBLE
            if (bean.storeMarketActivityList.size > 0) {
                discountsImg.visibility = View.VISIBLE
                discounts.visibility = View.VISIBLE
                // The promotion row is hidden first, so a one-entry list does not show a promotion
                // left over from a recycled row.
                promotionImg.visibility = View.GONE
                promotion.visibility = View.GONE
                requests.load(bean.storeMarketActivityList[0].promotionContentIcon).centerCrop()
                        .into(discountsImg)
                discounts.text = bean.storeMarketActivityList[0].title
            }
            if (bean.storeMarketActivityList.size > 1) {
                promotionImg.visibility = View.VISIBLE
                promotion.visibility = View.VISIBLE
                requests.load(bean.storeMarketActivityList[1].promotionContentIcon).centerCrop()
                        .into(promotionImg)
                promotion.text = bean.storeMarketActivityList[1].title
            }
        } else {
            line.visibility = View.GONE

            discountsImg.visibility = View.GONE
            discounts.visibility = View.GONE
            promotionImg.visibility = View.GONE
            promotion.visibility = View.GONE

        }

    }

}

/*
 * Binds each service item in the list to a row showing its name, description, price with two
 * decimals, monthly sales, store name, a rounded product image and its promotion tags. The public
 * constructor takes an Activity, which provides the Context for strings and sizes and scopes the
 * Glide loads. A tap on the store name passes the row position to the listener set through
 * setClickGoStore.
 */
package com.belvelio.appointment.project

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import co.lujun.androidtagview.TagContainerLayout

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.belvelio.GlideApp
import com.belvelio.GlideRequests
import com.belvelio.appointment.R
import com.belvelio.appointment.model.Project
import com.elvelio.commonlibrary.adapter.RecyclerViewAdapter
import com.elvelio.commonlibrary.util.CommonUtil
import com.elvelio.commonlibrary.util.DoubleUtil

/**
 * 服务 适配器
 */

class ProjectAdapter private constructor(list: List<Project.DataBean.ListBean>) : RecyclerViewAdapter<Project.DataBean.ListBean>(list, R.layout.appointment_item_project) {
    private var mOnClickGoStoreListener: OnClickGoStoreListener? = null
    private lateinit var mContext: Context
    private var mFragment: Fragment? = null
    private var mActivity: Activity? = null

    constructor(activity: Activity, dataList: List<Project.DataBean.ListBean>) : this(dataList) {
        this.mActivity = activity
        this.mContext = activity
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val bean = mDataList[position]
        holder.setText(R.id.projectName, bean.productName)
        holder.setText(R.id.introduce, bean.productDescription)
        holder.setText(R.id.price, DoubleUtil.formatTwoDigits(bean.price))
        // The monthly sales line joins the label string, the raw count and the unit string with no
        // spaces, so a count of 12 gives label + "12" + unit.
        holder.setText(R.id.monthOrders, mContext.getString(R.string.appointment_month_sale) + bean.productTotalMonthSale + mContext.getString(R.string.appointment_liang))
        holder.setText(R.id.goStore, bean.storeName)
        // The handler reports the position captured when this row was bound. Taps do nothing until
        // setClickGoStore has been called.
        holder.findViewById<TextView>(R.id.goStore).setOnClickListener {
            if (mOnClickGoStoreListener != null) {
                mOnClickGoStoreListener!!.onClick(position)
            }
        }

        // Glide is scoped to the activity when one is set and otherwise to the fragment, so loads
        // follow that host's lifecycle.
        val requests: GlideRequests = if (mActivity == null) {
            GlideApp.with(mFragment!!)
        } else {
            GlideApp.with(mActivity!!)
        }
        // The icon is center-cropped and then given corners with a 6 dp radius, converted to
        // pixels. A failed load shows the default loading image.
        requests.load(bean.productIcon)
                .transform(MultiTransformation(CenterCrop(),
                        RoundedCorners(CommonUtil.dp2px(mContext, 6))))
                .error(R.mipmap.resource_default_work_loading_image)
                .into(holder.findViewById(R.id.projectImg) as ImageView)

        val activityTag = holder.findViewById(R.id.activityTag) as TagContainerLayout
        val line1 = holder.findViewById<View>(R.id.line1)
        // Each promotion adds one tag, using its title or, when the title is empty, its promotion
        // content. The divider line1 is shown only together with the tags, and both are hidden
        // when CommonUtil.isEmpty reports no promotions.
        if (!CommonUtil.isEmpty(bean.productMarketActivityList)) {
            val tags = arrayListOf<String>()
            for (listBean in bean.productMarketActivityList) {
                tags.add(
                        if (TextUtils.isEmpty(listBean.title))
                            listBean.promotionContent
                        else listBean.title
                )
            }
            activityTag.tags = tags
            line1.visibility = View.VISIBLE
            activityTag.visibility = View.VISIBLE
        } else {
            line1.visibility = View.GONE
            activityTag.visibility = View.GONE
        }

    }

    /**
     * 去店铺
     */
    interface OnClickGoStoreListener {
        fun onClick(position: Int)
    }

    fun setClickGoStore(onClickGoStoreListener: OnClickGoStoreListener) {
        this.mOnClickGoStoreListener = onClickGoStoreListener
    }


}

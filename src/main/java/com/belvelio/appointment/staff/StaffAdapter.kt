/*
 * Binds each staff member to a row showing the display name with rank, a star rating, a colored
 * monthly order count, years of experience and total orders, specialties, awards, a service badge
 * and a rounded avatar. It is built from either an Activity or a Fragment. That host provides the
 * Context for strings, colors and sizes and scopes the Glide image loads. A tap on the appointment
 * button passes the row position to the listener set through setOnAppointment.
 */
package com.belvelio.appointment.staff

import android.app.Activity
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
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
import com.belvelio.appointment.model.Staff
import com.belvelio.util.StarUtil
import com.elvelio.commonlibrary.adapter.RecyclerViewAdapter
import com.elvelio.commonlibrary.util.CommonUtil

/**
 * 员工 适配器
 */
open class StaffAdapter private constructor(list: List<Staff.DataBean>?) : RecyclerViewAdapter<Staff.DataBean>(list, R.layout.appointment_item_staff) {
    private var mOnAppointmentClickListener: OnAppointmentClickListener? = null
    private lateinit var mContext: Context
    private var mFragment: Fragment? = null
    private var mActivity: Activity? = null

    constructor(activity: Activity, list: List<Staff.DataBean>?) : this(list) {
        this.mActivity = activity
        this.mContext = activity
    }

    constructor(fragment: Fragment, list: List<Staff.DataBean>?) : this(list) {
        mFragment = fragment
        // The fragment must already be attached, because a null activity makes this line throw.
        mContext = fragment.activity!!
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        val bean = mDataList[position]
        // 姓名 | 职位
        val staffName = if (TextUtils.isEmpty(bean.staffNickName)) {
            bean.staffName
        } else bean.staffNickName
        holder.setText(R.id.name, if (TextUtils.isEmpty(staffName)) {
            bean.companyRankName
        } else staffName + " | " + bean.companyRankName)

        // 星星
        StarUtil.setStar(holder.findViewById(R.id.star) as ImageView, bean.stars)

        // 月订单 着色
        val monthOrders = holder.findViewById<TextView>(R.id.monthOrders)
        val orderStr = mContext.getString(R.string.appointment_month_order) + bean.monthReciptNumber
        try {
            val style = SpannableStringBuilder(orderStr)
            // The color span starts at index 3, so the first three characters stay uncolored. With
            // a three-character label and 25 orders, the span covers "25". Any exception is
            // swallowed, and the text is then not set for this row.
            style.setSpan(ForegroundColorSpan(mContext.resources.getColor(R.color.app_colors)), 3, orderStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            monthOrders.text = style
        } catch (e: Exception) {

        }

        holder.setText(R.id.orders, "从业" + bean.specialityYears + "年  总客单" + bean.ordersNumber)
        // Null specialties and awards show as empty text.
        holder.setText(R.id.goodAt, bean.signature ?: "")
        holder.setText(R.id.prize, bean.winning ?: "")

        // An isSubscribe of 0 hides the service badge, and any other value shows it.
        if (bean.isSubscribe == 0) {
            (holder.findViewById(R.id.service) as ImageView).visibility = View.GONE
        } else {
            (holder.findViewById(R.id.service) as ImageView).visibility = View.VISIBLE
        }

        // 员工头像
        val requests: GlideRequests = if (mActivity == null) {
            GlideApp.with(mFragment!!)
        } else {
            GlideApp.with(mActivity!!)
        }
        // The avatar is center-cropped with 6 dp corners. A failed load shows the corner
        // placeholder image.
        requests.load(bean.staffLogo)
                .error(R.mipmap.appointment_dtww_corner)
                .transform(MultiTransformation(CenterCrop(),
                        RoundedCorners(CommonUtil.dp2px(mContext, 6))))
                .into(holder.findViewById(R.id.staffImg) as ImageView)
        // 预约
        (holder.findViewById(R.id.appointment) as TextView).setOnClickListener {
            // The position comes from this bind. Taps are ignored until a listener is set.
            if (mOnAppointmentClickListener != null) {
                mOnAppointmentClickListener!!.onClick(position)
            }
        }

    }


    /**
     * 预约
     */
    interface OnAppointmentClickListener {
        fun onClick(position: Int)
    }

    fun setOnAppointment(onAppointmentClickListener: OnAppointmentClickListener) {
        this.mOnAppointmentClickListener = onAppointmentClickListener
    }


}

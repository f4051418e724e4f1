/*
 * Shows a horizontal strip of dates and a four-column grid of hours for one staff member at one
 * store, loaded by a single network call, and reports the chosen slot over the event bus. The
 * fetched dates fill mDateList; the first date is preselected and its everyHour entries are copied
 * into mHourList, which backs the hour grid. Tapping a date moves the single date selection,
 * reloads that date's hours with every hour deselected and posts an empty time. Tapping a bookable
 * hour moves the hour selection and, after 200 ms, posts the date and hour joined by a space. Both
 * events carry mTAG, and the adapters must exist before the fetch because its callback updates
 * them.
 */
package com.norvarix.palm.appointment

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norvarix.palm.R
import com.norvarix.palm.api.ServiceAPI
import com.norvarix.palm.appointment.model.DutyTime
import com.norvarix.palm.appointment.model.UpdateServiceTimeEvent
import com.norvarix.palm.utils.EventBusUtil
import com.elvelio.baselibrary.BaseFragment
import com.elvelio.commonlibrary.AbstractCommonObserver
import com.elvelio.commonlibrary.RetrofitManageHelp
import com.elvelio.commonlibrary.adapter.RecyclerViewAdapter
import com.elvelio.commonlibrary.util.TimeUtil
import com.elvelio.networklibrary.Transformer

class SelectTimeFragment : BaseFragment(){
    /**
     * Both ids are read from the arguments in afterInstanceView; Bundle.getInt yields 0 when a key
     * is absent, so 0 is what gets sent to getStaffServiceTime then.
     */
    private var mStoreId = 0
    private var mStaffId = 0
    private lateinit var mStaffServiceDateAdapter: RecyclerViewAdapter<DutyTime.DataBean>
    lateinit var mStaffServiceHourAdapter: RecyclerViewAdapter<DutyTime.DataBean.EveryHourBean>
    /**
     * These two lists are handed to the adapters at construction; the code mutates them in place
     * and then passes the same list back to update.
     */
    val mDateList: ArrayList<DutyTime.DataBean> = ArrayList()
    val mHourList: ArrayList<DutyTime.DataBean.EveryHourBean> = ArrayList()
    var mSelectDate: String? = null
    /**
     * Index of the last tapped item, used to clear the previous selection on the next tap; it is
     * checked against the current list size before use because the list may have shrunk since.
     */
    var mDateSelectPosition: Int = 0
    var mHourSelectPosition: Int = 0
    /**
     * Starts as the class name but is overwritten by the "tag" argument whenever arguments exist,
     * which gives null if that key is missing.
     */
    var mTAG : String? = this.javaClass.name
    override fun getLayoutResID(): Int {
        return R.layout.fragment_select_time
    }

    /**
     * Adapters are set up before the fetch because the fetch callback calls update on both
     * lateinit adapters; requireView means this must run after the fragment's view exists.
     */
    override fun afterInstanceView() {
        arguments?.apply {
            mStaffId = this.getInt("staffId")
            mStoreId = this.getInt("storeId")
            mTAG = this.getString("tag")
        }
        initStaffServiceDateAdapter()
        initStaffServiceHourAdapter()
        getStaffServiceTime()
    }

    fun initStaffServiceDateAdapter() {
        val linearLayoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.dateRecyclerView).layoutManager =
            linearLayoutManager
        // Each date cell shows weekday and formatted date, both tinted the main color with the
        // bottom line visible when isSelect is true, otherwise white with the line gone.
        mStaffServiceDateAdapter = object : RecyclerViewAdapter<DutyTime.DataBean>(
            mDateList,
            R.layout.item_appointment_select_time_date
        ) {
            override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
                val bean = mDataList.get(position)
                holder.setText(
                    R.id.weekTv,
                    TimeUtil.getWeekday1(bean.currentDate)
                )
                holder.setText(R.id.dateTv, TimeUtil.formatTime44(bean.currentDate))
                if (bean.isSelect) {
                    holder.setTextColor(
                        R.id.weekTv,
                        resources.getColor(R.color.main_color_500)
                    )
                    holder.setTextColor(R.id.dateTv, resources.getColor(R.color.main_color_500))
                    holder.findViewById<View>(R.id.lineBottom)?.visibility = View.VISIBLE
                } else {
                    holder.setTextColor(
                        R.id.weekTv,
                        resources.getColor(R.color.text_primary_white)
                    )
                    holder.setTextColor(R.id.dateTv, resources.getColor(R.color.text_primary_white))
                    holder.findViewById<View>(R.id.lineBottom)?.visibility = View.GONE
                }
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Clears the previously selected date; the size check avoids indexing past
                        // the end if the list was replaced with fewer dates.
                        if (mDateSelectPosition < mDataList.size) {
                            mDataList.get(mDateSelectPosition).isSelect = false
                            notifyItemChanged(mDateSelectPosition)
                        }
                        mSelectDate = bean.currentDate

                        // With date 0 selected, tapping date 2 clears 0, then flips 2 to true;
                        // tapping date 0 again clears it and flips it back to true, so a tapped
                        // date always ends selected.
                        bean.isSelect = !bean.isSelect
                        mDateSelectPosition = position
                        notifyItemChanged(mDateSelectPosition)
                        mHourList.clear()
                        // Every hour of the chosen date is deselected before copying, so returning
                        // to a date shows no hour picked; a null everyHour leaves the grid empty.
                        if (mDateList[position].everyHour != null) {
                            mDateList[position].everyHour?.forEach {
                                it.isSelect = false
                            }
                            mHourList.addAll(mDateList[position].everyHour!!)
                        }
                        mStaffServiceHourAdapter.update(mHourList)
                        // An empty time is posted with mTAG after every date tap, since no hour is
                        // chosen for the new date yet.
                        EventBusUtil.getDefault().post(UpdateServiceTimeEvent(time = "", tag = mTAG))
                    }
                })
            }
        }
        requireView().findViewById<RecyclerView>(R.id.dateRecyclerView).adapter =
            mStaffServiceDateAdapter
    }

    fun initStaffServiceHourAdapter() {
        // Four hour cells per row.
        val layoutManager = GridLayoutManager(activity, 4)
        requireView().findViewById<RecyclerView>(R.id.hourRecyclerView).layoutManager = layoutManager
        layoutManager.setSmoothScrollbarEnabled(true)
//记得加上自动测量函数
        layoutManager.setAutoMeasureEnabled(true)
        requireView().findViewById<RecyclerView>(R.id.hourRecyclerView).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.hourRecyclerView).setNestedScrollingEnabled(false)

        mStaffServiceHourAdapter = object : RecyclerViewAdapter<DutyTime.DataBean.EveryHourBean>(
            mHourList,
            R.layout.item_appointment_select_time_hour
        ) {
            override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
                val bean = mHourList.get(position)
                // isBook false gets the busy label, a bordered background and one fixed color for
                // both texts; isBook true gets the idle label, filled black-text style when
                // selected and blue white-text style when not.
                if (!bean.isBook) {
                    holder.setText(R.id.hourTv, TimeUtil.formatTime3(bean.hour))
                    holder.setTextColor(
                        R.id.hourTv,
                        resources.getColor(2131034226)
                    )
                    holder.setText(R.id.busyTv, getString(R.string.busy))
                    holder.setTextColor(
                        R.id.busyTv,
                        resources.getColor(2131034226)
                    )
                    holder.setBackgroundResource(R.id.contentLl, R.drawable.rounded_all_color_border)
                } else if (bean.isBook) {
                    if (bean.isSelect) {
                        holder.setBackgroundResource(R.id.contentLl, R.drawable.rounded_all_color)
                        holder.setText(R.id.hourTv, TimeUtil.formatTime3(bean.hour))
                        holder.setTextColor(
                            R.id.hourTv,
                            resources.getColor(R.color.text_primary_black)
                        )
                        holder.setText(R.id.busyTv, getString(R.string.time_idle))
                        holder.setTextColor(
                            R.id.busyTv,
                            resources.getColor(R.color.text_primary_black)
                        )
                    } else if (!bean.isSelect) {
                        holder.setBackgroundResource(R.id.contentLl, R.drawable.rounded_all_color_blue)
                        holder.setText(R.id.hourTv, TimeUtil.formatTime3(bean.hour))
                        holder.setTextColor(
                            R.id.hourTv,
                            resources.getColor(R.color.text_primary_white)
                        )
                        holder.setText(R.id.busyTv, getString(R.string.time_idle))
                        holder.setTextColor(
                            R.id.busyTv,
                            resources.getColor(R.color.text_primary_white)
                        )
                    }
                }
                holder.itemView?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Taps on non-bookable hours change nothing and post no event.
                        if (!bean.isBook) {
                            return
                        }
                        // Same clear-then-flip pattern as the date list; mHourSelectPosition is
                        // not reset on a date change, so the size check keeps an index from a
                        // longer earlier hour list from going out of range.
                        if (mHourSelectPosition < mHourList.size) {
                            mHourList.get(mHourSelectPosition).isSelect = false
                            notifyItemChanged(mHourSelectPosition)
                        }
                        bean.isSelect = !bean.isSelect
                        mHourSelectPosition = position
                        notifyItemChanged(mHourSelectPosition)
                        // The event is built when the runnable runs 200 ms later on the main
                        // looper, so it reads mSelectDate as it is at that moment, then appends a
                        // space and bean.hour.
                        Handler(Looper.getMainLooper()).postDelayed(Runnable {
                            EventBusUtil.getDefault().post(
                                UpdateServiceTimeEvent(
                                    time = mSelectDate + " " + bean.hour,
                                    tag = mTAG
                                )
                            )
                        }, 200)
                    }
                })
            }
        }
        requireView().findViewById<RecyclerView>(R.id.hourRecyclerView).adapter =
            mStaffServiceHourAdapter
    }


    /**
     * Requests the duty schedule for mStaffId at mStoreId and fills the date list, then preselects
     * the first date and its hours.
     */
    fun getStaffServiceTime() {
        RetrofitManageHelp.getAPI(ServiceAPI::class.java)
            .getStaffServiceTime(mStaffId, mStoreId)
            .compose(Transformer<DutyTime>().iOMainNoProgress(this))
            .subscribe(object : AbstractCommonObserver<DutyTime>(activity) {
                override fun onCall(dutyTime: DutyTime) {
                    // A null data field leaves both lists and both adapters untouched.
                    if (dutyTime.data != null) {
                        mDateList.clear()
                        mDateList.addAll(dutyTime.data!!)
                        mStaffServiceDateAdapter.update(mDateList)
                        // nothing to preselect when no dates came back
                        if (mDateList.isEmpty()) {
                            return
                        }

                        // The first date becomes the selection and mSelectDate, matching
                        // mDateSelectPosition 0.
                        mDateList.get(0).isSelect = true
                        mDateSelectPosition = 0
                        mSelectDate = mDateList.get(0).currentDate
                        // When the first date has no everyHour, mHourList and the hour grid keep
                        // whatever they held before.
                        if (mDateList.get(0).everyHour != null) {
                            mHourList.clear()
                            mHourList.addAll(mDateList.get(0).everyHour!!)
                            mStaffServiceHourAdapter.update(mHourList)
                        }

                    }
                }
            })
    }
}

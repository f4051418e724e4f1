/*
 * Lets the user pick a date and then a bookable hour for one staff member at one store. After the
 * view is built, it reads both ids from the arguments and sets up a horizontal date list and a
 * four-column hour grid. It then requests duty times; the result fills mDateList, marks the first
 * date and fills mHourList from that date's hours. Both adapters share these lists and the
 * selection indexes. Choosing a date resets the hours and posts an empty UpdateServiceTimeEvent;
 * choosing a bookable hour posts "date hour" 200 ms later.
 */
package com.belvelio.appointment.core

import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belvelio.appointment.R
import com.belvelio.appointment.api.AppointmentAPI
import com.belvelio.appointment.core.model.UpdateServiceTimeEvent
import com.belvelio.appointment.model.DutyTime
import com.elvelio.baselibrary.BaseFragment
import com.elvelio.commonlibrary.AbstractCommonObserver
import com.elvelio.commonlibrary.RetrofitManageHelp
import com.elvelio.commonlibrary.adapter.RecyclerViewAdapter
import com.elvelio.commonlibrary.util.EventBusUtil
import com.elvelio.commonlibrary.util.TimeUtil
import com.elvelio.networklibrary.Transformer

class SelectTimeFragment : BaseFragment() {

    /**
     * Both ids stay 0 when there are no arguments, and Bundle.getInt also returns 0 for a missing
     * key; they are passed unchanged to the duty time request.
     */
    private var mStaffId: Int = 0 //员工数据库主键
    private var mStoreId: Int = 0 //门店数据库主键

    /**
     * Index into mDateList of the marked date. Clicks check it against the list size before
     * clearing, so an index past the end is skipped.
     */
    private var mDateSelectPosition: Int = 0 //日期格子选中位置
    /**
     * Index into mHourList of the marked hour. It is not reset when the date changes, so it may
     * point into the new date's hours; the size check only guards the bounds.
     */
    var mHourSelectPosition: Int = 0            //时间格子选中位置
    private lateinit var mStaffServiceDateAdapter: RecyclerViewAdapter<DutyTime.DataBean>
    lateinit var mStaffServiceHourAdapter: RecyclerViewAdapter<DutyTime.DataBean.EveryHourBean>
    /**
     * currentDate of the chosen date, used as the prefix of the time sent in
     * UpdateServiceTimeEvent.
     */
    var mSelectDate: String? = null
    /**
     * Backing list of the hour adapter; it is refilled in place, so the adapter and this fragment
     * always see the same objects.
     */
    internal val mHourList: ArrayList<DutyTime.DataBean.EveryHourBean> = ArrayList()
    private val mDateList: ArrayList<DutyTime.DataBean> = ArrayList()


    override fun getLayoutResID(): Int {
        return R.layout.appointment_fragment_select_time
    }

    /**
     * The order matters: the adapters call requireView, so they need the created view, and they
     * must exist before the request returns because onCall updates both lateinit adapters.
     */
    override fun afterInstanceView() {

        if (arguments != null) {
            mStaffId = arguments!!.getInt("staffId")
            mStoreId = arguments!!.getInt("storeId")
        }

        initStaffServiceDateAdapter()
        initStaffServiceHourAdapter()

        getStaffServiceTime()
    }


    /**
     * 日期
     */
    fun initStaffServiceDateAdapter() {
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.dateRecyclerView)
            .setLayoutManager(layoutManager)


        mStaffServiceDateAdapter = object :
            RecyclerViewAdapter<DutyTime.DataBean>(mDateList, R.layout.appointment_item_service_date) {
            // Shows the weekday and the formatted date; the colour and indicator follow the item's
            // isSelect flag.
            override fun onBindViewHolder(holder: MyViewHolder, i: Int) {
                super.onBindViewHolder(holder, i)
                val shopTime = mDataList[i]
                holder.setText(R.id.date1, TimeUtil.getWeekday1(shopTime.currentDate))
                holder.setText(R.id.date2, TimeUtil.formatTime44(shopTime.currentDate))
                if (shopTime.isSelect) {
                    holder.setTextColor(R.id.date1, resources.getColor(R.color.app_colors))
                    holder.setTextColor(R.id.date2, resources.getColor(R.color.app_colors))
                    holder.findViewById<View>(R.id.indicator)?.visibility = View.VISIBLE

                } else if (!shopTime.isSelect) {
                    holder.setTextColor(R.id.date1, resources.getColor(R.color.color_666666))
                    holder.setTextColor(R.id.date2, resources.getColor(R.color.color_666666))
                    holder.findViewById<View>(R.id.indicator)?.visibility = View.GONE
                }
            }
        }



        mStaffServiceDateAdapter.setOnItemClick(object : RecyclerViewAdapter.OnItemClickListener {
            override fun onItemClick(holder: RecyclerViewAdapter.MyViewHolder?, i: Int) {
                //清除选中状态
                if (mDateSelectPosition < mDateList.size) {
                    // The old mark is cleared first, so at most one date carries isSelect.
                    mDateList[mDateSelectPosition].isSelect = false
                    mStaffServiceDateAdapter.notifyItemChanged(mDateSelectPosition)
                }

                val dataBean = mDateList[i]
                mSelectDate = dataBean.currentDate
                // The toggle runs after the clear, so tapping the date that is already marked (say
                // index 2) sets it false at 91, then true here: it stays selected rather than
                // turning off.
                dataBean.isSelect = !dataBean.isSelect

                mDateSelectPosition = i
                mStaffServiceDateAdapter.notifyItemChanged(mDateSelectPosition)

                // Every hour of the new date is unmarked before display, so no hour looks chosen
                // after a date change; a date with null everyHour leaves the grid empty.
                mHourList.clear()
                if (mDateList[i].everyHour != null) {
                    if (mDateList[i].everyHour != null) {
                        for (everyHourBean in mDateList[i].everyHour!!) {
                            everyHourBean.isSelect = false
                        }
                    }
                    mHourList.addAll(mDateList[i].everyHour!!)
                }
                mStaffServiceHourAdapter.update(mHourList)

                // An empty time string tells listeners that no hour is chosen for the new date.
                EventBusUtil.getDefault().post(UpdateServiceTimeEvent(""))
            }
        })
        requireView().findViewById<RecyclerView>(R.id.dateRecyclerView).adapter = mStaffServiceDateAdapter
    }


    fun initStaffServiceHourAdapter() {
        // Four hour cells per row.
        val gridLayoutManager = GridLayoutManager(activity, 4)
        requireView().findViewById<RecyclerView>(R.id.hourRecyclerView).layoutManager = gridLayoutManager
        gridLayoutManager.isSmoothScrollbarEnabled = true
        gridLayoutManager.isAutoMeasureEnabled = true


        // Fixed size and disabled nested scrolling let the grid lay out inside a parent scroll
        // view without scrolling on its own.
        requireView().findViewById<RecyclerView>(R.id.hourRecyclerView).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.hourRecyclerView).isNestedScrollingEnabled = false


        mStaffServiceHourAdapter =
            object : RecyclerViewAdapter<DutyTime.DataBean.EveryHourBean>(mHourList, R.layout.appointment_item_service_hour) {
                override fun onBindViewHolder(holder: MyViewHolder, i: Int) {
                    super.onBindViewHolder(holder, i)
                    val timeEntity = mHourList[i]
                    // isBook false is drawn grey with the no-appointment status; only bookable
                    // hours can show the selected style.
                    if (!timeEntity.isBook) { //非营业时间

                        holder.setText(R.id.hour, TimeUtil.formatTime3(timeEntity.hour))
                        holder.setTextColor(R.id.hour, resources.getColor(R.color.color_cccccc))
                        holder.setText(R.id.status, getString(R.string.appointment_no_appointmented))
                        holder.setTextColor(R.id.status, resources.getColor(R.color.color_cccccc))

                        holder.setBackgroundResource(R.id.root, R.drawable.appointment_cccccc_border_shape)

                    } else if (timeEntity.isBook) { //可预约
                        if (timeEntity.isSelect) {  //选中
                            holder.setBackgroundResource(R.id.root, R.drawable.app_primary_button)

                            holder.setText(R.id.hour, TimeUtil.formatTime3(timeEntity.hour))
                            holder.setTextColor(R.id.hour, resources.getColor(R.color.white))
                            holder.setText(R.id.status, getString(R.string.appointment_can))
                            holder.setTextColor(R.id.status, resources.getColor(R.color.white))


                        } else if (!timeEntity.isSelect) {      //未选中
                            holder.setBackgroundResource(R.id.root, R.drawable.appointment_888888_border_shape)

                            holder.setText(R.id.hour, TimeUtil.formatTime3(timeEntity.hour))
                            holder.setTextColor(R.id.hour, resources.getColor(R.color.color_666666))
                            holder.setText(R.id.status, getString(R.string.appointment_can))
                            holder.setTextColor(R.id.status, resources.getColor(R.color.color_666666))
                        }
                    }
                }
            }

        mStaffServiceHourAdapter.setOnItemClick(object : RecyclerViewAdapter.OnItemClickListener {
            override fun onItemClick(holder: RecyclerViewAdapter.MyViewHolder?, i: Int) {
                val everyHourBean = mHourList[i]

                // Taps on hours that cannot be booked do nothing: no selection change and no
                // event.
                if (!everyHourBean.isBook) { //非营业时间
                } else if (everyHourBean.isBook) {       //可预约
                    //清除选中状态
                    if (mHourSelectPosition < mHourList.size) {
                        mHourList[mHourSelectPosition].isSelect = false
                        mStaffServiceHourAdapter.notifyItemChanged(mHourSelectPosition)
                    }

                    // As with dates, tapping the hour that is already marked clears it at 175 and
                    // flips it back to true, so it stays selected.
                    everyHourBean.isSelect = !everyHourBean.isSelect
                    mHourSelectPosition = i
                    mStaffServiceHourAdapter.notifyItemChanged(mHourSelectPosition)

                    // The event is posted 200 ms later on the main looper; it carries mSelectDate
                    // and the hour joined by one space, read when the delay ends.
                    Handler(Looper.getMainLooper()).postDelayed({
                        //通知选中的服务时间
                        EventBusUtil.getDefault().post(
                            UpdateServiceTimeEvent(
                                "$mSelectDate ${everyHourBean.hour}"
                            )
                        )

                    }, 200)
                }
            }
        })
        requireView().findViewById<RecyclerView>(R.id.hourRecyclerView).adapter = mStaffServiceHourAdapter
    }


    //获取门店某人某天服务的营业时间
    fun getStaffServiceTime() {
        // Fetches the duty times for mStaffId and mStoreId; onCall then runs with the parsed
        // DutyTime.
        RetrofitManageHelp.getAPI(AppointmentAPI::class.java)
            .getStaffServiceTime(mStaffId, mStoreId)
            .compose(
                // 第一步请求想要的数据,第二步控制主线程中运行
                Transformer<DutyTime>().iOMainNoProgress(this)
            )
            .subscribe(object : AbstractCommonObserver<DutyTime>(activity) {
                override fun onCall(staffShopWorkTime: DutyTime) {
                    // A null data field leaves both lists and adapters untouched.
                    if (staffShopWorkTime.data != null) {

                        mDateList.clear()
                        mDateList.addAll(staffShopWorkTime.data!!)
                        mStaffServiceDateAdapter.update(mDateList)

                        // With no dates the date list is shown empty, nothing is marked, and the
                        // hour grid is not touched.
                        if (mDateList.isEmpty()) {
                            return
                        }

                        // The first date is marked, and its position and date are stored, so an
                        // hour can be chosen and sent without tapping a date first. Unlike a date
                        // click, this path does not reset the hours' isSelect flags or post an
                        // event.
                        mDateList[0].isSelect = true
                        mDateSelectPosition = 0
                        mSelectDate = mDateList[0].currentDate

                        // If the first date has no everyHour, mHourList and the grid keep whatever
                        // they held before.
                        if (mDateList[0].everyHour != null) {
                            mHourList.clear()
                            mHourList.addAll(mDateList[0].everyHour!!)
                            mStaffServiceHourAdapter.update(mHourList)
                        }
                    }
                }
            })
    }
}

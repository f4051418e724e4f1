/*
 * Shows a store's staff for one staff-list entry passed in the arguments, optionally filtered by a
 * horizontal row of rank buttons, and reports the resulting content height over the event bus.
 * afterInstanceView reads the arguments, builds the rank and staff lists, then calls
 * getStaffByStoreRank, which rank taps also call to refetch. Each fetch clears mStaffList, which
 * the staff adapter and both click handlers read by position, and a request counter discards
 * replies that a later fetch has superseded. Staff taps open a detail screen or an appointment
 * screen with the store data carried in extras.
 */
package com.belvelio.appointment.staff

import android.view.View
import android.widget.RadioButton

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belvelio.appointment.R
import com.belvelio.appointment.api.AppointmentAPI
import com.belvelio.appointment.base.BaseFragment
import com.belvelio.appointment.core.AppointmentActivity
import com.belvelio.appointment.model.Staff
import com.belvelio.appointment.model.StoreDetail
import com.belvelio.appointment.staff.model.FragmentHighEvent
import com.elvelio.commonlibrary.AbstractCommonObserver
import com.elvelio.commonlibrary.RetrofitManageHelp
import com.elvelio.commonlibrary.adapter.RecyclerViewAdapter
import com.elvelio.commonlibrary.util.CommonUtil
import com.elvelio.commonlibrary.util.EventBusUtil
import com.elvelio.networklibrary.Transformer
import com.elvelio.networklibrary.util.LogUtil
import kotlinx.android.synthetic.main.appointment_fragment_staff.*

class StaffFragment : BaseFragment() {
    // Staff-list entry from the "rank" argument; its ptypeId goes into every fetch, and a
    // non-empty companyRankList turns on the rank row and the taller height formula.
    var mRank: StoreDetail.DataBean.StaffListBean? = null
    private var mStoreName: String? = null
    // Passed unchanged in each FragmentHighEvent so a receiver can tell which position the
    // reported height belongs to.
    private var mPosition: Int = 0
    private var mStoreAddress: String? = null
    lateinit var mStaffAdapter: StaffAdapter
    var mStoreId: Int = 0
    private var mRankId: Int? = null
    // Index of the rank whose button was last set checked; a tap on a different rank unchecks this
    // item before checking the new one.
    var mSelectRankPosition: Int = 0
    private val mStaffList = ArrayList<Staff.DataBean>()
    // Incremented on each fetch; a reply is applied only if the value it captured still matches,
    // so only the latest request's reply updates the list.
    private var mStaffRequestSeq = 0

    override fun getLayoutResID(): Int {
        return R.layout.appointment_fragment_staff
    }

    override fun afterInstanceView() {
        if (arguments != null) {
            mRank = arguments!!.getParcelable("rank")
            mStoreId = arguments!!.getInt("storeId", 0)
            mStoreAddress = arguments!!.getString("storeAddress")
            mStoreName = arguments!!.getString("storeName")
            mPosition = arguments!!.getInt("position")
            if (mRank != null) {
                if (!CommonUtil.isEmpty(mRank?.companyRankList)) {
                    rankRecyclerView.visibility = View.VISIBLE
                    initRankAdapter(mRank?.companyRankList!!)
                }
                // Must run before getStaffByStoreRank, which uses the lateinit mStaffAdapter; when
                // the arguments or rank are null neither runs and the fragment stays empty.
                initStaffAdapter()
                getStaffByStoreRank(mStoreId, mRank!!.ptypeId, mRankId)
            }
        }
    }

    private fun initRankAdapter(list: List<StoreDetail.DataBean.StaffListBean.CompanyRankListBean>) {
        val manager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        rankRecyclerView.layoutManager = manager
        rankRecyclerView.isNestedScrollingEnabled = false
        (rankRecyclerView.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        val adapter = object : RecyclerViewAdapter<StoreDetail.DataBean.StaffListBean.CompanyRankListBean>(list, R.layout.appointment_item_rank) {
            override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
                super.onBindViewHolder(holder, position)
                val name = holder.findViewById<RadioButton>(R.id.name)
                name.text = mDataList[position].rankName
                name.isChecked = mDataList[position].isCheck
                name.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        if (list[position].isCheck) {
                            // tapping the selected rank clears the rank filter
                            mSelectRankPosition = position
                            list[mSelectRankPosition].isCheck = false
                            notifyItemChanged(mSelectRankPosition)

                            getStaffByStoreRank(mStoreId, mRank!!.ptypeId, null)
                        } else {
                            // Unchecks and redraws the previous pick before checking the tapped
                            // one; e.g. tapping index 2 while 0 is checked redraws rows 0 and 2
                            // and fetches with rank 2's rankId.
                            list[mSelectRankPosition].isCheck = false
                            notifyItemChanged(mSelectRankPosition)

                            mSelectRankPosition = position
                            list[mSelectRankPosition].isCheck = true
                            notifyItemChanged(mSelectRankPosition)
                            getStaffByStoreRank(mStoreId, mRank!!.ptypeId, list[mSelectRankPosition].rankId)
                        }
                    }
                })
            }
        }
        rankRecyclerView.adapter = adapter
    }


    fun getStaffByStoreRank(storeId: Int, ptypeId: Int, rankId: Int?) {
        // Empties the list and the view at once so the previous filter's staff aren't shown while
        // the request is in flight.
        mStaffList.clear()
        mStaffAdapter.update(mStaffList)
        val requestSeq = ++mStaffRequestSeq

        RetrofitManageHelp
                .getAPI(AppointmentAPI::class.java)
                .getStaffByStoreRank(storeId, rankId, ptypeId)
                .compose(Transformer<Staff>().iOMainNoProgress(this))
                .subscribe(object : AbstractCommonObserver<Staff>(activity) {
                    override fun onCall(staff: Staff) {
                        // A reply from an older request is dropped; e.g. tapping two ranks quickly
                        // makes the counter 2 then 3, and the reply for 2 returns here unused.
                        if (requestSeq != mStaffRequestSeq) return
                        if (CommonUtil.isEmpty(staff.data)) {
                            tip.visibility = View.VISIBLE
                            staffRecyclerView.visibility = View.GONE
                            // mStaffList is still empty here because it was cleared before the
                            // request, so the event carries a count of 0 and a fixed 200dp height
                            // for the tip.
                            EventBusUtil.getDefault().post(FragmentHighEvent(CommonUtil.dp2px(activity, 200), mPosition, mStaffList.size))
                        } else {
                            mStaffList.addAll(staff.data)
                            mStaffAdapter.update(mStaffList)

                            tip.visibility = View.GONE
                            staffRecyclerView.visibility = View.VISIBLE
                            // Height in dp is 160 per staff plus 70 when the rank row is shown, or
                            // plus 20 without it: three staff give 550dp with ranks or 500dp
                            // without, then converted to pixels.
                            var high = CommonUtil.dp2px(activity, (160 * mStaffList.size) + 30 + 20 + 20)
                            if (CommonUtil.isEmpty(mRank?.companyRankList)) {
                                high = CommonUtil.dp2px(activity, (160 * mStaffList.size + 20))
                            }
                            LogUtil.d(TAG, "员工高度=" + high)
                            EventBusUtil.getDefault().post(FragmentHighEvent(high, mPosition, mStaffList.size))
                        }
                    }
                })
    }

    private fun initStaffAdapter() {
        staffRecyclerView.isNestedScrollingEnabled = false
        val manager = LinearLayoutManager(activity)
        staffRecyclerView.layoutManager = manager
        mStaffAdapter = StaffAdapter(this, mStaffList)
        mStaffAdapter.setOnItemClick(object : RecyclerViewAdapter.OnItemClickListener {
            override fun onItemClick(holder: RecyclerViewAdapter.MyViewHolder, position: Int) {
                // Reads mStaffList by the tapped position, so the list must match what the adapter
                // currently shows.
                startActivity(StaffDetailActivity::class.java)
                        .putExtra("staffId", mStaffList[position].staffId)
                        .putExtra("storeId", mStoreId)
                        .start()
            }
        })
        mStaffAdapter.setOnAppointment(object : StaffAdapter.OnAppointmentClickListener {
            override fun onClick(position: Int) {
                // Unlike the detail screen, the appointment screen also receives the store name
                // and address.
                startActivity(AppointmentActivity::class.java)
                        .putExtra("staffId", mStaffList[position].staffId)
                        .putExtra("storeId", mStoreId)
                        .putExtra("storeName",mStoreName)
                        .putExtra("storeAddress", mStoreAddress)
                        .start()
            }
        })
        staffRecyclerView.adapter = mStaffAdapter


    }
}

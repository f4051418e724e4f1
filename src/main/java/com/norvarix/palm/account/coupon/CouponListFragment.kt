/*
 * Shows a pull-to-refresh coupon list in one of two modes, set by the "isSelect" argument. Browse
 * mode loads the user's coupons for a status. Select mode loads the coupons that fit a
 * CouponByProjectJson project, so the adapter can hand one back as a voucher. Each load refills
 * mCouponList in place, passes it to the adapter and shows or hides the empty tip. An UpdateEvent
 * marks the list stale so that onResume reloads it, and a ResetUpdateEvent clears that mark.
 */
package com.norvarix.palm.account.coupon

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.norvarix.palm.R
import com.norvarix.palm.account.coupon.modle.ResetUpdateEvent
import com.norvarix.palm.account.coupon.modle.UpdateEvent
import com.norvarix.palm.api.CouponAPI
import com.norvarix.palm.base.BaseFragment
import com.norvarix.palm.utils.EventBusUtil
import com.elvelio.commonlibrary.AbstractCommonObserver
import com.elvelio.commonlibrary.RetrofitManageHelp
import com.elvelio.commonlibrary.adapter.RecyclerViewAdapter
import com.elvelio.commonlibrary.util.CommonUtil
import com.elvelio.networklibrary.Transformer

import kotlinx.android.synthetic.main.fragment_list_coupon.*

import org.greenrobot.eventbus.Subscribe

class CouponListFragment : BaseFragment() {
    /**
     * The adapter gets this same instance, so loads clear and refill it rather than replace it.
     */
    private val mCouponList = ArrayList<Coupon.DataBean.CouponListBean>()
    private var mCouponStatus = 1
    private lateinit var mRecyclerViewAdapter: RecyclerViewAdapter<Coupon.DataBean.CouponListBean>
    private var mUpdate = false
    /**
     * The default true is overwritten in afterInstanceView by the argument, which defaults to
     * false. The adapter reads it at bind time, so the argument value is the one that applies.
     */
    internal var mIsSelect = true
    /**
     * Index in mCouponList of the checked row, read and changed by the adapter.
     */
    internal var mSelectPosition = 0

    /**
     * Id of the voucher to preselect; 0 means none.
     */
    private var mCouponId = 0
    internal var mClose= true

    override fun getLayoutResID() = R.layout.fragment_list_coupon

    /**
     * The adapter is built before any load, because the load callbacks use the lateinit
     * mRecyclerViewAdapter. This needs arguments to be set, or the !! throws.
     */
    override fun afterInstanceView() {
        EventBusUtil.getDefault().register(this)
        initAdapter()
        val argument=arguments!!
        mIsSelect=argument.getBoolean("isSelect",false)
        if (!mIsSelect){
            mCouponStatus = argument.getInt("status", 1)
            getCouponlist(mCouponStatus)}
        else{
            val project=argument.getParcelable<CouponByProjectJson>("project")
            mCouponId=argument.getInt("voucherId",0)
            mClose=argument.getBoolean("close",true)
            getCouponlist(project!!)
        }
    }

    private fun initAdapter(){
        refreshLayout.setDefaultRefreshHeaderFooter(activity)
        refreshLayout.setEnableLoadMore(false)
        // A refresh repeats the first load for the current mode and reads the project from the
        // arguments again.
        refreshLayout.setOnRefreshListener { refreshLayout ->
            if (!mIsSelect){
                getCouponlist(mCouponStatus)
            }else{
                val project = arguments!!.getParcelable<CouponByProjectJson>("project")
                getCouponlist(project!!)
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(activity)
        mRecyclerViewAdapter = CouponListAdapter(this, mCouponList, R.layout.item_rv_coupon)
        recyclerView.adapter = mRecyclerViewAdapter
    }


    /**
     * Only sets a flag; the reload waits for onResume.
     */
    @Subscribe
    fun onEvent(updateEvent: UpdateEvent) {
        mUpdate = true
    }

    override fun onResume() {
        super.onResume()
        // onResume does not clear mUpdate, so every resume reloads until a ResetUpdateEvent
        // arrives.
        if (mUpdate) {
            if (!mIsSelect){
                showLoadingDialog()
                getCouponlist(mCouponStatus)}
            else{
                if (arguments!=null){
                    val project=arguments!!.getParcelable<CouponByProjectJson>("project")
                    if (project!=null)
                        getCouponlist(project)
                }
            }
        }
    }

    @Subscribe
    fun onEvent(resetUpdateEvent: ResetUpdateEvent) {
        mUpdate = false
    }
    /**
     * Does nothing in select mode.
     */
    fun refresh(){
        if (!mIsSelect){
            getCouponlist(mCouponStatus)
        }
    }




    private fun getCouponlist(status: Int) {
        RetrofitManageHelp.getAPI(CouponAPI::class.java)
            .getCouponList(user.userId, status)
            .compose(Transformer().iOMainNoProgress(this))
            .subscribe(object :
                AbstractCommonObserver<Coupon>(activity, refreshLayout, false) {
                override fun onCall(coupon: Coupon) {
                    mCouponList.clear()
                    // Null data or a null list empties the list and shows the tip.
                    if (coupon.data != null && coupon.data.couponList != null) {
                        mCouponList.addAll(coupon.data.couponList)
                        tip.visibility = View.GONE
                    } else {
                        mCouponList.clear()
                        tip.visibility = View.VISIBLE
                    }
                    mRecyclerViewAdapter.update(mCouponList)
                }
                // After the base handling, a status-0 reply also empties the list and shows the
                // tip.
                override fun onStatus0(message: String) {
                    super.onStatus0(message)
                    mCouponList.clear()
                    mRecyclerViewAdapter.update(mCouponList)
                    tip.visibility=View.VISIBLE
                }
            })
    }


    private fun getCouponlist(project: CouponByProjectJson) {
        RetrofitManageHelp.getAPI(CouponAPI::class.java)
            .getCouponByProjects(project)
            .compose(Transformer().iOMainNoProgress(this))
            .subscribe(object :
                AbstractCommonObserver<Coupon>(activity, refreshLayout, false) {
                override fun onCall(coupon: Coupon) {
                    mCouponList.clear()
                    if (coupon.data!=null){
                        if (!CommonUtil.isEmpty(coupon.data.couponList)) {
                            tip.visibility=View.GONE
                            // Usable coupons first, the rest after them
                            val mData=ArrayList<Coupon.DataBean.CouponListBean>()
                            coupon.data.couponList.forEach {
                                if (it.couponStatus==1){
                                    mCouponList.add(it)
                                }else{
                                    mData.add(it)
                                }
                            }
                            mCouponList.addAll(mData)
                            // If the id is not found, mSelectPosition keeps its old value. If the
                            // id appears more than once, every match is checked and the last one
                            // sets the position.
                            if (mCouponId!=0)
                                mCouponList.forEachIndexed { index, couponListBean ->
                                    if (couponListBean.couponId == mCouponId) {
                                        couponListBean.isCheck = true
                                        mSelectPosition = index
                                    }
                                }
                        }else{
                            tip.visibility=View.VISIBLE
                        }
                    }else{
                        tip.visibility=View.VISIBLE
                    }
                    mRecyclerViewAdapter.update(mCouponList)
                }
                override fun onStatus0(message: String) {
                    super.onStatus0(message)
                    mCouponList.clear()
                    mRecyclerViewAdapter.update(mCouponList)
                    tip.visibility=View.VISIBLE
                }
            })
    }


    override fun onDestroy() {
        super.onDestroy()
        // Balances the register in afterInstanceView, so the event bus holds no reference to a
        // destroyed fragment.
        EventBusUtil.getDefault().unregister(this)
    }

}

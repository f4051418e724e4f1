/*
 * Shows one user's orders filtered by a status string from the fragment arguments. Orders are
 * loaded page by page from OrderAPI into one shared list that the RecyclerView adapter reads.
 * Pull-to-refresh goes back to page 1 and replaces the list, while load-more asks for the next
 * page and appends it. Cancel and confirm taps from the adapter open a dialog and call the server,
 * then reload either directly or through an UpdateOrderEvent on the event bus, which this fragment
 * also listens for. On the unpaid and all-orders pages, a one-second timer counts down each
 * order's remaining pay seconds and reloads when the countdown ends.
 */
package com.norvarix.palm.account.order

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.norvarix.palm.R
import com.norvarix.palm.account.order.adapter.OrderListAdapter
import com.norvarix.palm.account.order.model.NewOrder
import com.norvarix.palm.account.order.model.OrderList
import com.norvarix.palm.account.order.model.UpdateOrderEvent
import com.norvarix.palm.api.ConstantAPI
import com.norvarix.palm.api.OrderAPI
import com.norvarix.palm.base.BaseFragment
import com.norvarix.palm.bean.eventbus.CloseBuyOrderEvent
import com.norvarix.palm.bean.eventbus.RefuseSuccessEvent
import com.norvarix.palm.utils.EventBusUtil
import com.norvarix.palm.utils.SuperCountTimer
import com.elvelio.commonlibrary.AbstractCommonObserver
import com.elvelio.commonlibrary.RetrofitManageHelp
import com.elvelio.commonlibrary.util.CommonUtil
import com.elvelio.networklibrary.Transformer
import com.elvelio.networklibrary.model.BaseModel
import kotlinx.android.synthetic.main.fragment_order_list.*
import org.greenrobot.eventbus.Subscribe

class OrderListFragment : BaseFragment() {
    /**
     * Created on first use and then reused. countTimer cancels the running countdown before
     * starting a new one, so only one timer ticks the list at a time.
     */
    private var mSuperCountTimer: SuperCountTimer? = null

    //start index
    private var mCurrentPage = 1
    /**
     * Empty means all orders. The value is passed unchanged to every request from this page, and
     * it also decides whether the countdown runs.
     */
    private var mOrderStatus = ""
    /**
     * The same list instance goes to the adapter and to the timer, so in-place changes here are
     * what the adapter shows after update.
     */
    var mOrderList = ArrayList<NewOrder>()
    var mOrderAdapter: OrderListAdapter? = null
    // A first request skipped while the page had no view is made when the page has it again.
    private var mFirstRequestSkipped = false

    override fun getLayoutResID(): Int {
        return R.layout.fragment_order_list
    }

    override fun afterInstanceView() {
        // Without arguments, nothing is set up: no bus registration, no listeners, no adapter and
        // no first request.
        if (arguments != null) {
            mOrderStatus = arguments!!.getString("orderStatus") ?: ""
            EventBusUtil.getDefault().register(this)
            refreshLayout.setDefaultRefreshHeaderFooter(activity)
            refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // mCurrentPage only moves forward when getOrder succeeds, so a failed
                    // load-more asks for the same page again next time.
                    getOrder(mOrderStatus, mCurrentPage + 1)
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Resetting to 1 makes the response clear the list instead of appending to it.
                    mCurrentPage = 1
                    getOrder(mOrderStatus, mCurrentPage)
                }
            })
            initOrderAdapter()
            // The first load waits 500 ms. If the view is gone by then, the flag hands the request
            // to the next onViewCreated.
            Handler().postDelayed({
                if (view != null) getOrder(mOrderStatus, mCurrentPage) else mFirstRequestSkipped = true
            }, 500)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (mFirstRequestSkipped) {
            mFirstRequestSkipped = false
            getOrder(mOrderStatus, mCurrentPage)
        }
    }

    private fun initOrderAdapter() {
        val context = activity
        context?.let {
            recyclerView.layoutManager = LinearLayoutManager(it)
            (recyclerView.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
            mOrderAdapter =
                OrderListAdapter(
                    it, user.userId, mOrderList,
                    object : OrderListAdapter.CancelOrderListListener {
                        override fun onClickListener(orderId: Int, version: Int) {
                            cancelOrder(orderId, version)
                        }
                    },

                    object : OrderListAdapter.RefundListener {
                        override fun onClickListener(newOrder: NewOrder) {
                            // Product image URLs are collected only to pass to RefundOrderActivity
                            // with the order id. An order with no products opens nothing.
                            if (!CommonUtil.isEmpty(newOrder.orderproduct)) {
                                val orderproduct = newOrder.orderproduct
                                val lists = arrayListOf<String>()
                                for (s in orderproduct) {
                                    lists.add(s.productImage)
                                }
                                startActivity(RefundOrderActivity::class.java)
                                    .putExtra("orderId", newOrder.orderId)
                                    .putStringArrayListExtra("images", lists)
                                    .start()
                            }
                        }
                    },
                    object : OrderListAdapter.ConfirmOrderListener {
                        override fun onClickListener(orderId: Int, version: Int) {
                            confirmOrder(orderId, version)
                        }
                    }
                )
            recyclerView.adapter = mOrderAdapter
        }
    }

    private fun confirmOrder(orderId: Int, version: Int) {
        val context = activity
        if (context != null) {
            // The request runs only from the positive button. On success this page reloads
            // directly, whereas cancelOrder posts an event so that every registered order page
            // reloads.
            AlertDialog.Builder(context)
                .setMessage(getString(R.string.is_confrim_order))
                .setPositiveButton(
                    getString(R.string.confirm)
                ) { dialog, which ->
                    RetrofitManageHelp.getAPI(OrderAPI::class.java).confirmOrder(ConstantAPI.CONFIRM_COMPLETE,
                        orderId, CommonUtil.parseInt(user.userId),version)
                        .compose(
                            Transformer<BaseModel>().iOMainHasProgress(
                                this,
                                mFragmentManager
                            )
                        )
                        .subscribe(object : AbstractCommonObserver<BaseModel>(
                            activity,
                            mFragmentManager
                        ) {

                            override fun onCall(baseModel: BaseModel) {
                                refreshLayout.autoRefresh()
                            }
                        })
                }.setNegativeButton(getString(R.string.cancel), null).show()
        } else {
            // Called with no attached activity, it throws instead of showing the dialog.
            throw NullPointerException()
        }
    }

    private fun cancelOrder(orderId: Int, version: Int) {
        val context = activity
        if (context != null) {
            AlertDialog.Builder(context)
                .setMessage(getString(R.string.Lcok_cancel_order))
                .setPositiveButton(
                    getString(R.string.confirm)
                ) { dialog, which ->
                    RetrofitManageHelp.getAPI(OrderAPI::class.java).cancelOrder(
                        ConstantAPI.CANCEL_ORDER,
                        orderId, CommonUtil.parseInt(user.userId),version)
                        .compose(
                            Transformer<BaseModel>().iOMainHasProgress(
                                this,
                                mFragmentManager
                            )
                        )
                        .subscribe(object : AbstractCommonObserver<BaseModel>(
                            activity,
                            mFragmentManager
                        ) {

                            override fun onCall(baseModel: BaseModel) {
                  // Every registered OrderListFragment, this one included, receives the event and
                  // reloads from page 1.
                  EventBusUtil.getDefault().post(UpdateOrderEvent())
                            }
                        }
                        )
                }.setNegativeButton(getString(R.string.cancel), null).show()
        } else {
            throw NullPointerException()
        }
    }

    private fun getOrder(orderStatus: String, index: Int) {
        // The page requested is the index argument, not mCurrentPage, and it becomes mCurrentPage
        // only on success. For example, with page 1 shown, load-more requests page 2, and on
        // success mCurrentPage is 2 and the new orders follow the old ones.
        RetrofitManageHelp.getAPI(OrderAPI::class.java)
            .getOrderList(orderStatus, CommonUtil.parseInt(user.userId), index)
            .compose(Transformer<OrderList>().iOMainNoProgress(this))
            .subscribe(object : AbstractCommonObserver<OrderList>(activity, refreshLayout) {
                override fun onCall(data: OrderList) {
                    mCurrentPage = index
                    // An empty later page leaves the list and the tip as they are. An empty page 1
                    // clears the list and shows the tip.
                    if (!CommonUtil.isEmpty(data.data)) {
                        tip.visibility = View.GONE
                        if (index == 1) {
                            mOrderList.clear()
                        }
                        mOrderList.addAll(data.data)
                        mOrderAdapter?.update(mOrderList)
                        // The countdown is restarted over the whole list after every successful
                        // load, appended pages included.
                        if (orderStatus.equals("PLACEORDER") || orderStatus == "") {
                            countTimer(mOrderList)
                        }
                    } else {
                        if (index == 1) {
                            tip.visibility = View.VISIBLE
                            mOrderList.clear()
                            mOrderAdapter?.update(mOrderList)
                        }
                    }
                }
            }
            )
    }

    /**
     * Each tick, every 1000 ms, lowers payRemaindSecond by one for every order still above zero
     * and redraws only that row. For example, an order at 3 shows 2, 1, 0 over three ticks and
     * then stops changing. The timer itself is configured with the same list instance.
     */
    fun countTimer(orderList: ArrayList<NewOrder>) {
        if (mSuperCountTimer != null) {
            mSuperCountTimer?.cancel()  //停掉定时器
        } else {
            mSuperCountTimer = SuperCountTimer()
        }

        mSuperCountTimer?.create()
            ?.setMillisInFuture(orderList)
            ?.setCountDownInterval(1000)
            ?.setTickDelegate(object : SuperCountTimer.TickDelegate { //每隔countDownInterval执行一次onTick()
                override fun onTick(millisUntilFinished: Long) {
                    for ((index, value) in orderList.withIndex()) {
                        if (value.payRemaindSecond > 0) {
                            value.payRemaindSecond--
                            mOrderAdapter?.update(index)
                        }
                    }
                }
            })
            ?.setFinishDelegate(object : SuperCountTimer.FinishDelegate { //倒计时完成后调用
                override fun onFinish() {
                    // The reload starts 800 ms after the countdown ends. The ?. skips it if
                    // refreshLayout is null by then.
                    Handler().postDelayed({
                        refreshLayout?.autoRefresh()
                    }, 800)
                }
            })
            ?.start()
    }

    /**
     * autoRefresh runs the onRefresh listener, so this reloads the page from page 1.
     */
    @Subscribe
    fun onEvent(updateOrderEvent: UpdateOrderEvent) {
        refreshLayout.autoRefresh()
    }

    /**
     * A RefuseSuccessEvent reloads this page from page 1 in the same way.
     */
    @Subscribe
    fun onEvent(refuseSuccessEvent: RefuseSuccessEvent) {
        refreshLayout.autoRefresh()
    }

    @Subscribe
    fun onEvent(closeBuyOrderEvent: CloseBuyOrderEvent) {
        // Only a close event with isClose set reloads the page.
        if (closeBuyOrderEvent.isClose) {
            refreshLayout.autoRefresh()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in afterInstanceView.
        EventBusUtil.getDefault().unregister(this)
    }
}

/*
 * Shows six order-list pages as tabs, each an OrderListFragment that gets its own orderStatus
 * filter through its arguments Bundle. The activity opens on the tab given by the "index" intent
 * extra. Tab titles and status strings are matched only by their position in the loop, so adding,
 * removing or reordering a tab means changing both together.
 */
package com.norvarix.palm.account.order

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.norvarix.palm.R
import com.norvarix.palm.base.BaseActivity
import kotlinx.android.synthetic.main.activity_my_order.*

/**
 * 我的订单
 */
class MyOrderActivity : BaseActivity() {
    override fun getLayoutResID(): Int {
        return R.layout.activity_my_order
    }

    override fun afterInstanceView() {
        val fragmentList = arrayListOf<Fragment>()
        val tabs = arrayListOf<String>()
        tabs.add(getString(R.string.Lcok_all))//全部 0
        tabs.add(getString(R.string.waiting_pay))//待付款 1
        tabs.add(getString(R.string.waiting_delivery))//待发货 2
        tabs.add(getString(R.string.waiting_receive))//待收货 3
        tabs.add(getString(R.string.waiting_evaluation))//待评价 4
        tabs.add(getString(R.string.completed))//已完成 5
        for ((index, value) in tabs.withIndex()) {
            val orderListFragment = OrderListFragment()
            val bundle = Bundle()
            // Index 0 passes an empty status, which OrderListFragment treats as the all-orders
            // page. Indices 1 to 5 each map to one server status, for example index 2 (waiting
            // delivery) sends "PAID".
            if (index == 0) {
                bundle.putString("orderStatus", "")
            } else if (index == 1) {
                bundle.putString("orderStatus", "PLACEORDER")
            } else if (index == 2) {
                bundle.putString("orderStatus", "PAID")
            } else if (index == 3) {
                bundle.putString("orderStatus", "DISPATCHED")
            } else if (index == 4) {
                bundle.putString("orderStatus", "WAITEVALUATE")
            } else if (index == 5) {
                bundle.putString("orderStatus", "FINISH")
            }
            orderListFragment.arguments = bundle
            fragmentList.add(orderListFragment)
        }
        tabLayoutPager.addTab(mFragmentManager, fragmentList, tabs)

        // Defaults to the first tab. A value of 6 or more is ignored, and the pager keeps its own
        // starting page.
        val index = intent.getIntExtra("index", 0)
        if (index < 6) {
            tabLayoutPager.viewPager.currentItem = index
        }
    }
}

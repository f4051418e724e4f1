/*
 * Lists the user's coupons in one of two modes, chosen by the isSelect extra. In select mode it
 * builds a CouponByProjectJson request from the product ids, quantities, store and coupon type in
 * the intent. That request goes to a single CouponListFragment in the content container, and the
 * tab pager is hidden. Otherwise it hides the container and fills the pager with three
 * CouponListFragments, one per coupon status, and refreshes a list whenever its tab is selected.
 */
package com.norvarix.palm.account.coupon

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.norvarix.palm.R
import com.norvarix.palm.account.LoginActivity
import com.norvarix.palm.account.coupon.modle.ResetUpdateEvent
import com.norvarix.palm.base.BaseActivity
import com.norvarix.palm.common.WebViewActivity
import com.norvarix.palm.utils.EventBusUtil
import com.elvelio.commonlibrary.util.CommonUtil
import kotlinx.android.synthetic.main.activity_my_coupon.*

class MyCouponActivity : BaseActivity() {
    override fun getLayoutResID(): Int = R.layout.activity_my_coupon

    // Read once from the isSelect extra; it decides which of the two layouts is built.
    private var mIsSelect: Boolean = false
    // Starting tab for list mode only; select mode ignores it.
    private var mIndex: Int = 0

    override fun afterInstanceView() {

        if (TextUtils.isEmpty(user.userId)) {
            startActivity(LoginActivity::class.java).start()
            finish()
        }

        title_name.text = getString(R.string.activity_my_coupon_title)
        back.setOnClickListener {
            finish()
        }
        title_sets.setImageDrawable(resources.getDrawable(R.drawable.ic_coupon_question))
        title_sets.visibility = View.VISIBLE
        val params = title_sets.layoutParams
        params.width = CommonUtil.dp2px(this, 20)
        params.height = CommonUtil.dp2px(this, 20)
        title_sets.layoutParams = params
        title_sets.setOnClickListener {
            startActivity(WebViewActivity::class.java)
                .putExtra("url", "https://app.palm.example/php/quanshiyongguize.php")
                .putExtra("name", getString(R.string.coupon_explain))
                .start()
        }

        couponCenter.setOnClickListener {
            // The event is posted before the coupon centre opens.
            EventBusUtil.getDefault().post(ResetUpdateEvent())
            startActivity(GetCouponActivity::class.java).start()
        }

        mIsSelect = intent.getBooleanExtra("isSelect", false)
        mIndex = intent.getIntExtra("index", 0)

        if (mIsSelect) {
            selectCoupon()
        } else {
            showCouponList()
        }

    }

    // Select mode requires both productIds and productNum extras; the casts fail if either is
    // absent.
    fun selectCoupon() {
        @Suppress("UNCHECKED_CAST")
        val productIds = intent.getSerializableExtra("productIds") as ArrayList<Int>
        @Suppress("UNCHECKED_CAST")
        val productNum = intent.getSerializableExtra("productNum") as ArrayList<Int>
        val storeId = intent.getIntExtra("storeId", 0)
        // Defaults are a storeId of 0, which is sent as the string "0", a voucherId of 0, and a
        // couponType of 1.
        val voucherId = intent.getIntExtra("voucherId", 0)
        val couponType = intent.getIntExtra("couponType", 1)
        val couponListFragment = CouponListFragment()
        val couponByProjectJson = CouponByProjectJson()
        val products = mutableListOf<CouponByProjectJson.Product>()
        for ((index, productId) in productIds.withIndex()) {
            val product = CouponByProjectJson.Product()
            product.productId = productId
            // productNum is read at the same index as productIds, so it must hold at least as many
            // entries. For example, ids [5, 8] with quantities [2, 1] give products (5, 2) and (8,
            // 1).
            product.productNumber = productNum[index]
            products.add(product)
        }
        couponByProjectJson.storeId = storeId.toString()
        couponByProjectJson.products = products
        couponByProjectJson.couponType = couponType
        couponByProjectJson.userId = user.userId
        val b = Bundle()
        b.putBoolean("isSelect", true)
        b.putInt("voucherId", voucherId)
        // The fragment receives the whole request as a Parcelable, along with the voucherId,
        // unchanged.
        b.putParcelable("project", couponByProjectJson)
        couponListFragment.arguments = b
        // The two modes use different containers: select mode hides the pager here, and list mode
        // hides content instead.
        tabLayoutPager.visibility = View.GONE
        // After recreation the restored list is still in the container, so none is added.
        if (supportFragmentManager.findFragmentById(R.id.content) == null) add(couponListFragment, R.id.content)
    }

    // The three lists differ only in their status argument: 1, 2 and 3 go with the first, second
    // and third tab titles.
    fun showCouponList() {
        content.visibility = View.GONE
        val noUseFragment = CouponListFragment()
        val bd0 = Bundle()
        bd0.putBoolean("isSelect", false)
        bd0.putInt("status", 1)
        noUseFragment.arguments = bd0

        val usedFragment = CouponListFragment()
        val bd1 = Bundle()
        bd1.putBoolean("isSelect", false)
        bd1.putInt("status", 2)
        usedFragment.arguments = bd1

        val overdueFragment = CouponListFragment()
        val bd2 = Bundle()
        bd2.putBoolean("isSelect", false)
        bd2.putInt("status", 3)
        overdueFragment.arguments = bd2
        val fragmentList = mutableListOf<Fragment>()
        fragmentList.add(noUseFragment)
        fragmentList.add(usedFragment)
        fragmentList.add(overdueFragment)
        val tabList = mutableListOf<String>()
        tabList.add(getString(R.string.fragment_coupon_tab0_title))
        tabList.add(getString(R.string.fragment_coupon_tab1_title))
        tabList.add(getString(R.string.fragment_coupon_tab2_title))
        tabLayoutPager.addTab(mFragmentManager, fragmentList, tabList)

        // Index 0 is already the pager's first page, so only other values move it. For example, an
        // index of 2 opens the third tab.
        if (mIndex != 0) {
            tabLayoutPager.viewPager.currentItem = mIndex
        }
        val tabLayout = tabLayoutPager.tabLayout
        tabLayoutPager.setViewPagerScroll(false)
        // 切换标签时刷新对应列表
        tabLayout.addOnTabSelectedListener(object : TabLayout.ViewPagerOnTabSelectedListener(
            tabLayoutPager.viewPager
        ) {
            override fun onTabSelected(tab: TabLayout.Tab) {
                when (tab.position) {
                    0 -> noUseFragment.refresh()
                    1 -> usedFragment.refresh()
                    2 -> overdueFragment.refresh()
                }
            }
        })


    }

    companion object

}

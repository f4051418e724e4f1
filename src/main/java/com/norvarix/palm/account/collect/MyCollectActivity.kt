/*
 * Builds a four-tab collection screen in which every tab is a CollectFragment told its category
 * through a serializable collectType argument. Tabs are added in the order staff, store, show,
 * brand. The title list is filled in step with the fragment list, so each title index matches its
 * fragment, and both lists go to tabLayoutPager together.
 */
package com.norvarix.palm.account.collect

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.norvarix.palm.R
import com.norvarix.palm.base.BaseActivity
import kotlinx.android.synthetic.main.activity_my_collect.*

/**
 * 我的收藏
 */
class MyCollectActivity : BaseActivity() {
    override fun getLayoutResID(): Int {
        return R.layout.activity_my_collect
    }

    override fun afterInstanceView() {
        val fragmentList = mutableListOf<Fragment>()
        val tabList = mutableListOf<String>()

        tabList.add(getString(R.string.collect_staff))
        val collectFragment = CollectFragment()
        val bundle = Bundle()
        // Each fragment gets its own Bundle under the key collectType, so the four tabs share no
        // arguments.
        bundle.putSerializable("collectType", CollectEnum.STAFF)
        collectFragment.arguments = bundle
        fragmentList.add(collectFragment)

        tabList.add(getString(R.string.collect_store))
        val storeFragment = CollectFragment()
        val bundle1 = Bundle()
        bundle1.putSerializable("collectType", CollectEnum.STORE)
        storeFragment.arguments = bundle1
        fragmentList.add(storeFragment)

        tabList.add(getString(R.string.collect_show))
        val showFragment = CollectFragment()
        val bundle2 = Bundle()
        bundle2.putSerializable("collectType", CollectEnum.SHOW)
        showFragment.arguments = bundle2
        fragmentList.add(showFragment)

        tabList.add(getString(R.string.collect_brand))
        val brandFragment = CollectFragment()
        val bundle3 = Bundle()
        bundle3.putSerializable("collectType", CollectEnum.BRAND)
        brandFragment.arguments = bundle3
        fragmentList.add(brandFragment)

        // Called once, after all four title and fragment pairs exist, so both lists have the same
        // length and order.
        tabLayoutPager.addTab(mFragmentManager, fragmentList, tabList)
    }
}

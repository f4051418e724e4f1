package com.belvelio.discover

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.elvelio.commonlibrary.view.refreshlayout.MySmartRefreshLayout

/**
 * Paged feed for the recommend tab; typeId stays 0 and index is the 1-based page sent to getData.
 */
class DiscoverRecommendFragment : SubTabFragment() {
    override fun afterInstanceView() {
        super.afterInstanceView()
        view!!.findViewById<MySmartRefreshLayout>(R.id.refreshLayout).setDefaultRefreshHeaderFooter(activity)
        view!!.findViewById<MySmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more asks for the next page and moves to it only once it arrives, so a
                // failed load-more asks for the same page again; refresh resets to page 1 so the
                // list restarts from the top.
                getData(typeId, index + 1) { page -> index = page }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                index = 1
                getData(typeId, index)
            }
        })
        getData(typeId, index)
    }

    companion object {
        fun newInstance(): DiscoverRecommendFragment {
            return DiscoverRecommendFragment()
        }
    }

    val typeId = 0
    var index = 1

}

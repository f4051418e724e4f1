package com.belvelio.discover

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.elvelio.commonlibrary.view.refreshlayout.MySmartRefreshLayout

/**
 * 原创作品
 */
class DiscoverOriginalWorksFragment: SubTabFragment() {

    companion object{
        fun newInstance():DiscoverOriginalWorksFragment{
            return DiscoverOriginalWorksFragment()
        }
    }

    /**
     * Category id passed to getData for this tab; the other sub tabs use 9 and 7.
     */
    val typeId = 1
    /**
     * Page number for getData; it starts at 1, grows by one when a load-more page arrives and goes
     * back to 1 on refresh.
     */
    var index = 1

    override fun afterInstanceView() {
        super.afterInstanceView()
        view!!.findViewById<MySmartRefreshLayout>(R.id.refreshLayout).setDefaultRefreshHeaderFooter(activity)
        view!!.findViewById<MySmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Asks for the page after the ones already shown and moves to it only once it
                // arrives, so a failed load-more asks for the same page again.
                getData(typeId,index + 1) { page -> index = page }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                index = 1
                getData(typeId,index)
            }
        })
        // Loads the first page once the refresh listeners are set.
        getData(typeId,index)
    }
}

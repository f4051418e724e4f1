package com.belvelio.discover

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.elvelio.commonlibrary.view.refreshlayout.MySmartRefreshLayout

/**
 * 变美攻略
 */
class DiscoverChangeBeautyFragment : SubTabFragment() {

    companion object{
        fun newInstance() : DiscoverChangeBeautyFragment {
            val fragment = DiscoverChangeBeautyFragment()
            return fragment
        }
    }

    /**
     * Category id passed to getData for this tab; the other sub tabs use 7 and 1.
     */
    private val typeId = 9
    /**
     * Page number for getData; it starts at 1, grows by one on each load-more and goes back to 1
     * on refresh.
     */
    var index = 1

    override fun afterInstanceView() {
        super.afterInstanceView()
        view!!.findViewById<MySmartRefreshLayout>(R.id.refreshLayout).setDefaultRefreshHeaderFooter(activity)
        view!!.findViewById<MySmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Moves to the next page before the request, so the new page follows the ones
                // already shown.
                index++
                getData(typeId,index)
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

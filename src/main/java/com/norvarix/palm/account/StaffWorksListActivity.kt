/*
 * Shows one staff member's works in a two-column staggered grid, loaded page by page from
 * getStaffWorks with the staffId taken from the intent. afterInstanceView builds the refresh
 * layout and adapter, then requests page 1. Pull-to-refresh and load-more stay off until a
 * non-empty first page arrives. Each successful response records its page in mCurrentPage: page 1
 * replaces the list, and later pages are appended through a DiffUtil diff. An empty first page
 * swaps the grid for a tip view. Glide requests pause and resume with the activity.
 */
package com.norvarix.palm.account

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.belvelio.GlideApp
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.norvarix.palm.R
import com.norvarix.palm.api.ServiceAPI
import com.norvarix.palm.base.BaseActivity
import com.norvarix.palm.home.WorksAdapter
import com.norvarix.palm.home.WorksDiffCallBack
import com.norvarix.palm.home.model.WorkBrief
import com.elvelio.commonlibrary.AbstractCommonObserver
import com.elvelio.commonlibrary.RetrofitManageHelp
import com.elvelio.commonlibrary.adapter.RecyclerViewAdapter
import com.elvelio.commonlibrary.util.CommonUtil
import com.elvelio.commonlibrary.util.RouterActivityHelper
import com.elvelio.commonlibrary.view.refreshlayout.MySmartRefreshLayout
import com.elvelio.networklibrary.Transformer

class StaffWorksListActivity : BaseActivity() {
    /**
     * Falls back to 0 when the extra is missing, and that value is still sent to the API.
     */
    private var mStaffId = 0
    private lateinit var mWorksAdapter: RecyclerViewAdapter<WorkBrief.DataBean>
    /**
     * The same list instance is given to WorksAdapter and indexed by item clicks, so it is changed
     * in place rather than reassigned.
     */
    private val mWorksList = ArrayList<WorkBrief.DataBean>()
    /**
     * Last page received successfully; it starts at 1 before any response arrives.
     */
    private var mCurrentPage = 1
    override fun getLayoutResID(): Int {
        return R.layout.activity_staff_work_list
    }

    override fun afterInstanceView() {
        mStaffId = intent.getIntExtra("staffId", 0)
        initWorksAdapter()
        getMyWorks(mStaffId, mCurrentPage)
    }

    /**
     * 加载作品列表
     */
    private fun initWorksAdapter() {
        findViewById<MySmartRefreshLayout>(R.id.refreshLayout).setDefaultRefreshHeaderFooter(this@StaffWorksListActivity)
        findViewById<MySmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page number is raised only when the response arrives, so a failed load
                // requests the same page again on the next load more.
                getMyWorks(mStaffId, mCurrentPage + 1)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh starts over from page 1, and that page's response replaces the whole
                // list.
                mCurrentPage = 1
                getMyWorks(mStaffId, mCurrentPage)
            }
        })
        // Both gestures start disabled and are enabled only when a non-empty page 1 arrives, so a
        // staff member with no works cannot pull or load more.
        findViewById<MySmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
        findViewById<MySmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        var width = 0
        if (CommonUtil.getScreenMetrics(this) != null) {
            width = CommonUtil.getScreenMetrics(this).widthPixels
        }
        val singleSize = CommonUtil.dp2px(this, 30)
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        layoutManager.isAutoMeasureEnabled = true
        findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        mWorksAdapter = WorksAdapter(this, mWorksList)
        // The click position indexes mWorksList directly, which relies on the adapter showing that
        // same list in the same order.
        mWorksAdapter.setOnItemClick { holder, position ->
            RouterActivityHelper.newBuilder()
                    .putExtra("showId", mWorksList[position].showId)
                    .startActivity(this@StaffWorksListActivity, "com.norvarix.palm.discover.module.DiscoverShowDetailActivity")
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mWorksAdapter
    }

    private fun getMyWorks(staffId: Int, page: Int) {
        val api = RetrofitManageHelp.getAPI(ServiceAPI::class.java)
        api.getStaffWorks(staffId, page).compose(Transformer<WorkBrief>().iOMainNoProgress(this))
                .subscribe(object : AbstractCommonObserver<WorkBrief>(this, findViewById<MySmartRefreshLayout>(R.id.refreshLayout), false) {
                    override fun onCall(workBrief: WorkBrief) {
                        // Recorded only on success, even when data is null or empty; e.g. an empty
                        // page 4 sets mCurrentPage to 4, so the next load more asks for page 5.
                        mCurrentPage = page
                        // A null data field changes no views and leaves the list as it was.
                        if (workBrief.data != null) {
                            if (CommonUtil.isEmpty(workBrief.data)) {
                                // An empty page after the first keeps the current list and views
                                // unchanged.
                                if (mCurrentPage == 1) {
                                    findViewById<TextView>(R.id.tip).visibility = View.VISIBLE
                                    findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                                    mWorksList.clear()
                                    mWorksAdapter.update(mWorksList)
                                }
                            } else {
                                findViewById<TextView>(R.id.tip).visibility = View.GONE
                                findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
                                // The page is checked through mCurrentPage, which is set from the
                                // page argument when the response arrives.
                                if (mCurrentPage == 1) {
                                    mWorksList.clear()
                                    findViewById<MySmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)
                                    findViewById<MySmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
                                    mWorksList.addAll(workBrief.data)
                                    mWorksAdapter.update(mWorksList)
                                } else {
                                    // newData holds the old items followed by the new ones, e.g.
                                    // 20 + 10 = 30 items. The diff is computed and dispatched
                                    // while mWorksList still holds only the old 20 items, and
                                    // mWorksList is extended only afterwards.
                                    val newData = ArrayList<WorkBrief.DataBean>()
                                    newData.addAll(mWorksList)
                                    newData.addAll(workBrief.data)
                                    val result = DiffUtil.calculateDiff(WorksDiffCallBack(mWorksList, newData), true)
                                    result.dispatchUpdatesTo(mWorksAdapter)
                                    mWorksList.addAll(workBrief.data)
                                }
                            }
                        }
                    }
                })
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause so image loads pause while the activity is in the background and
        // resume when it returns.
        GlideApp.with(this).resumeRequests()
    }

    override fun onPause() {
        super.onPause()
        GlideApp.with(this).pauseRequests()
    }
}

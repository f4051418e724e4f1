/*
 * Base fragment for the discover tabs: it shows shows in a two-column staggered grid and opens
 * DiscoverShowDetailActivity with the tapped item's showId. Subclasses call getData with their own
 * showType and page index. Page 1 replaces the whole list through adapter.update. Later pages are
 * diffed against the current list and dispatched as adapter changes. afterInstanceView must run
 * before any response reaches getData, because the adapter is lateinit and the fragment view is
 * looked up with view!!.
 */
package com.belvelio.discover

import android.content.Context

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.belvelio.discover.adapter.DiscoverShowDiffCallBack
import com.belvelio.discover.adapter.ShowListAdapter
import com.belvelio.discover.api.ServiceAPI
import com.belvelio.discover.base.BaseFragment
import com.belvelio.discover.model.DiscoverShowListEntity
import com.elvelio.commonlibrary.AbstractCommonObserver
import com.elvelio.commonlibrary.RetrofitManageHelp
import com.elvelio.commonlibrary.adapter.RecyclerViewAdapter
import com.elvelio.commonlibrary.util.CommonUtil
import com.elvelio.commonlibrary.view.refreshlayout.MySmartRefreshLayout
import com.elvelio.networklibrary.Transformer

/**
 *      发现页面下各个直播间父类
 * */
open class SubTabFragment : BaseFragment() {


    /**
     * Lateinit: a response reaching getData before afterInstanceView runs would throw when it
     * touches the adapter.
     */
    lateinit var recyclerviewAdapter: ShowListAdapter
    /**
     * Shared with ShowListAdapter, so appends and clears here are the adapter's data.
     */
    val mDataList = ArrayList<DiscoverShowListEntity.DataBean>()

    override fun afterInstanceView() {
        view!!.findViewById<MySmartRefreshLayout>(R.id.refreshLayout).setDefaultRefreshHeaderFooter(activity as Context)
        // Two columns, scrolling vertically.
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        recyclerviewAdapter = ShowListAdapter(mDataList, this)
        recyclerviewAdapter.setOnItemClick(object : RecyclerViewAdapter.OnItemClickListener {
            override fun onItemClick(holder: RecyclerViewAdapter.MyViewHolder?, i: Int) {
                // Reads showId from mDataList at the tapped position.
                startActivity(DiscoverShowDetailActivity::class.java).putExtra("showId", mDataList[i].showId).start()
            }
        })
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = recyclerviewAdapter
    }


    /**
     * Index 1 replaces the list and any higher index appends to it; subclasses pass in their own
     * showType. onPageLoaded gets the index once that page's response arrives, so a subclass can
     * move its page counter only then.
     */
    fun getData(showType: Int, index: Int, onPageLoaded: (Int) -> Unit = {}) {
        // Uses the no-progress transformer, so a page load shows no progress dialog; the refresh
        // layout found by id is passed to the observer.
        RetrofitManageHelp.getAPI(ServiceAPI::class.java).getShowList(showType, index).compose(Transformer<DiscoverShowListEntity>().iOMainNoProgress(this))
                .subscribe(object : AbstractCommonObserver<DiscoverShowListEntity>(activity as Context, view!!.findViewById<MySmartRefreshLayout>(R.id.refreshLayout), getMFragmentManager()) {
                    override fun onCall(t: DiscoverShowListEntity) {
                        // Called on every successful response, empty or not, and before the list
                        // changes.
                        onPageLoaded(index)
                        // An empty page 1 clears the tab; an empty later page leaves the list as
                        // it is.
                        if (CommonUtil.isEmpty(t.data)) {
                            if (1 == index) {
                                mDataList.clear()
                                recyclerviewAdapter.update(mDataList)
                            }
                        } else {
                            if (index == 1) {
                                mDataList.clear()
                                mDataList.addAll(t.data)
                                recyclerviewAdapter.update(mDataList)
                            } else {
                                // Old items plus the new page, so the diff sees the existing rows
                                // unchanged and the new ones added after them.
                                val newList = ArrayList<DiscoverShowListEntity.DataBean>()
                                newList.addAll(mDataList)
                                newList.addAll(t.data)
                                // mDataList is still the old list when it goes to the callback, so
                                // it must be appended to only after the diff is computed and
                                // dispatched; the second argument turns on move detection.
                                val diffResult = DiffUtil.calculateDiff(DiscoverShowDiffCallBack(mDataList, newList), true)
                                diffResult.dispatchUpdatesTo(recyclerviewAdapter)
                                mDataList.addAll(t.data)
                            }
                        }
                    }
                })
    }

    override fun getLayoutResID(): Int {
        return R.layout.discover_fragment_sub_tab_
    }
}

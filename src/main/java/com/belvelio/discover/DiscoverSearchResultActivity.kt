/*
 * Searches shows either by free text typed into searchEt or by a tag picked from the showLabel tag
 * list. Results are paged into a two-column staggered grid, and tapping a show opens its details.
 * Both entry paths, the Enter key and any DictionaryEntity posted on the EventBus, end in
 * handleData, which stores the choice in popSelectResult and asks for page 1. showSearchResult
 * reads popSelectResult on every refresh and load-more, and index holds the last page that came
 * back, so load-more can ask for the next one. Typed searches are also put at the front of a
 * history kept in DiskLruCache.
 */
package com.belvelio.discover

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.belvelio.discover.adapter.ShowListAdapter
import com.belvelio.discover.api.ServiceAPI
import com.belvelio.discover.base.DiscoverBaseActivity
import com.belvelio.discover.model.DictionaryEntity
import com.belvelio.discover.model.DiscoverShowListEntity
import com.belvelio.discover.pop.SearchPopupWindow
import com.belvelio.discover.util.ConstantUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.elvelio.commonlibrary.AbstractCommonObserver
import com.elvelio.commonlibrary.RetrofitManageHelp
import com.elvelio.commonlibrary.adapter.RecyclerViewAdapter
import com.elvelio.commonlibrary.util.CommonUtil
import com.elvelio.commonlibrary.util.DiskLruCacheUtil
import com.elvelio.commonlibrary.util.EventBusUtil
import com.elvelio.commonlibrary.util.ParseUtil
import com.elvelio.networklibrary.Transformer
import kotlinx.android.synthetic.main.discover_activity_search_result.*
import org.greenrobot.eventbus.Subscribe

class DiscoverSearchResultActivity : DiscoverBaseActivity() {

    lateinit var recyclerviewAdapter: ShowListAdapter

    override fun afterInstanceView() {
        // Registered here and unregistered in onDestroy, so onEvent receives DictionaryEntity
        // posts only between those two points.
        EventBusUtil.getDefault().register(this)
        refreshLayout.setDefaultRefreshHeaderFooter(this)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // index moves on only once the page has loaded, so a failed page is requested
                // again on the next load.
                showSearchResult(index + 1)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                showSearchResult(1)
            }
        })
        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.setLayoutManager(manager)
        // The adapter is given mDataList itself, and every later update passes that same list back
        // after it has been cleared or appended to.
        recyclerviewAdapter = ShowListAdapter(mDataList, this)
        recyclerviewAdapter.setOnItemClick(object : RecyclerViewAdapter.OnItemClickListener {
            override fun onItemClick(holder: RecyclerViewAdapter.MyViewHolder?, position: Int) {
                // position indexes mDataList directly, which works because the adapter was built
                // over that same list.
                startActivity(DiscoverShowDetailActivity::class.java).putExtra("showId", mDataList[position].showId).start()
            }
        })
        recyclerView.setAdapter(recyclerviewAdapter)
        optimizeRecyclerView(recyclerView, this)
        cancel.setOnClickListener { finish() }
        searchEt.setOnClickListener {
            // Tags are fetched once and kept in dicionaryList; until a fetch has produced any, a
            // tap retries the fetch, whose success path opens the popup itself.
            if (dicionaryList.size > 0) {
                val popupWindow = SearchPopupWindow(this, dicionaryList)
                popupWindow.showAtLocation(layout, Gravity.START, 0, 0)
            } else {
                getSearchHistory()
            }
        }
        searchEt.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(view: View, i: Int, event: KeyEvent): Boolean {
                if (i == EditorInfo.IME_ACTION_DONE || i == EditorInfo.IME_ACTION_NEXT || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // The listener gets both the down and the up event of one press; acting only
                    // on ACTION_UP runs the search once per press.
                    if (event.action == KeyEvent.ACTION_UP) {
                        // 执行查询操作！
                        var history = ParseUtil.convertJson(DiskLruCacheUtil.getData(ConstantUtil.SEARCH_HISTORY), DictionaryEntity::class.java)
                        // The typed text becomes an entry with id -1, which showSearchResult
                        // treats as free text rather than a tag id; it goes to the front of the
                        // cached history, or starts a one-item history if none was cached, e.g.
                        // typing "cat" after "dog" saves [cat, dog].
                        var searchResult = DictionaryEntity.DataBean()
                        searchResult.name = searchEt.text.toString()
                        searchResult.id = -1
                        if (history != null) {
                            history.data.add(0, searchResult)
                        } else {
                            history = DictionaryEntity()
                            var dataBeans = ArrayList<DictionaryEntity.DataBean>()
                            dataBeans.add(searchResult)
                            history.data = dataBeans
                        }
                        var searchHistory = ParseUtil.objectToJson(history)
                        DiskLruCacheUtil.save(ConstantUtil.SEARCH_HISTORY, searchHistory)
                        // The request is built from a fresh one-item entity, not from the whole
                        // history, so only this text is searched.
                        var mResult = DictionaryEntity()
                        mResult.data.add(searchResult)
                        handleData(mResult)
                        // Returning false leaves the key event unconsumed, so the view's own
                        // handling of it still runs.
                        return false
                    }
                }

                // On key-down of delete, the tag popup opens again, or the tags are fetched first
                // if none are loaded yet.
                if(event.keyCode==KeyEvent.KEYCODE_DEL&&event.action!=KeyEvent.ACTION_UP){
                    if (dicionaryList.size > 0) {
                        val popupWindow = SearchPopupWindow(this@DiscoverSearchResultActivity, dicionaryList)
                        popupWindow.showAtLocation(layout, Gravity.START, 0, 0)
                    } else {
                        getSearchHistory()
                    }
                }
                return false;
            }
        })
        getSearchHistory()
    }

    /**
     * Only data[0] is read, so every caller must pass an entity with at least one item; its name
     * fills the search box and a fresh page 1 is requested.
     */
    private fun handleData(mResult: DictionaryEntity) {
        searchEt.text = mResult.data[0].name
        popSelectResult=mResult
        showSearchResult(1)
    }

    /**
     * Any DictionaryEntity posted on the default bus is handled the same way as a typed search.
     */
    @Subscribe
    fun onEvent(data: DictionaryEntity) {
        handleData(data)
    }

    /**
     * 下拉选择的结果
     */
    private var popSelectResult = DictionaryEntity()
    /**
     * 标签列表
     */
    val dicionaryList = java.util.ArrayList<DictionaryEntity.DataBean>()


    override fun getLayoutResID(): Int {
        return R.layout.discover_activity_search_result
    }

    /**
     * Last page loaded into mDataList, read by onLoadMore to ask for index + 1.
     */
    var index = 1
    /**
     * Asks for page: 1 for a refresh or new search, index + 1 for a load-more.
     */
    private fun showSearchResult(page: Int) {
        // Sends the name for free text (id -1) or the tag id otherwise, never both.
        // With no search or tag chosen yet, it only ends the pull and sends nothing.
        if (CommonUtil.isEmpty(popSelectResult.data)) {
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadMore()
            return
        }
        // Example: a typed "cat" (id -1) sends ("cat", null, page), while a tag with id 5 sends
        // (null, 5, page).
        RetrofitManageHelp.getAPI(ServiceAPI::class.java).getShowSearchResult(if (popSelectResult.data[0].id==-1)popSelectResult.data[0].name else null,if (popSelectResult.data[0].id==-1) null else popSelectResult.data[0].id,page)
                .compose(Transformer().iOMainHasProgress(this, mFragmentManager)).subscribe(object : AbstractCommonObserver<DiscoverShowListEntity>(this, refreshLayout, mFragmentManager) {
                    override fun onCall(t: DiscoverShowListEntity) {
                        // index changes only here, after a reply arrives, so a request that fails
                        // leaves it on the last loaded page.
                        index = page
                        if (CommonUtil.isEmpty(t.data)) {
                            // An empty first page clears the grid and says nothing was found; an
                            // empty later page keeps what is shown and only reports that there is
                            // no more.
                            if (index == 1) {
                                mDataList.clear()
                                recyclerviewAdapter!!.update(mDataList)
                                showToast(getString(R.string.discover_no_work))
                            } else {
                                showToast(R.string.discover_There_is_no_more_information)
                            }
                        } else {
                            // Page 1 replaces the list, and later pages append to it.
                            if (index == 1) {
                                mDataList.clear()
                            }
                            mDataList.addAll(t.data)
                            recyclerviewAdapter!!.update(mDataList)
                        }
                    }

                    // This callback empties the grid and sets paging back to page 1, so the next
                    // load-more asks for page 2.
                    override fun onStatus0(message: String) {
                        index = 1
                        mDataList.clear()
                        recyclerviewAdapter!!.update(mDataList)
                    }
                })
    }

    /**
     * Backing list of the grid, shared with recyclerviewAdapter and indexed by the item click
     * handler.
     */
    val mDataList = ArrayList<DiscoverShowListEntity.DataBean>()

    //标签查询
    private fun getSearchHistory() {
        // Fetches the showLabel tags, not saved search history; a non-empty reply replaces
        // dicionaryList and opens the popup, and an empty one shows nothing.
        RetrofitManageHelp.getAPI(ServiceAPI::class.java).getTags("showLabel")
                .compose(Transformer().iOMainHasProgress(this, mFragmentManager)).subscribe(object : AbstractCommonObserver<DictionaryEntity>(this, mFragmentManager) {
                    override fun onCall(entity: DictionaryEntity?) {
                        if (entity != null && entity!!.getData().size > 0) {
                            dicionaryList.clear()
                            dicionaryList.addAll(entity!!.getData())
                            val popupWindow = SearchPopupWindow(this@DiscoverSearchResultActivity, dicionaryList)
                            popupWindow.showAtLocation(findViewById<ConstraintLayout>(R.id.layout), Gravity.START, 0, 0)
                        }
                    }
                })
    }

    @SuppressLint("MissingSuperCall")
    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in afterInstanceView.
        EventBusUtil.getDefault().unregister(this)
    }
}

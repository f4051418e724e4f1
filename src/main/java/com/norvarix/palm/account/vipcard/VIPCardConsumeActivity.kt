/*
 * Shows one VIP card's consumption history as a paged, pull-to-refresh list and opens a detail
 * screen for a tapped record. afterInstanceView reads the card id, builds the adapter over a
 * shared list, and wires refresh and load-more to reset or advance the page counter. It then loads
 * the first page. getConsumeHistory requests 20 records for the current page and card. Page 1
 * replaces the list's contents and later pages append to it, then the adapter is updated from the
 * same list that item clicks index into.
 */
package com.norvarix.palm.account.vipcard

import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.norvarix.palm.R
import com.norvarix.palm.account.vipcard.mode.VIPCardConsume
import com.norvarix.palm.api.VipCardAPI
import com.norvarix.palm.base.BaseActivity
import com.elvelio.commonlibrary.RetrofitManageHelp
import com.elvelio.commonlibrary.adapter.RecyclerViewAdapter
import com.elvelio.commonlibrary.util.CommonUtil
import com.elvelio.commonlibrary.util.TimeUtil
import com.elvelio.networklibrary.AbstractObserver
import com.elvelio.networklibrary.Transformer
import kotlinx.android.synthetic.main.activity_vip_card_consume_history.*

class VIPCardConsumeActivity : BaseActivity() {

    // Read from the "cardId" intent extra; 0 when the extra is absent, and sent unchanged with
    // every request.
    private var mCardId = 0

    // Shared by the adapter, the click handler and getConsumeHistory; it is mutated in place and
    // then passed to update.
    private val mConsumeHistoryList : ArrayList<VIPCardConsume.DataBean.ListBean> = ArrayList()
    //消耗记录-适配器
    private lateinit var mConsumeAdapter: RecyclerViewAdapter<VIPCardConsume.DataBean.ListBean>
    // 1-based page number sent to the API; refresh sets it to 1 and load-more increments it before
    // each request.
    private var mCurrentPage = 1

    override fun getLayoutResID() = R.layout.activity_vip_card_consume_history

    override fun afterInstanceView() {
        mCardId = intent.getIntExtra("cardId",0)
        initConsumeAdapter()
        refreshLayout.setDefaultRefreshHeaderFooter(this)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Incremented first so the request asks for the next page, e.g. with page 1 shown
                // this fetches page 2 and appends its rows.
                mCurrentPage ++
                getConsumeHistory()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to 1 makes onCall clear the list before adding, so refreshed rows
                // replace the old ones instead of repeating them.
                mCurrentPage = 1
                getConsumeHistory()
            }

        })
        getConsumeHistory()
    }

    private fun initConsumeAdapter() {
        recyclerView.layoutManager = LinearLayoutManager(this)

        mConsumeAdapter = object : RecyclerViewAdapter<VIPCardConsume.DataBean.ListBean>(mConsumeHistoryList,R.layout.item_vip_card_consume){
            override fun onBindViewHolder(holder: MyViewHolder, i: Int) {
                super.onBindViewHolder(holder, i)
                // The title joins product name and staff nickname, e.g. "Wash" and "Lee" give
                // "Wash | Lee"; with an empty product name this view is not set here.
                if (!TextUtils.isEmpty(mDataList[i].productName)) {
                    if (!TextUtils.isEmpty(mDataList[i].staffNickName)) {
                        holder.setText(R.id.productName,mDataList[i].productName + " | " + mDataList[i].staffNickName)
                    } else {
                        holder.setText(R.id.productName,mDataList[i].productName)
                    }
                }
                holder.setText(R.id.amountValue,mDataList[i].amountValue)
                holder.setText(R.id.type,mDataList[i].operatorTypeName)
                holder.setText(R.id.store_name,mDataList[i].storeName)
                holder.setText(R.id.time,TimeUtil.formatTime2(mDataList[i].time))
            }

        }

        mConsumeAdapter.setOnItemClick(object : RecyclerViewAdapter.OnItemClickListener{
            override fun onItemClick(holder: RecyclerViewAdapter.MyViewHolder, i: Int) {
                // Sends the tapped record as a Parcelable under "consumeDetail", the key the
                // detail screen reads.
                startActivity(VIPCardConsumeDetailActivity::class.java).putParcelable("consumeDetail",mConsumeHistoryList[i]).start()
            }
        })

        recyclerView.adapter = mConsumeAdapter
    }

    private fun getConsumeHistory() {
        RetrofitManageHelp.getAPI(VipCardAPI::class.java).getConsumeHistory(mCurrentPage,20,mCardId)
                .compose(Transformer<VIPCardConsume>().iOMainNoProgress(this))
                .subscribe(object : AbstractObserver<VIPCardConsume>(this,refreshLayout){
                    override fun onCall(vipCardConsume: VIPCardConsume) {

                        // A null data field leaves the list and adapter unchanged.
                        if (vipCardConsume.data != null) {
                            if (CommonUtil.isEmpty(vipCardConsume.data.list)) {
                                // An empty page 1 clears the list so no records are shown; an
                                // empty later page changes nothing.
                                if (mCurrentPage == 1) {
                                    mConsumeHistoryList.clear()
                                    mConsumeAdapter.update(mConsumeHistoryList)
                                }
                            } else {
                                if (mCurrentPage == 1) {
                                    mConsumeHistoryList.clear()
                                }
                                mConsumeHistoryList.addAll(vipCardConsume.data.list)

                                mConsumeAdapter.update(mConsumeHistoryList)
                            }
                        }
                    }

                })
    }
}

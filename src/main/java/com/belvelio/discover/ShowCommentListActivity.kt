/*
 * Shows a paged list of comments for one show, whose id comes from the "showId" intent extra.
 * afterInstanceView wires the refresh layout, list adapter and long-press delete, then loads page
 * 1. getData fills mDataList, which is the same list the adapter was built with, and refreshes the
 * comment-count label. delComment calls the delete API and on success reloads page 1. page only
 * moves when a response arrives, so it always names the last page actually loaded.
 */
package com.belvelio.discover

import android.content.DialogInterface
import android.app.AlertDialog

import androidx.recyclerview.widget.LinearLayoutManager

import com.belvelio.discover.adapter.ShowCommentListAdapter
import com.belvelio.discover.api.ServiceAPI
import com.belvelio.discover.base.DiscoverBaseActivity
import com.belvelio.discover.model.DiscoverShowCommentEntity
import com.belvelio.discover.util.DiscoverUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.elvelio.commonlibrary.AbstractCommonObserver
import com.elvelio.commonlibrary.RetrofitManageHelp
import com.elvelio.commonlibrary.adapter.RecyclerViewAdapter
import com.elvelio.networklibrary.Transformer
import com.elvelio.networklibrary.model.BaseModel

import kotlinx.android.synthetic.main.discover_activity_show_comment_list.*

class ShowCommentListActivity : DiscoverBaseActivity() {

    // Falls back to 0 when the intent has no "showId" extra; set before the first getData call.
    private  var showId: Int = 0
    // Last page that loaded successfully; e.g. after pages 1 and 2 it is 2, so the next load-more
    // asks for 3.
    var page = 1;
    // Handed to ShowCommentListAdapter at construction, so clearing or appending here and then
    // calling update keeps the list on screen in step with it.
    val mDataList: ArrayList<DiscoverShowCommentEntity.DataBean.CommentListBean> = ArrayList()
    lateinit var recyclerviewAdapter: RecyclerViewAdapter<DiscoverShowCommentEntity.DataBean.CommentListBean>

    // Requests a page of 5 comments for requested (1 for a refresh or after a delete, page + 1
    // for a load-more); page 1 replaces the list, any later page is appended to it.
    private fun getData(requested: Int) {
        RetrofitManageHelp.getAPI(ServiceAPI::class.java).getCommentList(showId, requested, 5).compose(Transformer<DiscoverShowCommentEntity>().iOMainHasProgress(this, getMFragmentManager()))
            .subscribe(object : AbstractCommonObserver<DiscoverShowCommentEntity>(this, refreshLayout, getMFragmentManager()) {
                override fun onCall(entity: DiscoverShowCommentEntity?) {
                    // A refresh or post-delete reload sets this back to 1, so after page 3 a
                    // refresh makes the next load-more ask for page 2 again.
                    page = requested
                    if (page == 1) {
                        mDataList.clear()
                    }
                    // A null entity, data or commentList adds nothing; on page 1 the list then
                    // stays empty.
                    entity?.data?.commentList?.let { mDataList.addAll(it) }
                    recyclerviewAdapter.update(mDataList)
                    // Counts only the comments loaded so far, not a server total; two full pages
                    // show 10.
                    commentNum.text = "用户评论(${mDataList.size})"
                }
            })
    }

    override fun getLayoutResID(): Int {
        return R.layout.discover_activity_show_comment_list
    }

    override fun afterInstanceView() {
        // Must run before getData(1) below, since every request sends showId.
        showId = intent.getIntExtra("showId", 0)
        commentNum.text = "用户评论(0)"
        refreshLayout.setDefaultRefreshHeaderFooter(this)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is raised only once the response arrives, so a failed load-more asks
                // for the same page again.
                getData(page + 1)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                getData(1)
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Assigned before getData(1) runs, because onCall uses this lateinit adapter.
        recyclerviewAdapter = ShowCommentListAdapter(mDataList, R.layout.discover_item_show_comment, this)
        recyclerviewAdapter.setOnItemLongClickListener(object : RecyclerViewAdapter.OnItemLongClickListener {
            override fun onItemLongClick(holder: RecyclerViewAdapter.MyViewHolder?, i: Int): Boolean {
                // checkLogin gates the check below, which reads user.userId.
                if (DiscoverUtil.checkLogin(this@ShowCommentListActivity)) {
                    var commentListBean = mDataList.get(i)
                    // commentUserId is turned into a string to compare it with user.userId; only
                    // the author's own comments open the delete dialog, and a long-press on anyone
                    // else's does nothing.
                    if (("" + commentListBean.commentUserId).equals(user.userId)) {
                        var builder = AlertDialog.Builder(this@ShowCommentListActivity)
                            .setMessage("确认删除此评论")
                            .setPositiveButton("确定", object : DialogInterface.OnClickListener {
                                override fun onClick(p0: DialogInterface?, p1: Int) {
                                    delComment(mDataList.get(i).commentId)
                                    p0?.dismiss()
                                }
                            })
                            .setNegativeButton("取消", object : DialogInterface.OnClickListener {
                                override fun onClick(p0: DialogInterface?, p1: Int) {
                                    p0!!.dismiss()
                                }
                            }).create()
                        builder.show()
                    }
                }
                return false
            }
        })
        recyclerView.adapter = recyclerviewAdapter
        optimizeRecyclerView(recyclerView, this)
        // First load, run only after the adapter and listeners are in place.
        getData(1)
    }

    /**
     * 删除评论
     */
    fun delComment(commentId: Int) {
        // Login is checked again here because the delete request sends user.userId. On success
        // page 1 is reloaded, which replaces the list, updates the count and resets page to 1.
        if(DiscoverUtil.checkLogin(this@ShowCommentListActivity)){
            RetrofitManageHelp.getAPI(ServiceAPI::class.java).deleteComment(user.userId, commentId).compose(Transformer<BaseModel>().iOMainHasProgress(this, mFragmentManager)).subscribe(object: AbstractCommonObserver<BaseModel>(this, mFragmentManager) {
                override fun onCall(model: BaseModel) {
                    getData(1)
                }
            })
        }
    }


}

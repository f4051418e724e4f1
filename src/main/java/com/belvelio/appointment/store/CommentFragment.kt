/*
 * Shows a paged list of comments for one target, whose type and id come from the fragment
 * arguments, and lets the logged-in author delete their own comment with a long press.
 * afterInstanceView sets up the list and loads page 1, and a load-more listener asks getComments
 * for later pages. getComments writes into mCommentList, and the adapter reads that same list. A
 * successful delete removes the row at once, then reloads page 1 after 500 ms so the list and
 * count come back from the server.
 */
package com.belvelio.appointment.store

import android.content.DialogInterface
import android.os.Handler
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.belvelio.appointment.R
import com.belvelio.appointment.api.AppointmentAPI
import com.belvelio.appointment.base.BaseFragment
import com.belvelio.appointment.model.Comment
import com.belvelio.appointment.model.CommentEvent
import com.belvelio.appointment.model.CommentList
import com.elvelio.commonlibrary.AbstractCommonObserver
import com.elvelio.commonlibrary.RetrofitManageHelp
import com.elvelio.commonlibrary.adapter.RecyclerViewAdapter
import com.elvelio.commonlibrary.util.CommonUtil
import com.elvelio.commonlibrary.util.EventBusUtil
import com.elvelio.networklibrary.Transformer
import com.elvelio.networklibrary.model.BaseModel
import kotlinx.android.synthetic.main.appointment_fragment_comment.*

/**
 * 评论fragment
 */

class CommentFragment : BaseFragment() {
    // Reads -1 when the "commentTargetId" argument is absent, and that stops any request from
    // being made.
    private var mCommentTargetId: Int = 0
    // Server-reported total, shown in the header label. A delete only changes the label text to
    // this minus one; the field changes when the next response arrives.
    private var mTotalNumber: Int = 0
    // Last page that loaded successfully. It starts at 1 and is reset to 1 after a delete.
    private var mCurrentPage = 1
    /**
     * 评论列表
     */
    private var mCommentList: ArrayList<Comment.BookCommentListBean> = ArrayList()


    private var mCommentTargetType: Int = -1//0:门店评论,1:技师评论,2:项目评论
    private lateinit var mCommentAdapter: CommentAdapter

    // A value other than -1 turns on a preview mode: load-more is disabled and each response adds
    // only its first comment.
    private var mMaxShowPageSize = -1
    override fun getLayoutResID(): Int = R.layout.appointment_fragment_comment

    // Does nothing without arguments, and loads nothing unless both the target type and the id
    // were supplied.
    override fun afterInstanceView() {
        if (arguments != null) {
            refreshLayout.setDefaultRefreshHeaderFooter(activity)
            refreshLayout.setEnableRefresh(false)
            initCommentAdapter()
            mCommentTargetType = arguments!!.getInt("commentTargetType", -1)
            mCommentTargetId = arguments!!.getInt("commentTargetId", -1)
            if (mCommentTargetType != -1 && mCommentTargetId != -1) {
                mMaxShowPageSize = arguments!!.getInt("maxShowPageSize", -1)
                if (mMaxShowPageSize != -1) {
                    refreshLayout.setEnableLoadMore(false)
                } else {
                    // Each load-more asks for the next page; the page counter moves only when
                    // that page's response arrives, so a failed request is asked for again.
                    refreshLayout.setOnLoadMoreListener { _ ->
                        getComments(mCurrentPage + 1)
                    }
                }
                // The first page is always requested, in both preview and paged mode.
                getComments(mCurrentPage)
            }
        }

    }

    /**
     * 初始化评论的adapter
     */
    private fun initCommentAdapter() {
        val manager = LinearLayoutManager(activity)
        commentRefreshRecyclerView.layoutManager = manager
        // Nested scrolling is turned off, which fits a list placed inside another scrolling
        // parent.
        commentRefreshRecyclerView.isNestedScrollingEnabled = false

        // The adapter gets the fragment's own list, so later changes to mCommentList also need an
        // update or notify call on the adapter.
        mCommentAdapter = CommentAdapter(this, mCommentList)
        commentRefreshRecyclerView.adapter = mCommentAdapter

        mCommentAdapter.setOnItemLongClickListener(object : RecyclerViewAdapter.OnItemLongClickListener {
            override fun onItemLongClick(holder: RecyclerViewAdapter.MyViewHolder, position: Int): Boolean {
                if (checkLogin()) {
                    // Ownership is checked by comparing the comment's userId, turned into a
                    // string, with the logged-in user's id.
                    if (mCommentList[position].userId.toString() == user.userId) {
                        if (activity != null && position < mCommentList.size) {
                            androidx.appcompat.app.AlertDialog.Builder(activity!!)
                                    .setMessage(getString(R.string.appointment_confirm_delete))
                                    .setPositiveButton(getString(R.string.appointment_confirm), object : DialogInterface.OnClickListener {
                                        override fun onClick(di: DialogInterface, which: Int) {
                                            RetrofitManageHelp.getAPI(AppointmentAPI::class.java)
                                                    .deleteComment(user.userId, mCommentList[position].commentId)
                                                    .compose(Transformer<BaseModel>().iOMainHasProgress(this@CommentFragment, mFragmentManager))
                                                    .subscribe(object : AbstractCommonObserver<BaseModel>(activity, mFragmentManager) {
                                                        override fun onCall(t: BaseModel) {

                                                            // Other screens are told the comment id before the
                                                            // row is removed, because removal changes what
                                                            // mCommentList[position] points to.
                                                            EventBusUtil.getDefault().post(CommentEvent(mCommentList[position].commentId))
                                                            mCommentList.removeAt(position)
                                                            mCommentAdapter.notifyItemRemoved(position)
                                                            // Rows after the removed one are rebound so their
                                                            // positions stay correct. For example, removing
                                                            // position 2 from 5 items rebinds positions 2 to 3.
                                                            mCommentAdapter.notifyItemRangeChanged(position, mCommentList.size - position)

                                                            // Optimistic count: with mTotalNumber 12 the label
                                                            // shows 11 until the reload returns the server
                                                            // total.
                                                            refreshcommentTip.text = "用户评论（" + (mTotalNumber - 1) + ")"
                                                            mCurrentPage = 1
                                                            // The reload of page 1 waits 500 ms after the delete
                                                            // succeeds, then refetches the list and the total.
                                                            Handler().postDelayed(object : Runnable {
                                                                override fun run() {
                                                                    getComments(mCurrentPage)
                                                                }
                                                            }, 500)

                                                        }
                                                    })
                                        }
                                    }).setNegativeButton(getString(R.string.appointment_cancel), null).create().show()
                        }
                    }

                }

                // Returns true even when nothing is shown, so every long press is consumed.
                return true

            }
        })

    }

    /**
     * 获取评论
     *
     * @param page 第几页
     */
    fun getComments(page: Int) {
        // Asks for 10 comments per page. A total of 23 fills pages 1, 2 and 3 with 10, 10 and 3
        // items.
        RetrofitManageHelp.getAPI(AppointmentAPI::class.java)
                .getComment(mCommentTargetId, mCommentTargetType, page, 10)
                .compose(Transformer<CommentList>().iOMainNoProgress(this))
                .subscribe(object : AbstractCommonObserver<CommentList>(activity, refreshLayout) {
                    override fun onCall(comment: CommentList) {
                        // Set only on success, so a failed load-more leaves the page unchanged and
                        // the same page is asked for again next time.
                        mCurrentPage = page
                        if (comment.data != null) {
                            mTotalNumber = comment.data.totalItems
                            refreshcommentTip.text = "用户评论（" + mTotalNumber + ")"
                            if (!CommonUtil.isEmpty(comment.data.list)) {
                                if (mMaxShowPageSize != -1) {
                                    // The list was checked as non-empty above, so subList(0, 1)
                                    // always yields exactly one comment, whatever the value of
                                    // maxShowPageSize.
                                    mCommentList.addAll(comment.data.list.subList(0, 1))
                                    mCommentAdapter.update(mCommentList)
                                } else {
                                    // Only page 1 replaces the list, which also covers the reload
                                    // after a delete. Later pages append to it.
                                    if (page == 1) {
                                        mCommentList.clear()
                                    }
                                    mCommentList.addAll(comment.data.list)
                                    mCommentAdapter.update(mCommentList)
                                }
                            } else {
                                // An empty later page changes nothing. The empty tip shows only
                                // when page 1 is empty, and its text is set only for target types
                                // 0, 1 and 2.
                                if (page == 1) {
                                    tip.visibility = View.VISIBLE
                                    if (mCommentTargetType == 0) {
                                        tip.text = getString(R.string.appointment_store_no_comment)
                                    } else if (mCommentTargetType == 1) {
                                        tip.text = getString(R.string.appointment_staff_no_comment)
                                    } else if (mCommentTargetType == 2) {
                                        tip.text = getString(R.string.appointment_project_no_comment)
                                    }
                                }
                            }
                        }
                    }
                })
    }
}

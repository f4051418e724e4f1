/*
 * Reacts to a long press at position i of act.discoverShowCommentList. Once checkLogin passes and
 * the comment's writer is the current user, it shows a confirm dialog whose positive button passes
 * the comment's commentId to act.delComment.
 */
package com.belvelio.discover

import androidx.appcompat.app.AlertDialog
import com.belvelio.discover.util.DiscoverUtil
import com.elvelio.commonlibrary.adapter.RecyclerViewAdapter

/**
 * A long press on one of the first comments of a work's detail: the author of the comment may
 * delete it after confirming.
 */
class CommentLongClickListener(private val act: DiscoverShowDetailActivity) : RecyclerViewAdapter.OnItemLongClickListener {
    override fun onItemLongClick(holder: RecyclerViewAdapter.MyViewHolder?, i: Int): Boolean {
        if (DiscoverUtil.checkLogin(act)) {
            val comment = act.discoverShowCommentList[i]
            // commentUserId is an int, so it is turned into text before being compared with the
            // string user id; 42 becomes "42".
            if (("" + comment.commentUserId) == act.user.userId) {
                AlertDialog.Builder(act)
                        .setMessage("确认删除此评论")
                        .setPositiveButton("确定") { dialog, _ ->
                            act.delComment(comment.commentId)
                            dialog.dismiss()
                        }
                        .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
                        .create().show()
            }
        }
        return false
    }
}

/*
 * Loads the items of one order that can be rated and shows each with a RatingBar that writes
 * changes back into its own item. mItemList is both the adapter's data and the only place the
 * chosen stars are kept, so commentOrder reads ratings from the items rather than from the views.
 * On submit, every item is copied into a PostCommentEntity together with the anonymous flag and
 * the trimmed text. A successful reply posts UpdateOrderEvent and closes the screen.
 */
package com.norvarix.palm.account.order

import android.widget.CheckBox
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norvarix.palm.R
import com.norvarix.palm.account.order.model.CommentItem
import com.norvarix.palm.account.order.model.UpdateOrderEvent
import com.norvarix.palm.api.OrderAPI
import com.norvarix.palm.base.BaseActivity
import com.norvarix.palm.bean.PostCommentEntity
import com.norvarix.palm.utils.EventBusUtil
import com.elvelio.commonlibrary.AbstractCommonObserver
import com.elvelio.commonlibrary.RetrofitManageHelp
import com.elvelio.commonlibrary.adapter.RecyclerViewAdapter
import com.elvelio.commonlibrary.util.CommonUtil
import com.elvelio.networklibrary.Transformer
import com.elvelio.networklibrary.model.BaseModel

/**
 * Rates a finished order: one star bar per item the server lists for the order, an optional text
 * and an anonymous flag, sent together as one PostCommentEntity.
 */
class CommentOrderActivity : BaseActivity() {
    /**
     * Read from the "orderId" extra; when the extra is absent it is 0 and is still used in both
     * requests.
     */
    private var mOrderId = 0
    private val mItemList = ArrayList<CommentItem.DataBean>()
    private lateinit var mItemAdapter: RecyclerViewAdapter<CommentItem.DataBean>

    override fun getLayoutResID(): Int {
        return R.layout.activity_comment_order
    }

    override fun afterInstanceView() {
        mOrderId = intent.getIntExtra("orderId", 0)
        findViewById<TextView>(R.id.back).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        mItemAdapter = object : RecyclerViewAdapter<CommentItem.DataBean>(mItemList, R.layout.item_comment_order) {
            public override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
                val item = mDataList[position]
                holder.setText(R.id.name, item.commentTargetName)
                val ratingBar = holder.findViewById<RatingBar>(R.id.ratingBar)
                // A recycled row still holds the previous item's listener, and setting the rating
                // would fire it and write this value into that other item, so the listener is
                // removed first.
                ratingBar.onRatingBarChangeListener = null
                ratingBar.rating = item.stars.toFloat()
                // The float rating is truncated to an int, so 3.5 is stored as 3.
                ratingBar.setOnRatingBarChangeListener { _, rating, _ -> item.stars = rating.toInt() }
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mItemAdapter
        findViewById<TextView>(R.id.submit).setOnClickListener { commentOrder() }
        // Called last because onCall uses mItemAdapter, which must already be set.
        getCommentItem()
    }

    private fun getCommentItem() {
        RetrofitManageHelp.getAPI(OrderAPI::class.java).getCommentItemByOrder(mOrderId)
                .compose(Transformer<CommentItem>().iOMainHasProgress(this, mFragmentManager))
                .subscribe(object : AbstractCommonObserver<CommentItem>(this, mFragmentManager) {
                    override fun onCall(model: CommentItem) {
                        // A null list leaves the current items in place.
                        if (model.data != null) {
                            // The list is replaced, not appended to, so loading again does not
                            // duplicate rows.
                            mItemList.clear()
                            mItemList.addAll(model.data)
                            mItemAdapter.update(mItemList)
                        }
                    }
                })
    }

    private fun commentOrder() {
        val entity = PostCommentEntity()
        entity.orderId = mOrderId
        // The stored user id is a string, and CommonUtil.parseInt turns it into the int the entity
        // needs.
        entity.userId = CommonUtil.parseInt(user.userId)
        // 1 means anonymous and 0 means named.
        entity.isAnonymous = if (findViewById<CheckBox>(R.id.anonymous).isChecked) 1 else 0
        entity.commentContent = findViewById<EditText>(R.id.commentContent).text.toString().trim()
        val commentList = ArrayList<PostCommentEntity.BookCommentListBean>()
        // Every loaded item is sent with the stars it holds now, which is its loaded value if it
        // was never touched.
        for (item in mItemList) {
            val bean = PostCommentEntity.BookCommentListBean()
            bean.commentTargetId = item.commentTargetId
            bean.commentTargetType = item.commentTargetType
            bean.stars = item.stars
            commentList.add(bean)
        }
        entity.bookCommentList = commentList
        RetrofitManageHelp.getAPI(OrderAPI::class.java).commentOrder(entity)
                .compose(Transformer<BaseModel>().iOMainHasProgress(this, mFragmentManager))
                .subscribe(object : AbstractCommonObserver<BaseModel>(this, mFragmentManager) {
                    override fun onCall(model: BaseModel) {
                        // The list and the detail reload, so the order leaves the "to comment"
                        // state there.
                        EventBusUtil.getDefault().post(UpdateOrderEvent())
                        showToast(getString(R.string.comment_success))
                        finish()
                    }
                })
    }
}

/*
 * Lets the user pick a refund reason for one order and submit it. Setup reads the order id and
 * product images from the intent and builds a reason list whose last entry is a local free-text
 * option. It then loads server reasons in front of that entry and shows the images in a horizontal
 * strip. Tapping a reason keeps one item checked and shows or hides the free-text box. Submitting
 * sends the chosen text through OrderAPI.refuseOrder; on success it posts RefuseSuccessEvent and
 * closes.
 */
package com.norvarix.palm.account.order

import android.os.Handler
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.norvarix.palm.R
import com.norvarix.palm.api.OrderAPI
import com.norvarix.palm.base.BaseActivity
import com.norvarix.palm.bean.DefaultReason
import com.norvarix.palm.bean.eventbus.RefuseSuccessEvent
import com.norvarix.palm.utils.ToastUtil
import com.elvelio.commonlibrary.AbstractCommonObserver
import com.elvelio.commonlibrary.RetrofitManageHelp
import com.elvelio.commonlibrary.adapter.RecyclerViewAdapter
import com.elvelio.commonlibrary.util.CommonUtil
import com.elvelio.networklibrary.Transformer
import com.elvelio.networklibrary.model.BaseModel

import org.greenrobot.eventbus.EventBus

class RefundOrderActivity : BaseActivity() {
    private lateinit var mReasonAdapter: RecyclerViewAdapter<DefaultReason.DataBean>
    /**
     * Server reasons are inserted at index 0, so the locally added free-text entry stays last.
     * Both the submit handler and the item click handler treat the last index as that entry.
     */
    val mReasonList = ArrayList<DefaultReason.DataBean>()
    private var mOrderId = 0
    override fun getLayoutResID(): Int {
        return 2131427407
    }

    override fun afterInstanceView() {
        // Falls back to 0 when the extra is missing; this id is what refuseOrder sends.
        mOrderId = intent.getIntExtra("orderId", 0)
        // Runs before getDefaultReason so that the lateinit adapter used by the response callback
        // is assigned and the free-text entry is already in the list.
        initReasonAdapter()
        getDefaultReason()
        initProductAdapter()
        findViewById<TextView>(R.id.submit).setOnClickListener {
            // Keeps the last checked index. For example, with three server reasons the list holds
            // four items, so pos 3 means the free-text entry, and its trimmed input, which must
            // not be empty, becomes the reason.
            var pos = -1
            for (i in mReasonList.indices) {
                val dataBean = mReasonList[i]
                if (dataBean.isCheck) {
                    pos = i
                }
            }
            if (pos == -1) {
                ToastUtil.show(this@RefundOrderActivity, getString(2131625009))
            } else if (pos == mReasonList.size - 1) { //其他原因，输入框输的内容
                val otherReason = findViewById<EditText>(R.id.otherReason)
                val content = otherReason.text.toString().trim()
                if (content.isEmpty()) {
                    ToastUtil.show(this@RefundOrderActivity, getString(2131624999))
                    return@setOnClickListener
                }
                refuseOrder(content)
            } else {
                val dataBean = mReasonList[pos]
                refuseOrder(dataBean.name)
            }
        }
        // Returns false so the touch is not consumed and the EditText still handles it, while
        // scrollTop moves the view down.
        findViewById<EditText>(R.id.otherReason).setOnTouchListener { v, event ->
            scrollTop()
            false
        }
    }

    private fun initProductAdapter() {
        val productImages = intent.getStringArrayListExtra("images")
        findViewById<RecyclerView>(R.id.productImage).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.productImage).adapter = object : RecyclerViewAdapter<String>(productImages, 2131427568) {
            public override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
                Glide.with(this@RefundOrderActivity).load(mDataList[position]).into(holder.findViewById<ImageView>(R.id.image))
            }
        }
    }

    private fun initReasonAdapter() {
        mReasonList.add(DefaultReason.DataBean().apply {
            name = getString(2131624912)
        })
        findViewById<RecyclerView>(R.id.reason).layoutManager = LinearLayoutManager(this)
        mReasonAdapter = object : RecyclerViewAdapter<DefaultReason.DataBean>(mReasonList, 2131427583) {
            public override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
                holder.setText(R.id.name, mDataList[position].name)
                val selectView = holder.findViewById<ImageView>(R.id.selectIcon)
                if (mDataList[position].isCheck) {
                    selectView?.setImageDrawable(resources.getDrawable(2131492910))
                } else {
                    selectView?.setImageDrawable(resources.getDrawable(2131492909))
                }
                holder.itemView?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // position is the value captured when the row was bound; tapping an item
                        // that is already checked does nothing.
                        if (mDataList[position].isCheck) {
                            return
                        }
                        // Choosing the last, free-text entry shows the input box; any other choice
                        // hides the keyboard and the box.
                        if (position == mDataList.size - 1) {
                            findViewById<EditText>(R.id.otherReason).visibility = View.VISIBLE
                            scrollTop()
                        } else {
                            CommonUtil.hideInputKeyBoard(this@RefundOrderActivity, findViewById<EditText>(R.id.otherReason))
                            findViewById<EditText>(R.id.otherReason).visibility = View.GONE
                        }
                        // reset clears every flag and refreshes the list. This item is then
                        // marked, and its icon is set directly on this holder.
                        reset()
                        mDataList[position].isCheck = true
                        val selectView = holder.findViewById<ImageView>(R.id.selectIcon)
                        selectView?.setImageDrawable(resources.getDrawable(2131492910))
                    }
                })
            }

            fun reset() {
                for (bean in mReasonList) {
                    bean.isCheck = false
                }
                mReasonAdapter.notifyDataSetChanged()
            }
        }
        findViewById<RecyclerView>(R.id.reason).adapter = mReasonAdapter
    }

    fun scrollTop() {
        // Handler() uses the calling thread's looper. After 800 ms it smooth-scrolls to a y equal
        // to the scroll view's height, moving the content toward its end.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                findViewById<NestedScrollView>(R.id.nestedScrollView).smoothScrollTo(0, findViewById<NestedScrollView>(R.id.nestedScrollView).height)
            }
        }, 800)
    }

    private fun getDefaultReason() {
        RetrofitManageHelp.getAPI(OrderAPI::class.java).getDefaultReason("refundReason")
                .compose(Transformer<DefaultReason>().iOMainHasProgress(this, mFragmentManager))
                .subscribe(object : AbstractCommonObserver<DefaultReason>(this, mFragmentManager) {
                    override fun onCall(model: DefaultReason?) {
                        if (model?.data != null) {
                            // Null data leaves only the free-text entry; otherwise the server
                            // reasons go in front of it and the adapter is refreshed.
                            mReasonList.addAll(0, model.data)
                            mReasonAdapter.update(mReasonList)
                        }
                    }
                })
    }

    private fun refuseOrder(reason: String?) {
        RetrofitManageHelp.getAPI(OrderAPI::class.java).refuseOrder("", mOrderId, user.userId, reason)
                .compose(Transformer<BaseModel>().iOMainHasProgress(this, mFragmentManager))
                .subscribe(object : AbstractCommonObserver<BaseModel>(this, mFragmentManager) {
                    override fun onCall(model: BaseModel) {
                        // Runs only on success. Subscribers to RefuseSuccessEvent are notified,
                        // then a toast is shown and the screen finishes.
                        EventBus.getDefault().post(RefuseSuccessEvent())
                        showToast(getString(2131624218))
                        finish()
                    }
                })
    }
}

/*
 * Shows one order's details. The activity reads an order id from its intent, loads that order
 * through OrderAPI and keeps the response in mOrderDetail. It then fills a product list and
 * status-dependent action buttons from the response. Every load goes through getOrderDetail, which
 * stores a response only when it holds an order and then calls updateUI; updateUI rebinds the
 * list, starts a payment countdown and wires the buttons. The buttons open payment, refund,
 * comment or rebooking screens, or send cancel and complete requests whose success triggers
 * another load. Bus events and the end of the countdown also reload the order.
 */
package com.norvarix.palm.account.order

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.belvelio.GlideApp
import com.norvarix.palm.R
import com.norvarix.palm.account.order.model.AppOrderProduct
import com.norvarix.palm.account.order.model.UpdateOrderEvent
import com.norvarix.palm.api.ConstantAPI
import com.norvarix.palm.api.OrderAPI
import com.norvarix.palm.appointment.ConfirmOrderActivity
import com.norvarix.palm.appointment.model.OrderDetail
import com.norvarix.palm.base.BaseActivity
import com.norvarix.palm.bean.OrderPayRequestBody
import com.norvarix.palm.bean.eventbus.CloseBuyOrderEvent
import com.norvarix.palm.bean.eventbus.RefuseSuccessEvent
import com.norvarix.palm.paybill.CashUnionPayActivity
import com.norvarix.palm.utils.ProductUtil
import com.elvelio.commonlibrary.AbstractCommonObserver
import com.elvelio.commonlibrary.RetrofitManageHelp
import com.elvelio.commonlibrary.adapter.RecyclerViewAdapter
import com.elvelio.commonlibrary.util.CommonUtil
import com.elvelio.commonlibrary.util.DoubleUtil
import com.elvelio.commonlibrary.util.EventBusUtil
import com.elvelio.commonlibrary.util.ParseUtil
import com.elvelio.commonlibrary.util.RouterActivityHelper
import com.elvelio.commonlibrary.util.TimeUtil
import com.elvelio.networklibrary.Transformer
import com.elvelio.networklibrary.model.BaseModel
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.ac_order_detail.*
import org.greenrobot.eventbus.Subscribe
import java.util.concurrent.TimeUnit

/**
 * Also serves as the click listener for the store name and the store link; onClick dispatches on
 * the view id.
 */
class OrderDetailActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned in initProjectAdapter and used by updateUI, so it must be set before the first
     * response is drawn.
     */
    private lateinit var mProjectAdapter: RecyclerViewAdapter<AppOrderProduct>

    /**
     * Handle of the payment countdown. It stays non-null once created, and that is what keeps
     * countDown from starting a second timer.
     */
    private var mDisposable: Disposable? = null
    /**
     * Order id from the "orderId" extra, where 0 means none was supplied. It is reused for every
     * reload and passed to every follow-up screen and request.
     */
    var mOrderId: Int = 0
    /**
     * Latest response that contained an order. The adapter, the title-bar action, countDown and
     * onClick all read the order from here.
     */
    var mOrderDetail: OrderDetail? = null
    /**
     * The list handed to the adapter at creation; updateUI clears and refills this same list
     * instead of replacing it.
     */
    private val mProjectList = ArrayList<AppOrderProduct>()
    override fun getLayoutResID(): Int {
        return R.layout.ac_order_detail
    }

    override fun afterInstanceView() {
        // When checkGoLogin() returns false, setup stops here, with no bus registration, no
        // request and no listeners.
        if (!checkGoLogin())
            return
        mOrderId = intent.getIntExtra("orderId", 0)
        if (mOrderId == 0) finish()
        // Paired with unregister in onDestroy; without it the @Subscribe handlers below would
        // receive nothing.
        EventBusUtil.getDefault().register(this)
        getOrderDetail(mOrderId.toString())
        storeName.setOnClickListener(this)
        goStore.setOnClickListener(this)
        initProjectAdapter()
    }

    private fun initProjectAdapter() {
        projectRecyclerView.layoutManager = LinearLayoutManager(this)
        projectRecyclerView.isNestedScrollingEnabled = false
        mProjectAdapter = object : RecyclerViewAdapter<AppOrderProduct>(mProjectList, R.layout.item_project) {
            override fun onBindViewHolder(holder: MyViewHolder, i: Int) {
                super.onBindViewHolder(holder, i)
                val orderProduct = mDataList[i]
                GlideApp.with(this@OrderDetailActivity)
                        .load(orderProduct.productImage)
                        .transform(MultiTransformation(CenterCrop(), RoundedCorners(CommonUtil.dp2px(this@OrderDetailActivity, 6))))
                        .error(R.mipmap.icon_4)
                        .into(holder.findViewById<ImageView>(R.id.image))
                holder.setText(R.id.name, orderProduct.productName)
                val isCourse = orderProduct.isCourse
                // For rows with isCourse 1 the price slot shows a count instead of money, e.g.
                // productNumber 3 gives "3次", and the voucher pair shows the card purchase label
                // with cardSubName.
                if (isCourse == 1) {
                    holder.setText(R.id.voucher, orderProduct.cardSubName)
                    holder.setText(R.id.voucherTip, getString(R.string.card_purchase))
                    holder.setText(R.id.price, orderProduct.productNumber.toString() + "次")
                } else {
                    // Otherwise the price reads "¥", the two-digit formatted price, " x " and the
                    // count, so productNumber 2 ends in " x 2".
                    holder.setText(R.id.price, "¥" + DoubleUtil.formatTwoDigits(orderProduct.productPrice) + " x " + orderProduct.productNumber.toString())
                    val payTypeView = holder.findViewById<View>(R.id.voucherTip)
                    // Both payment views are made visible first because a recycled row may have
                    // been hidden by the last else branch below.
                    payTypeView.visibility = View.VISIBLE
                    val payNameView = holder.findViewById<View>(R.id.voucher)
                    payNameView.visibility = View.VISIBLE
                    // payType picks the label pair. 9 gives the member label with cardSubName, 13
                    // the coupon label with payNumber, 1 the card label with a card number, and 2
                    // or 3 the payment-mode label with the wx_pay or ali_pay string; any other
                    // value hides both views.
                    if (orderProduct.payType == 9) {
                        holder.setText(R.id.voucherTip, getString(R.string.pay_type_for_member))
                        holder.setText(R.id.voucher, orderProduct.cardSubName)
                    } else if (orderProduct.payType == 13) {
                        holder.setText(R.id.voucherTip, getString(R.string.pay_type_for_coupon))
                        holder.setText(R.id.voucher, orderProduct.payNumber)
                    } else if (orderProduct.payType == 1) {
                        holder.setText(R.id.voucherTip, getString(R.string.pay_type_for_card))
                        // Unlike the other cases, this value comes from the loaded order rather
                        // than the product, so every such row shows the same card number.
                        val cardNum = mOrderDetail?.data?.order?.cardNum
                        holder.setText(R.id.voucher, cardNum)
                    } else if (orderProduct.payType == 2) {
                        holder.setText(R.id.voucherTip, getString(R.string.mode_payment))
                        holder.setText(R.id.voucher, getString(R.string.wx_pay))
                    } else if (orderProduct.payType == 3) {
                        holder.setText(R.id.voucherTip, getString(R.string.mode_payment))
                        holder.setText(R.id.voucher, getString(R.string.ali_pay))
                    } else {
                        val payTypeView = holder.findViewById<View>(R.id.voucherTip)
                        payTypeView.visibility = View.GONE
                        val payNameView = holder.findViewById<View>(R.id.voucher)
                        payNameView.visibility = View.GONE
                    }
                }
                // The arrow appears only for rows with a staff member (staffId not 0), the same
                // rows that get a click handler below.
                if (orderProduct.staffId == 0) {
                    val staffIconView = holder.findViewById<View>(R.id.arrow)
                    staffIconView.visibility = View.GONE
                } else {
                    val staffIconView = holder.findViewById<View>(R.id.arrow)
                    staffIconView.visibility = View.VISIBLE
                }
                // staffWorkName passes through deleteEndComma before it is appended to the
                // business title.
                holder.setText(R.id.workType, getString(R.string.title_project_business) + CommonUtil.deleteEndComma(orderProduct.staffWorkName))
                // storeId holds the order's storeId as text, so it is non-empty whenever an order
                // has been loaded and null before that.
                var storeId: String? = null
                if (mOrderDetail?.data?.order != null) storeId = mOrderDetail!!.data!!.order!!.storeId.toString()
                // The staff detail screen opens only when both a store and a staff member are
                // known; it receives both ids as extras.
                if (!TextUtils.isEmpty(storeId) && orderProduct.staffId != 0)
                    holder.findViewById<View>(R.id.staffName).setOnClickListener {
                        RouterActivityHelper.newBuilder()
                                .putExtra("staffId", orderProduct.staffId)
                                .putExtra("storeId", mOrderDetail?.data?.order?.storeId!!)
                                .startActivity(this@OrderDetailActivity, "com.norvarix.palm.appointment.module.StaffDetailActivity")
                    }
            }
        }
        projectRecyclerView.adapter = mProjectAdapter
    }

    /**
     * Requests the order by id with a progress indicator. It runs on start, after a cancel or
     * completion succeeds, when the countdown ends, and on the two update events.
     */
    fun getOrderDetail(orderId: String) {
        RetrofitManageHelp.getAPI(OrderAPI::class.java)
                .getOrderDetail(ConstantAPI.GET_ORDER_DETAIL_BY_ORDER_ID, orderId, null)
                .compose(Transformer<OrderDetail>().iOMainHasProgress<OrderDetail>(this@OrderDetailActivity, mFragmentManager))
                .subscribe(object : AbstractCommonObserver<OrderDetail>(this@OrderDetailActivity, mFragmentManager) {
                    override fun onCall(orderDetail: OrderDetail) {
                        // A response without data or without an order leaves mOrderDetail and the
                        // screen exactly as they were.
                        if (orderDetail.data?.order != null) {
                            mOrderDetail = orderDetail
                            if (mOrderDetail?.data?.order != null) {
                                // The title bar's right action opens CashUnionPayActivity with the
                                // order status as "needLoop", plus the order id and number. It
                                // reads mOrderDetail at click time, so it always uses the latest
                                // loaded order.
                                titleBar.setRightTitleClick(View.OnClickListener {
                                    startActivity(CashUnionPayActivity::class.java)
                                            .putExtra("needLoop", mOrderDetail?.data?.order?.orderStatus!!)
                                            .putExtra("orderId", mOrderId)
                                            .putExtra("orderNumber", mOrderDetail?.data?.order?.orderNumber)
                                            .start()
                                })
                            }
                            // mOrderDetail is set before updateUI runs; countDown depends on this
                            // because it reads the order with !!.
                            updateUI(orderDetail)
                        }
                    }
                })
    }

    /**
     * Redraws the screen from a response. Nothing changes unless both the order and its product
     * list are present.
     */
    fun updateUI(orderDetail: OrderDetail) {
        if (orderDetail.data != null) {
            val order = orderDetail.data!!.order
            val orderDetailList = orderDetail.data!!.orderDetailList
            if (order != null && orderDetailList != null) {
                // The adapter's original list is refilled in place and then passed to update.
                mProjectList.clear()
                mProjectList.addAll(orderDetailList)
                mProjectAdapter.update(mProjectList)
                orderStatus.text = OrderStatusUtil.getOrderStatusLable(order.orderStatus, order.refundStatus, order.isComent)
                // payRemaindSecond drives the status tip. A positive value starts the per-second
                // countdown, while zero or less shows the tip once.
                countDown(order.payRemaindSecond)
                address.text = order.storeAddress
                serviceTime.text = TimeUtil.formatTime2(order.serverTime)
                storeName.text = order.storeName
                orderPrice.text = "¥" + DoubleUtil.formatTwoDigits(order.orderAmount)
                orderRealPrice.text = "¥" + DoubleUtil.formatTwoDigits(order.orderValue)
                // With no coupon name the selection prompt is shown; otherwise name and value are
                // joined, e.g. couponName "A" with couponValue 5 gives "A-¥5".
                discountCoupon.text = if (TextUtils.isEmpty(order.couponName)) getString(R.string.select_discount_coupon) else order.couponName + "-¥" + order.couponValue
                payType.text = PayTypeUtil.getPayTypeName(order.payType, order.cardNum)
                orderNumber.text = getString(R.string.order_number) + order.orderNumber
                orderCreateTime.text = getString(R.string.order_create_time) + order.orderTime
                // A missing pay time leaves only the label text.
                orderPayTime.text = getString(R.string.order_pay_time) + (order.payTime ?: "")
                // getOrderStatus merges orderStatus, refundStatus and isComent into one code that
                // selects the button setup. A code not listed here leaves the buttons, labels and
                // listeners as an earlier call set them.
                when (OrderStatusUtil.getOrderStatus(order.orderStatus, order.refundStatus, order.isComent)) {
                    0 -> {
                        cancel.visibility = View.GONE
                        confirm.visibility = View.GONE
                    }
                    //待支付
                    1000 -> {
                        // Payment is still due, so the pay time is hidden and the right button
                        // becomes the pay action.
                        orderPayTime.visibility = View.GONE
                        confirm.text = getString(R.string.pay_directly)
                        confirm.visibility = View.VISIBLE
                        // Cancel is shown only when orderSource is 2. The listener is attached in
                        // every case, but it cannot be reached while the button is hidden.
                        if (order.orderSource != 2) {
                            cancel.visibility = View.GONE
                        } else {
                            cancel.visibility = View.VISIBLE
                        }
                        // The order's version travels with the cancel request.
                        cancel.setOnClickListener { cancelOrder(mOrderId, order.version) }
                        confirm.setOnClickListener {
                            // Rebuilds a payment request from the loaded order and hands it to
                            // ConfirmOrderActivity as JSON under "dataJson".
                            val orderPayRequestBody = OrderPayRequestBody()
                            orderPayRequestBody.orderId = mOrderId.toString()
                            orderPayRequestBody.userId = user!!.userId
                            orderPayRequestBody.staffId = order.staffId
                            orderPayRequestBody.storeId = order.storeId
                            orderPayRequestBody.isBook = order.bookStatus
                            orderPayRequestBody.orderAmount = order.orderAmount
                            orderPayRequestBody.realAmount = order.orderValue
                            orderPayRequestBody.payType = order.payType
                            orderPayRequestBody.orderSource = order.orderSource
                            // orderPaymentSource is always 2 here, whatever the order's own source
                            // is.
                            orderPayRequestBody.orderPaymentSource = 2
                            orderPayRequestBody.serverTime = order.serverTime
                            // For any orderSource other than 2, the confirmation screen is told to
                            // hide the service time.
                            if (order.orderSource != 2) orderPayRequestBody.hideServiceTime = true
                            orderPayRequestBody.storeName = order.storeName
                            orderPayRequestBody.storeAddress = order.storeAddress
                            orderPayRequestBody.cardId = CommonUtil.parseInt(order.cardId)
                            orderPayRequestBody.cardName = order.cardName
                            // The order-level staff name is used only when the product list is
                            // empty; a non-empty list overrides it below.
                            if (!TextUtils.isEmpty(order.staffName))
                                orderPayRequestBody.staffName = order.staffName
                            if (!CommonUtil.isEmpty(orderDetailList)) {
                                orderPayRequestBody.orderProductList = ProductUtil.convertAppOrderProductToOrderProduct2(orderDetailList)
                                // The first product decides the staff name: its staffWorkName when
                                // non-empty, otherwise its staffMaxName.
                                val orderProduct = orderDetailList[0]
                                if (!TextUtils.isEmpty(orderProduct.staffWorkName))
                                    orderPayRequestBody.staffName = orderProduct.staffWorkName
                                else
                                    orderPayRequestBody.staffName = orderProduct.staffMaxName
                            }
                            orderPayRequestBody.couponName = order.couponName
                            orderPayRequestBody.couponId = order.couponId
                            orderPayRequestBody.couponValue = order.couponValue

                            startActivity(ConfirmOrderActivity::class.java).putExtra("dataJson", ParseUtil.objectToJson(orderPayRequestBody)).start()
                        }
                    }
                    //待消费
                    1001 -> {
                        // Refund is offered only when orderSource is 2; other sources get only the
                        // completion button.
                        if (order.orderSource != 2) {
                            cancel.visibility = View.GONE
                        } else {
                            cancel.visibility = View.VISIBLE
                            cancel.text = getString(R.string.apply_refund_order)
                            cancel.setOnClickListener {
                                // Product images are collected in list order and passed, with the
                                // order id, to RefundOrderActivity.
                                val images = ArrayList<String>()
                                for (i in orderDetailList.indices) {
                                    val orderProduct = orderDetailList[i]
                                    images.add(orderProduct.productImage)
                                }
                                startActivity(RefundOrderActivity::class.java)
                                        .putExtra("orderId", mOrderId)
                                        .putStringArrayListExtra("images", images)
                                        .start()
                            }
                        }
                        orderPayTime.visibility = View.VISIBLE
                        confirm.visibility = View.VISIBLE
                        confirm.text = getString(R.string.commit_finish)
                        // The completion request sends the order's version; a successful request
                        // reloads the order.
                        confirm.setOnClickListener { confirmOrder(mOrderId, order.version) }
                    }
                    // Uses the same completion action as the previous state but keeps cancel
                    // hidden.
                    1002 -> {
                        cancel.visibility = View.GONE
                        orderPayTime.visibility = View.VISIBLE
                        confirm.text = getString(R.string.commit_finish)
                        confirm.setOnClickListener { confirmOrder(mOrderId, order.version) }
                    }
                    //待评价
                    1003 -> {
                        // The left button carries the cancel_order label but runs
                        // getAgainBookOrderInfo. The right button opens CommentOrderActivity for
                        // this order.
                        cancel.visibility = View.VISIBLE
                        cancel.text = getString(R.string.cancel_order)
                        orderPayTime.visibility = View.VISIBLE
                        confirm.visibility = View.VISIBLE
                        cancel.setOnClickListener {
                            getAgainBookOrderInfo()
                        }
                        confirm.text = getString(R.string.goto_comment)
                        confirm.setOnClickListener {
                            startActivity(CommentOrderActivity::class.java)
                                    .putExtra("orderId", mOrderId)
                                    .start()
                        }
                    }
                    //已评价
                    1004 -> {
                        cancel.visibility = View.VISIBLE
                        cancel.text = getString(R.string.cancel_order)
                        orderPayTime.visibility = View.GONE
                        // Here the left button is restyled gray with a gray stroke and keeps the
                        // rebooking action; no comment button is shown.
                        cancel.setTextColor(resources.getColor(R.color.text_gray))
                        confirm.visibility = View.GONE
                        cancel.setBackgroundResource(R.drawable.shape_grey_stroke)
                        cancel.setOnClickListener {
                            getAgainBookOrderInfo()
                        }
                    }
                    //订单退款
                    1005 -> {
                        // For refunds the group is hidden and the four tip labels are reused. They
                        // show the refund reason, the refund amount (the order value), the order
                        // number, and the refund time, which is left empty when none is set.
                        cancel.visibility = View.GONE
                        orderPayTime.visibility = View.VISIBLE
                        confirm.visibility = View.GONE
                        group.visibility = View.GONE
                        orderPriceTip.text = getString(R.string.reason_for_refund) + order.refundReason
                        discountCouponTip.text = getString(R.string.order_refund_amount) + DoubleUtil.formatTwoDigits(order.orderValue)
                        orderRealPriceTip.text = getString(R.string.order_number) + order.orderNumber
                        payTypeTip.text = getString(R.string.order_refund_time) + (order.refundTime ?: "")
                    }
                    // These two codes hide both action buttons, as code 0 does.
                    1006 -> {
                        cancel.visibility = View.GONE
                        confirm.visibility = View.GONE
                    }
                    1007 -> {
                        cancel.visibility = View.GONE
                        confirm.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Asks the server to rebook this order for the current user. When the response has both an
     * order and a product list, it opens ConfirmOrderActivity with a new request.
     */
    private fun getAgainBookOrderInfo() {
        RetrofitManageHelp.getAPI(OrderAPI::class.java)
                .bookOrderAgain(mOrderId, CommonUtil.parseInt(user!!.userId))
                .compose(Transformer<OrderDetail>().iOMainHasProgress<OrderDetail>(this@OrderDetailActivity, mFragmentManager))
                .subscribe(object : AbstractCommonObserver<OrderDetail>(this@OrderDetailActivity, mFragmentManager) {
                    override fun onCall(orderDetail: OrderDetail) {
                        if (orderDetail.data != null) {
                            val order = orderDetail.data!!.order
                            val orderDetailList = orderDetail.data!!.orderDetailList
                            if (order != null && orderDetailList != null) {
                                // Unlike the pay path, this body carries no order id, amounts or
                                // coupon, and is always marked isBook 1 with orderSource 2.
                                val orderPayRequestBody = OrderPayRequestBody()
                                orderPayRequestBody.userId = user!!.userId
                                orderPayRequestBody.staffId = order.staffId
                                orderPayRequestBody.storeId = order.storeId
                                orderPayRequestBody.isBook = 1
                                orderPayRequestBody.orderSource = 2
                                orderPayRequestBody.orderPaymentSource = 2
                                orderPayRequestBody.storeName = order.storeName
                                orderPayRequestBody.storeAddress = order.storeAddress
                                orderPayRequestBody.staffName = order.staffName
                                // This path converts products with
                                // convertAppOrderProductToOrderProduct, while the pay path uses
                                // convertAppOrderProductToOrderProduct2.
                                orderPayRequestBody.orderProductList = ProductUtil.convertAppOrderProductToOrderProduct(orderDetailList)
                                startActivity(ConfirmOrderActivity::class.java)
                                        .putExtra("dataJson", ParseUtil.objectToJson(orderPayRequestBody))
                                        .start()
                            }
                        }
                    }
                })
    }

    private fun cancelOrder(orderId: Int, version: Int) {
        // Nothing is sent unless the user confirms the dialog. The request carries the order's
        // version, and on success the order is reloaded so the status and buttons change.
        AlertDialog.Builder(this)
                .setMessage(getString(R.string.cancel_order_tip))
                .setPositiveButton(getString(R.string.confirm)) { dialog, which ->
                    RetrofitManageHelp.getAPI(OrderAPI::class.java)
                            .cancelOrder(ConstantAPI.CANCEL_ORDER, orderId, CommonUtil.parseInt(user!!.userId), version)
                            .compose(Transformer<BaseModel>().iOMainHasProgress<BaseModel>(this@OrderDetailActivity, mFragmentManager))
                            .subscribe(object : AbstractCommonObserver<BaseModel>(this@OrderDetailActivity, mFragmentManager) {
                                override fun onCall(baseModel: BaseModel) {
                                    getOrderDetail(orderId.toString())
                                }
                            })
                }
                .setNegativeButton(getString(R.string.cancel), null)
                .show()
    }

    private fun confirmOrder(orderId: Int, version: Int) {
        // Works the same way as cancelOrder but for completion. Confirming sends the completion
        // request with the version, and success reloads the order.
        AlertDialog.Builder(this)
                .setMessage(getString(R.string.confirm_order_tip))
                .setPositiveButton(getString(R.string.confirm)) { dialog, which ->
                    RetrofitManageHelp.getAPI(OrderAPI::class.java)
                            .confirmOrder(ConstantAPI.CONFIRM_COMPLETE, orderId, CommonUtil.parseInt(user!!.userId), version)
                            .compose(Transformer<BaseModel>().iOMainHasProgress<BaseModel>(this@OrderDetailActivity, mFragmentManager))
                            .subscribe(object : AbstractCommonObserver<BaseModel>(applicationContext, mFragmentManager) {
                                override fun onCall(baseModel: BaseModel) {
                                    getOrderDetail(orderId.toString())
                                }
                            })
                }
                .setNegativeButton(getString(R.string.cancel), null)
                .show()
    }

    /**
     * storeName and goStore both lead to the same store detail screen.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.goStore, R.id.storeName ->
                if (!TextUtils.isEmpty(if (mOrderDetail?.data?.order != null) mOrderDetail!!.data!!.order!!.storeId.toString() else null)) {
                    RouterActivityHelper.newBuilder()
                            .putExtra("storeId", mOrderDetail?.data?.order?.storeId!!)
                            .startActivity(this@OrderDetailActivity, "com.norvarix.palm.appointment.module.StoreDetailActivity")
                }
        }
    }

    /**
     * Shows the status tip with the seconds left to pay, updates it every second down to zero, and
     * then reloads the order.
     */
    private fun countDown(time: Int) {
        // With no time left, the tip is shown once with 0 seconds and no timer is started.
        if (time <= 0) {
            orderStatusTip.text = OrderStatusUtil.getOrderStatusTip(mOrderDetail?.data?.order?.orderStatus!!, 0, TimeUtil.formatTime2(mOrderDetail?.data?.order?.serverTime), mOrderDetail?.data?.order?.refundStatus!!, mOrderDetail?.data?.order?.isComent!!)
            return
        }
        // Only the first positive call creates a timer. Later reloads leave a running or finished
        // timer alone, so the countdown is never restarted.
        if (mDisposable == null)
            // intervalRange emits 0 through time, the first immediately and then one per second,
            // so time - value counts down to 0. For time 3 the tip shows 3, 2, 1, 0, and then
            // doOnComplete reloads the order.
            mDisposable = Flowable.intervalRange(0, time + 1L, 0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { value -> orderStatusTip.text = OrderStatusUtil.getOrderStatusTip(mOrderDetail?.data?.order?.orderStatus!!, (time - value).toInt(), TimeUtil.formatTime2(mOrderDetail?.data?.order?.serverTime), mOrderDetail?.data?.order?.refundStatus!!, mOrderDetail?.data?.order?.isComent!!) }
                    .doOnComplete { getOrderDetail(mOrderId.toString()) }
                    .subscribe()
    }


    /**
     * Reloads the order when an UpdateOrderEvent is posted.
     */
    @Subscribe
    fun onEvent(updateOrderEvent: UpdateOrderEvent) {
        getOrderDetail(mOrderId.toString())
    }

    /**
     * A RefuseSuccessEvent also reloads the order.
     */
    @Subscribe
    fun onEvent(refuseSuccessEvent: RefuseSuccessEvent) {
        getOrderDetail(mOrderId.toString())
    }

    /**
     * Closes this screen when a CloseBuyOrderEvent arrives.
     */
    @Subscribe
    fun onEvent(closeBuyOrderEvent: CloseBuyOrderEvent) {
        finish()
    }

    /**
     * Unregistering stops event delivery to a destroyed activity. Disposing the timer stops
     * further ticks and the reload it would start on completion.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusUtil.getDefault().unregister(this)
        if (mDisposable != null) mDisposable!!.dispose()
    }
}

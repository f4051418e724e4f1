/*
 * Shows an order confirmation screen built from a JSON extra. The user can pick a service time, an
 * order-level coupon and, for each non-course product, a card voucher or a code binding, and then
 * either opens a payment dialog or places the order directly. The parsed OrderPayRequestBody holds
 * the shared state: every picker writes into it, and getProjectPrice posts the whole body to the
 * server and shows the amounts that come back. Changes arrive through onActivityResult for the
 * coupon list (request 10001) and through EventBus events of type SelectTimeEvent,
 * SubmitVoucherEvent and CloseBuyOrderEvent. Those events reach this activity only between the
 * register call in afterInstanceView and the unregister call in onDestroy.
 */
package com.norvarix.palm.appointment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager

import com.norvarix.palm.R
import com.norvarix.palm.account.coupon.Coupon
import com.norvarix.palm.account.coupon.CouponByProjectJson
import com.norvarix.palm.account.coupon.MyCouponActivity
import com.norvarix.palm.api.ConstantAPI
import com.norvarix.palm.api.CouponAPI
import com.norvarix.palm.api.OrderAPI
import com.norvarix.palm.api.ServiceAPI
import com.norvarix.palm.appointment.model.OrderDetail
import com.norvarix.palm.appointment.model.OrderPrice
import com.norvarix.palm.appointment.model.SelectTimeEvent
import com.norvarix.palm.appointment.model.SubmitVoucherEvent
import com.norvarix.palm.base.BaseActivity
import com.norvarix.palm.bean.OrderPayRequestBody
import com.norvarix.palm.bean.OrderProduct
import com.norvarix.palm.bean.Voucher
import com.norvarix.palm.bean.eventbus.CloseBuyOrderEvent
import com.norvarix.palm.utils.EventBusUtil
import com.norvarix.palm.utils.ParseUtil
import com.elvelio.commonlibrary.AbstractCommonObserver
import com.elvelio.commonlibrary.RetrofitManageHelp
import com.elvelio.commonlibrary.adapter.RecyclerViewAdapter
import com.elvelio.commonlibrary.util.CommonUtil
import com.elvelio.commonlibrary.util.DoubleUtil
import com.elvelio.commonlibrary.util.TimeUtil
import com.elvelio.networklibrary.Transformer

import kotlinx.android.synthetic.main.activity_confirm_order.*

import org.greenrobot.eventbus.Subscribe

/**
 * Handles its own clicks for the change-time, submit and coupon views through onClick, so all
 * three are routed through a single when on the view id.
 */
class ConfirmOrderActivity : BaseActivity(), View.OnClickListener {
    /**
     * Assigned only in initProductAdapter. The SubmitVoucherEvent handler and the onStatus0
     * rollback call notifyItemChanged on it, so they rely on initProductAdapter having already
     * run.
     */
    private lateinit var mProjectAdapter: RecyclerViewAdapter<OrderProduct>
    /**
     * Created lazily on the first tap of changeTime and then reused, so its staffId and storeId
     * arguments are the ones present at that first tap.
     */
    private var mSelectTimeDialog: SelectTimeDialog? = null
    /**
     * Parsed once from the "dataJson" extra. After that it is changed in place by every handler
     * and serialized whole for price, pay and payment-dialog requests.
     */
    private lateinit var mOrderPayRequestBody: OrderPayRequestBody
    /**
     * Starts true and turns false as soon as any product has isCourse 0. If the product list is
     * null it stays true. It decides whether the price row is shown, the submit label, and whether
     * submitting opens the pay dialog or calls payOrder.
     */
    private var mIsCourse = true
    /**
     * Row index of the last tapped non-course product. Binding events and price-failure rollbacks
     * edit the product at this index. It defaults to 0, so an event that arrives before any tap
     * affects the first product.
     */
    private var mSelectedProductIndex: Int = 0//单项目转卡绑定卡

    override fun getLayoutResID(): Int {
        return R.layout.activity_confirm_order
    }

   /**
    * Fills every section of the screen from the request body, then starts the first price request.
    * The click listeners are set before the body is parsed, but clicks can only be handled after
    * this method returns.
    */
   override fun afterInstanceView() {
        EventBusUtil.getDefault().register(this)
        changeTime.setOnClickListener(this)
        submitOrder.setOnClickListener(this)
        discountCoupon.setOnClickListener(this)
        val dataJson = intent.getStringExtra("dataJson")
        if (dataJson == null) {
            finish()
        }
        mOrderPayRequestBody = ParseUtil.convertJson(dataJson, OrderPayRequestBody::class.java)
        //门店
        if (TextUtils.isEmpty(mOrderPayRequestBody.getStoreAddress())) {
            store.text = mOrderPayRequestBody.getStoreName()
        } else {
            store.text = mOrderPayRequestBody.getStoreName() + "（" + mOrderPayRequestBody.getStoreAddress() + "）"
        }
        //技师
        if (!TextUtils.isEmpty(mOrderPayRequestBody.getStaffName())) {
            if (!TextUtils.isEmpty(mOrderPayRequestBody.getStaffRankName())) {
                staffName.text = mOrderPayRequestBody.getStaffRankName() + " | " + mOrderPayRequestBody.getStaffName()
            } else {
                staffName.text = mOrderPayRequestBody.getStaffName()
            }
        }
        //时间
        if (mOrderPayRequestBody.isHideServiceTime) {
            changeTime.visibility = View.GONE
            if (TextUtils.isEmpty(mOrderPayRequestBody.getServerTime())) {
                time.visibility = View.GONE
                line.visibility = View.GONE
            } else {
                time.text = TimeUtil.formatTime444(mOrderPayRequestBody.getServerTime())
            }
        } else {
            if (TextUtils.isEmpty(mOrderPayRequestBody.getServerTime())) {
                changeTime.text = getString(R.string.you_want)
            } else {
                time.text = TimeUtil.formatTime444(mOrderPayRequestBody.getServerTime())
            }
        }
       // The tip view stays visible only when orderSource equals 2.
       if (mOrderPayRequestBody.orderSource != 2) {
           tip.visibility = View.GONE
       }
        //优惠券
        if (mOrderPayRequestBody.couponId != 0) {
            discountCoupon.text = mOrderPayRequestBody.couponName + " -¥" + mOrderPayRequestBody.couponValue
            discountCoupon.setTextColor(resources.getColor(R.color.color_f2737d))
            if (!TextUtils.isEmpty(mOrderPayRequestBody.orderId)) {
                getOrderDetail(mOrderPayRequestBody.orderId)
            }
        } else {
            getUsableCouponNumber()
        }
        //实付价格
        if (mOrderPayRequestBody.orderId == null) {
            if (!CommonUtil.isEmpty(mOrderPayRequestBody.getOrderProductList())) {
                var sumPrice = 0.0 //所有项目总价
                for (product in mOrderPayRequestBody.getOrderProductList()) {
                    sumPrice = DoubleUtil.add(sumPrice, product.price)
                }
                allPrice.text = DoubleUtil.formatTwoDigits(sumPrice)
                orderPrice.text = "¥" + DoubleUtil.formatTwoDigits(sumPrice)
                mOrderPayRequestBody.realAmount = sumPrice
            }
        } else {
            allPrice.text = DoubleUtil.formatTwoDigits(mOrderPayRequestBody.realAmount)
            orderPrice.text = "¥" + DoubleUtil.formatTwoDigits(mOrderPayRequestBody.orderAmount)
        }
        //判断价格View是否隐藏
        if (mOrderPayRequestBody.getOrderProductList() != null) {
            for (product in mOrderPayRequestBody.getOrderProductList()) {
                if (product.isCourse == 0) {
                    mIsCourse = false
                    break
                }
            }
            if (mIsCourse) {
                all.visibility = View.GONE
                allPriceUnit.visibility = View.GONE
                allPrice.visibility = View.GONE
                submitOrder.text = getString(R.string.buy_course)
            } else {
                priceView.visibility = View.VISIBLE
            }
        }
        // The adapter has to exist before any SubmitVoucherEvent or price-failure callback calls
        // notifyItemChanged on it.
        initProductAdapter()
        // The first server price uses the FIRST type, which may clear card fields or an invalid
        // coupon.
        getProjectPrice(GET_PROJECT_PRICE_FIRST_TYPE)
        //取消优惠券
        discountCoupon.setOnLongClickListener {
            AlertDialog.Builder(this@ConfirmOrderActivity)
                    .setMessage(getString(R.string.is_cancel_use))
                    .setPositiveButton(getString(R.string.confirm)) { _, _ ->
                        discountCoupon.text = getString(R.string.tab_discount_coupon)
                        mOrderPayRequestBody.couponId = 0
                        getProjectPrice(GET_PROJECT_PRICE_FIRST_TYPE)
                    }
                    .setNegativeButton(getString(R.string.cancel), null)
                    .show()
            // Returning true consumes the long press, so the ordinary click that opens the coupon
            // list does not also fire.
            true
        }
    }

    /**
     * Lists the products one per row. Each row is bound from the request body's product list, so a
     * row is refreshed by editing that product and calling notifyItemChanged.
     */
    private fun initProductAdapter() {
        productRecyclerView.layoutManager = LinearLayoutManager(this)
        productRecyclerView.isNestedScrollingEnabled = false
        mProjectAdapter = object : RecyclerViewAdapter<OrderProduct>(mOrderPayRequestBody.getOrderProductList(), R.layout.item_confirm_order) {
            override fun onBindViewHolder(myViewHolder: RecyclerViewAdapter.MyViewHolder, position: Int) {
                val orderProduct = mDataList[position]
                // Course rows show the experience label, the product name and a quantity in which
                // 0 is displayed as 1 (productNumber 0 gives "1" plus the dosage text). The right
                // divider is hidden and no click listener is set on these rows.
                if (orderProduct.isCourse == 1) {//服务体验
                    myViewHolder.setText(R.id.leftText, getString(R.string.experience))
                    myViewHolder.setText(R.id.rightText, orderProduct.productName)
                    myViewHolder.setText(R.id.bottomLeftText, getString(R.string.number))
                    myViewHolder.setText(R.id.discountCoupon, (if (orderProduct.productNumber == 0) "1" else orderProduct.productNumber.toString()) + getString(R.string.dosage))
                    myViewHolder.findViewById<View>(R.id.rightLine)?.visibility = View.GONE
                } else {//单项目
                    myViewHolder.setText(R.id.leftText, orderProduct.productName)
                    myViewHolder.setText(R.id.rightText, "¥" + DoubleUtil.formatTwoDigits(orderProduct.price))
                    //卡项
                    when (orderProduct.payType) {
                        9 -> {//转卡
                            myViewHolder.setText(R.id.bottomLeftText, resources.getString(R.string.turn_card))
                            myViewHolder.setText(R.id.discountCoupon, orderProduct.cardSubName)
                        }
                        13 -> {//口碑
                            myViewHolder.setText(R.id.discountCoupon, orderProduct.payNumber)
                            myViewHolder.setText(R.id.bottomLeftText, resources.getString(R.string.merchant_voucher_number))
                        }
                        else -> {
                            myViewHolder.setText(R.id.bottomLeftText, resources.getString(R.string.no_bind_card))
                            myViewHolder.setText(R.id.discountCoupon, "")
                        }
                    }
                    //点击绑定卡
                    myViewHolder.itemView.setOnClickListener {
                        mSelectedProductIndex = position
                        val productIds = java.util.ArrayList<Int>()
                        val productNums = java.util.ArrayList<Int>()
                        // Reads the product again from the request body at the position captured
                        // when the row was bound, and this shadows the outer orderProduct.
                        val orderProduct = mOrderPayRequestBody.getOrderProductList()[position]
                        productIds.add(orderProduct.productId)
                        productNums.add(orderProduct.productNumber)
                        val bundle = Bundle()
                        bundle.putSerializable("productIds", productIds)
                        bundle.putSerializable("productNum", productNums)
                        bundle.putString("storeId", mOrderPayRequestBody.storeId.toString())
                        bundle.putString("userId", user.userId)
                        val confirmOrderTicketDialog = ConfirmOrderTicketDialog()
                        bundle.putString("kouBeiNumber", orderProduct.payNumber)
                        bundle.putInt("voucherId", orderProduct.couponSubId)
                        bundle.putString("voucherName", orderProduct.cardSubName)
                        confirmOrderTicketDialog.arguments = bundle
                        confirmOrderTicketDialog.show(mFragmentManager, confirmOrderTicketDialog.tAG)
                    }
                }
            }
        }
        productRecyclerView.adapter = mProjectAdapter
    }

    /**
     * changeTime opens the time picker, submitOrder places or pays the order, and discountCoupon
     * opens the coupon list for result 10001.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.changeTime -> {
                if (mSelectTimeDialog == null) {
                    mSelectTimeDialog = SelectTimeDialog()
                    val bundle = Bundle()
                    bundle.putInt("staffId", mOrderPayRequestBody.staffId)
                    bundle.putInt("storeId", mOrderPayRequestBody.storeId)
                    // The activity's own tAG is passed as "tag" in the dialog arguments.
                    bundle.putString("tag", tAG)
                    mSelectTimeDialog?.arguments = bundle
                }
                mSelectTimeDialog?.show(mFragmentManager, mSelectTimeDialog?.tAG)
            }
            R.id.submitOrder -> {
                // A service time is required even when the time row is hidden. Without one, only a
                // toast is shown.
                if (TextUtils.isEmpty(mOrderPayRequestBody.getServerTime())) {
                    showToast(getString(R.string.please_choice_time))
                    return
                }
                // Hidden time skips the same-day tip. Otherwise showTimeTip returns true when it
                // has shown a dialog, and that dialog's confirm button runs the same pay-or-order
                // choice, so the order goes out from only one place.
                if (mOrderPayRequestBody.isHideServiceTime) {
                    // For example, a non-course order whose coupon brings realAmount to 0.0 skips
                    // the pay dialog and is placed directly through payOrder.
                    if (!mIsCourse && mOrderPayRequestBody.realAmount != 0.0) {//非体验项目且实付不为0时去支付，否则直接下单
                        goPay()
                    } else {
                        payOrder()
                    }
                } else {
                    if (!showTimeTip(mOrderPayRequestBody.getServerTime())) {
                        if (!mIsCourse && mOrderPayRequestBody.realAmount != 0.0) {//非体验项目且实付不为0时去支付，否则直接下单
                            goPay()
                        } else {
                            payOrder()
                        }
                    }
                }
            }
            R.id.discountCoupon -> {
                //如果实付有值 或者有选中使用的优惠券 才跳可用的优惠券
                if (mOrderPayRequestBody.realAmount == 0.0 && mOrderPayRequestBody.couponId == 0) {
                    showToast(getString(R.string.no_need_use_coupon))
                    return
                }
                // Builds id and count lists in the same order, so entry i of productIds matches
                // entry i of productNum. The current couponId is passed as voucherId.
                if (mOrderPayRequestBody.getOrderProductList() != null && mOrderPayRequestBody.getOrderProductList().size > 0) {
                    val productIds = java.util.ArrayList<Int>()
                    val productNums = java.util.ArrayList<Int>()
                    for (i in mOrderPayRequestBody.getOrderProductList().indices) {
                        val orderProduct = mOrderPayRequestBody.getOrderProductList()[i]
                        productIds.add(orderProduct.productId)
                        productNums.add(orderProduct.productNumber)
                    }
                    startActivity(MyCouponActivity::class.java)
                            .putSerializableExtra("productIds", productIds)
                            .putSerializableExtra("productNum", productNums)
                            .putExtra("couponType", 1)
                            .putExtra("isSelect", true)
                            .putExtra("storeId", mOrderPayRequestBody.storeId)
                            .putExtra("voucherId", mOrderPayRequestBody.couponId)
                            .startForResult(10001)
                }
            }
            else -> {
            }
        }
    }

   /**
    * Only request 10001 is handled. Each accepted result reprices with the coupon type, which can
    * still undo the choice.
    */
   override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled coupon list leaves the coupon and the label unchanged.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            10001 -> {
                // An "option" extra of -1 clears the order-level coupon, while any other result is
                // read as a chosen Voucher.
                if (data != null && data.getIntExtra("option", 0) == -1) {
                    discountCoupon.text = getString(R.string.tab_discount_coupon)
                    //如果设置了优惠券则还原
                    mOrderPayRequestBody.couponId = 0
                } else {
                    // The label becomes "name -¥amount" and couponId takes the voucher's card id
                    // before repricing.
                    val voucher = data?.getSerializableExtra("data") as Voucher
                    discountCoupon.text = voucher.getCardName() + " -¥" + voucher.getAmount()
                    discountCoupon.setTextColor(resources.getColor(R.color.color_f2737d))
                    //赋值优惠券id
                    mOrderPayRequestBody.couponId = voucher.getCardId()
                }
                getProjectPrice(GET_PROJECT_PRICE_SMALL_ONE_TYPE)
            }
        }
    }

    /**
     * Applies a card or code binding chosen for the product at mSelectedProductIndex. It does
     * nothing when the product list is empty.
     */
    @Subscribe
    fun onEvent(submitVoucherEvent: SubmitVoucherEvent) {
        if (mOrderPayRequestBody.getOrderProductList() == null || mOrderPayRequestBody.getOrderProductList().size <= 0) return
        when (submitVoucherEvent.type) {
            // A null voucher unbinds the card by setting couponSubId and payType to 0. A voucher
            // sets its name and id and payType 9, and also drops any order-level coupon.
            10002 -> {//转卡绑定
                if (submitVoucherEvent.voucher == null) {
                    val orderProduct = mOrderPayRequestBody.getOrderProductList()[mSelectedProductIndex]
                    orderProduct.couponSubId = 0
                    orderProduct.payType = 0
                    mProjectAdapter.notifyItemChanged(mSelectedProductIndex)
                } else {
                    val voucher = submitVoucherEvent.voucher
                    val orderProduct = mOrderPayRequestBody.getOrderProductList()[mSelectedProductIndex]
                    orderProduct.cardSubName = voucher.getCardName()
                    orderProduct.couponSubId = voucher.getCardId()
                    orderProduct.payType = 9
                    mProjectAdapter.notifyItemChanged(mSelectedProductIndex)
                    //单项目转卡绑定的时候，如果有绑定优惠券，则取消优惠券优惠，并提示重新获取价格
                    if (mOrderPayRequestBody.couponId != 0) {
                        mOrderPayRequestBody.couponId = 0
                        discountCoupon.text = getString(R.string.tab_discount_coupon)
                    }
                }
                // On a failure status, onStatus0 for this type undoes the card binding on the same
                // row.
                getProjectPrice(CONFIRM_ORDER_BIND_CARD_TYPE)
            }
            else -> {
                // An empty code unbinds by nulling payNumber and setting payType 0. A code sets
                // payType 13 and drops any order-level coupon, in the same way as the card branch.
                if (TextUtils.isEmpty(submitVoucherEvent.code)) {
                    val orderProduct = mOrderPayRequestBody.getOrderProductList()[mSelectedProductIndex]
                    orderProduct.payNumber = null
                    orderProduct.payType = 0
                } else {
                    val orderProduct = mOrderPayRequestBody.getOrderProductList()[mSelectedProductIndex]
                    orderProduct.payNumber = submitVoucherEvent.code
                    orderProduct.payType = 13
                    //单项目绑定口碑的时候，如果有绑定优惠券，则取消优惠券优惠，并提示重新获取价格
                    if (mOrderPayRequestBody.couponId != 0) {
                        mOrderPayRequestBody.couponId = 0
                        discountCoupon.text = getString(R.string.tab_discount_coupon)
                    }
                }
                mProjectAdapter.notifyItemChanged(mSelectedProductIndex)
                // On a failure status, onStatus0 for this type clears the code on the same row.
                getProjectPrice(BIND_KOUBEI_TYPE)
            }
        }
    }

    /**
     * Posts the whole serialized body to GET_ORDER_PRICE with a progress dialog. The type argument
     * chooses how the response is applied, and nothing is applied when the response data is null.
     */
    fun getProjectPrice(type: Int) {
        RetrofitManageHelp.getAPI(ServiceAPI::class.java)
                .getOrderPrice(ConstantAPI.GET_ORDER_PRICE, ParseUtil.objectToJson(mOrderPayRequestBody))
                .compose(Transformer<OrderPrice>().iOMainHasProgress(this, mFragmentManager))
                .subscribe(object : AbstractCommonObserver<OrderPrice>(this, mFragmentManager) {
                    override fun onCall(price: OrderPrice) {
                        if (price.data != null) {
                            // On the first request, a returned cardId together with isUserCard 0
                            // clears the card fields from the body and leaves the displayed
                            // amounts as they were. Otherwise the server amounts are taken, and
                            // invalidCoupon 1 drops the coupon without a message.
                            if (type == GET_PROJECT_PRICE_FIRST_TYPE) {//进入页面首次获取价格
                                if (!TextUtils.isEmpty(price.data.cardId) && price.data.isUserCard == 0) {
                                    mOrderPayRequestBody.cardId = 0
                                    mOrderPayRequestBody.cardNum = null
                                    mOrderPayRequestBody.cardName = null
                                    mOrderPayRequestBody.payType = 0
                                } else {
                                    mOrderPayRequestBody.orderAmount = price.data.orderAmount
                                    mOrderPayRequestBody.realAmount = price.data.realAmount
                                    orderPrice.text = "¥" + DoubleUtil.formatTwoDigits(price.data.orderAmount)
                                    allPrice.text = DoubleUtil.formatTwoDigits(price.data.realAmount)
                                    //判断优惠券是否有效
                                    if (price.data.invalidCoupon == 1) {
                                        discountCoupon.text = getString(R.string.tab_discount_coupon)
                                        mOrderPayRequestBody.couponId = 0
                                    }
                                }
                            } else if (type == GET_PROJECT_PRICE_SMALL_ONE_TYPE) {//选择优惠券后获取价格
                                if (price.data.invalidCoupon == 1) {
                                    discountCoupon.text = getString(R.string.tab_discount_coupon)
                                    //如果设置了优惠券则还原
                                    mOrderPayRequestBody.couponId = 0
                                    showToast(price.message)
                                } else {
                                    mOrderPayRequestBody.orderAmount = price.data.orderAmount
                                    mOrderPayRequestBody.realAmount = price.data.realAmount
                                    orderPrice.text = "¥" + DoubleUtil.formatTwoDigits(price.data.orderAmount)
                                    allPrice.text = DoubleUtil.formatTwoDigits(price.data.realAmount)
                                }
                            } else if (type == CONFIRM_ORDER_BIND_CARD_TYPE || type == BIND_KOUBEI_TYPE) {
                                mOrderPayRequestBody.orderAmount = price.data.orderAmount
                                mOrderPayRequestBody.realAmount = price.data.realAmount
                                orderPrice.text = "¥" + DoubleUtil.formatTwoDigits(price.data.orderAmount)
                                allPrice.text = DoubleUtil.formatTwoDigits(price.data.realAmount)
                            }
                        }
                    }

                    // A failure status for either binding type rolls back the row at
                    // mSelectedProductIndex, so the body and the list stop carrying a binding the
                    // server refused.
                    override fun onStatus0(message: String) {
                        super.onStatus0(message)
                        if (type == CONFIRM_ORDER_BIND_CARD_TYPE) {
                            // Only the card-bind path guards against an empty product list before
                            // indexing by mSelectedProductIndex.
                            if (mOrderPayRequestBody.getOrderProductList() == null || mOrderPayRequestBody.getOrderProductList().size <= 0)
                                return
                            val orderProduct = mOrderPayRequestBody.getOrderProductList()[mSelectedProductIndex]
                            orderProduct.couponSubId = 0
                            orderProduct.payType = 0
                            mProjectAdapter.notifyItemChanged(mSelectedProductIndex)
                        }
                        if (type == BIND_KOUBEI_TYPE) {
                            val orderProduct = mOrderPayRequestBody.getOrderProductList()[mSelectedProductIndex]
                            orderProduct.payNumber = null
                            orderProduct.payType = 0
                            mProjectAdapter.notifyItemChanged(mSelectedProductIndex)
                        }
                    }
                })
    }

    /**
     * Hands the whole request body to ConfirmPayDialog as a Serializable argument, and the payment
     * continues from there.
     */
    private fun goPay() {
        val confirmPayDialog = ConfirmPayDialog()
        val bundle = Bundle()
        bundle.putSerializable("data", mOrderPayRequestBody)
        confirmPayDialog.arguments = bundle
        confirmPayDialog.show(mFragmentManager, confirmPayDialog.tAG)
    }

    /**
     * Places the order without the pay dialog. For course orders the card id and number are
     * cleared first, and orderPaymentSource is set to 2 before the body is sent.
     */
    private fun payOrder() {
        if (mIsCourse) {
            mOrderPayRequestBody.cardId = 0
            mOrderPayRequestBody.cardNum = null
        }
        mOrderPayRequestBody.orderPaymentSource = 2
        // Uses the same getOrderPrice call as pricing, but with the ORDER_PAY path.
        RetrofitManageHelp.getAPI(ServiceAPI::class.java)
                .getOrderPrice(ConstantAPI.ORDER_PAY, ParseUtil.objectToJson(mOrderPayRequestBody))
                .compose(Transformer<OrderPrice>().iOMainHasProgress(this, mFragmentManager))
                .subscribe(object : AbstractCommonObserver<OrderPrice>(this, mFragmentManager) {
                    override fun onCall(orderPrice: OrderPrice) {
                        if (orderPrice.data != null) {
                            // needPay 0 posts CloseBuyOrderEvent(true), opens the result screen
                            // with the order id parsed to an Int, and finishes. Any other needPay
                            // value only shows the server message.
                            if (orderPrice.data.needPay == 0) {//请求接口直接成功，直接跳转支付成功页面
                                EventBusUtil.getDefault().post(CloseBuyOrderEvent(true))
                                startActivity(ConfirmPayResultActivity::class.java).putExtra("orderId", CommonUtil.parseInt(orderPrice.data.orderId)).start()
                                finish()
                            } else {
                                showToast(orderPrice.message)
                            }
                        }
                    }
                })

    }

    /**
     * Stores the picked time in the body, shows it formatted, and relabels the button as a time
     * change.
     */
    @Subscribe
    fun onEvent(selectTimeEvent: SelectTimeEvent) {
        mOrderPayRequestBody.serverTime = selectTimeEvent.time
        time.text = TimeUtil.formatTime444(mOrderPayRequestBody.getServerTime())
        //修改提示为更改时间
        changeTime.text = getString(R.string.change_time)
    }

    /**
     * Returns true only when the service time is today, after showing a reminder whose confirm
     * button submits. On false the caller submits at once.
     */
    private fun showTimeTip(serverTime: String): Boolean {
        val time = TimeUtil.formatTime444(serverTime)
        if (TimeUtil.isToday(serverTime)) {
            val spannableString = SpannableString("你选择是今天" + time + "的\n项目,请尽快到店哦")
            // The fixed prefix before the time is 6 characters long, so the span from 6 to 6 +
            // time.length colours exactly the formatted time. A 5-character time, for example,
            // covers indices 6 to 11.
            spannableString.setSpan(ForegroundColorSpan(resources.getColor(R.color.color_ff9000)), 6, time.length + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            AlertDialog.Builder(this)
                    .setMessage(spannableString)
                    .setPositiveButton(getString(R.string.i_see)) { _, _ ->
                        if (!mIsCourse && mOrderPayRequestBody.realAmount != 0.0)//非体验项目且实付不为0时去支付，否则直接下单
                            goPay()
                        else
                            payOrder()
                    }
                    .setNegativeButton(getString(R.string.cancel), null)
                    .show()
            return true
        }
        return false
    }

    /**
     * 查询当前项目可用的优惠券数量
     */
    private fun getUsableCouponNumber() {
        // Asks how many coupons fit these products. Each product is sent with its count, with 0
        // sent as 1, and couponType is 1. This runs without a progress dialog.
        val couponByProjectJson = CouponByProjectJson()
        val product: MutableList<CouponByProjectJson.Product> = ArrayList()
        if (!CommonUtil.isEmpty(mOrderPayRequestBody.getOrderProductList())) {
            for (item in mOrderPayRequestBody.getOrderProductList()) {
                val p = CouponByProjectJson.Product()
                p.productId = item.productId
                p.productNumber = if (item.productNumber == 0) 1 else item.productNumber
                product.add(p)
            }
        }
        couponByProjectJson.storeId = mOrderPayRequestBody.storeId.toString()
        couponByProjectJson.products = product
        couponByProjectJson.couponType = 1
        couponByProjectJson.userId = user.userId
        RetrofitManageHelp.getAPI(CouponAPI::class.java)
                .getCouponByProjects(couponByProjectJson)
                .compose(Transformer<Coupon>().iOMainNoProgress(this))
                .subscribe(object : AbstractCommonObserver<Coupon>(this, false) {
                    // A count of 0 shows the no-coupon text. Otherwise the label shows the count
                    // followed by the pieces text in dark colour, for example "3" plus that text.
                    override fun onCall(coupon: Coupon) {
                        //0：无可用的优惠券
                        if (coupon.data != null) {
                            if (coupon.data.usableCouponNumber == 0) {
                                discountCoupon.text = getString(R.string.no_product_coupon)
                            } else {
                                discountCoupon.text = coupon.data.usableCouponNumber.toString() + getString(R.string.pieces)
                                discountCoupon.setTextColor(resources.getColor(R.color.color_1e1e1e))
                            }
                        }
                    }
                })
    }

    /**获取订单详情 */
    private fun getOrderDetail(orderId: String) {
        // Loads an existing order. When both the order and its detail list are present, its
        // amounts replace the body's (realAmount comes from orderValue) and its coupon becomes the
        // selected one. Only allPrice is redrawn.
        RetrofitManageHelp.getAPI(OrderAPI::class.java)
                .getOrderDetail(ConstantAPI.GET_ORDER_DETAIL_BY_ORDER_ID, orderId, null)
                .compose(Transformer<OrderDetail>().iOMainHasProgress(this, mFragmentManager))
                .subscribe(object : AbstractCommonObserver<OrderDetail>(this, mFragmentManager) {
                    override fun onCall(orderDetail: OrderDetail) {
                        if (orderDetail.data != null) {
                            val order = orderDetail.data.order
                            val list = orderDetail.data.orderDetailList
                            if (order != null && list != null) {
                                mOrderPayRequestBody.orderAmount = order.orderAmount
                                mOrderPayRequestBody.realAmount = order.orderValue
                                allPrice.text = DoubleUtil.formatTwoDigits(mOrderPayRequestBody.realAmount)
                                //获取优惠券
                                if (order.couponId != 0) {
                                    mOrderPayRequestBody.couponId = order.couponId
                                    discountCoupon.text = order.couponName + "-" + "¥" + order.couponValue
                                    discountCoupon.setTextColor(resources.getColor(R.color.color_1e1e1e))
                                }
                            }
                        }
                    }
                })
    }

    /**
     * Closes this screen when a close event with isClose true is received, including the one
     * payOrder posts itself.
     */
    @Subscribe
    fun onEvent(closeBuyOrderEvent: CloseBuyOrderEvent) {
        if (closeBuyOrderEvent.isClose) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering pairs with the register call in afterInstanceView, so no event handler
        // runs on a destroyed activity.
        EventBusUtil.getDefault().unregister(this)
    }

    /**
     * Request types passed to getProjectPrice and compared in its onCall and onStatus0 to decide
     * how a response or a failure is handled.
     */
    companion object {
        private const val GET_PROJECT_PRICE_FIRST_TYPE = 0//进入页面首次请求获取价格
        private const val GET_PROJECT_PRICE_SMALL_ONE_TYPE = 1//选择优惠券后获取价格
        private const val CONFIRM_ORDER_BIND_CARD_TYPE = 2//单项目转卡绑定
        private const val BIND_KOUBEI_TYPE = 3//单项目口碑绑定
    }
}

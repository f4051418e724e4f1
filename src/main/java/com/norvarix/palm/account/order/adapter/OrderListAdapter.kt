/*
 * Binds each order in a list to an item view, showing store name, total, product count, payment
 * countdown and a nested list of the order's products. It also wires the item's buttons to screens
 * and callbacks. onBindViewHolder fills the fixed fields and builds a fresh inner adapter for each
 * row, then hands the status-dependent area to bindOrderStatus. bindOrderStatus picks texts,
 * visibility and click handlers from the order status and, for status 2, from its refund status.
 * Cancel, refund and confirm actions are not carried out here; they go to the three listener
 * interfaces passed to the constructor, while pay, comment and detail actions start activities
 * directly.
 */
package com.norvarix.palm.account.order.adapter

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvelio.GlideApp
import com.norvarix.palm.R
import com.norvarix.palm.account.order.CommentOrderActivity
import com.norvarix.palm.account.order.OrderDetailActivity
import com.norvarix.palm.account.order.model.AppOrderProduct
import com.norvarix.palm.account.order.model.NewOrder
import com.norvarix.palm.alipay.PayResult
import com.norvarix.palm.appointment.ConfirmOrderActivity
import com.norvarix.palm.bean.OrderPayRequestBody
import com.norvarix.palm.bean.eventbus.CloseBuyOrderEvent
import com.norvarix.palm.utils.EventBusUtil
import com.norvarix.palm.utils.ProductUtil
import com.norvarix.palm.utils.ToastUtil
import com.elvelio.commonlibrary.adapter.RecyclerViewAdapter
import com.elvelio.commonlibrary.util.CommonUtil
import com.elvelio.commonlibrary.util.DoubleUtil
import com.elvelio.commonlibrary.util.ParseUtil
import com.elvelio.commonlibrary.util.RouterActivityHelper
import com.elvelio.commonlibrary.util.TimeUtil

/**
 * Rows come from list through the base RecyclerViewAdapter as mDataList. userId is only copied
 * into the pay request built in bindOrderStatus, and context is used for strings, image loading
 * and starting activities.
 */
class OrderListAdapter(
    val context: FragmentActivity,
    val userId: String,
    list: List<NewOrder>,
    val cancelOrderListListener: CancelOrderListListener,
    val refundListener: RefundListener,
    val confirmOrderListener: ConfirmOrderListener
) : RecyclerViewAdapter<NewOrder>(list, R.layout.item_order) {

    private val handler = Handler(Handler.Callback { msg ->
        when (msg.what) {
            1 -> {
                var resultInfo = msg.obj as String?
                var payResult = PayResult(resultInfo)
                var resultStatus = payResult.resultStatus
                if (TextUtils.equals(resultStatus, "9000")) {
                    EventBusUtil.getDefault().post(CloseBuyOrderEvent(true))
                } else {
                    if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtil.show(context, context.getString(R.string.pay_result_confirm_status))
                    } else {
                        ToastUtil.show(context, context.getString(R.string.pay_result_failed))
                    }
                }
            }
            2 -> ToastUtil.show(context, context.getString(R.string.pay_result_failed) + msg.obj)
        }
        return@Callback true
    })

    /**
     * Runs each time the RecyclerView binds a row. Because holders are reused, every field that
     * can differ between orders is set on each call, including the blank time text and the status
     * area.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        var order = mDataList[position]
        //时间自动计时
        if (order.getPayRemaindSecond() > 0) {
            holder.setText(R.id.tv_time, TimeUtil.getRemainTime2(order.getPayRemaindSecond()))
        } else {
            holder.setText(R.id.tv_time, "")
        }
        holder.setText(R.id.tv_store_name, order.getStoreName())
        // The total is the order value formatted by DoubleUtil with a yuan sign in front.
        holder.setText(R.id.tv_order_person_price, "¥" + DoubleUtil.formatTwoDigits(order.getOrderValue()))
        // The count is the size of the product list, or 0 when CommonUtil.isEmpty reports it
        // empty, so an order with three products reads 共3个项目.
        holder.setText(
            R.id.tv_order_service,
            "共" + (if (CommonUtil.isEmpty(order.getOrderproduct())) 0 else order.getOrderproduct().size) + "个项目"
        )
        holder.findViewById<View>(R.id.tv_store_name).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Opens the store screen by its class name through RouterActivityHelper, passing
                // this order's store id under storeId.
                var builder = RouterActivityHelper.newBuilder()
                builder.putExtra("storeId", order.getStoreId()).startActivity(
                    context,
                    "com.norvarix.palm.appointment.module.StoreDetailActivity"
                )
            }
        })
        // This layout holds the action buttons; bindOrderStatus shows or hides it by status.
        var operationLayout = holder.findViewById<View>(R.id.fl_item_operation)
        var recyclerView = holder.findViewById<View>(R.id.rv_servicelist)!! as RecyclerView
        // A new inner adapter over this order's products is built on every bind. Its rows read
        // order from the outer scope, so the booking time and the order-level staff name are the
        // same on every product row.
        var adapter = object : RecyclerViewAdapter<AppOrderProduct>(
            order.getOrderproduct(),
            R.layout.item_order_service
        ) {
            override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
                var orderProduct = mDataList[position]
                // The photo is loaded only when an image URL is present. It is cropped to a
                // circle, with icon_dmk_default shown if loading fails.
                if (!TextUtils.isEmpty(orderProduct.getProductImage())) {
                    //头像
                    GlideApp.with(context)
                        .load(orderProduct.getProductImage())
                        .dontAnimate()
                        .error(R.drawable.icon_dmk_default)
                        .circleCrop()
                        .into(holder.findViewById(R.id.iv_staff_photo) as ImageView)

                }
                holder.setText(R.id.tv_service_name, orderProduct.getProductName())
                //预约时间
                holder.setText(R.id.tv_book_time, "预约时间:" + TimeUtil.formatTime2(order.getServerTime()))
                // Course products show the number of sessions, so 5 becomes 5次. Other products
                // show the unit price, times the quantity when the quantity is above zero: price
                // 88 and number 2 give ¥88 x 2, while number 0 gives ¥88.
                if (orderProduct.getIsCourse() == 1) {
                    holder.setText(R.id.tv_service_price, orderProduct.productNumber.toString()+"次")
                } else {
                    if (orderProduct.productNumber > 0) {
                        holder.setText(
                            R.id.tv_service_price,
                            "¥" + orderProduct.productPrice + " x " + orderProduct.productNumber
                        )
                    } else {
                        holder.setText(R.id.tv_service_price, "¥" + orderProduct.productPrice)
                    }
                }

                // Staff name fallback: the order's staffWorkName wins when not empty, otherwise
                // the first work order's staffName is used, otherwise nothing follows the colon.
                var tv_staff_info = ""
                if (!CommonUtil.isEmpty(orderProduct.workOrders)) {
                    if (!TextUtils.isEmpty(orderProduct.workOrders[0].staffName)) {
                        tv_staff_info = orderProduct.workOrders[0].staffName
                    }
                }
                holder.setText(
                    R.id.tv_staff_info,
                    context.getString(R.string.service_staff) + ":" + (if (TextUtils.isEmpty(order.staffWorkName)) tv_staff_info else order.staffWorkName)
                )
            }
        }
        recyclerView.setAdapter(adapter)
        recyclerView.setLayoutManager(LinearLayoutManager(context))
        var iv_see_more = holder.findViewById(R.id.iv_see_more) as ImageView?
        iv_see_more?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // position is the value captured at bind time. If the list has since shrunk so
                // that it is past the last index, a toast is shown instead of opening details; for
                // example, bound at 4 with the list now at 3 items, 4 > 2, so nothing opens.
                if (position > mDataList.size - 1) {
                    ToastUtil.show(context, context.getString(R.string.id_has_changed))
                    return
                }
                // This button uses the order captured at bind time, whereas the whole-row click
                // below reads mDataList again at click time.
                var intent = Intent(context, OrderDetailActivity::class.java)
                intent.putExtra("orderId", order.getOrderId())
                context.startActivity(intent)
            }
        })
        // The !! casts require item_order to contain these three TextViews; a missing id throws
        // here during binding.
        var tv_order_info = holder.findViewById<View>(R.id.tv_order_info)!! as TextView
        var tv_service_state = holder.findViewById<View>(R.id.tv_service_state)!! as TextView
        var tv_cancel = holder.findViewById<View>(R.id.tv_cancel)!! as TextView
        bindOrderStatus(operationLayout, order, tv_order_info, tv_service_state, tv_cancel)
        //点击整个item
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (position > mDataList.size - 1) {
                    ToastUtil.show(context, context.getString(R.string.id_has_changed))
                    return
                }
                // Read again so the detail screen gets the order that is at this index when the
                // click happens.
                var order = mDataList[position]
                var intent = Intent(context, OrderDetailActivity::class.java)
                intent.putExtra("orderId", order.getOrderId())
                context.startActivity(intent)
            }
        })

    }

    //获取订单状态
    fun bindOrderStatus(
        operationLayout: View,
        order: NewOrder,
        statusText: TextView,
        actionButton: TextView,
        cancelButton: TextView
    ) {
        // Statuses handled are 1, 2, 3, 5 (split by comment flag 0 or 1), 6 and 7. For any other
        // value, or for status 5 with another flag, neither the three views nor the layout is
        // changed.
        var orderStatus = order.getOrderStatus()
        // On the first bind, the cancel button's layout text is kept in its tag. Status 2
        // overwrites the text with cancel_refund, and status 1 restores it from the tag when the
        // holder is reused.
        if (cancelButton.tag == null) {
            cancelButton.tag = cancelButton.text
        }
        //待付款
        if (orderStatus == 1) {
            operationLayout.setVisibility(View.VISIBLE)
            cancelButton.setText(cancelButton.tag as CharSequence)
            cancelButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The cancel listener receives the order id and version rather than the whole
                    // order.
                    cancelOrderListListener.onClickListener(order.getOrderId(), order.getVersion())
                }
            })
            actionButton.setVisibility(View.VISIBLE)
            actionButton.setText(context.getString(R.string.to_pay))
            statusText.setText(context.getString(R.string.wait_pay))
            // The cancel button here and the hide-service-time flag in the pay request both depend
            // on orderSource being 2. Any other source hides cancel and sets the flag.
            if (order.getOrderSource() != 2) {
                cancelButton.setVisibility(View.GONE)
            } else {
                cancelButton.setVisibility(View.VISIBLE)
            }
            actionButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Collects the order fields that ConfirmOrderActivity needs into a request
                    // body and sends it as JSON under dataJson. The payment itself starts from
                    // that screen.
                    var payRequestBody = OrderPayRequestBody()
                    payRequestBody.setOrderId("" + order.getOrderId())
                    payRequestBody.setUserId(userId)
                    payRequestBody.setStaffId(order.getStaffId())
                    payRequestBody.setStoreId(order.getStoreId())
                    payRequestBody.setOrderAmount(order.getOrderAmount())
                    payRequestBody.setPayType(order.getPayType())
                    payRequestBody.setOrderSource(order.getOrderSource())
                    payRequestBody.setServerTime(order.getServerTime())
                    payRequestBody.setRealAmount(order.getOrderValue())
                    payRequestBody.setOrderPaymentSource(2)
                    payRequestBody.setServerTime(order.getServerTime())
                    if (order.getOrderSource() != 2) {
                        payRequestBody.setHideServiceTime(true)
                    }
                    payRequestBody.setStoreName(order.getStoreName())
                    payRequestBody.setStoreAddress(order.getStoreAddress())
                    // The card id is converted from the order's value through CommonUtil.parseInt
                    // before being stored.
                    payRequestBody.setCardId(CommonUtil.parseInt(order.getCardId()))
                    payRequestBody.setCardName(order.getCardName())
                    // The product list and staff name are set only when the order has products.
                    // The staff name comes from the first product's staffMaxName, or from its
                    // staffWorkName when that is empty.
                    if (!CommonUtil.isEmpty(order.getOrderproduct())) {
                        payRequestBody.setOrderProductList(
                            ProductUtil.convertAppOrderProductToOrderProduct2(
                                order.getOrderproduct()
                            )
                        )
                        payRequestBody.setStaffName(
                            if (TextUtils.isEmpty(order.getOrderproduct().get(0).staffMaxName)) order.getOrderproduct()
                                .get(0).staffWorkName
                            else order.getOrderproduct().get(0).staffMaxName
                        )
                    }
                    payRequestBody.setCouponId(order.getCouponId())
                    payRequestBody.setCouponName(order.getCouponName())
                    payRequestBody.setCouponValue(order.getCouponValue())
                    var intent = Intent(context, ConfirmOrderActivity::class.java)
                    intent.putExtra("dataJson", ParseUtil.objectToJson(payRequestBody))
                    context.startActivity(intent)
                }
            })
        } else if (orderStatus == 2) {//全额退款
            actionButton.setVisibility(View.VISIBLE)
            // Within status 2 the refund status decides the layout; only 0 keeps the operation
            // layout visible with both buttons. Values outside 0 to 2 change only the action
            // button's visibility.
            when (order.getRefundStatus()) {
                0 -> {//没有退款
                    operationLayout.setVisibility(View.VISIBLE)
                    statusText.setText(context.getString(R.string.order_need_refund))
                    cancelButton.setText(context.getString(R.string.cancel_refund))
                    cancelButton.setVisibility(View.VISIBLE)
                    cancelButton.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            //取消申请退款
                            refundListener.onClickListener(order)
                        }
                    })
                    actionButton.setText(context.getString(R.string.agree_refund))
                    actionButton.setVisibility(View.VISIBLE)
                    actionButton.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Uses the same callback as confirming service in status 3, with the
                            // order id and version.
                            confirmOrderListener.onClickListener(order.getOrderId(), order.getVersion())
                        }
                    })
                }
                1 -> {//退款成功
                    // Refund outcomes 1 and 2 hide the operation layout and cancel button and only
                    // update the texts.
                    operationLayout.setVisibility(View.GONE)
                    actionButton.setText(context.getString(R.string.refund_success))
                    statusText.setText(context.getString(R.string.refund_successful))
                    cancelButton.setVisibility(View.GONE)
                }
                2 -> {//退款失败
                    operationLayout.setVisibility(View.GONE)
                    actionButton.setText(context.getString(R.string.refund_failed))
                    statusText.setText(context.getString(R.string.refund_failed2))
                    cancelButton.setVisibility(View.GONE)
                }
            }

        } else if (orderStatus == 5 && order.getIsComent() == 0) {//待评价
            operationLayout.setVisibility(View.VISIBLE)
            actionButton.setVisibility(View.VISIBLE)
            actionButton.setText(context.getString(R.string.order_comment))
            statusText.setText(context.getString(R.string.wait_comment))
            cancelButton.setVisibility(View.GONE)
            actionButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The comment screen receives only the order id under orderId.
                    var intent = Intent(context, CommentOrderActivity::class.java)
                    intent.putExtra("orderId", order.getOrderId())
                    context.startActivity(intent)
                }
            })
        } else if (orderStatus == 5 && order.getIsComent() == 1) {//已完成
            operationLayout.setVisibility(View.GONE)
            actionButton.setVisibility(View.GONE)
            actionButton.setText(context.getString(R.string.has_comment))
            statusText.setText(context.getString(R.string.order_finished))
            cancelButton.setVisibility(View.GONE)
        } else if (orderStatus == 6) {//已取消
            // Cancelled orders hide the layout and both buttons, leaving only the status text.
            operationLayout.setVisibility(View.GONE)
            actionButton.setVisibility(View.GONE)
            statusText.setText(context.getString(R.string.order_canceled))
            cancelButton.setVisibility(View.GONE)
        } else if (orderStatus == 7) {//退款失败
            operationLayout.setVisibility(View.GONE)
            actionButton.setVisibility(View.VISIBLE)
            actionButton.setText(context.getString(R.string.refund_failed))
            statusText.setText(context.getString(R.string.refund_failed2))
            cancelButton.setVisibility(View.GONE)
        }
        // Status 3 is checked outside the chain above. Because no branch there matches 3, only
        // this block runs for it.
        if (orderStatus == 3) {//待确认
            operationLayout.setVisibility(View.VISIBLE)
            actionButton.setVisibility(View.VISIBLE)
            actionButton.setText(context.getString(R.string.confirm_service))
            cancelButton.setVisibility(View.GONE)
            statusText.setText(context.getString(R.string.waiting_confirm_service))
            actionButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    confirmOrderListener.onClickListener(order.getOrderId(), order.getVersion())
                }
            })
        }
    }

    /**
     * Implemented by the owner to cancel an unpaid order. It receives the order id and version.
     */
    interface CancelOrderListListener {
        fun onClickListener(orderId: Int, version: Int)
    }

    /**
     * Receives the whole order when the refund request is withdrawn.
     */
    interface RefundListener {
        fun onClickListener(order: NewOrder)
    }

    /**
     * Called both for agreeing to a refund and for confirming service, with the order id and
     * version.
     */
    interface ConfirmOrderListener {
        fun onClickListener(orderId: Int, version: Int)
    }


}

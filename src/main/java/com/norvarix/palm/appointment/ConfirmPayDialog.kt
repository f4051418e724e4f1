/*
 * Shows a bottom payment dialog where the user pays an order with a member card or with Alipay or
 * WeChat, all through one OrderPayRequestBody read from the "data" argument and changed in place.
 * Setup loads the user's cards, and each usable card tap or wallet tap asks the server to reprice
 * the body before the choice is shown. The pay button runs fingerprint or password checks for card
 * payment, then submits the body and moves to the result screen, the order detail screen or a
 * wallet. Login, fingerprint and wallet outcomes arrive as EventBus events, so the dialog
 * registers during setup and unregisters in onDestroy.
 */
package com.norvarix.palm.appointment

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belvelio.GlideApp
import com.belvelio.model.CloseEvent
import com.norvarix.palm.MyApplication
import com.norvarix.palm.R
import com.norvarix.palm.account.GestureCipherActivity
import com.norvarix.palm.account.order.OrderDetailActivity
import com.norvarix.palm.alipay.AlipayTask
import com.norvarix.palm.api.ConstantAPI
import com.norvarix.palm.api.OrderAPI
import com.norvarix.palm.api.ServiceAPI
import com.norvarix.palm.api.VipCardAPI
import com.norvarix.palm.account.vipcard.BindVipCardActivity
import com.norvarix.palm.appointment.model.CardResponse2
import com.norvarix.palm.appointment.model.OrderDetail
import com.norvarix.palm.appointment.model.OrderPrice
import com.norvarix.palm.appointment.model.VipCardParam
import com.norvarix.palm.bean.CardResponse
import com.norvarix.palm.bean.Config
import com.norvarix.palm.bean.OrderPayRequestBody
import com.norvarix.palm.bean.PayFailEvent
import com.norvarix.palm.bean.eventbus.CloseBuyOrderEvent
import com.norvarix.palm.bean.eventbus.FingerprintEventbus
import com.norvarix.palm.bean.eventbus.PaySuccesEvent
import com.norvarix.palm.net.AppUtil
import com.norvarix.palm.net.CommonHttpUtils
import com.norvarix.palm.paybill.FingerDialogFragment
import com.norvarix.palm.sharepreferenceutils.AppSharePreferenceUtils
import com.norvarix.palm.utils.AppConfig
import com.norvarix.palm.utils.EventBusUtil
import com.norvarix.palm.utils.ParseUtil
import com.norvarix.palm.view.popup.PasswordAuthPop
import com.elvelio.commonlibrary.AbstractCommonObserver
import com.elvelio.commonlibrary.RetrofitManageHelp
import com.elvelio.commonlibrary.adapter.RecyclerViewAdapter
import com.elvelio.commonlibrary.base.CommonDialogFragment
import com.elvelio.commonlibrary.util.CommonUtil
import com.elvelio.commonlibrary.util.DoubleUtil
import com.elvelio.networklibrary.Transformer

import org.greenrobot.eventbus.Subscribe

/**
 * Acts as its own click listener for the wallet rows, the pay button, both tab headers and the
 * add-card icon. The close control has a separate listener because its behavior depends on whether
 * an order id exists yet.
 */
class ConfirmPayDialog : CommonDialogFragment(), View.OnClickListener {
    /**
     * Request code for the gesture-unlock screen launched by showCard; onActivityResult opens the
     * card tab only when that screen returns RESULT_OK. The bind-card screen uses the literal 66
     * instead.
     */
    private val REQUEST_VIEW_CARD = 1

    /**
     * Created lazily by getUser and then reused, so the preferences wrapper is built at most once
     * per dialog instance.
     */
    private var utils: AppSharePreferenceUtils? = null

    override fun getLayoutResID(): Int = R.layout.dialog_confirm_pay

    /**
     * Holds the whole payment state: payType, cardId, cardName, the amounts and orderId are
     * overwritten here by taps and server replies, and the object is serialized as JSON for both
     * the repricing and the pay requests. It is assigned only when arguments are present, and
     * lateinit access before that throws.
     */
    private lateinit var mOrderPayRequestBody: OrderPayRequestBody

    /**
     * Registers with EventBus before the user-id check, so a dialog that closes at once is still
     * unregistered through onDestroy. selectCard runs before getCard so the adapter is in place
     * when the asynchronous card reply calls update on it.
     */
    override fun afterInstanceView() {
        EventBusUtil.getDefault().register(this)
        if (arguments != null) {
            // Reads the body passed under the "data" key; the cast fails if another type was
            // stored there.
            mOrderPayRequestBody = arguments!!.getSerializable("data") as OrderPayRequestBody
            // getCard parses userId as an integer and showCard keys the last-viewed time by it, so
            // an empty id closes the dialog before any of that runs.
            if (TextUtils.isEmpty(mOrderPayRequestBody.userId)) {
                close()
                return
            }
            selectCard()
            getCard()
            // Keeps the amount the dialog opened with; it is put back on screen when a card is
            // refused and written back into the body when the user closes before an order exists.
            // Example: opening at 88.0 and choosing a card repriced to 70.0 still leaves mPrice at
            // 88.0.
            mPrice = mOrderPayRequestBody.realAmount
            requireView().findViewById<TextView>(R.id.price).text =
                "¥" + DoubleUtil.formatTwoDigits(mOrderPayRequestBody.realAmount)
            // Preselects the wallet checkbox matching the incoming payType: 3 checks WeChat, 2
            // checks Alipay, 1 (member card) clears both. Any other value leaves the layout's
            // defaults.
            if (mOrderPayRequestBody.payType == 3) {
                requireView().findViewById<CheckBox>(R.id.alipayCheck).isChecked = false
                requireView().findViewById<CheckBox>(R.id.weixinCheck).isChecked = true
            } else if (mOrderPayRequestBody.payType == 2) {
                requireView().findViewById<CheckBox>(R.id.alipayCheck).isChecked = true
                requireView().findViewById<CheckBox>(R.id.weixinCheck).isChecked = false
            } else if (mOrderPayRequestBody.payType == 1) {
                requireView().findViewById<CheckBox>(R.id.alipayCheck).isChecked = false
                requireView().findViewById<CheckBox>(R.id.weixinCheck).isChecked = false
            }
            requireView().findViewById<View>(R.id.alipayPay).setOnClickListener(this)
            requireView().findViewById<View>(R.id.weixinPay).setOnClickListener(this)
            requireView().findViewById<TextView>(R.id.goPay).setOnClickListener(this)
            requireView().findViewById<LinearLayout>(R.id.cardLayout).setOnClickListener(this)
            requireView().findViewById<LinearLayout>(R.id.otherLayout).setOnClickListener(this)
            requireView().findViewById<ImageView>(R.id.addCard).setOnClickListener(this)
            // Closing depends on whether payOrder has already created an order.
            requireView().findViewById<View>(R.id.closeView).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // No order yet: the card fields are cleared, payType set to 5 and realAmount
                    // returned to the opening price before closing. 5 is one of the two values the
                    // pay button rejects as no method chosen.
                    if (TextUtils.isEmpty(mOrderPayRequestBody.orderId)) {
                        mOrderPayRequestBody.cardId = 0
                        mOrderPayRequestBody.cardName = null
                        mOrderPayRequestBody.cardNum = null
                        mOrderPayRequestBody.payType = 5
                        mOrderPayRequestBody.realAmount = mPrice
                        close()
                    } else {
                        EventBusUtil.getDefault().post(CloseBuyOrderEvent(true))
                        startActivity(OrderDetailActivity::class.java)
                            .putExtra("orderId", Integer.parseInt(mOrderPayRequestBody.orderId))
                            .start()
                    }
                }
            })
            // Ends on the card tab, or on the gesture check when gesture unlock is on and the
            // cards were not opened recently.
            showCard()
        }
    }

    /**
     * Every branch reads or changes mOrderPayRequestBody; the wallet branches also clear any card
     * selection so only one method is marked at a time.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // Switches to the wallet tab: hides the card list, shows the wallet group and swaps
            // the tab colors and indicators. payType is not changed, so the current choice stays
            // until a wallet or card row is tapped.
            R.id.otherLayout -> {
                requireView().findViewById<NestedScrollView>(R.id.vipCardLayout).visibility = View.GONE
                requireView().findViewById<androidx.constraintlayout.widget.Group>(R.id.otherPayView).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.cardPay).setTextColor(resources.getColor(R.color.color_87))
                requireView().findViewById<View>(R.id.cardPayIndicator).visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.otherPay).setTextColor(resources.getColor(R.color.dialog))
                requireView().findViewById<View>(R.id.otherPayIndicator).visibility = View.VISIBLE
            }
            // Goes through showCard so the gesture time check is repeated when the card tab is
            // reopened.
            R.id.cardLayout -> {
                showCard()
            }
            R.id.goPay -> {
                // payType 0 or 5 means no method is chosen, which is allowed only when the amount
                // due is exactly 0.0. Example: payType 5 with realAmount 0.0 passes on; payType 5
                // with 12.5 shows the hint and stops.
                if ((mOrderPayRequestBody.payType == 0 || mOrderPayRequestBody.payType == 5)) {
                    if (mOrderPayRequestBody.realAmount == 0.0) {

                    } else {
                        showToast(getString(R.string.payType_select_error_hint))
                        return
                    }
                }
                // Ignores further taps while payOrder has a request in flight; payOrder clears the
                // flag and its failure paths set it back.
                if (!mCanGoPay) return
                // Member-card payments need fingerprint or password confirmation first; wallet
                // payments go straight to the server.
                if (mOrderPayRequestBody.payType == 1) {//会员卡支付
                    checkFinger()
                } else {
                    payOrder()
                }
            }
            // Alipay is payType 2. The card fields are blanked and any checked card row unchecked
            // so the request no longer names a card; the range check skips the row update when
            // nothing is selected (-1).
            R.id.alipayPay -> {
                mOrderPayRequestBody.payType = 2
                mOrderPayRequestBody.cardId = 0
                mOrderPayRequestBody.cardName = ""
                mOrderPayRequestBody.cardNum = ""
                if (mSelectCardPosition in 0 until mCardList.size) {
                    mCardList[mSelectCardPosition].isCheck = false
                    mCardAdapter?.notifyItemChanged(mSelectCardPosition)
                }
                mSelectCardPosition = -1
                requireView().findViewById<CheckBox>(R.id.alipayCheck).isChecked = true
                requireView().findViewById<CheckBox>(R.id.weixinCheck).isChecked = false
                // Type 1 takes the non-card branch of getOrderPrice, which only refreshes the
                // amounts and the price label.
                getOrderPrice(1, null)
            }
            // Same as the Alipay branch but for WeChat, payType 3; the type passed to
            // getOrderPrice is 2, which behaves like 1 because only 0 is treated specially.
            R.id.weixinPay -> {
                mOrderPayRequestBody.payType = 3
                mOrderPayRequestBody.cardId = 0
                mOrderPayRequestBody.cardNum = ""
                mOrderPayRequestBody.cardName = ""
                if (mSelectCardPosition in 0 until mCardList.size) {
                    mCardList[mSelectCardPosition].isCheck = false
                    mCardAdapter?.notifyItemChanged(mSelectCardPosition)
                }
                mSelectCardPosition = -1
                requireView().findViewById<CheckBox>(R.id.alipayCheck).isChecked = false
                requireView().findViewById<CheckBox>(R.id.weixinCheck).isChecked = true
                getOrderPrice(2, null)
            }
            // Opens card binding; onActivityResult reloads the card list when it returns RESULT_OK
            // under request code 66.
            R.id.addCard -> {
                startActivityForResult(Intent(activity, BindVipCardActivity::class.java), 66);
            }
        }
    }

    /**
     * On the "login" string event the user id is reread from preferences and the card list fetched
     * again for that id; any other string is ignored.
     */
    @Subscribe
    fun onEvent(s: String) {
        if ("login" == s) {
            mOrderPayRequestBody.userId = getUser().getUserId()
            getCard()
        }
    }

    /**
     * Decides whether the card tab may be shown directly. With gesture unlock on, cards show only
     * if they were last viewed within 300000 ms; otherwise GestureCipherActivity starts and
     * onActivityResult shows the tab on RESULT_OK. With gesture unlock off the tab shows at once.
     * The tab-showing block exists in three copies, two here and one in onActivityResult, so a
     * layout change must be made in all of them.
     */
    private fun showCard() {
        if (AppUtil.isGestureUnlock()) {
            val nowTime = System.currentTimeMillis()
            val lastLookedCardTime = AppConfig.getLastLookedCardTime(mOrderPayRequestBody.userId, activity)
            // Example: last viewed at 1,000,000 ms and now at 1,400,000 ms gives 400,000, which is
            // over 300000, so the gesture screen opens; at 1,200,000 it would not.
            if (isOverTime(nowTime, lastLookedCardTime)) {
                val intent = Intent(activity, GestureCipherActivity::class.java)
                intent.putExtra("source", 1)
                intent.putExtra("option", 10000)
                startActivityForResult(intent, REQUEST_VIEW_CARD)
            } else {
                requireView().findViewById<NestedScrollView>(R.id.vipCardLayout).visibility = View.VISIBLE
                requireView().findViewById<androidx.constraintlayout.widget.Group>(R.id.otherPayView).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.cardPay).setTextColor(resources.getColor(R.color.dialog))
                requireView().findViewById<View>(R.id.cardPayIndicator).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.otherPay).setTextColor(resources.getColor(R.color.color_87))
                requireView().findViewById<View>(R.id.otherPayIndicator).visibility = View.INVISIBLE
            }
        } else {
            requireView().findViewById<NestedScrollView>(R.id.vipCardLayout).visibility = View.VISIBLE
            requireView().findViewById<androidx.constraintlayout.widget.Group>(R.id.otherPayView).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.cardPay).setTextColor(resources.getColor(R.color.dialog))
            requireView().findViewById<View>(R.id.cardPayIndicator).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.otherPay).setTextColor(resources.getColor(R.color.color_87))
            requireView().findViewById<View>(R.id.otherPayIndicator).visibility = View.INVISIBLE
        }
    }

    /**
     * Builds the adapter once over mCardList; later changes go through update or notifyItemChanged
     * on that same list, so mCardList must stay the same instance.
     */
    private fun selectCard() {
        // Sets a vertical layout and turns off change animations so notifyItemChanged rebinds a
        // row in place rather than cross-fading it; checking a card issues two such calls in a
        // row.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
        (requireView().findViewById<RecyclerView>(R.id.recyclerView).itemAnimator as DefaultItemAnimator).supportsChangeAnimations =
            false
        mCardAdapter = object : RecyclerViewAdapter<CardResponse.DataBean.CardListBean>(
            mCardList, R.layout.item_card_pay
        ) {
            // Each bind sets every view state again (badge, balance text, disabled reason,
            // checkbox) because rows are recycled and would otherwise keep the previous card's
            // state.
            override fun onBindViewHolder(holder: MyViewHolder, i: Int) {
                super.onBindViewHolder(holder, i)
                val bean = mDataList.get(i)
                val checkBox = holder.findViewById<CheckBox>(R.id.selectCheck)
                val disableReason = holder.findViewById<TextView>(R.id.disableReason)
                val authenticationIcon = holder.findViewById<TextView>(R.id.authenticationIcon)
                GlideApp.with(this@ConfirmPayDialog).load(bean.cardImage).centerCrop().error(R.drawable.payment_card)
                    .into(holder.findViewById<ImageView>(R.id.cardImage))
                holder.setText(R.id.cardName, bean.cardName)
                // Cards with isAuthor 1 show the authentication badge and one balance; the others
                // show the stored-value balance, plus the points balance when cardType is 2.
                if (bean.isAuthor == 1) {
                    authenticationIcon.visibility = View.VISIBLE
                    holder.setText(
                        R.id.cardPrice,
                        getString(R.string.authentication_balance) + "：¥" + DoubleUtil.formatTwoDigits(bean.cardBalance)
                    )
                } else {
                    authenticationIcon.visibility = View.GONE
                    //是否是积分储值卡判断
                    if (bean.cardType == 2) {
                        holder.setText(
                            R.id.cardPrice,
                            getString(R.string.balance) + ":¥" + DoubleUtil.formatTwoDigits(bean.cardBalance) + " " + getString(
                                R.string.points_balance
                            ) + ": ¥" + DoubleUtil.formatTwoDigits(
                                bean.balance
                            )
                        )
                    } else {
                        holder.setText(
                            R.id.cardPrice,
                            getString(R.string.stored_value) + ":¥" + DoubleUtil.formatTwoDigits(bean.cardBalance)
                        )
                    }
                }
                holder.setText(R.id.brand, "品牌：" + bean.brandName)
                holder.setText(R.id.cardNumber, "卡号：" + bean.cardNum)
                // cardUsableStatus 0 marks a card that cannot pay this order: the reason replaces
                // the checkbox and the row click below ignores it. getOrderPrice sets a card to 0
                // when the server refuses it.
                if (bean.cardUsableStatus == 0) {
                    disableReason.text = bean.disableReason
                    disableReason.visibility = View.VISIBLE
                    checkBox.visibility = View.GONE
                } else {
                    disableReason.text = ""
                    disableReason.visibility = View.GONE
                    checkBox.visibility = View.VISIBLE
                }
                checkBox.isChecked = bean.isCheck
                // The tap only proposes the card: payType, cardId and cardName are set at once,
                // but the row is not checked until getOrderPrice confirms it. The bound position i
                // is passed so the reply marks the right row.
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (bean.cardUsableStatus == 0) return
                        mOrderPayRequestBody.cardName = bean.cardName
                        //会员卡支付
                        mOrderPayRequestBody.payType = 1
                        mOrderPayRequestBody.cardId = bean.cardId
                        getOrderPrice(0, i);
                    }
                })
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mCardAdapter
    }

    /**
     * Fetches the cards usable for this order's products, sending each product's id, count, course
     * flag and coupon sub id. userId.toInt() requires the id to be numeric text. With no products
     * the request is skipped and only the add-card control and an error hint are shown.
     */
    private fun getCard() {
        if (!CommonUtil.isEmpty(mOrderPayRequestBody.orderProductList)) {
            val param = VipCardParam()
            param.userId = mOrderPayRequestBody.userId.toInt();
            param.storeId = mOrderPayRequestBody.storeId;
            param.products = ArrayList<VipCardParam.Product>()
            for (product in mOrderPayRequestBody.orderProductList) {
                param.products.add(
                    VipCardParam.Product(
                        product.productId,
                        product.productNumber,
                        product.isCourse,
                        product.couponSubId
                    )
                )
            }
            RetrofitManageHelp.getAPI(VipCardAPI::class.java).getVipCardByProduct(param)
                .compose(Transformer().iOMainNoProgress(this))
                .subscribe(object : AbstractCommonObserver<CardResponse2>(activity, false) {
                    override fun onCall(cardResponse: CardResponse2) {
                        if (cardResponse.data != null) {
                            if (!CommonUtil.isEmpty(cardResponse.data.list)) {
                                // Rebuilds the list with usable cards first and unusable ones
                                // after, keeping server order within each group; index counts only
                                // usable cards, so it equals the card's final position. Example: A
                                // (usable), B (unusable), C (usable, matching cardId) gives A, C,
                                // B and mSelectCardPosition 1.
                                mCardList.clear()
                                val cardList = ArrayList<CardResponse.DataBean.CardListBean>()
                                var index = 0
                                for (bean in cardResponse.data.list) {
                                    if (bean.cardUsableStatus == 1) {
                                        // Preselection applies only when the incoming payType is 1
                                        // or 99, and only to usable cards whose cardId matches.
                                        if (mOrderPayRequestBody.payType == 1 || mOrderPayRequestBody.payType == 99) {
                                            if (mOrderPayRequestBody.cardId == bean.cardId) {
                                                bean.isCheck = true
                                                mSelectCardPosition = index
                                            }
                                        }
                                        mCardList.add(bean)
                                        index++
                                    } else {
                                        cardList.add(bean)
                                    }
                                }
                                mCardList.addAll(cardList)
                                mCardAdapter?.update(mCardList)
                                // The add-card control is shown whenever the reply has data, empty
                                // list or not, and on a status-0 reply, so the user can bind a new
                                // card from here.
                                requireView().findViewById<ImageView>(R.id.addCard).visibility = View.VISIBLE
                                requireView().findViewById<TextView>(R.id.addCardText).visibility = View.VISIBLE
                            } else {
                                requireView().findViewById<ImageView>(R.id.addCard).visibility = View.VISIBLE
                                requireView().findViewById<TextView>(R.id.addCardText).visibility = View.VISIBLE
                            }
                        }
                    }

                    override fun onStatus0(messge: String) {
                        super.onStatus0(messge)
                        requireView().findViewById<ImageView>(R.id.addCard).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.addCardText).visibility = View.VISIBLE
                    }
                })
        } else {
            requireView().findViewById<ImageView>(R.id.addCard).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.addCardText).visibility = View.VISIBLE
            showToast(getString(R.string.get_card_error_hint))
        }
    }

    /**
     * Adapter over mCardList, null until selectCard runs; callers use ?. so a reply arriving
     * before then skips the redraw.
     */
    var mCardAdapter: RecyclerViewAdapter<CardResponse.DataBean.CardListBean>? = null
    /**
     * Position in mCardList of the card shown as checked, or -1 for none; readers range-check it
     * before indexing.
     */
    var mSelectCardPosition = -1
    /**
     * Opening realAmount, kept so a refused card or an early close can bring the price back.
     */
    var mPrice = 0.0
    /**
     * Guard for the pay button; false from the start of payOrder until a failure path, onNoWeiXin
     * or PayFailEvent sets it back.
     */
    var mCanGoPay = true
    /**
     * Handles the two screens launched from here: the gesture check switches to the card tab only
     * on RESULT_OK and leaves the current tab otherwise, and the bind-card screen (66) triggers a
     * fresh getCard on RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_VIEW_CARD) {
            if (resultCode == Activity.RESULT_OK) {
                requireView().findViewById<NestedScrollView>(R.id.vipCardLayout).visibility = View.VISIBLE
                requireView().findViewById<androidx.constraintlayout.widget.Group>(R.id.otherPayView).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.cardPay).setTextColor(resources.getColor(R.color.dialog))
                requireView().findViewById<View>(R.id.cardPayIndicator).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.otherPay).setTextColor(resources.getColor(R.color.color_87))
                requireView().findViewById<View>(R.id.otherPayIndicator).visibility = View.INVISIBLE
            }
        } else if (requestCode == 66 && resultCode == Activity.RESULT_OK) {
            getCard()
        }
    }

    /**
     * Backing list shared with the adapter; after getCard usable cards come first, which the
     * selected position relies on.
     */
    val mCardList = ArrayList<CardResponse.DataBean.CardListBean>()
    /**
     * Asks the server to price mOrderPayRequestBody as it stands, so callers set payType and the
     * card fields before calling. type 0 means a card tap at verifyCardPosition, which must then
     * be non-null; any other type is a wallet choice and verifyCardPosition is unused.
     */
    fun getOrderPrice(type: Int, verifyCardPosition: Int?) {
        RetrofitManageHelp.getAPI(ServiceAPI::class.java)
            .getOrderPrice(ConstantAPI.GET_ORDER_PRICE, ParseUtil.objectToJson(mOrderPayRequestBody))
            .compose(Transformer().iOMainNoProgress(this))
            .subscribe(object : AbstractCommonObserver<OrderPrice>(activity, false) {
                override fun onCall(orderPrice: OrderPrice) {
                    if (orderPrice.data != null) {
                        // Card tap: isUserCard 0 means the server refused this card, so its row is
                        // disabled with the message, the label goes back to mPrice and payType is
                        // restored from the checked wallet box or, if a card is still selected,
                        // from that card. Example: card 2 selected, card 4 tapped and refused:
                        // payType 1 and card 2's id and name go back into the body.
                        if (type == 0) {
                            if (orderPrice.data.isUserCard == 0) {
                                mCardList.get(verifyCardPosition!!).cardUsableStatus = 0
                                mCardList.get(verifyCardPosition!!).disableReason = orderPrice.message
                                mCardAdapter?.notifyItemChanged(verifyCardPosition!!)
                                requireView().findViewById<TextView>(R.id.price).text =
                                    "¥" + DoubleUtil.formatTwoDigits(mPrice)
                                if (requireView().findViewById<CheckBox>(R.id.weixinCheck).isChecked) {
                                    mOrderPayRequestBody.payType = 3
                                }
                                if (requireView().findViewById<CheckBox>(R.id.alipayCheck).isChecked) {
                                    mOrderPayRequestBody.payType = 2
                                }
                                if (mSelectCardPosition in 0 until mCardList.size) {
                                    mOrderPayRequestBody.cardName = mCardList[mSelectCardPosition].cardName
                                    mOrderPayRequestBody.payType = 1
                                    mOrderPayRequestBody.cardId = mCardList[mSelectCardPosition].cardId
                                }
                            } else {
                                if (mSelectCardPosition in 0 until mCardList.size) {
                                    mCardList.get(mSelectCardPosition).isCheck = false
                                    mCardAdapter?.notifyItemChanged(mSelectCardPosition)
                                }
                                mSelectCardPosition = verifyCardPosition!!
                                mCardList.get(mSelectCardPosition).isCheck = true
                                mCardAdapter?.notifyItemChanged(mSelectCardPosition)
                                requireView().findViewById<CheckBox>(R.id.alipayCheck).isChecked = false
                                requireView().findViewById<CheckBox>(R.id.weixinCheck).isChecked = false
                                mOrderPayRequestBody.orderAmount = orderPrice.data.orderAmount
                                mOrderPayRequestBody.realAmount = orderPrice.data.realAmount
                                requireView().findViewById<TextView>(R.id.price).text =
                                    "¥" + DoubleUtil.formatTwoDigits(mOrderPayRequestBody.realAmount)
                            }
                        } else {
                            mOrderPayRequestBody.orderAmount = orderPrice.data.orderAmount
                            mOrderPayRequestBody.realAmount = orderPrice.data.realAmount
                            requireView().findViewById<TextView>(R.id.price).text =
                                "¥" + DoubleUtil.formatTwoDigits(mOrderPayRequestBody.realAmount)
                        }
                    }
                }

                // A status-0 reply to a card tap gets the same rollback as a refused card; for
                // wallet choices only the message is shown. When an order already exists its
                // detail is reloaded so the product lines get their server ids again.
                override fun onStatus0(s: String?) {
                    super.onStatus0(s)
                    if (type == 0) {
                        mCardList.get(verifyCardPosition!!).cardUsableStatus = 0
                        mCardList.get(verifyCardPosition!!).disableReason = s
                        mCardAdapter?.notifyItemChanged(verifyCardPosition!!)
                        requireView().findViewById<TextView>(R.id.price).text =
                            "¥" + DoubleUtil.formatTwoDigits(mPrice)
                        if (requireView().findViewById<CheckBox>(R.id.weixinCheck).isChecked) {
                            mOrderPayRequestBody.payType = 3
                        }
                        if (requireView().findViewById<CheckBox>(R.id.alipayCheck).isChecked) {
                            mOrderPayRequestBody.payType = 2
                        }
                        if (mSelectCardPosition in 0 until mCardList.size) {
                            mOrderPayRequestBody.cardName = mCardList[mSelectCardPosition].cardName
                            mOrderPayRequestBody.payType = 1
                            mOrderPayRequestBody.cardId = mCardList[mSelectCardPosition].cardId
                        }
                    } else if (!TextUtils.isEmpty(s)) showToast(s!!)
                    if (!TextUtils.isEmpty(mOrderPayRequestBody.orderId)) {
                        getOrderDetail(mOrderPayRequestBody.orderId)
                    }
                }
            })
    }

    /**
     * Submits the body for payment. The guard is set first so further taps are ignored, and
     * orderPaymentSource is set to 2 on the body. The reply may create the order, so its orderId
     * is kept for later closes, retries and result screens.
     */
    fun payOrder() {
        mCanGoPay = false
        mOrderPayRequestBody.orderPaymentSource = 2
        // Uses the getOrderPrice API method with the ORDER_PAY endpoint, so the pay reply has the
        // same OrderPrice shape as a price quote.
        RetrofitManageHelp.getAPI(ServiceAPI::class.java)
            .getOrderPrice(ConstantAPI.ORDER_PAY, ParseUtil.objectToJson(mOrderPayRequestBody))
            .compose(Transformer().iOMainHasProgress(this, fragmentManager))
            .subscribe(object : AbstractCommonObserver<OrderPrice>(activity, fragmentManager) {
                override fun onCall(orderPrice: OrderPrice) {
                    if (orderPrice.data != null) {
                        mOrderPayRequestBody.orderAmount = orderPrice.data.orderAmount
                        mOrderPayRequestBody.realAmount = orderPrice.data.realAmount
                        requireView().findViewById<TextView>(R.id.price).text =
                            "¥" + DoubleUtil.formatTwoDigits(mOrderPayRequestBody.realAmount)
                        if (!TextUtils.isEmpty(orderPrice.data.orderId)) {
                            mOrderPayRequestBody.orderId = orderPrice.data.orderId
                        }
                        // needPay 0 skips the wallets entirely: the buy flow is told to close,
                        // ConfirmPayResultActivity opens for the order and the dialog closes.
                        if (orderPrice.data.needPay == 0) {
                            EventBusUtil.getDefault().post(CloseBuyOrderEvent(true))
                            startActivity(ConfirmPayResultActivity::class.java)
                                .putExtra("orderId", CommonUtil.parseInt(mOrderPayRequestBody.orderId)).start()
                            close()
                        } else {
                            // Alipay reports through the listener: success opens the result
                            // screen, failure shows a hint, opens the order detail and posts both
                            // close events before closing.
                            if (mOrderPayRequestBody.payType == 2) {
                                AlipayTask.pay(
                                    mOrderPayRequestBody.orderId,
                                    activity,
                                    object : AlipayTask.PayListener {
                                        override fun onSuccess() {
                                            startActivity(ConfirmPayResultActivity::class.java)
                                                .putExtra(
                                                    "orderId",
                                                    CommonUtil.parseInt(mOrderPayRequestBody.orderId)
                                                )
                                                .start()
                                            EventBusUtil.getDefault().post(CloseBuyOrderEvent(true))
                                            close()
                                        }

                                        override fun onFail(message: String) {
                                            showToast(resources.getString(R.string.pay_fail_not_refresh_hint))
                                            startActivity(OrderDetailActivity::class.java)
                                                .putExtra(
                                                    "orderId",
                                                    CommonUtil.parseInt(mOrderPayRequestBody.orderId)
                                                )
                                                .start()
                                            EventBusUtil.getDefault().post(CloseEvent(true))
                                            EventBusUtil.getDefault().post(CloseBuyOrderEvent(true))
                                            close()
                                        }
                                    })
                            } else if (mOrderPayRequestBody.payType == 3) {
                                MyApplication.getInstance().mWXNoDeal = true
                                showLoadingDialog()
                                CommonHttpUtils.weixinPay(
                                    mOrderPayRequestBody.orderId,
                                    activity,
                                    object : CommonHttpUtils.OnRequestSignListener {
                                        override fun onSuccess() {
                                            dismissLoadingDialog()
                                        }

                                        override fun onNoWeiXin() {
                                            mCanGoPay = true
                                            if (!TextUtils.isEmpty(mOrderPayRequestBody.orderId)) {
                                                getOrderDetail(mOrderPayRequestBody.orderId)
                                            }
                                        }
                                    })
                            } else {
                                showToast(getString(R.string.payType_select_error_hint))
                            }
                        }
                    }
                }

                // A server refusal re-enables the pay button and, when an order id is known,
                // reloads the detail so the product lines carry their server ids for the next
                // attempt.
                override fun onStatus0(s: String) {
                    super.onStatus0(s)
                    mCanGoPay = true
                    if (!TextUtils.isEmpty(mOrderPayRequestBody.orderId)) {
                        getOrderDetail(mOrderPayRequestBody.orderId)
                    }
                }

                // Only defers to the base observer.
                override fun onComplete() {
                    super.onComplete()
                }

                // Network or parse errors also re-enable paying, after the base observer's
                // handling.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    mCanGoPay = true
                }
            })

    }

    /**
     * Loads the created order and copies each detail line's opId into orderProductList by
     * position, so the i-th product is paired with the i-th line. Example: three products and two
     * lines update the first two and leave the third unchanged. A missing order or line list
     * leaves the body as it was.
     */
    fun getOrderDetail(orderId: String) {
        RetrofitManageHelp.getAPI(OrderAPI::class.java)
            .getOrderDetail(ConstantAPI.GET_ORDER_DETAIL_BY_ORDER_ID, orderId, null)
            .compose(Transformer().iOMainHasProgress(this, fragmentManager))
            .subscribe(object : AbstractCommonObserver<OrderDetail>(activity, fragmentManager) {
                override fun onCall(orderDetail: OrderDetail) {
                    if (orderDetail.data != null) {
                        val order = orderDetail.data.order
                        val orderDetailList = orderDetail.data.orderDetailList
                        if (order == null || orderDetailList == null) return
                        if (!CommonUtil.isEmpty(mOrderPayRequestBody.orderProductList)) {
                            for (i in 0 until mOrderPayRequestBody.orderProductList.size) {
                                if (i < orderDetailList.size) {
                                    mOrderPayRequestBody.orderProductList[i].orderProductId = orderDetailList[i].opId
                                }
                            }
                        }
                    }
                }
            })
    }

    /**
     * Posted success: opens ConfirmPayResultActivity for the current orderId and closes the
     * dialog.
     */
    @Subscribe
    fun onEvent(paySuccesEvent: PaySuccesEvent) {
        startActivity(ConfirmPayResultActivity::class.java)
            .putExtra("orderId", CommonUtil.parseInt(mOrderPayRequestBody.orderId)).start()
        close()
    }

    /**
     * Posted failure: re-enables paying, opens the order detail and posts both close events before
     * closing, the same steps as the Alipay failure path.
     */
    @Subscribe
    fun onEvent(payFailEvent: PayFailEvent) {
        mCanGoPay = true
        startActivity(OrderDetailActivity::class.java)
            .putExtra("orderId", CommonUtil.parseInt(mOrderPayRequestBody.orderId)).start()
        EventBusUtil.getDefault().post(CloseBuyOrderEvent(true))
        EventBusUtil.getDefault().post(CloseEvent(true))
        close()
    }

    /**
     * Outcome of the FingerDialogFragment shown by checkFinger: success pays at once, failure
     * falls back to the payment password popup anchored on the pay button; a password error does
     * nothing and leaves the user on the dialog.
     */
    @Subscribe
    fun onEvent(fingerprintEventbus: FingerprintEventbus) {
        if (fingerprintEventbus.isSuccess) {
            payOrder()
        } else {
            PasswordAuthPop(activity, object : PasswordAuthPop.VerificationListener {
                override fun onSuccess() {
                    payOrder()
                }

                override fun onError() {

                }
            }).showAtLocation(requireView().findViewById<TextView>(R.id.goPay), Gravity.NO_GRAVITY, 0, 0)
        }
    }

    /**
     * Confirms member-card payment before payOrder. With fingerprint on for this user the
     * FingerDialogFragment is shown and its answer returns through the FingerprintEventbus
     * subscriber. Otherwise the password setting is fetched: a required password shows
     * PasswordAuthPop, no password pays directly, and a reply without data or param does nothing.
     * If that request fails, the password popup is shown anyway.
     */
    private fun checkFinger() {
        if (AppConfig.isOpenFingerprint(mOrderPayRequestBody.userId, activity)) {
            val fingerDialogFragment = FingerDialogFragment()
            // The fragment is shown only while a fragment manager is attached; without one the tap
            // has no effect.
            if (fragmentManager != null) fingerDialogFragment.show(
                fragmentManager!!, FingerDialogFragment::class.java.name
            )
        } else {
            //获取用户支付密码设置
            RetrofitManageHelp.getAPI(ServiceAPI::class.java)
                .getConfig("https://app.payhost.example/venus/user/getUserPwdSetting")
                .compose(Transformer().iOMainHasProgress(this, fragmentManager))
                .subscribe(object : AbstractCommonObserver<Config>(activity, fragmentManager, false) {
                    override fun onCall(config: Config) {
                        if (config.data != null && config.data.param != null) {
                            if (config.data.param.isIsNeedPassWord) {
                                PasswordAuthPop(
                                    activity,
                                    object : PasswordAuthPop.VerificationListener {
                                        override fun onSuccess() {
                                            payOrder()
                                        }

                                        override fun onError() {

                                        }
                                    }).showAtLocation(
                                    requireView().findViewById<TextView>(R.id.goPay),
                                    Gravity.NO_GRAVITY,
                                    0,
                                    0
                                )
                            } else {
                                payOrder()
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        PasswordAuthPop(
                            activity,
                            object : PasswordAuthPop.VerificationListener {
                                override fun onSuccess() {
                                    payOrder()
                                }

                                override fun onError() {

                                }
                            }).showAtLocation(
                            requireView().findViewById<TextView>(R.id.goPay),
                            Gravity.NO_GRAVITY,
                            0,
                            0
                        )
                    }
                })
        }
    }

    /**
     * Returns the preferences wrapper, creating it on first use from the current activity.
     */
    fun getUser(): AppSharePreferenceUtils {
        if (utils == null) {
            utils = AppSharePreferenceUtils(activity)
        }
        return utils!!
    }

    /**
     * Sets the dialog window each time it resumes: anchored to the bottom, full width and 14.5/20
     * of the screen height. The division is integer first: a 1930-pixel screen gives 1930 / 20 =
     * 96, then 96 × 14.5 = 1392 pixels.
     */
    override fun onResume() {
        super.onResume()
        val window = dialog?.window
        val params = window?.attributes
        if (params != null) {
            params.gravity = Gravity.BOTTOM
        }
        if (params != null) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT
        }
        if (params != null) {
            params.height = ((CommonUtil.getScreenMetrics(activity).heightPixels / 20) * 14.5).toInt()
        }
        window?.attributes = params
        this.dialog?.window?.setWindowAnimations(R.style.MyDialogAnimation)
    }

    /**
     * Pairs with the register call in afterInstanceView; without it the bus would keep this
     * destroyed dialog as a subscriber and keep delivering events to it.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusUtil.getDefault().unregister(this)
    }

    /**
     * True when more than 300000 ms have passed since the cards were last viewed; a gap of exactly
     * 300000 still counts as recent.
     */
    private fun isOverTime(nowTime: Long, lastLookedCardTime: Long): Boolean {
        return nowTime - lastLookedCardTime > 300000
    }
}

/*
 * Shows the payment result for one order and keeps querying the server for its status during a
 * short window. On startup it posts a CloseEvent, shows a loading dialog, starts a ten-second
 * countdown, sends the first status query one second later and loads promotional content. Status
 * replies with code 0 trigger another query while mQuery is true. The countdown's completion
 * clears mQuery and reveals the buttons, and a successful status reply cancels the countdown
 * through mDisposable. The market request runs independently and fills the points label, a banner
 * image and an embedded web page.
 */
package com.norvarix.palm.appointment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.baidu.mobstat.StatService
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.belvelio.GlideApp
import com.belvelio.model.CloseEvent
import com.norvarix.palm.MainActivity
import com.norvarix.palm.R
import com.norvarix.palm.account.order.CommentOrderActivity
import com.norvarix.palm.account.order.OrderDetailActivity
import com.norvarix.palm.api.ConstantAPI
import com.norvarix.palm.api.ServiceAPI
import com.norvarix.palm.appointment.model.Market
import com.norvarix.palm.appointment.model.OrderStatus
import com.norvarix.palm.base.BaseActivity
import com.norvarix.palm.common.WebViewActivity
import com.norvarix.palm.common.WebViewFragment
import com.norvarix.palm.utils.EventBusUtil
import com.elvelio.commonlibrary.AbstractCommonObserver
import com.elvelio.commonlibrary.RetrofitManageHelp
import com.elvelio.commonlibrary.util.CommonUtil
import com.elvelio.networklibrary.Transformer

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class ConfirmPayResultActivity : BaseActivity() {
    /**
     * Gate checked by getOrderStatus before each request; only the countdown completion clears it,
     * which ends the re-query loop.
     */
    private var mQuery = true
    var mOrderId = -1
    var mDisposable:Disposable? = null

    override fun getLayoutResID(): Int {
        return R.layout.activity_confirm_pay_result
    }

    override fun afterInstanceView() {
        // A missing "orderId" extra yields 0, which is treated as a failed refresh.
        mOrderId = intent.getIntExtra("orderId", 0)
        if (mOrderId == 0) {
            showToast("刷新订单失败")
            finish()
        }
        // Posts a CloseEvent with true on the shared event bus as soon as this screen is set up.
        EventBusUtil.getDefault().post(CloseEvent(true))
        // By default this button opens the order detail screen; getOrderStatus replaces the
        // listener when the order can be evaluated.
        findViewById<TextView>(R.id.commentOrder).setOnClickListener {
            startActivity(OrderDetailActivity::class.java)
                    .putExtra("orderId", mOrderId)
                    .start()
            finish()
        }

        findViewById<TextView>(R.id.home).setOnClickListener {
            startActivity(MainActivity::class.java).putExtra("home", true).start()
            finish()
        }

        // Opens MainActivity with option 21; unlike the other two buttons, it does not finish this
        // screen.
        findViewById<TextView>(R.id.nowGo).setOnClickListener {
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("option", 21)
            startActivity(intent)
        }
        // The dialog stays up until the first status reply or the end of the countdown, whichever
        // comes first.
        showLoadingDialog(getString(R.string.query_pay_result))
        Handler().postDelayed({
            getOrderStatus(mOrderId)
        }, 1000)
        // The countdown and the delayed first query both start here, so the first query goes out
        // about one second into the ten-second window.
        countDown(10)
        getMarket()
    }

    // Polling for the order status stops once this countdown completes
    private fun countDown(i: Int) {
        // With i = 10 this emits 0..10 once per second starting immediately, so it completes after
        // 10 seconds; the emitted values themselves are ignored.
        mDisposable = Flowable.intervalRange(0, (i + 1).toLong(), 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete{
                    // Stops the re-query loop; a request already in flight still gets its reply
                    // handled.
                    mQuery = false
                    dismissLoadingDialog()
                    findViewById<TextView>(R.id.commentOrder).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.home).visibility = View.VISIBLE
                    showToast(getString(R.string.auto_refresh_order))
                }
                .subscribe()
    }

    /**
     * Each call sends one request. A reply through onStatus0 issues the next one at once, and a
     * reply through onCall ends the loop and cancels the countdown.
     */
    fun getOrderStatus(orderId:Int) {
        if (mQuery) {
            val api = RetrofitManageHelp.getAPI(ServiceAPI::class.java)
            api.getOrderStatus(ConstantAPI.LOOP_FOR_SCAN_RESULT, orderId).compose(Transformer().iOMainNoProgress(this))
                    .subscribe(object : AbstractCommonObserver<OrderStatus>(this, false) {
                        override fun onCall(bean: OrderStatus) {
                            dismissLoadingDialog()
                            if (bean.data != null) {
                                val data = bean.data
                                // For orders marked for evaluation, the button text and target
                                // switch from order detail to the comment screen.
                                if (data.isEvaluate) {
                                    findViewById<TextView>(R.id.commentOrder).text = getString(R.string.to_comment)
                                    findViewById<TextView>(R.id.commentOrder).setOnClickListener {
                                        startActivity(CommentOrderActivity::class.java).putExtra("orderId", mOrderId).start()
                                        finish()
                                    }
                                }
                            }
                            // The result views stay hidden until the first successful status
                            // reply, whatever the order data contains; the navigation buttons
                            // also appear when the countdown ends.
                            val imageView = findViewById<ImageView>(R.id.image)
                            imageView.setVisibility(View.VISIBLE)
                            val textView = findViewById<TextView>(R.id.result)
                            textView.setVisibility(View.VISIBLE)
                            val tv = findViewById<TextView>(R.id.commentOrder)
                            tv.visibility = View.VISIBLE
                            val homeTv = findViewById<TextView>(R.id.home)
                            homeTv.visibility = View.VISIBLE
                            // Cancelling the countdown also skips its completion block, so the
                            // auto-refresh toast is not shown after a successful reply.
                            mDisposable?.dispose()
                        }

                        // Result not ready yet, query again
                        override fun onStatus0(message: String) {
                            super.onStatus0(message)
                            // Re-queries immediately with no delay. Only mQuery, cleared when the
                            // countdown ends, bounds this loop.
                            getOrderStatus(mOrderId)
                        }
                    })
        }
    }

    private fun getMarket() {
        // An empty selected city code is sent as null rather than as an empty string.
        val cityCode = if (TextUtils.isEmpty(user.selectCityCode)) {
            null
        } else {
            user.selectCityCode
        }
        val api = RetrofitManageHelp.getAPI(ServiceAPI::class.java)
        api.getMarketInfo(cityCode).compose(Transformer().iOMainNoProgress(this))
                .subscribe(object : AbstractCommonObserver<Market>(this, false) {
                    override fun onCall(t: Market) {
                        if (t.data != null) {
                            findViewById<TextView>(R.id.integral).text = t.data.wawaCoin
                            // Falls back to 1080 pixels when no screen metrics are returned.
                            val screenWidth = if (CommonUtil.getScreenMetrics(applicationContext) == null) 1080 else {
                                CommonUtil.getScreenMetrics(applicationContext).widthPixels
                            }
                            val padding = CommonUtil.dp2px(applicationContext, 32)
                            // For example, a 1080-pixel screen at density 3 has 32 dp = 96 px of
                            // padding, so width = 984 and the banner is loaded at 984 by (984 /
                            // 4.133).toInt() = 238.
                            val width = screenWidth - padding
                            if (t.data.successMiddleMarket != null) {

                                GlideApp.with(this@ConfirmPayResultActivity)
                                        .load(t.data.successMiddleMarket.promotionContentIcon)
                                        .error(R.mipmap.icon_merchant_message_topic_default)
                                        .override(width, (width / 4.133).toInt())
                                        .transform(MultiTransformation(CenterCrop(), RoundedCorners(CommonUtil.dp2px(applicationContext, 8))))
                                        .into(findViewById<ImageView>(R.id.marketImage))

                                // A tap logs a statistics event, opens WebViewActivity with the
                                // middle promotion's id, media URL and title, and closes this
                                // screen. Both "memo" and "shareUrl" carry the share URL.
                                findViewById<ImageView>(R.id.marketImage).setOnClickListener {
                                    StatService.onEvent(this@ConfirmPayResultActivity,"payResultView","支付结果页图片点击")
                                    startActivity(WebViewActivity::class.java)
                                            .putExtra("promotionId", t.data.successMiddleMarket.promotionContentId)
                                            .putExtra("url", t.data.successMiddleMarket.promotionContentMediaUrl)
                                            .putExtra("name", t.data.successMiddleMarket.title)
                                            .putExtra("memo", t.data.successMiddleMarket.promotionShareUrl)
                                            .putExtra("shareUrl", t.data.successMiddleMarket.promotionShareUrl)
                                            .start()
                                    finish()
                                }
                            }
                            if (t.data.successBottomMarket != null) {
                                // The bottom promotion's promotionContentIcon is loaded as a page
                                // URL into an embedded WebViewFragment placed in R.id.content,
                                // with its progress bar hidden.
                                val fragment = WebViewFragment()
                                val bundle = Bundle()
                                bundle.putString("url", t.data.successBottomMarket.promotionContentIcon)
                                bundle.putBoolean("showProgressBar", false)
                                fragment.arguments = bundle
                                add(fragment, R.id.content)
                                fragment.setOnLoadListener(object : WebViewFragment.OnLoadListener {
                                    // A load of any url other than the initial one means the user clicked inside the page
                                    override fun onLoad(url: String) {
                                        // If the initial URL is null, no load is treated as a
                                        // click.
                                        if (t.data.successBottomMarket.promotionContentIcon != null) {
                                            // The initial load reports the same URL and is
                                            // ignored. Any other URL opens WebViewActivity with
                                            // that URL and closes this screen.
                                            if (t.data.successBottomMarket.promotionContentIcon != url) {
                                                StatService.onEvent(this@ConfirmPayResultActivity,"payResultWebView","支付结果页web页面点击")
                                                startActivity(WebViewActivity::class.java)
                                                        .putExtra("promotionId", t.data.successBottomMarket.promotionContentId)
                                                        .putExtra("url", url)
                                                        .putExtra("name", t.data.successBottomMarket.title)
                                                        .putExtra("memo", t.data.successBottomMarket.promotionShareUrl)
                                                        .putExtra("shareUrl", t.data.successBottomMarket.promotionShareUrl)
                                                        .start()
                                                finish()
                                            }
                                        }
                                    }
                                })
                            }
                        }
                    }
                })
    }

    // Back navigation is disabled on this screen
    override fun onBackPressed() {
    }

    /**
     * Disposing here keeps the countdown's completion from touching views or showing a toast after
     * the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mDisposable?.dispose()
    }
}

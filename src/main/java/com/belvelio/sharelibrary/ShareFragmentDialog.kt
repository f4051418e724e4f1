/*
 * Bottom-anchored dialog that shares one web link to WeChat friends, WeChat moments, Weibo, QQ or
 * Qzone, or copies it to the clipboard. A caller stores the content with share();
 * afterInstanceView then sets up the QQ and Weibo SDKs and a horizontal list whose tapped position
 * selects the target. Results come back three ways: QQ and Qzone through qqShareListener, Weibo
 * through weiboShareListener, both fed by onTencentResult, and a ShareState posted on the event
 * bus through onEvent. Each result path tells the optional OnShareListener and closes the dialog;
 * bus registration lasts from afterInstanceView to onDestroy.
 */
package com.belvelio.sharelibrary

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sina.weibo.sdk.WbSdk
import com.sina.weibo.sdk.api.WebpageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.share.WbShareCallback
import com.sina.weibo.sdk.share.WbShareHandler
import com.sina.weibo.sdk.utils.Utility
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.elvelio.commonlibrary.adapter.RecyclerViewAdapter
import com.elvelio.commonlibrary.base.CommonDialogFragment
import com.elvelio.commonlibrary.util.CommonUtil
import com.elvelio.commonlibrary.util.EventBusUtil
import com.elvelio.networklibrary.util.ToastUtil

import org.greenrobot.eventbus.Subscribe

/**
 * 分享弹窗
 * */
class ShareFragmentDialog : CommonDialogFragment() {

    override fun getLayoutResID() = R.layout.share_fragment_share

    /**
     * Created in afterInstanceView; while it is null, shareQQ and shareQQzone send nothing.
     */
    private var mTencent: Tencent? = null //腾讯QQ
    /**
     * Built by the first Weibo share and reused after that; while it is null, onTencentResult
     * passes nothing to weiboShareListener.
     */
    private var mShareHandler: WbShareHandler? = null //微博
    /**
     * Set only by the six-argument share; the five-argument overload resets it to null, so results
     * then show only as toasts.
     */
    private var mShareListener: OnShareListener? = null //分享监听器
    /**
     * Read when an item is tapped, not when the list is built; an empty url or title makes every
     * tap do nothing.
     */
    var mShareUrl = ""
    var mTitle = ""
    /**
     * May be null; for WeChat moments it is appended to the title.
     */
    var mDescription: String? = null
    /**
     * 分享的图片
     */
    var mThumbImage: Bitmap? = null
    var mImageUrl: String? = null //图片url

    override fun afterInstanceView() {
        view!!.findViewById<TextView>(R.id.cancel).setOnClickListener {
            close()
        }

        // Pairs with the unregister in onDestroy so onEvent receives ShareState results while the
        // dialog lives.
        EventBusUtil.getDefault().register(this)

        dialog?.setCanceledOnTouchOutside(true) //设置触摸外部取消

        mTencent = Tencent.createInstance(
            "YOUR_QQ_APP_ID",
            activity
        )
        val authInfo =
            AuthInfo(
                activity,
                "YOUR_WEIBO_APP_KEY",
                "https://api.weibo.com/oauth2/default.html",
                ""
            )
        WbSdk.install(activity, authInfo)

        // Label order is the contract with both position switches below: index 0 is WeChat friends
        // and index 5 is copy link.
        val data = ArrayList<String>()
        data.add("微信")
        data.add("朋友圈")
        data.add("微博")
        data.add("QQ")
        data.add("QQ空间")
        data.add("复制链接")

        val recyclerView = view!!.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        val adapter = object : RecyclerViewAdapter<String>(data, R.layout.share_item_share) {
            override fun onBindViewHolder(holder: MyViewHolder, i: Int) {
                super.onBindViewHolder(holder, i)
                val image = holder.findViewById<ImageView>(R.id.image)
                val name = holder.findViewById<TextView>(R.id.name)

                // Position picks the icon and the label comes from the same index, so position 2
                // shows the Weibo icon with the third label.
                when (i) {
                    0 -> {
                        image.setImageDrawable(resources.getDrawable(R.drawable.share_weixin))
                        name.text = mDataList[i]
                    }
                    1 -> {
                        image.setImageDrawable(resources.getDrawable(R.drawable.share_weixin_circle))
                        name.text = mDataList[i]
                    }
                    2 -> {
                        image.setImageDrawable(resources.getDrawable(R.drawable.share_weibo))
                        name.text = mDataList[i]
                    }
                    3 -> {
                        image.setImageDrawable(resources.getDrawable(R.drawable.share_qq))
                        name.text = mDataList[i]
                    }
                    4 -> {
                        image.setImageDrawable(resources.getDrawable(R.drawable.share_qq_space))
                        name.text = mDataList[i]
                    }
                    5 -> {
                        image.setImageDrawable(resources.getDrawable(R.drawable.share_copy_link))
                        name.text = mDataList[i]
                    }
                }
                // Captures position i from this bind; with an empty url or title the tap is
                // silently ignored, as before share() is called.
                holder.itemView.setOnClickListener {
                    if (!TextUtils.isEmpty(mShareUrl) && !TextUtils.isEmpty(mTitle)) {
                        when (i) {
                            // The last argument becomes the scene in shareWeixinWeb: 0 sends to a
                            // chat, 1 to moments.
                            0 -> shareWeixinWeb(mShareUrl, mTitle, mDescription, mThumbImage, 0)
                            1 -> shareWeixinWeb(mShareUrl, mTitle, mDescription, mThumbImage, 1)
                            2 -> {
                                // Only Weibo is checked by installed package here; WeChat is
                                // checked inside shareWeixinWeb, and QQ is not checked.
                                if (CommonUtil.isAppInstalled(
                                        activity,
                                        "com.sina.weibo"
                                    )
                                ) {
                                    shareWeibo(mShareUrl, mTitle, mDescription, mThumbImage)
                                } else {
                                    showToast("没有安装微博")
                                }
                            }
                            3 -> shareQQ(mShareUrl, mTitle, mDescription, mImageUrl)
                            4 -> shareQQzone(mShareUrl, mTitle, mDescription, mImageUrl)
                            // Copying closes the dialog at once and, unlike the other targets,
                            // never calls mShareListener.
                            5 -> {
                                CommonUtil.copyToClipboard(activity, mShareUrl)
                                ToastUtil.showToast(activity, "复制链接成功")
                                close()
                            }
                        }
                    }
                }

            }
        }
        recyclerView.adapter = adapter
    }

    /**
     * 分享
     */
    fun share(
        url: String,
        title: String,
        mDescription: String?,
        mThumbImage: Bitmap?,
        mImageUrl: String?,
        mShareListener: OnShareListener?
    ) {
        // Only stores the values; nothing is sent until an item is tapped, so calling this after
        // the dialog is shown still takes effect.
        mShareUrl = url
        mTitle = title
        this.mDescription = mDescription
        this.mThumbImage = mThumbImage
        this.mImageUrl = mImageUrl
        this.mShareListener = mShareListener
    }

    fun share(
        url: String?,
        title: String,
        description: String?,
        thumbImage: Bitmap?,
        imageUrl: String?
    ) {
        // A null url becomes an empty string, which keeps item taps ignored; the listener is
        // cleared.
        share(url ?: "", title, description, thumbImage, imageUrl, null)
    }

    /**
     * 分享网页类型
     */
    internal fun shareWeixinWeb(
        webpageUrl: String,
        title: String,
        description: String?,
        bitmap: Bitmap?,
        scene: Int
    ) {
        //通过WXAPIFactory工厂获取IWXAPI的实例
        val api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true)

        //检查手机或者模拟器是否安装了微信
        if (api.isWXAppInstalled) {
            val webpage = WXWebpageObject()
            webpage.webpageUrl = webpageUrl
            val msg = WXMediaMessage(webpage)
            msg.title = title
            msg.description = description
            if (bitmap != null) {
                msg.setThumbImage(bitmap)
            }
            val req = SendMessageToWX.Req()
            // The transaction tag is the type followed by the current milliseconds, so requests
            // made in different milliseconds get different tags.
            req.transaction = buildTransaction("webpage")
            req.message = msg
            when (scene) {
                0 //分享到微信好友
                -> req.scene = SendMessageToWX.Req.WXSceneSession
                1 //分享到微信朋友圈
                -> {
                    // Moments shows only the title, so the description is joined on with a middle
                    // dot: title "Sale" and description "Today" give "Sale·Today".
                    req.message.title =
                        title + "·" + description
                    //朋友圈title可选择title、description
                    req.scene = SendMessageToWX.Req.WXSceneTimeline
                }
                2 //以添加到微信收藏
                -> req.scene = SendMessageToWX.Req.WXSceneFavorite
            }
            api.sendReq(req)
        } else {
            showToast("没有安装微信")
        }
    }

    /**
     * 分享到微博
     * actionUrl:链接地址
     * title:标题
     * description:描述
     * bitmap:图片
     */
    internal fun shareWeibo(
        actionUrl: String,
        title: String,
        description: String?,
        bitmap: Bitmap?
    ) {
        val mediaObject = WebpageObject()
        mediaObject.identify = Utility.generateGUID()
        mediaObject.title = title
        mediaObject.description = description
        mediaObject.actionUrl = actionUrl
        mediaObject.setThumbImage(bitmap)
        val weiboMessage = WeiboMultiMessage()
        weiboMessage.mediaObject = mediaObject

        // The handler is created and registered once, then reused; onTencentResult later asks this
        // same handler to deliver the result.
        if (mShareHandler == null) {
            mShareHandler = WbShareHandler(activity)
            mShareHandler?.registerApp()
        }

        mShareHandler?.shareMessage(weiboMessage, true)

    }

    /**
     * 分享到QQ
     */
    internal fun shareQQ(
        url: String?,
        title: String?,
        summary: String?,
        imageUrl: String?
    ) {

        // Keys are the names the QQ SDK reads from the bundle, and the display app name is fixed.
        val bundle = Bundle()
        bundle.putString("targetUrl", url)
        bundle.putString("title", title)
        bundle.putString("imageUrl", imageUrl)
        bundle.putString("summary", summary)
        bundle.putString("appName", "示例应用")
        mTencent?.shareToQQ(activity, bundle, qqShareListener)

    }

    /**
     * 分享到QQ空间
     */
    internal fun shareQQzone(
        url: String?,
        title: String?,
        summary: String?,
        imageUrl: String?
    ) {
        val bundle = Bundle()
        bundle.putString("targetUrl", url)
        bundle.putString("title", title)
        bundle.putString("summary", summary)
        //图文分享类型
        bundle.putInt("req_type", 1)

        // Qzone takes a list of image urls; with no url the list stays empty rather than holding
        // null.
        val arrayList = arrayListOf<String>()
        if (!TextUtils.isEmpty(imageUrl)) {
            arrayList.add(imageUrl!!)
        }
        bundle.putStringArrayList("imageUrl", arrayList)

        mTencent?.shareToQzone(activity, bundle, qqShareListener)
    }

    /**
     * Initialized with the dialog object, so it exists before any share call; every callback shows
     * a toast, informs mShareListener and closes the dialog.
     */
    private val qqShareListener = object : IUiListener {
        override fun onCancel() {
            ToastUtil.showToast(activity, "分享取消")
            mShareListener?.onCancel()
            close()
        }

        override fun onComplete(response: Any) {
            ToastUtil.showToast(activity, "分享完成")
            mShareListener?.onSuccess(2)
            close()
        }

        override fun onError(e: UiError) {
            ToastUtil.showToast(activity, "分享失败")
            mShareListener?.onError()
            close()
        }

    }

    /**
     * Passes one activity result to both SDKs with their listeners; the Weibo part is skipped
     * until a Weibo share has created the handler.
     */
    fun onTencentResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener)
        mShareHandler?.doResultIntent(data, weiboShareListener)
    }


    private val weiboShareListener = object : WbShareCallback {
        override fun onWbShareFail() {
            ToastUtil.showToast(activity, "分享失败")
            mShareListener?.onError()
            close()
        }

        override fun onWbShareCancel() {
            ToastUtil.showToast(activity, "分享取消")
            mShareListener?.onCancel()
            close()
        }

        override fun onWbShareSuccess() {
            ToastUtil.showToast(activity, "分享完成")
            mShareListener?.onSuccess(3)
            close()
        }

    }

    /**
     * A null type gives only the millisecond count; otherwise the type is prefixed to it.
     */
    private fun buildTransaction(type: String?): String {
        return if (type == null) System.currentTimeMillis()
            .toString() else type + System.currentTimeMillis()
    }

    /**
     * Any ShareState posted on the bus while registered lands here; SUCCESS reports channel 1, and
     * every state closes the dialog.
     */
    @Subscribe
    fun onEvent(shareState: ShareState) {
        when (shareState) {
            ShareState.CANCLE -> mShareListener?.onCancel()
            ShareState.ERROR -> mShareListener?.onError()
            ShareState.SUCCESS -> mShareListener?.onSuccess(1)
        }
        close()
    }

    /**
     * Reapplied on every resume: bottom gravity, full width, a 173 dp height converted to pixels,
     * a 0.3 dim and the dialog animation style.
     */
    override fun onResume() {
        super.onResume()
        val window = dialog?.window
        val params = window?.attributes

        params?.gravity = Gravity.BOTTOM //设置位置
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT //设置宽
        params?.height = CommonUtil.dp2px(activity, 173) //设置高
        params?.dimAmount = 0.3f //遮罩
        window?.attributes = params

        dialog?.window?.setWindowAnimations(R.style.share_animate_dialog) //动画
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtil.getDefault().unregister(this)
    }

    /**
     * One method is called per reported outcome; QQ and Qzone both report channel 2, while copy
     * link and a missing app report nothing.
     */
    interface OnShareListener {
        /**
         * 1微信
         * 2QQ
         * 3微博
         */
        fun onSuccess(channel: Int)

        fun onCancel()

        fun onError()
    }

}

/*
 * Shows a web page in a WebViewFragment for the url passed in the launch intent, and lets the
 * title bar's right icon share that page. Urls ending in .mp3 go to an external audio viewer, and
 * urls ending in .mp4 or .3gp go to VideoViewActivity, each followed by finish(). The share fields
 * start from intent extras. When a nonzero promotionId extra is present, a server lookup may
 * overwrite them before share() builds the dialog. Page statistics start in afterInstanceView and
 * end in onDestroy, both keyed by mTitleName.
 */
package com.norvarix.palm.common

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.baidu.mobstat.StatService
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.belvelio.sharelibrary.ShareFragmentDialog
import com.norvarix.palm.R
import com.norvarix.palm.api.ConstantAPI
import com.norvarix.palm.api.ServiceAPI
import com.norvarix.palm.base.BaseActivity
import com.norvarix.palm.bean.ShareAddress
import com.norvarix.palm.net.AppUtil
import com.elvelio.commonlibrary.AbstractCommonObserver
import com.elvelio.commonlibrary.RetrofitManageHelp
import com.elvelio.commonlibrary.util.CommonUtil
import com.elvelio.networklibrary.Transformer
import kotlinx.android.synthetic.main.activity_webview.*

class WebViewActivity : BaseActivity() {

    // Assigned in afterInstanceView, and every listener and onActivityResult reads it afterwards,
    // so a read before that point throws UninitializedPropertyAccessException.
    private lateinit var mWebViewFragment: WebViewFragment
    // Created on the first share() and then reused, so repeated taps work on one dialog, which
    // also receives Tencent activity results.
    private var shareFragmentDialog: ShareFragmentDialog? = null
    private var mTitleName = ""
    private var mShareUrl = ""
    private var mShareIcon = ""
    private var mMemo = ""


    override fun getLayoutResID(): Int = R.layout.activity_webview

    override fun afterInstanceView() {
        val option = intent.getIntExtra("option", 0)
        // A missing extra becomes an empty string, so the endsWith checks below simply fail
        // instead of throwing.
        var url = intent.getStringExtra("url") ?: ""
        val hideTitle = intent.getBooleanExtra("hideTitleBar", false)
        when {
            url.endsWith(".mp3") -> {
                val localIntent = Intent(Intent.ACTION_VIEW)
                localIntent.setDataAndType(Uri.parse(url), "audio/*")
                startActivity(localIntent)
                finish()
            }
            // The eager `or` evaluates both endsWith calls, which does not change the result here.
            url.endsWith(".mp4") or url.endsWith(".3gp") -> {
                startActivity(VideoViewActivity::class.java)
                        .putExtra("url", url).start()
                finish()
            }
        }
        mTitleName = intent.getStringExtra("name") ?: ""

        StatService.onPageStart(this, mTitleName)
        mMemo = intent.getStringExtra("memo") ?: ""
        // isEmpty treats a missing extra and "" alike. For example, with no shareUrl extra and url
        // "a.html", mShareUrl becomes "a.html". The !! in the else branch only runs when the extra
        // is non-empty, so it cannot be null there.
        if (TextUtils.isEmpty(intent.getStringExtra("shareUrl"))) {
            mShareUrl = url
        } else {
            mShareUrl = intent.getStringExtra("shareUrl")!!
        }
        mShareIcon = intent.getStringExtra("shareIcon") ?: ""

        // These option codes replace url only after mShareUrl has been taken from it, so sharing
        // still uses the intent's url and not the constant.
        if (option == 1064) {//免责声明
            titleBar.setTitle(getString(2131625287))
            url = ConstantAPI.DISCLAIMER_URL
            titleBar.setRightIconVisibility(View.GONE)
        } else if (option == 106401) {//用户隐私协议
            titleBar.setTitle(getString(2131625286))
            url = ConstantAPI.USER_PRIVATE_URL
            titleBar.setRightIconVisibility(View.GONE)
        } else {
            titleBar.setTitle(mTitleName)
        }

        val bundle = Bundle()
        bundle.putString("url", url)
        mWebViewFragment = WebViewFragment()
        mWebViewFragment.arguments = bundle
        // After recreation the restored fragment is reused (it keeps its own url), so none is added on top.
        val restored = supportFragmentManager.findFragmentById(R.id.content) as WebViewFragment?
        if (restored != null) mWebViewFragment = restored else add(mWebViewFragment, R.id.content)

        // Lets the page inside the fragment hide the title bar at any time, even when hideTitleBar
        // was false.
        mWebViewFragment.setOnCloseTitleBarListener(object : WebViewFragment.OnCloseTitleBarListener {
            override fun close() {
                titleBar.visibility = View.GONE
            }
        })

        if (hideTitle) {
            titleBar.visibility = View.GONE
        } else {
            titleBar.setRightIconClick(View.OnClickListener {
                // Sharing proceeds only when checkGoLogin() returns true. A zero promotionId
                // shares the intent fields directly, and a nonzero one fetches server values
                // first.
                if (checkGoLogin()) {
                    if (intent.getIntExtra("promotionId", 0) == 0) {
                        share()
                    } else {
                        getPromotionId(intent.getIntExtra("promotionId", 0))
                    }
                }
            })

            titleBar.setOnClickBackLayout(View.OnClickListener {
                // For option 1064, back closes the screen. Every other option lets the fragment
                // step back through its own history first, while the second back layout always
                // finishes.
                if (option == 1064) {
                    finish()
                } else {
                    mWebViewFragment.goBack()
                }
            })

            titleBar.setOnClickBackLayout2(View.OnClickListener {
                finish()
            })
        }

    }

    // Requests share data for the user's parsed id and this promotionId, with a progress indicator
    // shown during the call. When isUseshareParam is 1, the server's picture, url, title and
    // content replace the intent values. Any other value keeps the intent values, and null data
    // does nothing, not even share().
    private fun getPromotionId(promotionId: Int) {
        RetrofitManageHelp.getAPI(ServiceAPI::class.java)
                .getShareAddress(CommonUtil.parseInt(user.userId), promotionId, 1)
                .compose(Transformer<ShareAddress>().iOMainHasProgress(this, getMFragmentManager()))
                .subscribe(object : AbstractCommonObserver<ShareAddress>(this, getMFragmentManager()) {

                    override fun onCall(shareAddress: ShareAddress) {
                        if (shareAddress.data != null) {
                            if (shareAddress.data.isUseshareParam == 1) {
                                mShareIcon = shareAddress.data.sharePicture
                                mShareUrl = shareAddress.data.shareUrl
                                mTitleName = shareAddress.data.title
                                mMemo = shareAddress.data.content
                            }
                            share()
                        }
                    }
                })
    }

    // Uses the icon downloaded through Glide and scaled to 80x80 when mShareIcon is set. If the
    // load fails or there is no icon, it uses the bundled a6537 drawable. Each of the three paths
    // needs a non-empty url and title and otherwise does nothing. If the dialog is already added,
    // the call dismisses it instead of showing it again.
    private fun share() {
        if (shareFragmentDialog == null) {
            shareFragmentDialog = ShareFragmentDialog()
        }
        if (!TextUtils.isEmpty(mShareIcon)) {
            Glide.with(this).asBitmap().load(mShareIcon)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            if (!TextUtils.isEmpty(mShareUrl) && !TextUtils.isEmpty(mTitleName)) {
                                val bitmap_ = AppUtil.zoomImg(resource, 80, 80)
                                shareFragmentDialog?.share(mShareUrl, mTitleName, mMemo, bitmap_, mShareIcon)
                                if (shareFragmentDialog?.isAdded == true) {
                                    shareFragmentDialog?.dismiss()
                                } else {
                                    shareFragmentDialog?.show(supportFragmentManager, shareFragmentDialog?.TAG)
                                }
                            }
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            if (!TextUtils.isEmpty(mShareUrl) && !TextUtils.isEmpty(mTitleName)) {
                                val bitmap_ = BitmapFactory.decodeResource(resources, R.drawable.a6537)
                                shareFragmentDialog?.share(mShareUrl, mTitleName, mMemo, bitmap_, mShareIcon)
                                if (shareFragmentDialog?.isAdded == true) {
                                    shareFragmentDialog?.dismiss()
                                } else {
                                    shareFragmentDialog?.show(supportFragmentManager, shareFragmentDialog?.TAG)
                                }
                            }

                        }
                    })
        } else {
            if (!TextUtils.isEmpty(mShareUrl) && !TextUtils.isEmpty(mTitleName)) {
                val bitmap_ = BitmapFactory.decodeResource(resources, R.drawable.a6537)
                shareFragmentDialog?.share(mShareUrl, mTitleName, mMemo, bitmap_, mShareIcon)
                if (shareFragmentDialog?.isAdded == true) {
                    shareFragmentDialog?.dismiss()
                } else {
                    shareFragmentDialog?.show(supportFragmentManager, shareFragmentDialog?.TAG)
                }
            }
        }
    }


    // Forwards every result to the fragment and, if a dialog exists, to its Tencent handler, so
    // both see the same request codes.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mWebViewFragment.onActivityResult(requestCode, resultCode, data)
        shareFragmentDialog?.onTencentResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // Ends the statistics page under the current mTitleName, which getPromotionId may have
        // replaced since onPageStart.
        StatService.onPageEnd(this, mTitleName)
        super.onDestroy()
    }

}

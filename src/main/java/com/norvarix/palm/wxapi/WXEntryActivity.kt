/*
 * Lets the WeChat SDK deliver results to the app. Each incoming intent goes to api.handleIntent,
 * the first through onCreate and later ones through onNewIntent, and the SDK calls back onReq or
 * onResp. A response becomes a ShareState posted on the event bus, and the screen then finishes; a
 * request just finishes it.
 */
package com.norvarix.palm.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.belvelio.sharelibrary.R
import com.belvelio.sharelibrary.ShareState
import com.elvelio.commonlibrary.util.EventBusUtil
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat's answer to a share comes back to this screen (WeChat calls <package>.wxapi.WXEntryActivity);
 * it posts the result as a ShareState for ShareFragmentDialog and closes.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    /**
     * The api is created on first use, once the activity exists to serve as context; true asks the
     * SDK to check the app's signature.
     */
    private val api by lazy { WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.share_activity_wexin_entry)
        api.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the latest delivery.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
        finish()
    }

    override fun onResp(resp: BaseResp) {
        // Only OK and user cancel are told apart; every other error code is reported as ERROR.
        EventBusUtil.getDefault().post(when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> ShareState.SUCCESS
            BaseResp.ErrCode.ERR_USER_CANCEL -> ShareState.CANCLE
            else -> ShareState.ERROR
        })
        finish()
    }
}

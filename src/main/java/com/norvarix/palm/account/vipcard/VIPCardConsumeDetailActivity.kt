/*
 * Displays one consumption record passed under the "consumeDetail" extra by copying its amount,
 * store, product, staff, source type and formatted time into the layout's text views.
 */
package com.norvarix.palm.account.vipcard

import com.norvarix.palm.R
import com.norvarix.palm.account.vipcard.mode.VIPCardConsume
import com.norvarix.palm.base.BaseActivity
import com.elvelio.commonlibrary.util.TimeUtil
import kotlinx.android.synthetic.main.activity_vip_card_consume_detial.*

class VIPCardConsumeDetailActivity : BaseActivity(){
    override fun getLayoutResID() = R.layout.activity_vip_card_consume_detial

    override fun afterInstanceView() {
        val bundle = intent.extras
        var consumeResultBean: VIPCardConsume.DataBean.ListBean? = null
        if (bundle != null) {
            consumeResultBean = bundle.getParcelable("consumeDetail")
        }

        // If the extras or the record are missing, no view is set and the layout's own text stays.
        if (consumeResultBean != null) {
            price.text = consumeResultBean.amountValue
            store.text = consumeResultBean.storeName
            project.text = consumeResultBean.productName
            staffName.text = consumeResultBean.staffNickName
            source.text = consumeResultBean.operatorTypeName
            time.text = TimeUtil.formatTime2(consumeResultBean.time)
        }
    }
}
